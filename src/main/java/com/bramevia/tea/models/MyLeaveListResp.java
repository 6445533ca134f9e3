/*
 * Response wrapper that adds a list of MyLeave records, named data, on top of BaseResp.
 */
package com.bramevia.tea.models;

import java.util.List;

public class MyLeaveListResp  extends  BaseResp {


    private List<MyLeave> data;

    public List<MyLeave> getData() {
        return data;
    }

    public void setData(List<MyLeave> data) {
        this.data = data;
    }
}
