package com.bramevia.tea.models;

/**
 * Paging flag of a reply, parsed by fastjson from the whole reply.
 */
public class PageModel {
    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
