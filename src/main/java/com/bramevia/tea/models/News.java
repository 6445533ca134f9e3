package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of news items or notices.
 */
public class News extends PageModel {
    private ArrayList<New> news;

    public ArrayList<New> getNews() {
        return news;
    }

    public void setNews(ArrayList<New> news) {
        this.news = news;
    }
}
