/*
 * Holds one album entry in mutable fields with no behavior. id stays 0 and the strings stay null
 * until they are set.
 */
package com.bramevia.tea.models;

/**
 * One album entry. imageUrls holds the image URLs joined with ';'.
 */
public class ImagePic {
    private int id;
    private String date;
    private String title;
    private String imageUrls;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the joined string unsplit. The caller must split "a.jpg;b.jpg" on ';' to get two
     * URLs.
     */
    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }
}
