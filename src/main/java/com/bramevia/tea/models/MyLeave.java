/*
 * Read-only view of one leave: six strings with getters and no setters, all null unless a parser
 * writes the fields directly. status and type are kept as text, and nothing here maps them to
 * fixed values.
 */
package com.bramevia.tea.models;

/**
 * One leave asked for by the user.
 */
public class MyLeave {
    private String status;
    private String type;
    private String startTime;
    private String endTime;
    private String reason;
    private String teacherName;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReason() {
        return reason;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
