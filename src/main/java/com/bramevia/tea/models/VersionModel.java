package com.bramevia.tea.models;

/**
 * Latest version of the app as the update check reports it.
 */
public class VersionModel {
    private String versionName;
    private String introduction;
    private String url;
    private boolean isUpdate;

    public String getVersionName() {
        return versionName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Same value as isUpdate(), under the name the about screen calls.
     */
    public boolean isIsUpdate() {
        return isUpdate;
    }
}
