package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of growth records, grouped by day.
 */
public class BabyGrowModel extends PageModel {
    private ArrayList<BabyGrowContent> data;

    public void setData(ArrayList<BabyGrowContent> data) {
        this.data = data;
    }
}
