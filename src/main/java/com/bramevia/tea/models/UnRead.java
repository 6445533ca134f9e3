/*
 * Carries a name, an avatar path and a list of ParConcat entries, and makes them Parcelable so the
 * object can travel between Android components in a Parcel or Bundle. The framework rebuilds it
 * through CREATOR, which calls the protected Parcel constructor.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UnRead implements Parcelable {
    private String name;
    private String avatar_path;
    private ArrayList<ParConcat> parConcats;

    public UnRead() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public ArrayList<ParConcat> getParConcats() {
        return parConcats;
    }

    public void setParConcats(ArrayList<ParConcat> parConcats) {
        this.parConcats = parConcats;
    }

    @Override
    public String toString() {
        return "UnRead{" +
                "name='" + name + '\'' +
                ", avatar_path='" + avatar_path + '\'' +
                ", parConcats=" + parConcats +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.avatar_path);
        dest.writeTypedList(this.parConcats);
    }

    protected UnRead(Parcel in) {
        this.name = in.readString();
        this.avatar_path = in.readString();
        this.parConcats = in.createTypedArrayList(ParConcat.CREATOR);
    }

    /**
     * The framework uses this to unparcel single objects and to allocate arrays of them.
     */
    public static final Creator<UnRead> CREATOR = new Creator<UnRead>() {
        @Override
        public UnRead createFromParcel(Parcel source) {
            return new UnRead(source);
        }

        @Override
        public UnRead[] newArray(int size) {
            return new UnRead[size];
        }
    };
}
