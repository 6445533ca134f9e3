/*
 * Response extending BaseResp that carries two lists for leave requests: the leave types and the
 * teachers as LeaveReporter entries. Both stay null until set.
 */
package com.bramevia.tea.models;

import java.util.List;

public class LeaveInfo extends BaseResp{


    private List<LeaveType> types;
    private List<LeaveReporter> teachers;

    public List<LeaveType> getTypes() {
        return types;
    }

    public void setTypes(List<LeaveType> types) {
        this.types = types;
    }

    public List<LeaveReporter> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<LeaveReporter> teachers) {
        this.teachers = teachers;
    }
}
