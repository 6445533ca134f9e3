/*
 * Adds a mutable list of ExerciseList entries to what PageModel carries. The getter returns the
 * stored list, not a copy.
 */
package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of class activities.
 */
public class Exercise extends PageModel {
    private ArrayList<ExerciseList> exerciseLists;

    public ArrayList<ExerciseList> getExerciseLists() {
        return exerciseLists;
    }

    public void setExerciseLists(ArrayList<ExerciseList> exerciseLists) {
        this.exerciseLists = exerciseLists;
    }
}
