package com.velderia.hot.status.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.models.QuotesSubDivision;

import java.util.List;

/**
 * Loads the sub-divisions, with their categories, of one database. The loader id given by the
 * caller is the database id, 0 to 3.
 */
public class QuoteSubDivisionLoader extends AsyncTaskLoader<List<QuotesSubDivision>> {

    private final int mDatabaseId;

    public QuoteSubDivisionLoader(Context context, int databaseId) {
        super(context);
        mDatabaseId = databaseId;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<QuotesSubDivision> loadInBackground() {
        return DatabaseAdapter.getInstance(getContext()).getAllSubDivisionsForDB(mDatabaseId);
    }
}
