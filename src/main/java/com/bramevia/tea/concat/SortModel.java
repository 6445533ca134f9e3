/*
 * Data holder for one contact row: display name, the sortLetters group key, image and avatar
 * paths, phone number, class name and a list of ParConcat parents. Fields are set through plain
 * getters and setters. It travels through a Parcel: writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.bramevia.tea.concat;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramevia.tea.models.ParConcat;

import java.util.ArrayList;

/*
 @Decription: 封装的实体类
*/

public class SortModel implements Parcelable {
    private String name;//显示的数据
    /**
     * The first char serves as the group key in SortAdapter, and PinyinComparator ranks "@" first
     * and "#" last.
     */
    private String sortLetters;//显示的数据拼音简写，如：beijing  bj
    private String imgPath;
    private String avatar_path;
    private String phone_num;
    /**
     * Written with writeTypedList and read back with ParConcat.CREATOR; a null list is written as
     * a -1 count and comes back as null.
     */
    private ArrayList<ParConcat> parents;
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public SortModel() {

    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ParConcat> getParents() {
        return parents;
    }

    public void setParents(ArrayList<ParConcat> parents) {
        this.parents = parents;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        return "SortModel{" +
                "name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", avatar_path='" + avatar_path + '\'' +
                ", phone_num='" + phone_num + '\'' +
                ", parents=" + parents +
                ", className='" + className + '\'' +
                '}';
    }

    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel source) {
            return new SortModel(source);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: name, sortLetters, imgPath, avatar_path, phone_num, parents, className. The
        // Parcel constructor reads them in exactly this order, so a new field must go at the same
        // spot in both.
        dest.writeString(this.name);
        dest.writeString(this.sortLetters);
        dest.writeString(this.imgPath);
        dest.writeString(this.avatar_path);
        dest.writeString(this.phone_num);
        dest.writeTypedList(this.parents);
        dest.writeString(this.className);
    }

    /**
     * Reached through CREATOR; null strings come back as null.
     */
    protected SortModel(Parcel in) {
        this.name = in.readString();
        this.sortLetters = in.readString();
        this.imgPath = in.readString();
        this.avatar_path = in.readString();
        this.phone_num = in.readString();
        this.parents = in.createTypedArrayList(ParConcat.CREATOR);
        this.className = in.readString();
    }
}
