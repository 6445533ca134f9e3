/*
 * Describes one course as eleven strings and carries it as a Parcel. Every field is a String,
 * including id and the play values, so numbers arrive unparsed. writeToParcel and the protected
 * Parcel constructor handle the fields in one fixed sequence using writeString and readString, so
 * a null field comes back null. fileType can be set and is parcelled, but this class has no getter
 * for it.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reading or video course. students holds the ids of the babies who took it, joined with
 * ','.
 */
public class Course implements Parcelable {
    /**
     * A String here, unlike the int ids of the other models, so callers must compare it with
     * equals rather than ==.
     */
    private String id;
    private String name;
    /**
     * playTimeLength and playTimes are stored as text. Nothing here turns them into numbers or
     * checks their format.
     */
    private String playTimeLength;
    private String playTimes;
    /**
     * startTime, endTime and publishTime are also unparsed strings, so any comparison as times is
     * up to the caller.
     */
    private String startTime;
    private String endTime;
    private String publishTime;
    private String fileUrl;
    private String fileType;
    /**
     * Joined with ','. A course taken by babies 3 and 7 holds "3,7", and testing for one baby
     * means splitting the string, because nothing here does it.
     */
    private String students;
    private String description;

    public Course() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayTimeLength() {
        return playTimeLength;
    }

    public void setPlayTimeLength(String playTimeLength) {
        this.playTimeLength = playTimeLength;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getStudents() {
        return students;
    }

    public void setStudents(String students) {
        this.students = students;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.playTimeLength);
        dest.writeString(this.playTimes);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.publishTime);
        dest.writeString(this.fileUrl);
        // fileType is written and read back like the others, so it travels with the course.
        dest.writeString(this.fileType);
        dest.writeString(this.students);
        dest.writeString(this.description);
    }

    protected Course(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.playTimeLength = in.readString();
        this.playTimes = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.publishTime = in.readString();
        this.fileUrl = in.readString();
        this.fileType = in.readString();
        this.students = in.readString();
        this.description = in.readString();
    }

    /**
     * Android finds this field by name to recreate a Course. newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
