/*
 * Parcelable group of quote categories under one label, with a flag marking the group as user
 * related. Fields are written and read in the same order: label, typed category list, then the
 * flag.
 */
package com.velderia.hot.status.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Model for subdivision in Listing
 */

public class QuotesSubDivision implements Parcelable {
    private String subdivisionLabel;
    private ArrayList<QuoteCategory> categories;
    private boolean isUserRelated;

    /**
     * Leaves the label and categories null and the flag false until the setters run.
     */
    public QuotesSubDivision() {

    }

    protected QuotesSubDivision(Parcel in) {
        subdivisionLabel = in.readString();
        // Rebuilds an ArrayList via QuoteCategory.CREATOR, matching writeTypedList, so each
        // element goes through QuoteCategory's own Parcel constructor.
        categories = in.createTypedArrayList(QuoteCategory.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isUserRelated = in.readByte() != 0;
    }

    public static final Creator<QuotesSubDivision> CREATOR = new Creator<QuotesSubDivision>() {
        @Override
        public QuotesSubDivision createFromParcel(Parcel in) {
            return new QuotesSubDivision(in);
        }

        @Override
        public QuotesSubDivision[] newArray(int size) {
            return new QuotesSubDivision[size];
        }
    };

    public String getSubdivisionLabel() {
        return subdivisionLabel;
    }

    public ArrayList<QuoteCategory> getCategories() {
        return categories;
    }

    public void setSubdivisionLabel(String subdivisionLabel) {
        this.subdivisionLabel = subdivisionLabel;
    }

    public void setCategories(ArrayList<QuoteCategory> categories) {
        this.categories = categories;
    }

    public boolean isUserRelated() {
        return isUserRelated;
    }

    public void setUserRelated(boolean userRelated) {
        isUserRelated = userRelated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subdivisionLabel);
        dest.writeTypedList(categories);
        dest.writeByte((byte) (isUserRelated ? 1 : 0));
    }
}
