/*
 * Groups a list of CourseContent entries under an int week id and parcels them as one unit. The
 * list goes through writeTypedList, so each entry writes itself with CourseContent's
 * writeToParcel, and the Parcel constructor rebuilds the list with CourseContent.CREATOR.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CourseModel implements Parcelable {
    ArrayList<CourseContent> courseModel;
    int weekId;

    public CourseModel() {
    }

    public ArrayList<CourseContent> getCourseModel() {
        return courseModel;
    }

    public void setCourseModel(ArrayList<CourseContent> courseModel) {
        this.courseModel = courseModel;
    }

    public int getWeekId() {
        return weekId;
    }

    public void setWeekId(int weekId) {
        this.weekId = weekId;
    }

    @Override
    public String toString() {
        return "CourseModel{" +
                "courseModel=" + courseModel +
                ", weekId=" + weekId +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The week id must be written and read first; a null list is written as length -1 and
        // comes back null, not as an empty list.
        dest.writeInt(this.weekId);
        dest.writeTypedList(this.courseModel);
    }

    protected CourseModel(Parcel in) {
        this.weekId = in.readInt();
        // Depends on CourseContent's write and read staying in step, because each entry is read
        // back by CourseContent.CREATOR.
        this.courseModel = in.createTypedArrayList(CourseContent.CREATOR);
    }

    public static final Parcelable.Creator<CourseModel> CREATOR = new Parcelable.Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel source) {
            return new CourseModel(source);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };
}
