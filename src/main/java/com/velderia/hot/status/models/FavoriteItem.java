/*
 * Parcelable holder that groups quotes under one category and a main category name, so the group
 * can be passed between Android components. writeToParcel and the Parcel constructor must handle
 * the three fields in the same order: category, then the typed quote list, then the name.
 */
package com.velderia.hot.status.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FavoriteItem implements Parcelable {
    private QuoteCategory quoteCategory;
    private ArrayList<QuoteItem> quotes;
    private String mainCategoryname;

    /**
     * Starts with an empty list so addQuote can be called at once; the other fields stay null
     * until set.
     */
    public FavoriteItem(){
        quotes = new ArrayList<>();
    }

    protected FavoriteItem(Parcel in) {
        quoteCategory = in.readParcelable(QuoteCategory.class.getClassLoader());
        // Rebuilds an ArrayList through QuoteItem.CREATOR, matching writeTypedList below.
        quotes = in.createTypedArrayList(QuoteItem.CREATOR);
        mainCategoryname = in.readString();
    }

    public QuoteCategory getQuoteCategory() {
        return quoteCategory;
    }

    public void setQuoteCategory(QuoteCategory quoteCategory) {
        this.quoteCategory = quoteCategory;
    }

    /**
     * Returns the live list, so changes made through it alter this item.
     */
    public ArrayList<QuoteItem> getQuotes() {
        return quotes;
    }

    public void setQuotes(ArrayList<QuoteItem> quotes) {
        this.quotes = quotes;
    }

    public String getMainCategoryname() {
        return mainCategoryname;
    }

    public void setMainCategoryname(String mainCategoryname) {
        this.mainCategoryname = mainCategoryname;
    }

    public void addQuote(QuoteItem quote){
        quotes.add(quote);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(quoteCategory, flags);
        dest.writeTypedList(quotes);
        dest.writeString(mainCategoryname);
    }

    public static final Creator<FavoriteItem> CREATOR = new Creator<FavoriteItem>() {
        @Override
        public FavoriteItem createFromParcel(Parcel in) {
            return new FavoriteItem(in);
        }

        @Override
        public FavoriteItem[] newArray(int size) {
            return new FavoriteItem[size];
        }
    };
}
