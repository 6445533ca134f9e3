/*
 * Holds one question and its answer and carries them as a Parcel. There are only getters, so apart
 * from the Parcel constructor the two fields can be set only by a parser that writes fields
 * directly. A new Knowledge() keeps both fields null.
 */
package com.bramevia.tea.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One parenting question with its answer (HTML).
 */
public class Knowledge implements Parcelable {
    private String question;
    private String answer;

    public Knowledge() {
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Returns the HTML text as stored. Rendering it is up to the caller.
     */
    public String getAnswer() {
        return answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order.
        dest.writeString(this.question);
        dest.writeString(this.answer);
    }

    protected Knowledge(Parcel in) {
        this.question = in.readString();
        this.answer = in.readString();
    }

    /**
     * Rebuilds a Knowledge by reading question first and then answer, the order writeToParcel
     * used.
     */
    public static final Creator<Knowledge> CREATOR = new Creator<Knowledge>() {
        @Override
        public Knowledge createFromParcel(Parcel source) {
            return new Knowledge(source);
        }

        @Override
        public Knowledge[] newArray(int size) {
            return new Knowledge[size];
        }
    };
}
