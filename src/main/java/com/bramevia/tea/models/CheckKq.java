/*
 * Holds one baby's attendance for a day and carries it across components as a Parcel. Each of the
 * four state fields is a plain int, so the class does not limit them to 0 or 1. writeToParcel and
 * the Parcel constructor must handle the seven fields in the same order.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Attendance of one baby for a day. state1 to state4 are morning in, morning out, afternoon
 * in and afternoon out, 1 meaning checked. sum is the size of the class. Parsed by fastjson.
 */
public class CheckKq implements Parcelable {
    private int id;
    private String name;
    /**
     * A new instance starts with all four states at 0, which is not checked. Only 1 has a defined
     * meaning, so other values are stored but mean neither state.
     */
    private int state1;
    private int state2;
    private int state3;
    private int state4;
    /**
     * Each entry carries its own copy of the class size. Nothing here checks that entries for the
     * same class agree.
     */
    private int sum;

    /**
     * fastjson needs this empty constructor. It creates the object first and then fills it through
     * the setters.
     */
    public CheckKq() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState1() {
        return state1;
    }

    public void setState1(int state1) {
        this.state1 = state1;
    }

    public int getState2() {
        return state2;
    }

    public void setState2(int state2) {
        this.state2 = state2;
    }

    public int getState3() {
        return state3;
    }

    public void setState3(int state3) {
        this.state3 = state3;
    }

    public int getState4() {
        return state4;
    }

    public void setState4(int state4) {
        this.state4 = state4;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeInt(this.id);
        // writeString accepts a null name and readString returns null for it, so a missing name
        // comes back null.
        dest.writeString(this.name);
        dest.writeInt(this.state1);
        dest.writeInt(this.state2);
        dest.writeInt(this.state3);
        dest.writeInt(this.state4);
        dest.writeInt(this.sum);
    }

    protected CheckKq(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.state1 = in.readInt();
        this.state2 = in.readInt();
        this.state3 = in.readInt();
        this.state4 = in.readInt();
        this.sum = in.readInt();
    }

    /**
     * Recreates a CheckKq through the Parcel constructor. newArray only allocates an empty array
     * of the given size.
     */
    public static final Creator<CheckKq> CREATOR = new Creator<CheckKq>() {
        @Override
        public CheckKq createFromParcel(Parcel source) {
            return new CheckKq(source);
        }

        @Override
        public CheckKq[] newArray(int size) {
            return new CheckKq[size];
        }
    };
}
