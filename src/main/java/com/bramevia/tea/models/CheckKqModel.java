/*
 * Wraps a response made of a result code, a description and a list of CheckKq entries, and passes
 * it through a Parcel. writeToParcel writes the two strings and then the list, and the Parcel
 * constructor reads them back in that order, rebuilding the list through CheckKq.CREATOR.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CheckKqModel implements Parcelable {
    /**
     * resultCode is kept as a string; no method here compares it to any value.
     */
    private String resultCode;
    private String resultDesc;
    private ArrayList<CheckKq> data;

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

    public ArrayList<CheckKq> getData() {
        return data;
    }

    public void setData(ArrayList<CheckKq> data) {
        this.data = data;
    }

    public static final Creator<CheckKqModel> CREATOR = new Creator<CheckKqModel>() {
        @Override
        public CheckKqModel createFromParcel(Parcel in) {
            return new CheckKqModel(in);
        }

        @Override
        public CheckKqModel[] newArray(int size) {
            return new CheckKqModel[size];
        }
    };

    @Override
    public String toString() {
        return "CheckKqModel{" +
                "resultCode='" + resultCode + '\'' +
                ", resultDesc='" + resultDesc + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeString(this.resultDesc);
        // A null data list is written as such and read back as null by createTypedArrayList.
        dest.writeTypedList(this.data);
    }

    /**
     * Leaves all three fields null.
     */
    public CheckKqModel() {
    }

    protected CheckKqModel(Parcel in) {
        this.resultCode = in.readString();
        this.resultDesc = in.readString();
        this.data = in.createTypedArrayList(CheckKq.CREATOR);
    }
}
