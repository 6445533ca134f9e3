/*
 * Carries one exercise record through an Android Parcel. The record holds an int id, title, text
 * and HTML content, image URLs, start and end dates, a participant count, contact details,
 * participant names and times, a share URL and a typed list of PartcipateBabyNames. Apart from
 * plain getter and setter pairs, the only logic is the parcel round trip: writeToParcel writes
 * sixteen values and the protected Parcel constructor reads them back in exactly that sequence.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExerciseList implements Parcelable {

    private int id;
    private String title;
    private String content;
    /**
     * Held as a single String; this class does no splitting of it into separate URLs.
     */
    private String imageUrls;
    /**
     * Dates stay as strings; nothing here parses them or checks that the start comes before the
     * end.
     */
    private String startDate;
    private String endDate;
    /**
     * Stored independently of list; nothing in this class keeps it equal to list.size().
     */
    private int participate_num;
    private String contactName;
    private String contactPhoneNum;
    /**
     * The participant names, their parents' names and their times are single strings kept beside
     * the typed list, and this class derives neither from the other.
     */
    private String participateBabyNames;
    private String participateBabyParentsNames;
    private String participateTimes;
    private String releaseTimes;
   private String contentHtml;
    private ArrayList<PartcipateBabyNames> list;
  private String shareUrl;


    public ExerciseList() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhoneNum() {
        return contactPhoneNum;
    }

    public void setContactPhoneNum(String contactPhoneNum) {
        this.contactPhoneNum = contactPhoneNum;
    }




    public String getParticipateBabyNames() {
        return participateBabyNames;
    }

    public void setParticipateBabyNames(String participateBabyNames) {
        this.participateBabyNames = participateBabyNames;
    }

    public String getParticipateBabyParentsNames() {
        return participateBabyParentsNames;
    }

    public void setParticipateBabyParentsNames(String participateBabyParentsNames) {
        this.participateBabyParentsNames = participateBabyParentsNames;
    }

    public String getParticipateTimes() {
        return participateTimes;
    }

    public void setParticipateTimes(String participateTimes) {
        this.participateTimes = participateTimes;
    }

    public String getReleaseTimes() {
        return releaseTimes;
    }

    public void setReleaseTimes(String releaseTimes) {
        this.releaseTimes = releaseTimes;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public ArrayList<PartcipateBabyNames> getList() {
        return list;
    }

    public void setList(ArrayList<PartcipateBabyNames> list) {
        this.list = list;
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
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrls);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.participate_num);
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhoneNum);
        dest.writeString(this.participateBabyNames);
        dest.writeString(this.participateBabyParentsNames);
        dest.writeString(this.participateTimes);
        dest.writeString(this.releaseTimes);
        dest.writeString(this.contentHtml);
        // Each PartcipateBabyNames entry writes itself; a null list is written as length -1 and
        // reads back as null.
        dest.writeTypedList(this.list);
        dest.writeString(this.shareUrl);
    }

    /**
     * Reads must mirror writeToParcel exactly; one read out of place shifts every later value onto
     * the wrong field, or mixes int and string slots.
     */
    protected ExerciseList(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.imageUrls = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.participate_num = in.readInt();
        this.contactName = in.readString();
        this.contactPhoneNum = in.readString();
        this.participateBabyNames = in.readString();
        this.participateBabyParentsNames = in.readString();
        this.participateTimes = in.readString();
        this.releaseTimes = in.readString();
        this.contentHtml = in.readString();
        // Relies on PartcipateBabyNames.CREATOR consuming exactly what its writeToParcel produced;
        // otherwise shareUrl, read next, comes from the wrong bytes.
        this.list = in.createTypedArrayList(PartcipateBabyNames.CREATOR);
        this.shareUrl = in.readString();
    }

    public static final Parcelable.Creator<ExerciseList> CREATOR = new Parcelable.Creator<ExerciseList>() {
        @Override
        public ExerciseList createFromParcel(Parcel source) {
            return new ExerciseList(source);
        }

        @Override
        public ExerciseList[] newArray(int size) {
            return new ExerciseList[size];
        }
    };
}
