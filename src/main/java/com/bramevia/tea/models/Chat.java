/*
 * Carries one chat message as mutable fields. All twelve fields have setters, but only some have
 * getters. The class does nothing beyond storing and returning values.
 */
package com.bramevia.tea.models;

/**
 * One message between a teacher and a parent. type tells the sender side, contentType tells
 * text (1) from voice (2), and url is the voice file.
 */
public class Chat {
    private int id;
    /**
     * date, teacherId, parentName, teacherName and parentId can be set, but this class gives no
     * getter for them.
     */
    private String date;
    private String content;
    private String parentUrl;
    private int teacherId;
    private int type;
    /**
     * Stays 0 until it is set, which matches neither text (1) nor voice (2).
     */
    private int contentType;
    private String parentName;
    private String teacherName;
    private int parentId;
    private String url;
    private String teacherUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentUrl() {
        return parentUrl;
    }

    public void setParentUrl(String parentUrl) {
        this.parentUrl = parentUrl;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }
}
