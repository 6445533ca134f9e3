/*
 * Holds one page of BabyStateModel entries, together with a total count and a flag for whether
 * another page follows, and parcels them. The list is written first through BabyStateModel's own
 * parceling, then the count, then the flag as a single byte. The Parcel constructor reads the
 * three back in that order.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class States implements Parcelable {
    private ArrayList<BabyStateModel> states;
    /**
     * Kept apart from states: nothing here ties it to states.size(), so a page of 10 entries can
     * report a total of 37.
     */
    private int totalCount;
    private boolean hasNestPage;

    public States() {
    }

    protected States(Parcel in) {
        // Needs BabyStateModel.CREATOR to read exactly what its writeToParcel wrote, or totalCount
        // and the flag that follow are misread.
        this.states = in.createTypedArrayList(BabyStateModel.CREATOR);
        this.totalCount = in.readInt();
        // Any non-zero byte means true; writeToParcel stores 1 for true and 0 for false.
        this.hasNestPage = in.readByte() != 0;
    }

    public ArrayList<BabyStateModel> getStates() {
        return states;
    }

    public void setStates(ArrayList<BabyStateModel> states) {
        this.states = states;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasNestPage() {
        return hasNestPage;
    }

    public void setHasNestPage(boolean hasNestPage) {
        this.hasNestPage = hasNestPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.states);
        dest.writeInt(this.totalCount);
        dest.writeByte(this.hasNestPage ? (byte) 1 : (byte) 0);
    }

    public static final Creator<States> CREATOR = new Creator<States>() {
        @Override
        public States createFromParcel(Parcel source) {
            return new States(source);
        }

        @Override
        public States[] newArray(int size) {
            return new States[size];
        }
    };

    @Override
    public String toString() {
        return "States{" +
                "states=" + states +
                ", totalCount=" + totalCount +
                ", hasNestPage=" + hasNestPage +
                '}';
    }
}
