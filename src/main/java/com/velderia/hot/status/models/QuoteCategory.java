/*
 * Parcelable description of a quote category: a display name, a numeric database id, a string
 * category id and a table name. Parcel writing and reading follow the same field order. Two
 * categories are equal when this one has both category id and table name set and the other matches
 * it on category id, table name and database id. Otherwise equality and hashing fall back to
 * object identity.
 */
package com.velderia.hot.status.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QuoteCategory implements Parcelable {
    private String categoryName;
    private int databaseid;
    private String categoryID;
    private String tableName;

    public QuoteCategory() {
    }

    /**
     * Reads in the write order of writeToParcel, so changing one needs the same change in the
     * other.
     */
    protected QuoteCategory(Parcel in) {
        categoryName = in.readString();
        databaseid = in.readInt();
        categoryID = in.readString();
        tableName = in.readString();
    }

    public static final Creator<QuoteCategory> CREATOR = new Creator<QuoteCategory>() {
        @Override
        public QuoteCategory createFromParcel(Parcel in) {
            return new QuoteCategory(in);
        }

        @Override
        public QuoteCategory[] newArray(int size) {
            return new QuoteCategory[size];
        }
    };

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getDatabaseid() {
        return databaseid;
    }

    public void setDatabaseid(int databaseid) {
        this.databaseid = databaseid;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeInt(databaseid);
        dest.writeString(categoryID);
        dest.writeString(tableName);
    }


    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (o != null && o instanceof QuoteCategory) {
            QuoteCategory other = (QuoteCategory) o;

            // Only this object's ids are checked here; if this one has both and the other lacks
            // them, the String equals calls simply return false.
            if (TextUtils.isEmpty(categoryID) || TextUtils.isEmpty(tableName)) {
                isEqual = super.equals(o);
            } else {
                if(categoryID.equals(other.categoryID)
                        && tableName.equals(other.tableName)
                        && this.databaseid == other.databaseid) {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Without both ids equals falls back to identity, and so does the hash. A databaseid of 0
        // gives hash 0 for every other category.
        if (TextUtils.isEmpty(categoryID) || TextUtils.isEmpty(tableName)) {
            return super.hashCode();
        }
        // Example: databaseid 3 with id and table hashes 10 and 20 gives 600, and the int product
        // wraps silently on overflow. Equal objects share all three values, so their hashes match.
        return this.databaseid * categoryID.hashCode() * tableName.hashCode();
    }
}
