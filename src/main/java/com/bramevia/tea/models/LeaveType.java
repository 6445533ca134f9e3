/*
 * Getter-only pair. Nothing here sets typeId or typeName, so they keep 0 and null unless written
 * directly.
 */
package com.bramevia.tea.models;

/**
 * A kind of leave.
 */
public class LeaveType {
    private long typeId;
    private String typeName;

    public long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
