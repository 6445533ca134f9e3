package com.bramevia.tea.models;

/**
 * Profile of a baby as read from the "baby" object, plus the name of its class.
 */
public class BabyInfoModel {
    private int id;
    private String avatar_path;
    private String entrance_date;
    private String sex;
    private int height;
    private String name;
    private String nick_name;
    private int school_id;
    private int weight;
    private String birthday;
    private String className;

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public void setEntrance_date(String entrance_date) {
        this.entrance_date = entrance_date;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
