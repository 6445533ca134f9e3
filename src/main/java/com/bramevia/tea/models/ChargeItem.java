/*
 * Three getter-only strings. No code here sets them, so they stay null unless a parser writes the
 * fields directly.
 */
package com.bramevia.tea.models;

/**
 * The charge a paid bill was for.
 */
public class ChargeItem {
    private String itemName;
    private String startDate;
    private String endDate;

    public String getItemName() {
        return itemName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
