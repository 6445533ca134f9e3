package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One open period of a camera. CameraInfo lists are parsed by fastjson, so both fields have
 * public setters.
 */
public class CamOpenTime implements Parcelable {
    private String startTime;
    private String endTime;

    public CamOpenTime() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    protected CamOpenTime(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Creator<CamOpenTime> CREATOR = new Creator<CamOpenTime>() {
        @Override
        public CamOpenTime createFromParcel(Parcel source) {
            return new CamOpenTime(source);
        }

        @Override
        public CamOpenTime[] newArray(int size) {
            return new CamOpenTime[size];
        }
    };
}
