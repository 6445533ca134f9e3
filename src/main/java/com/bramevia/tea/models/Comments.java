/*
 * Holds one comment and rebuilds it from a Parcel. This lets BabyStateModel carry its comment list
 * through writeTypedList and createTypedArrayList. userId can be set and is parcelled, but this
 * class has no getter for it.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment under a baby state post.
 */
public class Comments implements Parcelable {
    private int id;
    private int userId;
    private String userName;
    private String content;

    /**
     * Leaves id and userId at 0 and the strings null until the setters run.
     */
    public Comments() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeInt(this.id);
        // userId is written so that it comes back after the round trip, even though this class has
        // no getter for it.
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.content);
    }

    protected Comments(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.content = in.readString();
    }

    /**
     * BabyStateModel passes this CREATOR to createTypedArrayList to rebuild each comment of a
     * post.
     */
    public static final Creator<Comments> CREATOR = new Creator<Comments>() {
        @Override
        public Comments createFromParcel(Parcel source) {
            return new Comments(source);
        }

        @Override
        public Comments[] newArray(int size) {
            return new Comments[size];
        }
    };
}
