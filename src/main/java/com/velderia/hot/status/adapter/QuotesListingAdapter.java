/*
 * Lists the quotes of one category, one row per quote showing its text rendered from HTML.
 */
package com.velderia.hot.status.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velderia.hot.status.models.QuoteItem;

import java.util.LinkedList;

public class QuotesListingAdapter extends ArrayAdapter<QuoteItem> {

    public QuotesListingAdapter(Context ctx) {
        super(ctx, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(Html.fromHtml(getItem(position).getQuote()));
        return view;
    }

    /**
     * Replaces the rows; null leaves the adapter empty.
     */
    public void setData(LinkedList<QuoteItem> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }
}
