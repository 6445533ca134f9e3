package com.bramevia.tea.models;

import java.util.List;

/**
 * Reply of the region, kindergarten and class lists.
 */
public class RegionListResp extends BaseResp {
    private List<Region> data;

    public List<Region> getData() {
        return data;
    }
}
