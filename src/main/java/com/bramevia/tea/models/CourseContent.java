/*
 * Holds one subject name with its begin and end times, all as strings, and lets it travel inside
 * an Android Parcel. writeToParcel and the protected Parcel constructor are a pair that must
 * handle the same three strings in the same order, and CREATOR is the hook Android calls to
 * rebuild single instances and arrays.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseContent implements Parcelable {
    public CourseContent() {
    }

    private String subject;
    private String subject_time_begin;
    private String subject_time_end;


    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject_time_begin() {
        return subject_time_begin;
    }

    public void setSubject_time_begin(String subject_time_begin) {
        this.subject_time_begin = subject_time_begin;
    }

    public String getSubject_time_end() {
        return subject_time_end;
    }

    public void setSubject_time_end(String subject_time_end) {
        this.subject_time_end = subject_time_end;
    }

    @Override
    public String toString() {
        return "CourseContent{" +
                "subject='" + subject + '\'' +
                ", subject_time_begin='" + subject_time_begin + '\'' +
                ", subject_time_end='" + subject_time_end + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subject);
        dest.writeString(this.subject_time_begin);
        dest.writeString(this.subject_time_end);
    }

    /**
     * Reads in write order; since all three values are strings, a swapped read would not fail but
     * would silently put the begin time into subject.
     */
    protected CourseContent(Parcel in) {
        this.subject = in.readString();
        this.subject_time_begin = in.readString();
        this.subject_time_end = in.readString();
    }

    /**
     * CourseModel rebuilds its list of entries through this creator.
     */
    public static final Parcelable.Creator<CourseContent> CREATOR = new Parcelable.Creator<CourseContent>() {
        @Override
        public CourseContent createFromParcel(Parcel source) {
            return new CourseContent(source);
        }

        @Override
        public CourseContent[] newArray(int size) {
            return new CourseContent[size];
        }
    };
}
