/*
 * Plain holder pairing one quote with its category and a main category name; unlike FavoriteItem
 * it is not Parcelable, and all three fields start null.
 */
package com.velderia.hot.status.models;

public class FavoriteListItem {
    private String mainCategoryItemName;
    private QuoteCategory quoteCategory;
    private QuoteItem quoteItem;

    public QuoteCategory getQuoteCategory() {
        return quoteCategory;
    }

    public void setQuoteCategory(QuoteCategory quoteCategory) {
        this.quoteCategory = quoteCategory;
    }

    public QuoteItem getQuoteItem() {
        return quoteItem;
    }

    public void setQuoteItem(QuoteItem quoteItem) {
        this.quoteItem = quoteItem;
    }

    public String getMainCategoryItemName() {
        return mainCategoryItemName;
    }

    public void setMainCategoryItemName(String mainCategoryItemName) {
        this.mainCategoryItemName = mainCategoryItemName;
    }
}
