/*
 * Adds a list of ImagePic entries to what PageModel carries. getData returns the stored list, not
 * a copy.
 */
package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of album entries.
 */
public class ImagePicModels extends PageModel {
    private ArrayList<ImagePic> data;

    public ArrayList<ImagePic> getData() {
        return data;
    }

    public void setData(ArrayList<ImagePic> data) {
        this.data = data;
    }
}
