/*
 * Parcelable bundle of what a quote details view works with: a list of quotes, a position, the
 * current quote and its category. writeToParcel and the Parcel constructor must keep the same
 * order: position, quote, category, then the list.
 */
package com.velderia.hot.status.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

public class QuoteDetailsDataHolder implements Parcelable {
    private LinkedList<QuoteItem> quotes;
    private int position;
    private QuoteItem quoteItem;
    private QuoteCategory quoteCategory;

    /**
     * Leaves the list and both objects null and the position 0 until the setters run.
     */
    public QuoteDetailsDataHolder(){

    }

    protected QuoteDetailsDataHolder(Parcel in) {
        position = in.readInt();
        quoteItem = in.readParcelable(QuoteItem.class.getClassLoader());
        quoteCategory = in.readParcelable(QuoteCategory.class.getClassLoader());
        quotes = new LinkedList<>();
        // The constructor creates the LinkedList and readList fills it, because Parcel's typed
        // list readers return an ArrayList; elements are read back with QuoteItem's class loader.
        in.readList(quotes, QuoteItem.class.getClassLoader());
    }

    public LinkedList<QuoteItem> getQuotes() {
        return quotes;
    }

    public void setQuotes(LinkedList<QuoteItem> quotes) {
        this.quotes = quotes;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public QuoteItem getQuoteItem() {
        return quoteItem;
    }

    public void setQuoteItem(QuoteItem quoteItem) {
        this.quoteItem = quoteItem;
    }

    public QuoteCategory getQuoteCategory() {
        return quoteCategory;
    }

    public void setQuoteCategory(QuoteCategory quoteCategory) {
        this.quoteCategory = quoteCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeParcelable(quoteItem,flags);
        dest.writeParcelable(quoteCategory, flags);
        // writeList writes each element as a generic value, so every element must be a type Parcel
        // can write, such as a Parcelable QuoteItem.
        dest.writeList(quotes);
    }

    public static final Creator<QuoteDetailsDataHolder> CREATOR = new Creator<QuoteDetailsDataHolder>() {
        @Override
        public QuoteDetailsDataHolder createFromParcel(Parcel in) {
            return new QuoteDetailsDataHolder(in);
        }

        @Override
        public QuoteDetailsDataHolder[] newArray(int size) {
            return new QuoteDetailsDataHolder[size];
        }
    };
}
