package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of homework.
 */
public class HomeWorkModel {
    private ArrayList<Homework> homework;
    private int currentPage;
    private boolean hasNextPage;
    private int totalCount;
    private int pageCount;

    public ArrayList<Homework> getHomework() {
        return homework;
    }

    public void setHomework(ArrayList<Homework> homework) {
        this.homework = homework;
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
