package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A baby taking part in a class activity. Only the number of entries is used, so it holds no
 * fields.
 */
public class PartcipateBabyNames implements Parcelable {
    public PartcipateBabyNames() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PartcipateBabyNames(Parcel in) {
    }

    public static final Creator<PartcipateBabyNames> CREATOR = new Creator<PartcipateBabyNames>() {
        @Override
        public PartcipateBabyNames createFromParcel(Parcel source) {
            return new PartcipateBabyNames(source);
        }

        @Override
        public PartcipateBabyNames[] newArray(int size) {
            return new PartcipateBabyNames[size];
        }
    };
}
