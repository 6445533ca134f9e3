package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Growth records counted per month, with the image paths of that month.
 */
public class BabyGrowMonth implements Parcelable {
    private int count;
    private String imgPath;
    private String year;

    public BabyGrowMonth() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeInt(this.count);
        dest.writeString(this.imgPath);
        dest.writeString(this.year);
    }

    protected BabyGrowMonth(Parcel in) {
        this.count = in.readInt();
        this.imgPath = in.readString();
        this.year = in.readString();
    }

    public static final Creator<BabyGrowMonth> CREATOR = new Creator<BabyGrowMonth>() {
        @Override
        public BabyGrowMonth createFromParcel(Parcel source) {
            return new BabyGrowMonth(source);
        }

        @Override
        public BabyGrowMonth[] newArray(int size) {
            return new BabyGrowMonth[size];
        }
    };
}
