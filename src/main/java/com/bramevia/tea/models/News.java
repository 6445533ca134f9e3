package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of news items or notices.
 */
public class News {
    private ArrayList<New> news;
    private int currentPage;
    private boolean hasNextPage;
    private int totalCount;
    private int pageCount;

    public ArrayList<New> getNews() {
        return news;
    }

    public void setNews(ArrayList<New> news) {
        this.news = news;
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
