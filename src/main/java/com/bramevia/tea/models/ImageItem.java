package com.bramevia.tea.models;

import android.graphics.Bitmap;

/**
 * A picture picked for upload: the original path shown on screen and the path of the
 * compressed copy that is uploaded.
 */
public class ImageItem {
    private String imagePath;
    private String upLoadImagePath;
    private String thumbnailPath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUpLoadImagePath() {
        return upLoadImagePath;
    }

    public void setUpLoadImagePath(String upLoadImagePath) {
        this.upLoadImagePath = upLoadImagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
