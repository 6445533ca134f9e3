/*
 * Holds a past order's summary and parcels it. The summary is an int id plus six strings: order
 * number, payment order number, payment time, method, payer phone and amount. writeToParcel and
 * the Parcel constructor share one field order. The amount is kept as a String, so this class does
 * no arithmetic or rounding on it.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryOrder implements Parcelable {

    private int id;
    private String orderNum;
    private String paysOrderNum;
    private String paysTime;
    private String paysMethod;
    private String paysUserPhone;
    private String paysMoneySum;

    public int getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPaysMethod() {
        return paysMethod;
    }

    public String getPaysMoneySum() {
        return paysMoneySum;
    }

    public String getPaysOrderNum() {
        return paysOrderNum;
    }

    public String getPaysTime() {
        return paysTime;
    }

    public String getPaysUserPhone() {
        return paysUserPhone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPaysMethod(String paysMethod) {
        this.paysMethod = paysMethod;
    }

    public void setPaysMoneySum(String paysMoneySum) {
        this.paysMoneySum = paysMoneySum;
    }

    public void setPaysOrderNum(String paysOrderNum) {
        this.paysOrderNum = paysOrderNum;
    }

    public void setPaysTime(String paysTime) {
        this.paysTime = paysTime;
    }

    public void setPaysUserPhone(String paysUserPhone) {
        this.paysUserPhone = paysUserPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.orderNum);
        dest.writeString(this.paysOrderNum);
        dest.writeString(this.paysTime);
        dest.writeString(this.paysMethod);
        dest.writeString(this.paysUserPhone);
        dest.writeString(this.paysMoneySum);
    }

    /**
     * Empty instance to be filled through the setters; the Parcel constructor is protected and
     * reached only through CREATOR.
     */
    public HistoryOrder() {
    }

    /**
     * Six strings follow the int, so a swapped read raises no error; it would quietly put, for
     * example, the payment time into the order number.
     */
    protected HistoryOrder(Parcel in) {
        this.id = in.readInt();
        this.orderNum = in.readString();
        this.paysOrderNum = in.readString();
        this.paysTime = in.readString();
        this.paysMethod = in.readString();
        this.paysUserPhone = in.readString();
        this.paysMoneySum = in.readString();
    }

    public static final Creator<HistoryOrder> CREATOR = new Creator<HistoryOrder>() {
        @Override
        public HistoryOrder createFromParcel(Parcel source) {
            return new HistoryOrder(source);
        }

        @Override
        public HistoryOrder[] newArray(int size) {
            return new HistoryOrder[size];
        }
    };
}
