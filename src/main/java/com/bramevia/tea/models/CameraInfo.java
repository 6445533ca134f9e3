/*
 * Describes one camera's identity, display state, open-time schedule and access details, and
 * passes it between components as a Parcelable. writeToParcel and the Parcel constructor handle
 * the 11 fields in one shared order, with the schedule list rebuilt through CamOpenTime.CREATOR.
 * The getters and setters are plain field accessors with no checks.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CameraInfo  implements Parcelable{
    private String cameraId;
    private boolean is_public;
    private String name;
    /**
     * state is a free-form string; nothing here limits its values.
     */
    private String state;
    private String thumb_path;
    private String className;
    /**
     * May be null; writeTypedList writes null as such and createTypedArrayList reads it back as
     * null.
     */
    private ArrayList<CamOpenTime> setTimes;
    private String vipEndTime;
    private String token;
    private String deviceSerial;
    /**
     * channelNum is kept as a string throughout this class and is never parsed.
     */
    private String channelNum;

    public String getCameraId() {
        return cameraId;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getClassName() {
        return className;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CamOpenTime> getSetTimes() {
        return setTimes;
    }

    public String getState() {
        return state;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public String getToken() {
        return token;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public boolean is_public() {
        return is_public;
    }


    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSetTimes(ArrayList<CamOpenTime> setTimes) {
        this.setTimes = setTimes;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<CameraInfo> CREATOR = new Creator<CameraInfo>() {
        @Override
        public CameraInfo createFromParcel(Parcel in) {
            return new CameraInfo(in);
        }

        @Override
        public CameraInfo[] newArray(int size) {
            return new CameraInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CameraInfo(Parcel); moving one field
        // in only one place shifts every later value.
        dest.writeString(this.cameraId);
        // is_public is written as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.is_public ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.state);
        dest.writeString(this.thumb_path);
        dest.writeString(this.className);
        dest.writeTypedList(this.setTimes);
        dest.writeString(this.vipEndTime);
        dest.writeString(this.token);
        dest.writeString(this.deviceSerial);
        dest.writeString(this.channelNum);
    }

    /**
     * Leaves every field null or false.
     */
    public CameraInfo() {
    }

    /**
     * Reads in write order, so the seventh read rebuilds setTimes because the seventh write was
     * the typed list.
     */
    protected CameraInfo(Parcel in) {
        this.cameraId = in.readString();
        this.is_public = in.readByte() != 0;
        this.name = in.readString();
        this.state = in.readString();
        this.thumb_path = in.readString();
        this.className = in.readString();
        this.setTimes = in.createTypedArrayList(CamOpenTime.CREATOR);
        this.vipEndTime = in.readString();
        this.token = in.readString();
        this.deviceSerial = in.readString();
        this.channelNum = in.readString();
    }

    @Override
    public String toString() {
        // setTimes prints through the list's toString, which prints each CamOpenTime with its own
        // toString.
        return "CameraInfo{" +
                "cameraId='" + cameraId + '\'' +
                ", is_public=" + is_public +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", thumb_path='" + thumb_path + '\'' +
                ", className='" + className + '\'' +
                ", setTimes=" + setTimes +
                ", vipEndTime='" + vipEndTime + '\'' +
                ", token='" + token + '\'' +
                ", deviceSerial='" + deviceSerial + '\'' +
                ", channelNum='" + channelNum + '\'' +
                '}';
    }
}
