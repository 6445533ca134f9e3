/*
 * Plain holder for the detail of one paid order. It keeps the bill price and paid money as
 * doubles, a ChargeItem, the payment account, order number and time as strings, and the payment
 * method, payment status and status as int codes. Unlike HistoryOrder it is not Parcelable. Here
 * paysMethod is an int rather than a String, so values cannot be copied straight from one class to
 * the other.
 */
package com.bramevia.tea.models;

public class HistoryOrderDetail {

    /**
     * billPrice and paysMoney are stored separately; nothing here checks they match or computes
     * their difference.
     */
    private double billPrice;
    private ChargeItem chargeItem;
    private int id;
    private String paysAccont;
    private int paysMethod;
    private double paysMoney;
    private String paysOrderNum;
    /**
     * paysStatus and status are two separate int codes with no named constants or range check, and
     * the class does not relate them.
     */
    private int paysStatus;
    private String paysTime;
    private int status;

    public double getBillPrice() {
        return billPrice;
    }

    public ChargeItem getChargeItem() {
        return chargeItem;
    }

    public int getId() {
        return id;
    }

    public String getPaysAccont() {
        return paysAccont;
    }

    public int getPaysMethod() {
        return paysMethod;
    }

    public double getPaysMoney() {
        return paysMoney;
    }

    public String getPaysOrderNum() {
        return paysOrderNum;
    }

    public int getPaysStatus() {
        return paysStatus;
    }

    public String getPaysTime() {
        return paysTime;
    }

    public int getStatus() {
        return status;
    }

    public void setBillPrice(double billPrice) {
        this.billPrice = billPrice;
    }

    public void setChargeItem(ChargeItem chargeItem) {
        this.chargeItem = chargeItem;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaysAccont(String paysAccont) {
        this.paysAccont = paysAccont;
    }

    public void setPaysMethod(int paysMethod) {
        this.paysMethod = paysMethod;
    }

    public void setPaysMoney(double paysMoney) {
        this.paysMoney = paysMoney;
    }

    public void setPaysOrderNum(String paysOrderNum) {
        this.paysOrderNum = paysOrderNum;
    }

    public void setPaysStatus(int paysStatus) {
        this.paysStatus = paysStatus;
    }

    public void setPaysTime(String paysTime) {
        this.paysTime = paysTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
