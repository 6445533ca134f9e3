package com.bramevia.tea.models;

/**
 * A class of the kindergarten: its id and name.
 */
public class ClassModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
