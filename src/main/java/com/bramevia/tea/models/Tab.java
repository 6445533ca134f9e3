/*
 * Holds one knowledge category as an id and a name, and can travel as a Parcelable. The id is
 * written and read as a long, then the name as a string, by writeToParcel and the Parcel
 * constructor reached through CREATOR.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A knowledge category. Type 1 is reading and type 2 video.
 */
public class Tab implements Parcelable {
    /**
     * Distinguishes reading from video, as the class comment describes.
     */
    private long typeId;
    private String typeName;

    /**
     * Leaves typeId at 0 and typeName null.
     */
    public Tab() {
    }

    public long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeLong(this.typeId);
        dest.writeString(this.typeName);
    }

    /**
     * Reads the long before the string, the same order that writeToParcel uses.
     */
    protected Tab(Parcel in) {
        this.typeId = in.readLong();
        this.typeName = in.readString();
    }

    /**
     * The static CREATOR that Android calls to rebuild a Tab from a Parcel.
     */
    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel source) {
            return new Tab(source);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };
}
