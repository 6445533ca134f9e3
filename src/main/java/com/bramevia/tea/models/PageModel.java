package com.bramevia.tea.models;

/**
 * Paging fields of a reply. fastjson reads hasNextPage from the whole reply; the page classes
 * that extend this get the others set by their screens.
 */
public class PageModel {
    private int currentPage;
    private boolean hasNextPage;
    private int totalCount;
    private int pageCount;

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
