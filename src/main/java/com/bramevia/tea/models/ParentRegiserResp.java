/*
 * Result of a parent registration, made Parcelable: BaseResp plus the parent, garden, class and
 * baby ids as longs, a phone number and a share URL. writeToParcel and the Parcel constructor
 * handle the same six values in the same order, four longs followed by two strings.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentRegiserResp extends BaseResp implements Parcelable {

    /**
     * The ids are long, and the parcel methods use writeLong and readLong, so the full 64-bit
     * values survive the round trip.
     */
    private long parentId;
    private long gardenId;
    private long classId;
    private long babyId;
    private String phone;

    private String shareUrl;

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getGardenId() {
        return gardenId;
    }

    public void setGardenId(long gardenId) {
        this.gardenId = gardenId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getBabyId() {
        return babyId;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
        dest.writeLong(this.parentId);
        dest.writeLong(this.gardenId);
        dest.writeLong(this.classId);
        dest.writeLong(this.babyId);
        dest.writeString(this.phone);
        dest.writeString(this.shareUrl);
    }

    public ParentRegiserResp() {
    }

    /**
     * Reads parentId, gardenId, classId, babyId in write order; since all four are longs, a swap
     * would silently exchange two ids with no error.
     */
    protected ParentRegiserResp(Parcel in) {
        this.parentId = in.readLong();
        this.gardenId = in.readLong();
        this.classId = in.readLong();
        this.babyId = in.readLong();
        this.phone = in.readString();
        this.shareUrl = in.readString();
    }

    public static final Parcelable.Creator<ParentRegiserResp> CREATOR = new Parcelable.Creator<ParentRegiserResp>() {
        @Override
        public ParentRegiserResp createFromParcel(Parcel source) {
            return new ParentRegiserResp(source);
        }

        @Override
        public ParentRegiserResp[] newArray(int size) {
            return new ParentRegiserResp[size];
        }
    };
}
