package com.bramevia.tea.models;

import java.util.List;

/**
 * Reply of the banner request, read by Gson: one entry per banner image.
 */
public class BannerData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }
    }
}
