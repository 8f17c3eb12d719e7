/*
 * Flattens a map of favourites, grouped under a main category name, into one row per quote. Each
 * row shows the quote text and a category caption. setData builds two lists in the same order: the
 * row items the adapter displays and the bare QuoteItems. Because the order matches, a row's
 * position also indexes the quote list that is passed on to the details screen.
 */
package com.velderia.hot.status.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velderia.hot.status.R;
import com.velderia.hot.status.models.FavoriteItem;
import com.velderia.hot.status.models.FavoriteListItem;
import com.velderia.hot.status.models.QuoteItem;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class FavoriteListingAdapter extends ArrayAdapter<FavoriteListItem> {


    private LayoutInflater mInflater;
    /**
     * Same length and order as favoriteQuoteItems. Both lists are rebuilt on each non-null call to
     * setData.
     */
    LinkedList<FavoriteListItem> favoriteItems;
    LinkedList<QuoteItem> favoriteQuoteItems;

    public FavoriteListingAdapter(Context ctx) {
        super(ctx, android.R.layout.simple_list_item_2);
        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;

        // Text size and gravity are set only when a view is inflated, because a recycled view
        // keeps them from its first use.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.list_item_favorites,
                    parent,
                    false);

            ((TextView) view.findViewById(R.id.tvQuote)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) view.findViewById(R.id.tvQuote)).setGravity(Gravity.CENTER);

            ((TextView) view.findViewById(R.id.tvCategoryName)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);


        } else {
            view = convertView;
        }

        FavoriteListItem item = getItem(position);
        ((TextView) view.findViewById(R.id.tvQuote)).setText(Html.fromHtml(item.getQuoteItem().getQuote()));
        // Example caption: main name "Hindi" with category "Love" gives "Hindi, Love". An empty
        // main name gives just "Love". A category ID of "-1" leaves just "Hindi".
        String categoryName = item.getMainCategoryItemName();
        if (!item.getQuoteCategory().getCategoryID().equals("-1")){
            if (!TextUtils.isEmpty(categoryName)){
                categoryName = categoryName+", ";
            }
            categoryName  = categoryName+item.getQuoteCategory().getCategoryName();
        }
        ((TextView) view.findViewById(R.id.tvCategoryName)).setText(categoryName);



        return view;
    }
    public void setData(LinkedHashMap<String, LinkedList<FavoriteItem>> data) {
        // Empties the adapter first. With null data the adapter stays empty and the two lists keep
        // their previous contents.
        clear();
        if (data != null) {
            favoriteItems = new LinkedList<>();
            favoriteQuoteItems = new LinkedList<>();
            Iterator<Map.Entry<String, LinkedList<FavoriteItem>>> it = data.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, LinkedList<FavoriteItem>> pair = it.next();
                LinkedList<FavoriteItem> internalFavoriteItemsList = pair.getValue();
                String mainCategoryName = pair.getKey();
                // Each FavoriteItem can hold several quotes, and each quote becomes its own row
                // that carries the FavoriteItem's category.
                for (FavoriteItem favoriteItem : internalFavoriteItemsList) {
                    for (QuoteItem quoteItem : favoriteItem.getQuotes()) {
                        FavoriteListItem favoriteListItem = new FavoriteListItem();
                        // A map key of "favourite" becomes an empty main name, so those rows show
                        // only the quote's own category in the caption.
                        mainCategoryName = mainCategoryName.equals("favourite") ? "" : mainCategoryName;
                        favoriteListItem.setMainCategoryItemName(mainCategoryName);
                        favoriteListItem.setQuoteItem(quoteItem);
                        favoriteListItem.setQuoteCategory(favoriteItem.getQuoteCategory());
                        favoriteQuoteItems.add(quoteItem);
                        favoriteItems.add(favoriteListItem);
                    }
                }
            }
            // The rows are added in one call once the whole map has been walked, not one row at a
            // time.
            addAll(favoriteItems);
        }
    }

    public LinkedList<FavoriteListItem> getFavoriteItems() {
        return favoriteItems;
    }

    public LinkedList<QuoteItem> getFavoriteQuoteItems() {
        return favoriteQuoteItems;
    }
}
