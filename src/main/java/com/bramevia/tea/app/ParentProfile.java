/*
 * Lazily created, process-wide holder for the current parent's and student's profile fields (ids,
 * phone, class, school, region, body data, card number and the registration response). Other code
 * fills it through the setters and reads it anywhere through getInstance. The instance field is
 * public, so callers can also read or replace it directly; getInstance builds a new empty profile
 * whenever it is null.
 */
package com.bramevia.tea.app;

import com.bramevia.tea.models.ParentRegiserResp;

public class ParentProfile {

    public static ParentProfile instance;


    /**
     * This is 0 until setParentId is called.
     */
    private long parentId;
    private String phone;
    private String clazzName;
    private String regionName;
    private String schoolName;
    private String birthday;
    /**
     * Weight and height are kept as the strings they were given; nothing here parses or checks
     * them.
     */
    private String weight;
    private String height;
    private String gender;
    /**
     * Starts as an empty string while the other strings start as null, so getCardNumber returns ""
     * rather than null until a setter changes it.
     */
    private String cardNumber = "";
    private String studentName;
    /**
     * Keeps the registration response object as given; it is null until setParentRegiserResp is
     * called.
     */
    private ParentRegiserResp parentRegiserResp;

    public ParentRegiserResp getParentRegiserResp() {
        return parentRegiserResp;
    }

    public void setParentRegiserResp(ParentRegiserResp parentRegiserResp) {
        this.parentRegiserResp = parentRegiserResp;
    }



    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Private, so the only way to get a new profile is through getInstance.
     */
    private ParentProfile() {

    }

    public static ParentProfile getInstance() {
        // A fresh empty profile is created on the first call, or again after instance has been set
        // back to null.
        if (instance == null) {
            instance = new ParentProfile();
        }
        return instance;
    }


    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


}
