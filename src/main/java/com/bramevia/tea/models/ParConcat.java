/*
 * Holds one parent contact and lets it travel between screens as a Parcelable. writeToParcel
 * writes the two ints and then the four strings. CREATOR calls the protected Parcel constructor,
 * which reads them back in the same order.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parent contact of a student.
 */
public class ParConcat implements Parcelable {
    private int id;
    private int classId;
    private String name;
    /**
     * The underscore names are used as they stand by the getters and setters.
     */
    private String avatar_path;
    private String phone_num;
    private String relationship;

    /**
     * No-arg constructor. The ints start at 0 and the strings at null until the setters run.
     */
    public ParConcat() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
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

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeInt(this.id);
        // classId must follow id here and in the constructor. If the two ints were swapped on one
        // side only, each would silently take the other's value, since both are ints.
        dest.writeInt(this.classId);
        dest.writeString(this.name);
        dest.writeString(this.avatar_path);
        dest.writeString(this.phone_num);
        dest.writeString(this.relationship);
    }

    /**
     * Reads in exactly the writeToParcel order: two readInt calls, then four readString calls,
     * each returning null where null was written.
     */
    protected ParConcat(Parcel in) {
        this.id = in.readInt();
        this.classId = in.readInt();
        this.name = in.readString();
        this.avatar_path = in.readString();
        this.phone_num = in.readString();
        this.relationship = in.readString();
    }

    /**
     * The static CREATOR that Android uses to rebuild a ParConcat from a Parcel.
     */
    public static final Creator<ParConcat> CREATOR = new Creator<ParConcat>() {
        @Override
        public ParConcat createFromParcel(Parcel source) {
            return new ParConcat(source);
        }

        @Override
        public ParConcat[] newArray(int size) {
            // Entries of the new array are null.
            return new ParConcat[size];
        }
    };
}
