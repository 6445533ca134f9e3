package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of chat messages.
 */
public class ChatModel {
    private ArrayList<Chat> list;
    private int currentPage;
    private boolean hasNextPage;
    private int totalCount;
    private int pageCount;

    public ArrayList<Chat> getList() {
        return list;
    }

    public void setList(ArrayList<Chat> list) {
        this.list = list;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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
