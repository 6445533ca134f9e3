/*
 * Wraps a list of Knowledge items with a result code and a result description, both strings, and
 * parcels them. The list goes first through writeTypedList, so each Knowledge writes itself. The
 * Parcel constructor rebuilds the list with Knowledge.CREATOR before it reads the two strings.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParentingModel implements Parcelable {

    private ArrayList<Knowledge> parentings;
    /**
     * Kept as a String rather than an int, so comparing codes needs equals, not ==.
     */
    private String resultCode;
    private String resultDesc;

    public ParentingModel() {
    }

    public ArrayList<Knowledge> getParentings() {
        return parentings;
    }

    public void setParentings(ArrayList<Knowledge> parentings) {
        this.parentings = parentings;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    @Override
    public String toString() {
        return "ParentingModel{" +
                "parentings=" + parentings +
                ", resultCode='" + resultCode + '\'' +
                ", resultDesc='" + resultDesc + '\'' +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1 and reads back null. Because the strings follow the
        // list, Knowledge's write and read must match exactly, or resultCode and resultDesc come
        // from the wrong place.
        dest.writeTypedList(this.parentings);
        dest.writeString(this.resultCode);
        dest.writeString(this.resultDesc);
    }

    protected ParentingModel(Parcel in) {
        this.parentings = in.createTypedArrayList(Knowledge.CREATOR);
        this.resultCode = in.readString();
        this.resultDesc = in.readString();
    }

    public static final Parcelable.Creator<ParentingModel> CREATOR = new Parcelable.Creator<ParentingModel>() {
        @Override
        public ParentingModel createFromParcel(Parcel source) {
            return new ParentingModel(source);
        }

        @Override
        public ParentingModel[] newArray(int size) {
            return new ParentingModel[size];
        }
    };
}
