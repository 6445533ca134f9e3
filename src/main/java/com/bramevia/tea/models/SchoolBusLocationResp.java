package com.bramevia.tea.models;

/**
 * Reply of the school bus position. Both coordinates come as text.
 */
public class SchoolBusLocationResp extends BaseResp {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
