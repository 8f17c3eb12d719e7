/*
 * Carries one quote, its ids and its favourite flag between the database layer, the adapters and
 * the screens, and crosses Intents and Bundles as a Parcelable. The Parcel constructor and
 * writeToParcel mirror each other field by field, and CREATOR is how the platform rebuilds an
 * instance from a Parcel.
 */
package com.velderia.hot.status.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quote as stored in a messages table or in a favourite table.
 */
public class QuoteItem implements Parcelable {
    private String quote;
    private int quoteId;
    private int categoryId;
    private boolean isFavorite;

    public QuoteItem() {
    }

    /**
     * Read order must match writeToParcel: quote, quote id, category id, then the flag byte.
     */
    protected QuoteItem(Parcel in) {
        quote = in.readString();
        quoteId = in.readInt();
        categoryId = in.readInt();
        // The flag travels as one byte, 1 or 0; any non-zero byte reads back as true.
        isFavorite = in.readByte() != 0;
    }

    /**
     * The platform finds this field by name when it unparcels, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<QuoteItem> CREATOR = new Creator<QuoteItem>() {
        @Override
        public QuoteItem createFromParcel(Parcel in) {
            return new QuoteItem(in);
        }

        @Override
        public QuoteItem[] newArray(int size) {
            return new QuoteItem[size];
        }
    };

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteID(int quoteId) {
        this.quoteId = quoteId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quote);
        dest.writeInt(quoteId);
        dest.writeInt(categoryId);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }
}
