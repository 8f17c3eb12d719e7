/*
 * Shows the favourite quotes from one of four databases, chosen by an integer in the arguments.
 * That integer picks the loader ID and is also passed to FavouritesListingLoader. The list shows a
 * progress indicator until onLoadFinished hands the grouped map to FavoriteListingAdapter, and
 * onLoaderReset clears it. The view adds an ad banner pinned to the bottom and sets the list's
 * bottom margin to the banner's height. Tapping a row opens QuotesDetailsFragment over the list,
 * with the full favourite quote list and the tapped position.
 */
package com.velderia.hot.status.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velderia.hot.status.R;
import com.velderia.hot.status.adapter.FavoriteListingAdapter;
import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.loaders.FavouritesListingLoader;
import com.velderia.hot.status.models.FavoriteItem;
import com.velderia.hot.status.models.FavoriteListItem;
import com.velderia.hot.status.models.QuoteDetailsDataHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class FavoriteListingFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<LinkedHashMap<String, LinkedList<FavoriteItem>>>
         {

    private static final String TAG = QuotesListingFragment.class.getSimpleName();

    /**
     * Because this flag is a constant true, every build writes these log lines.
     */
    private static final boolean DEBUG = true;


    public static String KEY_FAVOURITE_LIST_DB_ID = "key_favourite_list_db_id";

    private FavoriteListingAdapter mAdapter;
    private int dbID;
    private TextView emptyTextView;
    private RecyclerView mFavoriteList;
    private int loaderID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each database id selects its own favourites loader. Any other value leaves loaderID at
        // the int default of 0.
        dbID=bundle.getInt(KEY_FAVOURITE_LIST_DB_ID);
        if(dbID==DatabaseAdapter.STATUS_QUOTES_DB_ID){
            loaderID = FavouritesListingLoader.STATUS_FAVOURITE_LOADER;
        } else if (dbID==DatabaseAdapter.JOKES_DB_ID){
            loaderID = FavouritesListingLoader.JOKES_FAVOURITE_LOADER;
        }
        if (dbID==DatabaseAdapter.SHAYARI_QUOTES_DB_ID){
            loaderID = FavouritesListingLoader.SHAYARI_FAVOURITE_LOADER;
        }
        if (dbID==DatabaseAdapter.LOVE_QUOTES_DB_ID){
            loaderID = FavouritesListingLoader.LOVE_FAVOURITE_LOADER;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set before the loader starts, so onLoadFinished always finds a non-null
        // mAdapter.
        mAdapter = new FavoriteListingAdapter(getActivity());
        setEmptyText("Loading Favorite Items.......");
        setListAdapter(mAdapter);
        setListShown(false); // the progress bar will be visible until the
        // onLoadFinished() is called for the first time

        if (DEBUG)
            Log.i(TAG, "+++ Calling initLoader()! +++");
        // This lookup only chooses which log message to write. initLoader below behaves the same
        // whether or not a loader exists.
        Loader loader=getLoaderManager().getLoader(loaderID);
        if (loader==null){
            if (DEBUG)
                Log.i(TAG, "+++ Initializing the new Loader... +++");
        }
        else
        {
            if (DEBUG)
                Log.i(TAG, "+++ Reconnecting with existing Loader (id '1')... +++");
        }
        // initLoader reuses a loader already registered under loaderID and redelivers its last
        // result. It calls onCreateLoader only when no such loader exists.
        getLoaderManager().initLoader(loaderID, null,this);
    }

    @Override
    public Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> onCreateLoader(int id, Bundle args) {
        // The loader receives dbID, not the loader ID, so the mapping in onCreate has to agree
        // with how the loader reads dbID.
        return new FavouritesListingLoader(getActivity(),dbID);
    }

    @Override
    public void onLoadFinished(Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> loader, LinkedHashMap<String, LinkedList<FavoriteItem>> data) {
        if (DEBUG)
            Log.i(TAG, "+++ onLoadFinished() called! +++");
        mAdapter.setData(data);
        // A null result keeps the loading text. Only an empty map switches to the no-favourites
        // string.
        if (data!=null && data.isEmpty()){
            setEmptyText(getString(R.string.text_empty_favorite));
        }
        // The reveal is animated only while the fragment is resumed; otherwise the list appears
        // without animation.
        if (isResumed()) {
            setListShown(true);
        }
        else
        {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super builds the ListFragment's default layout, which contains the list under
        // android.R.id.list.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final View addview = inflater.inflate(R.layout.add_view, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) view.findViewById(android.R.id.list).getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
        params.gravity = Gravity.BOTTOM;
        // The banner is added only when the root is a FrameLayout, because the layout params are
        // FrameLayout ones. In any other case the list keeps the margin set above.
        if (view instanceof FrameLayout) {
            ((FrameLayout) view).addView(addview, params);
            // The add_view layout must contain an AdView with the id adView.
            AdView adView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // The banner height exists only after layout, so the margin is set in a listener that
            // removes itself on its first call. The older removal method is used on devices below
            // Jelly Bean.
            addview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        addview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        addview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    ((FrameLayout.LayoutParams) view.findViewById(android.R.id.list).getLayoutParams()).bottomMargin = addview.getMeasuredHeight();
                }
            });
        }
        return view;
    }

@Override
public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    QuotesDetailsFragment quotesDetailsFragment = new QuotesDetailsFragment();
    FavoriteListItem favoriteListItem = mAdapter.getItem(position);
    Bundle bundle = new Bundle();
    QuoteDetailsDataHolder quoteDetailsDataHolder = new QuoteDetailsDataHolder();
    // Position indexes this list correctly because the adapter builds rows and quotes in the same
    // order.
    quoteDetailsDataHolder.setQuotes(mAdapter.getFavoriteQuoteItems());
    quoteDetailsDataHolder.setPosition(position);
    quoteDetailsDataHolder.setQuoteItem(favoriteListItem.getQuoteItem());
    quoteDetailsDataHolder.setQuoteCategory(favoriteListItem.getQuoteCategory());
    bundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, quoteDetailsDataHolder);
    quotesDetailsFragment.setArguments(bundle);
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    // The back stack entry lets the back key remove the details fragment and show the list again.
    ft.addToBackStack(QuotesDetailsFragment.class.getSimpleName());


    // Using add rather than replace leaves this list fragment in place underneath, inside the
    // activity's container view.
    ft.add(R.id.container, quotesDetailsFragment)
            .commit();

}

@Override
public void onLoaderReset(Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> loader) {
        if (DEBUG)
            Log.i(TAG, "+++ onLoadReset() called! +++");
        // Clears the adapter's rows when the loader's data is no longer valid.
        mAdapter.setData(null);
    }
}
