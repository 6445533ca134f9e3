package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of growth records, grouped by day.
 */
public class BabyGrowModel {
    private ArrayList<BabyGrowContent> data;
    private int currentPage;
    private boolean hasNextPage;
    private int totalCount;
    private int pageCount;

    public void setData(ArrayList<BabyGrowContent> data) {
        this.data = data;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
