/*
 * Lists quote categories, one row per category showing its name.
 */
package com.velderia.hot.status.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velderia.hot.status.models.QuoteCategory;

import java.util.ArrayList;

/**
 * Rows use the platform's one-TextView layout, so each row can be shown through a plain TextView.
 */
public class QuotesCategoryListingAdapter extends ArrayAdapter<QuoteCategory> {

    public QuotesCategoryListingAdapter(Context ctx) {
        // Given only a layout resource, the base adapter treats the whole inflated row as its
        // TextView, which is what lets getView cast the row it returns.
        super(ctx, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The base class has already written the item's toString into the row, reusing convertView
        // when one is given; this replaces that text with the category name.
        view.setText(getItem(position).getCategoryName());
        return view;
    }

    /**
     * Replaces the rows; null leaves the adapter empty.
     */
    public void setData(ArrayList<QuoteCategory> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }
}
