/*
 * Holds one news item or class notice and lets Android pass it between screens as a Parcelable.
 * writeToParcel flattens every field, and CREATOR rebuilds an object through the protected Parcel
 * constructor, which reads the same values in the same order. The student list travels as a typed
 * list and is rebuilt element by element with UnRead.CREATOR. In the shown code, notifictionType,
 * date, startDate, endDate and clauseName have getters but no setters, so they are set only by the
 * Parcel constructor.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A school news item or a class notice. Notices of notifictionType 1 are payment notices and
 * carry date, startDate, endDate and clauseName. stus lists the students of a notice.
 */
public class New implements Parcelable {
    private int id;
    private String title;
    private String description;
    private String descriptionHtml;
    private String imageUrls;
    private String modifyDate;
    private String publishDate;
    private String teacherName;
    private String shareUrl;
    /**
     * May be null. writeTypedList writes a null list as a marker that createTypedArrayList reads
     * back as null, so a missing list stays null after the round trip.
     */
    private ArrayList<UnRead> stus;
    private int notifictionType;
    private String date;
    private String startDate;
    private String endDate;
    private String clauseName;

    /**
     * No-arg constructor. Every field keeps its default, 0 for the ints and null for the rest,
     * until a setter assigns it.
     */
    public New() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * modifyDate has no getter, but writeToParcel and the Parcel constructor still carry it.
     */
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public ArrayList<UnRead> getStus() {
        return stus;
    }

    public void setStus(ArrayList<UnRead> stus) {
        this.stus = stus;
    }

    public int getNotifictionType() {
        return notifictionType;
    }

    public String getDate() {
        return date;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getClauseName() {
        return clauseName;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeInt(this.id);
        // writeString accepts null, and readString returns null for it, so unset text fields
        // survive a round trip as null.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.descriptionHtml);
        dest.writeString(this.imageUrls);
        dest.writeString(this.modifyDate);
        dest.writeString(this.publishDate);
        dest.writeString(this.teacherName);
        dest.writeString(this.shareUrl);
        // The list sits between shareUrl and notifictionType. Moving it on one side only would
        // make every later read take the wrong value.
        dest.writeTypedList(this.stus);
        dest.writeInt(this.notifictionType);
        dest.writeString(this.date);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.clauseName);
    }

    /**
     * Must read each value at the same position and with the same type as writeToParcel writes it.
     * If a new field were written after clauseName but read before date, date would receive that
     * field's value and each later field would shift by one.
     */
    protected New(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.descriptionHtml = in.readString();
        this.imageUrls = in.readString();
        this.modifyDate = in.readString();
        this.publishDate = in.readString();
        this.teacherName = in.readString();
        this.shareUrl = in.readString();
        // Builds each element with UnRead.CREATOR, so UnRead must write and read its own fields in
        // matching order.
        this.stus = in.createTypedArrayList(UnRead.CREATOR);
        this.notifictionType = in.readInt();
        this.date = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.clauseName = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild a New from a Parcel, for example from an
     * Intent extra.
     */
    public static final Creator<New> CREATOR = new Creator<New>() {
        @Override
        public New createFromParcel(Parcel source) {
            return new New(source);
        }

        @Override
        public New[] newArray(int size) {
            // Returns an array of the given size whose entries are all null.
            return new New[size];
        }
    };
}
