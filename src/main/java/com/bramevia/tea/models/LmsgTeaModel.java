/*
 * Holds one contact row of the message screens and carries it as a Parcel. Six fields go through
 * writeString and writeInt, and the boolean isRead is written as a single byte, 1 for true and 0
 * for false. The protected Parcel constructor reads the same seven values in the same order.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact of the message screens, with the last message and the unread count.
 */
public class LmsgTeaModel implements Parcelable {
    private String avatar;
    private String content;
    /**
     * Stored as given. Nothing here ties it to isRead, so a count of 3 can sit beside isRead true.
     */
    private int count;
    private String date;
    private int id;
    private String name;
    private boolean isRead;

    public LmsgTeaModel() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Under JavaBeans naming, the getter isRead implies a property called read, while setIsRead
     * implies a property called isRead, so the two do not form one property pair.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeInt(this.count);
        dest.writeString(this.date);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Writes true as 1 and false as 0. The constructor must read it as the seventh value.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    protected LmsgTeaModel(Parcel in) {
        this.avatar = in.readString();
        this.content = in.readString();
        this.count = in.readInt();
        this.date = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        // Any nonzero byte reads back as true, so the stored 1 gives true and 0 gives false.
        this.isRead = in.readByte() != 0;
    }

    /**
     * Recreates an LmsgTeaModel through the Parcel constructor. newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<LmsgTeaModel> CREATOR = new Creator<LmsgTeaModel>() {
        @Override
        public LmsgTeaModel createFromParcel(Parcel source) {
            return new LmsgTeaModel(source);
        }

        @Override
        public LmsgTeaModel[] newArray(int size) {
            return new LmsgTeaModel[size];
        }
    };
}
