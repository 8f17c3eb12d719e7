package com.velderia.hot.status.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velderia.hot.status.R;
import com.velderia.hot.status.activities.QuotesListingActivity;
import com.velderia.hot.status.adapter.QuotesListingAdapter;
import com.velderia.hot.status.loaders.QuotesLoader;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.models.QuoteDetailsDataHolder;
import com.velderia.hot.status.models.QuoteItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.LinkedList;

/**
 * Lists the quotes of one category, loaded asynchronously through QuotesLoader, with a banner ad
 * pinned under the list.
 */
public class QuotesListingFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<LinkedList<QuoteItem>> {

	private static final boolean DEBUG = true;
	// This is the Adapter being used to display the list's data
	QuotesListingAdapter mAdapter;

	public static String KEY_QUOTES_CATEGORY = "key_quotes_category";

	private static final String TAG = QuotesListingFragment.class.getSimpleName();
	private static final int LOADER_ID = 5;

	private QuoteCategory mQuoteCategory;

	/**
	 * Time of the last accepted list click, in milliseconds; used to drop repeated taps.
	 */
	long clickTime = 0L;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle quoteCategoryBundle = getArguments();
		mQuoteCategory = quoteCategoryBundle.getParcelable(KEY_QUOTES_CATEGORY);

		if(DEBUG) {
			// The adapter is only created because DEBUG is true; with DEBUG false mAdapter stays
			// null and setData in the loader callbacks would throw.
			mAdapter = new QuotesListingAdapter(getActivity());
		}

		// Give some text to display if there is no data. In a real
		// application this would come from a resource.
		setEmptyText("Loading QuoteItem.......");

		setListAdapter(mAdapter);

		// Start out with a progress indicator.
		setListShown(false);

		// Prepare the loader. This has the ID as LOADER_ID. Note this
		// is passed as the last argument to getLoaderManager().initLoader(). All
		// this is doing is checking to see if the loader with ID LOADER_ID exists.
		// If not, it's created.
		Log.i(TAG, "+++ Calling initLoader()! +++");
		// Only used to pick the log message; initLoader below reuses an existing loader with this
		// ID or creates one.
		Loader<LinkedList<QuoteItem>> loader = getLoaderManager().getLoader(LOADER_ID);
		if (loader == null) {
			// only create the loader if necessary
			Log.i(TAG, "+++ Initializing the new Loader... +++");
		} else {
			Log.i(TAG, "+++ Reconnecting with existing Loader (id '1')... +++");
		}
		// getLoaderManager().initLoader() call the onCreateLoader().
		getLoaderManager().initLoader(LOADER_ID, null, this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		final View addview = inflater.inflate(R.layout.add_view, null, false);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		FrameLayout.LayoutParams listViewLayoutParams = (FrameLayout.LayoutParams) view.findViewById(android.R.id.list).getLayoutParams();
		// Initial bottom margin; it is replaced with the measured ad height once layout is done.
		listViewLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);

		params.gravity = Gravity.BOTTOM;
		// The ad is only added when the ListFragment root is a FrameLayout; otherwise no ad is
		// added or loaded.
		if (view instanceof FrameLayout) {
			((FrameLayout) view).addView(addview, params);
			AdView adView = (AdView) view.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			addview.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// gets called after layout has been done but before display
							// so we can get the height of the ad view
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								// Removed on first call so the margin is set only once per layout;
								// the method was renamed in JELLY_BEAN, hence the version check.
								addview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							} else {
								addview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
							FrameLayout.LayoutParams listViewLayoutParams = (FrameLayout.LayoutParams) view.findViewById(android.R.id.list).getLayoutParams();
							// Lifts the list above the ad so the bottom items are not hidden
							// behind it.
							listViewLayoutParams.bottomMargin = addview.getMeasuredHeight();
						}
					});
		}
		return view;
	}

	/**
	 * This method is called when an item in the ListView is selected.
	 * Do a fragment transaction and add the details fragment. Send the selection also.
	 */

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Drops clicks within 2000 ms of the last accepted one, so a double tap does not stack two
		// detail fragments.
		if(System.currentTimeMillis() -clickTime >= 2000) {
			clickTime = System.currentTimeMillis();
			QuotesDetailsFragment quotesDetailsFragment = new QuotesDetailsFragment();
			QuoteItem quoteItem = mAdapter.getItem(position);
			Bundle quotesBundle = new Bundle();
			QuoteDetailsDataHolder quoteDetailsDataHolder = new QuoteDetailsDataHolder();
			// Hands over the activity's current list, the same list onLoadFinished stored, so the
			// position indexes that list; the cast assumes the activity holds a LinkedList.
			quoteDetailsDataHolder.setQuotes((LinkedList<QuoteItem>) ((QuotesListingActivity)getActivity()).getCurrentlyListedQuotes());
			quoteDetailsDataHolder.setPosition(position);
			quoteDetailsDataHolder.setQuoteItem(quoteItem);
			quoteDetailsDataHolder.setQuoteCategory(mQuoteCategory);
			quotesBundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, quoteDetailsDataHolder);
			quotesDetailsFragment.setArguments(quotesBundle);
			FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragTransaction.addToBackStack(QuotesDetailsFragment.class.getSimpleName());
			// add rather than replace keeps this list under the details; commitAllowingStateLoss
			// avoids a crash if the click lands after state has been saved, at the risk of losing
			// the transaction.
			fragTransaction.add(R.id.fragmentContainer, quotesDetailsFragment, "QuotesDetailsFragment").commitAllowingStateLoss();
		}
	}

	/**********************************************/
	/** Creating the Loader and Loader Callbacks **/
	/**********************************************/

	/**
	 * Now create a new loader for the given id.
	 *
	 * @param id   Loader Id
	 * @param args Optional arguments, not used here
	 */
	@Override
	public Loader<LinkedList<QuoteItem>> onCreateLoader(int id, Bundle args) {
		// This is called when a new Loader needs to be created. This
		// Fragment only uses one loader, so we don't care about checking the ID.
		return new QuotesLoader(getActivity(), mQuoteCategory);
	}

	/**
	 * onLoadFinished() method
	 *
	 * This method is called when the loader has finished loading the quotes.
	 *
	 * The quotes are handed to the activity and the adapter, then the list is shown.
	 */
	@Override
	public void onLoadFinished(Loader<LinkedList<QuoteItem>> loader, LinkedList<QuoteItem> data) {
		Log.i(TAG, "+++ onLoadFinished() called! +++");

		((QuotesListingActivity)getActivity()).setCurrentlyListedQuotes(data);
		mAdapter.setData(data);

		// The list should now be shown.
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	/**
	 * onLoaderReset() method.
	 *
	 * This method is called when the Loader is reset.
	 * Basically, we need to unbind all old data from our Adapter.
	 *
	 * To do this, we call the Adapter and pass in null.
	 */
	@Override
	public void onLoaderReset(Loader<LinkedList<QuoteItem>> loader) {
		Log.i(TAG, "+++ onLoadReset() called! +++");

		// set null now
		mAdapter.setData(null);

	}

}
