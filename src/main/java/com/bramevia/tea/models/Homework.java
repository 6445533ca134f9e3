/*
 * Holds one homework entry as seven strings and carries it as a Parcel, so one component can hand
 * an entry to another. The text is kept twice, as description and descriptionHtml, and nothing
 * here keeps the two the same. writeToParcel and the protected Parcel constructor must use the
 * same field sequence.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One homework entry. imageUrls holds the image URLs joined with ';'.
 */
public class Homework implements Parcelable {
    private String publishName;
    private String title;
    private String description;
    /**
     * Joined with ';'. Two images give "a.jpg;b.jpg", and a caller who splits on ';' gets one URL
     * per part. Nothing here splits or checks the string.
     */
    private String imageUrls;
    private String date;
    private String descriptionHtml;
    /**
     * Stored and returned as given. This class neither builds nor checks the link.
     */
    private String shareUrl;

    /**
     * Leaves all seven strings null until the setters run.
     */
    public Homework() {
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeString(this.publishName);
        // writeString also stores null, so unset fields come back null from readString.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imageUrls);
        dest.writeString(this.date);
        dest.writeString(this.descriptionHtml);
        dest.writeString(this.shareUrl);
    }

    protected Homework(Parcel in) {
        this.publishName = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.imageUrls = in.readString();
        this.date = in.readString();
        this.descriptionHtml = in.readString();
        this.shareUrl = in.readString();
    }

    /**
     * Recreates a Homework through the Parcel constructor. newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<Homework> CREATOR = new Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel source) {
            return new Homework(source);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };
}
