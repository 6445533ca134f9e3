/*
 * Response wrapper that adds a list of Tab entries, named types, on top of BaseResp.
 */
package com.bramevia.tea.models;

import java.util.List;

public class TabListResp extends  BaseResp {


    private List<Tab> types;

    public List<Tab> getTypes() {
        return types;
    }

    public void setTypes(List<Tab> types) {
        this.types = types;
    }


}
