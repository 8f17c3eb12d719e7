/*
 * Queries, on a background thread, the quotes of the category given at construction, picking the
 * bundled database from that category's own database id. Each start forces a fresh query.
 */
package com.velderia.hot.status.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.models.QuoteItem;

import java.util.LinkedList;

/**
 * Loads the quotes of one category from the database the category belongs to.
 */
public class QuotesLoader extends AsyncTaskLoader<LinkedList<QuoteItem>> {

    /**
     * Must not be null: loadInBackground reads both its database id and the category itself.
     */
    private final QuoteCategory mQuoteCategory;

    public QuotesLoader(Context context, QuoteCategory quoteCategory) {
        super(context);
        mQuoteCategory = quoteCategory;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public LinkedList<QuoteItem> loadInBackground() {
        return DatabaseAdapter.getInstance(getContext())
                .getAllQuotesForCategory(mQuoteCategory.getDatabaseid(), mQuoteCategory);
    }
}
