/*
 * Holds an account's session token, profile, school and preference values, and carries them
 * between Android components as a Parcelable. The getters and setters are plain field accessors
 * with no checks. The protected Parcel constructor, reached through CREATOR, must read the 25
 * fields in exactly the order and types that writeToParcel writes them, because a Parcel is read
 * by position; booleans travel as one byte each. Only the fields declared here are written, and
 * writeToParcel does not call into BaseResp.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class Account extends BaseResp implements Parcelable {

    /**
     * Token and expiry are both kept as strings; nothing in this class parses or checks the
     * expiry.
     */
    private String tkn;
    private String tkn_exptime;
    private int id;
    private String phone;
    private String password;
    private String email;
    private String name;
    /**
     * baby_id is sent as a string in VideoFragment's play record, and class_id selects the course
     * list there.
     */
    private int baby_id;
    private int class_id;
    private String relation;
    /**
     * is_vip is stored apart from vip_start and vip_end; no method here checks one against the
     * others.
     */
    private boolean is_vip;
    private String vip_start;
    private String vip_end;
    private String avatar;
    private boolean app_push;
    private boolean wechat_push;
    private int schoolId;
    private String signature;
    private String description;
    private boolean is_leader;

    /**
     * roleType is passed unchanged to the play-record request in VideoFragment.
     */
    private int roleType;
    private int garten_id;
    private String gartenName;
    // true 为已读 false 为未读
    private boolean isRead;

    private String schoolName;



    /**
     * Leaves every field at its Java default: null strings, 0 for ints, false for booleans.
     */
    public Account() {

    }




    public String getTkn() {
        return tkn;
    }

    public void setTkn(String tkn) {
        this.tkn = tkn;
    }

    public String getTkn_exptime() {
        return tkn_exptime;
    }

    public void setTkn_exptime(String tkn_exptime) {
        this.tkn_exptime = tkn_exptime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(int baby_id) {
        this.baby_id = baby_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_start() {
        return vip_start;
    }

    public void setVip_start(String vip_start) {
        this.vip_start = vip_start;
    }

    public String getVip_end() {
        return vip_end;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isApp_push() {
        return app_push;
    }

    public void setApp_push(boolean app_push) {
        this.app_push = app_push;
    }

    public boolean isWechat_push() {
        return wechat_push;
    }

    public void setWechat_push(boolean wechat_push) {
        this.wechat_push = wechat_push;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIs_leader() {
        return is_leader;
    }

    public void setIs_leader(boolean is_leader) {
        this.is_leader = is_leader;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getGarten_id() {
        return garten_id;
    }

    public void setGarten_id(int garten_id) {
        this.garten_id = garten_id;
    }

    public String getGartenName() {
        return gartenName;
    }

    public void setGartenName(String gartenName) {
        this.gartenName = gartenName;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Getter method for property schoolName.
     *
     * @return property value of schoolName
     */
    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Setter method for property schoolName.
     *
     * @param schoolName value to be assigned to property schoolName
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            // Delegates to the protected constructor, so the read order is kept in one place.
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Account[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in Account(Parcel); adding, dropping or moving a
        // field in only one of them shifts every later value.
        dest.writeString(this.tkn);
        dest.writeString(this.tkn_exptime);
        dest.writeInt(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.password);
        dest.writeString(this.email);
        dest.writeString(this.name);
        dest.writeInt(this.baby_id);
        dest.writeInt(this.class_id);
        dest.writeString(this.relation);
        // Each boolean is written as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_start);
        dest.writeString(this.vip_end);
        dest.writeString(this.avatar);
        dest.writeByte(this.app_push ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wechat_push ? (byte) 1 : (byte) 0);
        dest.writeInt(this.schoolId);
        dest.writeString(this.signature);
        dest.writeString(this.description);
        dest.writeByte(this.is_leader ? (byte) 1 : (byte) 0);
        dest.writeInt(this.roleType);
        dest.writeInt(this.garten_id);
        dest.writeString(this.gartenName);
        dest.writeByte(isRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.schoolName);
    }

    /**
     * Reads the 25 values in write order; the third read is readInt for id because the third write
     * was writeInt(id).
     */
    protected Account(Parcel in) {
        // A string written as null by writeString reads back as null, so unset strings survive the
        // round trip.
        this.tkn = in.readString();
        this.tkn_exptime = in.readString();
        this.id = in.readInt();
        this.phone = in.readString();
        this.password = in.readString();
        this.email = in.readString();
        this.name = in.readString();
        this.baby_id = in.readInt();
        this.class_id = in.readInt();
        this.relation = in.readString();
        this.is_vip = in.readByte() != 0;
        this.vip_start = in.readString();
        this.vip_end = in.readString();
        this.avatar = in.readString();
        this.app_push = in.readByte() != 0;
        this.wechat_push = in.readByte() != 0;
        this.schoolId = in.readInt();
        this.signature = in.readString();
        this.description = in.readString();
        this.is_leader = in.readByte() != 0;
        this.roleType = in.readInt();
        this.garten_id = in.readInt();
        this.gartenName = in.readString();
        this.isRead = in.readByte() != 0;
        this.schoolName = in.readString();
    }

    @Override
    public String toString() {
        // Lists every declared field in declaration order; nothing from BaseResp is included.
        return "Account{" +
                "tkn='" + tkn + '\'' +
                ", tkn_exptime='" + tkn_exptime + '\'' +
                ", id=" + id +
                ", phone='" + phone + '\'' +
                ", password='" + password + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", baby_id=" + baby_id +
                ", class_id=" + class_id +
                ", relation='" + relation + '\'' +
                ", is_vip=" + is_vip +
                ", vip_start='" + vip_start + '\'' +
                ", vip_end='" + vip_end + '\'' +
                ", avatar='" + avatar + '\'' +
                ", app_push=" + app_push +
                ", wechat_push=" + wechat_push +
                ", schoolId=" + schoolId +
                ", signature='" + signature + '\'' +
                ", description='" + description + '\'' +
                ", is_leader=" + is_leader +
                ", roleType=" + roleType +
                ", garten_id=" + garten_id +
                ", gartenName='" + gartenName + '\'' +
                ", isRead=" + isRead +
                ", schoolName='" + schoolName + '\'' +
                '}';
    }
}
