/*
 * Holds one choice in the registration choosers, made of an id, a code and a name, as a
 * Parcelable. writeToParcel writes them in order and the Parcel constructor, reached through
 * CREATOR, reads them back. With only getters shown, the fields are set by that constructor.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province, city, town, kindergarten or class in the registration choosers.
 */
public class Region implements Parcelable {
    /**
     * A long, so it is written with writeLong and read with readLong. Using an int call on one
     * side would misread every later value.
     */
    private long id;
    private String code;
    private String name;

    /**
     * Leaves id at 0 and code and name null.
     */
    public Region() {
    }

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeLong(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    /**
     * Reads the long first, then code, then name, matching writeToParcel.
     */
    protected Region(Parcel in) {
        this.id = in.readLong();
        this.code = in.readString();
        this.name = in.readString();
    }

    /**
     * Android's static CREATOR for rebuilding a Region.
     */
    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
