package com.bramevia.tea.models;

/**
 * One attendance record of a day, parsed by fastjson from the "arrays" list, so every
 * field has a public setter.
 */
public class BabyDayKq {
    private int sort;
    private String am;
    private String date;
    private String images;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getAm() {
        return am;
    }

    public void setAm(String am) {
        this.am = am;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
