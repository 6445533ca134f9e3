/*
 * Represents one push message and carries it through a Parcel. It holds the content and its
 * content type, a date, an image URL, parent and teacher ids, a read flag, the send direction, a
 * class type and a type. writeToParcel sends seven ints, three strings and one boolean, and the
 * protected Parcel constructor takes them back in the same order. toString lists every field,
 * which helps when logging a received message.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsg implements Parcelable{
    /**
     * classType, content_type, send_direction and type are plain int codes, with no named
     * constants or range checks in this class.
     */
    private int classType;


    private String content;
    private int content_type;
    private String date;
    private int id;
    private String image_url;
    private int parents_id;
    /**
     * Defaults to false for an instance made with the no-arg constructor, until setRead_or_not is
     * called.
     */
    private boolean read_or_not;
    private int send_direction;
    private int teacher_id;
    private int type;

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getParents_id() {
        return parents_id;
    }

    public void setParents_id(int parents_id) {
        this.parents_id = parents_id;
    }

    public boolean isRead_or_not() {
        return read_or_not;
    }

    public void setRead_or_not(boolean read_or_not) {
        this.read_or_not = read_or_not;
    }

    public int getSend_direction() {
        return send_direction;
    }

    public void setSend_direction(int send_direction) {
        this.send_direction = send_direction;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classType);
        dest.writeString(this.content);
        dest.writeInt(this.content_type);
        dest.writeString(this.date);
        dest.writeInt(this.id);
        dest.writeString(this.image_url);
        dest.writeInt(this.parents_id);
        // The flag is stored as one byte: true is written as 1 and false as 0.
        dest.writeByte(this.read_or_not ? (byte) 1 : (byte) 0);
        dest.writeInt(this.send_direction);
        dest.writeInt(this.teacher_id);
        dest.writeInt(this.type);
    }

    public PushMsg() {
    }

    /**
     * Reads in write order. Seven of the eleven values are ints, so swapping, for example,
     * teacher_id and type would go unnoticed and yield wrong ids.
     */
    protected PushMsg(Parcel in) {
        this.classType = in.readInt();
        this.content = in.readString();
        this.content_type = in.readInt();
        this.date = in.readString();
        this.id = in.readInt();
        this.image_url = in.readString();
        this.parents_id = in.readInt();
        // Any non-zero byte becomes true: a written 1 reads as true and a 0 reads as false.
        this.read_or_not = in.readByte() != 0;
        this.send_direction = in.readInt();
        this.teacher_id = in.readInt();
        this.type = in.readInt();
    }

    public static final Creator<PushMsg> CREATOR = new Creator<PushMsg>() {
        @Override
        public PushMsg createFromParcel(Parcel source) {
            return new PushMsg(source);
        }

        @Override
        public PushMsg[] newArray(int size) {
            return new PushMsg[size];
        }
    };

    /**
     * Strings are quoted and ints and the boolean are not; a null content prints as
     * content='null'.
     */
    @Override
    public String toString() {
        return "PushMsg{" +
                "classType=" + classType +
                ", content='" + content + '\'' +
                ", content_type=" + content_type +
                ", date='" + date + '\'' +
                ", id=" + id +
                ", image_url='" + image_url + '\'' +
                ", parents_id=" + parents_id +
                ", read_or_not=" + read_or_not +
                ", send_direction=" + send_direction +
                ", teacher_id=" + teacher_id +
                ", type=" + type +
                '}';
    }
}
