/*
 * Response wrapper that adds a list of Knowledge items, named data, on top of BaseResp.
 */
package com.bramevia.tea.models;

import java.util.List;

public class KnowledgeListResp extends BaseResp {

    private List<Knowledge> data;


    public List<Knowledge> getData() {
        return data;
    }

    public void setData(List<Knowledge> data) {
        this.data = data;
    }
}
