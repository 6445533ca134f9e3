/*
 * Adds a list of Homework entries to what PageModel carries. The list stays null until setHomework
 * is called.
 */
package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of homework.
 */
public class HomeWorkModel extends PageModel {
    private ArrayList<Homework> homework;

    public ArrayList<Homework> getHomework() {
        return homework;
    }

    public void setHomework(ArrayList<Homework> homework) {
        this.homework = homework;
    }
}
