/*
 * Holds one like and rebuilds it from a Parcel. BabyStateModel relies on this to parcel its likes
 * list through Like.CREATOR.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One like under a baby state post.
 */
public class Like implements Parcelable {
    /**
     * Written with writeInt before userName, so the constructor must read it first.
     */
    private int userId;
    private String userName;

    /**
     * Leaves userId at 0 and userName null until the setters run.
     */
    public Like() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
    }

    protected Like(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
    }

    /**
     * BabyStateModel passes this to createTypedArrayList. newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<Like> CREATOR = new Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel source) {
            return new Like(source);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };
}
