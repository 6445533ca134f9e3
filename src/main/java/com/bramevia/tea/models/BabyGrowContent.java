/*
 * Groups a date string with a list of BabyGrow entries and passes them through a Parcel.
 * writeToParcel writes the list and then the date, and the Parcel constructor reads them back in
 * that same order, rebuilding the list through BabyGrow.CREATOR.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BabyGrowContent implements Parcelable {
    //日期
    private String date;
    private ArrayList<BabyGrow> babyGrows;


    public BabyGrowContent() {
    }

    public ArrayList<BabyGrow> getBabyGrows() {
        return babyGrows;
    }

    public void setBabyGrows(ArrayList<BabyGrow> babyGrows) {
        this.babyGrows = babyGrows;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    protected BabyGrowContent(Parcel in) {
        this.babyGrows = in.createTypedArrayList(BabyGrow.CREATOR);
        this.date = in.readString();
    }

    public static final Creator<BabyGrowContent> CREATOR = new Creator<BabyGrowContent>() {
        @Override
        public BabyGrowContent createFromParcel(Parcel in) {
            return new BabyGrowContent(in);
        }

        @Override
        public BabyGrowContent[] newArray(int size) {
            return new BabyGrowContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list, and createTypedArrayList then returns null, so an
        // unset list survives the round trip.
        dest.writeTypedList(this.babyGrows);
        dest.writeString(this.date);
    }

}
