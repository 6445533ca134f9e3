/*
 * Holds one join record as five strings and carries it as a Parcel. All fields can be changed
 * through setters and stay null until set. writeToParcel and the protected Parcel constructor list
 * the fields in one sequence, and moving or adding a field in only one of them makes later reads
 * take the wrong values.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parent who joined the class, with the name of the child.
 */
public class JoinModel implements Parcelable {
    private String date;
    private String parentName;
    /**
     * A String, so leading zeros and a '+' are kept. Nothing here checks the format.
     */
    private String phoneNum;
    private String stuName;
    /**
     * Stored as given. This class does not load or check it.
     */
    private String avatarPath;

    /**
     * Lets a record be built empty and filled through the setters afterwards.
     */
    public JoinModel() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeString(this.date);
        dest.writeString(this.parentName);
        dest.writeString(this.phoneNum);
        dest.writeString(this.stuName);
        dest.writeString(this.avatarPath);
    }

    protected JoinModel(Parcel in) {
        this.date = in.readString();
        this.parentName = in.readString();
        this.phoneNum = in.readString();
        this.stuName = in.readString();
        this.avatarPath = in.readString();
    }

    /**
     * Android finds this field by name to recreate a JoinModel. newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<JoinModel> CREATOR = new Creator<JoinModel>() {
        @Override
        public JoinModel createFromParcel(Parcel source) {
            return new JoinModel(source);
        }

        @Override
        public JoinModel[] newArray(int size) {
            return new JoinModel[size];
        }
    };
}
