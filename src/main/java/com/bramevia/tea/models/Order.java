/*
 * Holds one bill on the pay screen as plain fields with getters and setters. It is not Parcelable.
 * Alongside the bill data it keeps the user's selection in check.
 */
package com.bramevia.tea.models;

/**
 * One bill to pay. startDate and endDate hold times in seconds as text; check is the
 * selection on the pay screen.
 */
public class Order {
    private String id;
    private String itemName;
    private double price;
    /**
     * Seconds stored as text. DateNumberUtils.getYYMMDD takes a Long, so this needs Long.parseLong
     * before formatting.
     */
    private String startDate;
    private String endDate;
    /**
     * Defaults to false, so an order starts unselected until setCheck(true) is called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
