/*
 * Shows the quote categories passed in through its arguments. When one is tapped, it opens
 * QuotesListingActivity for that category. The category travels as a Parcelable under
 * QuotesListingFragment.KEY_QUOTES_CATEGORY, which is the key that activity reads back.
 */
package com.velderia.hot.status.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.velderia.hot.status.activities.QuotesListingActivity;
import com.velderia.hot.status.adapter.QuotesCategoryListingAdapter;
import com.velderia.hot.status.models.QuoteCategory;

import java.util.ArrayList;

public class SubDivisionListingFragment extends ListFragment {
    public static String KEY_SUB_DIVISION = "key_sub_division";
    public static String KEY_QUOTE_CATEGORY_LIST = "key_quote_category_list";

    private QuotesCategoryListingAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must hold a category list under KEY_QUOTE_CATEGORY_LIST. A fragment created
        // without arguments fails at the next line.
        Bundle bundle = getArguments();

        ArrayList<QuoteCategory> quoteCategories =
                bundle.getParcelableArrayList(KEY_QUOTE_CATEGORY_LIST);

        mAdapter = new QuotesCategoryListingAdapter(getActivity());
        mAdapter.setData(quoteCategories);
        // The adapter is built here, after the activity exists, because it needs the activity as
        // its Context.
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);


        QuoteCategory quoteCategory = mAdapter.getItem(position);

        Bundle bundle = new Bundle();
        // The bundle becomes the intent's extras, which QuotesListingActivity also forwards as its
        // fragment's arguments.
        bundle.putParcelable(QuotesListingFragment.KEY_QUOTES_CATEGORY, quoteCategory);

        Intent intent=new Intent(getActivity(), QuotesListingActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
}
