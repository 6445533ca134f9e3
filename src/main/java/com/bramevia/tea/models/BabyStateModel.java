/*
 * Holds one feed post as plain fields and moves it between Android components as a Parcel.
 * writeToParcel writes nine scalar fields and then the comments and likes lists. The protected
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence and uses the
 * CREATOR of Comments and of Like to rebuild each list, so both of those types must stay
 * Parcelable. A field added to the class must be written and read at matching positions in both
 * methods, or every value after it is read from the wrong slot.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One post of the baby state feed with its comments and likes. urls holds the media URLs joined
 * with ';'.
 */
public class BabyStateModel implements Parcelable {
    private String avatar;
    private String date;
    private int id;
    private int publisherId;
    private String publisherName;
    private String urls;
    private String description;
    private int responseUserType;
    private int type;
    private ArrayList<Comments> comments;
    private ArrayList<Like> likes;

    /**
     * Leaves every field at its default until the setters run: null strings and lists, zero ints.
     */
    public BabyStateModel() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    /**
     * Returns the joined string unsplit, so a post with media a.jpg and b.jpg comes back as
     * "a.jpg;b.jpg" and the caller splits on ';' to get two URLs.
     */
    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getResponseUserType() {
        return responseUserType;
    }

    public void setResponseUserType(int responseUserType) {
        this.responseUserType = responseUserType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this post
     * and in what writeToParcel later writes.
     */
    public ArrayList<Comments> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comments> comments) {
        this.comments = comments;
    }

    public ArrayList<Like> getLikes() {
        return likes;
    }

    public void setLikes(ArrayList<Like> likes) {
        this.likes = likes;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeString(this.avatar);
        dest.writeString(this.date);
        dest.writeInt(this.id);
        dest.writeInt(this.publisherId);
        dest.writeString(this.publisherName);
        dest.writeString(this.urls);
        dest.writeString(this.description);
        dest.writeInt(this.responseUserType);
        dest.writeInt(this.type);
        // writeTypedList accepts a null list and marks it as null, and createTypedArrayList then
        // returns null, so an unset list comes back as null rather than empty.
        dest.writeTypedList(this.comments);
        dest.writeTypedList(this.likes);
    }

    protected BabyStateModel(Parcel in) {
        this.avatar = in.readString();
        this.date = in.readString();
        this.id = in.readInt();
        this.publisherId = in.readInt();
        this.publisherName = in.readString();
        this.urls = in.readString();
        this.description = in.readString();
        this.responseUserType = in.readInt();
        this.type = in.readInt();
        // Each element is rebuilt by Comments.CREATOR, which reads the fields in the order
        // Comments.writeToParcel wrote them.
        this.comments = in.createTypedArrayList(Comments.CREATOR);
        this.likes = in.createTypedArrayList(Like.CREATOR);
    }

    /**
     * Android finds this static field by name to recreate a post; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<BabyStateModel> CREATOR = new Creator<BabyStateModel>() {
        @Override
        public BabyStateModel createFromParcel(Parcel source) {
            return new BabyStateModel(source);
        }

        @Override
        public BabyStateModel[] newArray(int size) {
            return new BabyStateModel[size];
        }
    };
}
