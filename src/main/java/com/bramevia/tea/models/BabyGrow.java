package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One growth record. outDate holds the date of the day group it came from, and isOutDate flags
 * the first record of that group.
 */
public class BabyGrow implements Parcelable {
    private int id;
    private String date;
    private String outDate;
    private int show_type;
    private String description;
    private String image_urls;
    private boolean isOutDate;

    public BabyGrow() {
    }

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

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(String image_urls) {
        this.image_urls = image_urls;
    }

    public boolean isOutDate() {
        return isOutDate;
    }

    public void setIsOutDate(boolean isOutDate) {
        this.isOutDate = isOutDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeInt(this.id);
        dest.writeString(this.date);
        dest.writeString(this.outDate);
        dest.writeInt(this.show_type);
        dest.writeString(this.description);
        dest.writeString(this.image_urls);
        dest.writeByte(this.isOutDate ? (byte) 1 : (byte) 0);
    }

    protected BabyGrow(Parcel in) {
        this.id = in.readInt();
        this.date = in.readString();
        this.outDate = in.readString();
        this.show_type = in.readInt();
        this.description = in.readString();
        this.image_urls = in.readString();
        this.isOutDate = in.readByte() != 0;
    }

    public static final Creator<BabyGrow> CREATOR = new Creator<BabyGrow>() {
        @Override
        public BabyGrow createFromParcel(Parcel source) {
            return new BabyGrow(source);
        }

        @Override
        public BabyGrow[] newArray(int size) {
            return new BabyGrow[size];
        }
    };
}
