package com.bramevia.tea.models;

/**
 * A teacher a leave can be reported to.
 */
public class LeaveReporter {
    private long teacherId;
    private String teacherName;

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
