/*
 * Runs one favourites query, for the database chosen at construction, on a background thread. The
 * result groups favourites under sub-division labels, in the map's insertion order.
 */
package com.velderia.hot.status.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.models.FavoriteItem;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Loads the favourites of one database, grouped under their sub-division label.
 */
public class FavouritesListingLoader extends AsyncTaskLoader<LinkedHashMap<String, LinkedList<FavoriteItem>>> {

    public static final int STATUS_FAVOURITE_LOADER = 0;
    public static final int JOKES_FAVOURITE_LOADER = 1;
    public static final int LOVE_FAVOURITE_LOADER = 2;
    public static final int SHAYARI_FAVOURITE_LOADER = 3;

    private final int mDatabaseId;

    public FavouritesListingLoader(Context context, int dbID) {
        super(context);
        mDatabaseId = dbID;
    }

    @Override
    protected void onStartLoading() {
        // Nothing is cached, so each start queries again, including a return to the screen, and
        // shows favourites added or removed elsewhere.
        forceLoad();
    }

    @Override
    public LinkedHashMap<String, LinkedList<FavoriteItem>> loadInBackground() {
        // The loader keeps the application context, so the shared adapter holds no activity.
        return DatabaseAdapter.getInstance(getContext()).getFavoritedItemsForDB(mDatabaseId);
    }
}
