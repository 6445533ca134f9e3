package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of class activities.
 */
public class Exercise {
    private ArrayList<ExerciseList> exerciseLists;
    private int currentPage;
    private boolean hasNextPage;
    private int totalCount;
    private int pageCount;

    public ArrayList<ExerciseList> getExerciseLists() {
        return exerciseLists;
    }

    public void setExerciseLists(ArrayList<ExerciseList> exerciseLists) {
        this.exerciseLists = exerciseLists;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
