/*
 * Shows one quote at a time from a list passed in through the fragment arguments, and lets the
 * user step through it with arrow buttons or left and right swipes. The user can also share the
 * quote by SMS, WhatsApp or a general share intent, copy it, and mark or unmark it as a favourite
 * in the database. onCreate prepares an interstitial ad and onCreateView binds the views and
 * listeners. onActivityCreated then reads the QuoteDetailsDataHolder and shows the starting
 * position. Every move goes through showQuoteForPosition, which keeps the text, favourite button,
 * position label and mCurrentPosition in step.
 */
package com.velderia.hot.status.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velderia.hot.status.R;
import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.models.QuoteDetailsDataHolder;
import com.velderia.hot.status.models.QuoteItem;
import com.velderia.hot.status.utils.ShareUtils;
import com.velderia.hot.status.utils.SwipeTouchListner;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

/**
 * Acts as the click listener for all six buttons; onClick tells them apart by view id.
 */
public class QuotesDetailsFragment extends Fragment implements View.OnClickListener {


    /**
     * Key of the Parcelable QuoteDetailsDataHolder that onActivityCreated reads; the quote list,
     * start index and category all come from it.
     */
    public static final String KEY_QUOTE_DETAILS = "key_quote_details";
    public static String KEY_QUOTE = "key_quote";
    public static String KEY_QUOTE_CATEGORY = "key_quote_category";
    public static String KEY_WITH_ADVIEW = "key_with_adview";

    private Toolbar toolbar;

    private FloatingActionButton whatsappShareButton;
    private FloatingActionButton smsShareButton;
    private FloatingActionButton genShare;
    private TextView tvQuote;
    private FloatingActionMenu shareActionsMenu;
    RelativeLayout detailsViewRoot;
    private InterstitialAd mInterstitialAd;
    private FloatingActionButton btnFavoriteAction;

    /**
     * Cleared by the first onAdLoaded, so only that first ad pops up by itself; later ads appear
     * only after a copy or a favourite add.
     */
    private boolean firstTime = true;

    /**
     * Shared by navigation, the position label and the favourite toggle; it is null until
     * onActivityCreated has run.
     */
    private List<QuoteItem> mAllQuotes;
    /**
     * Zero-based index of the quote on screen, kept within [0, size - 1] by showQuoteForPosition.
     */
    private int mCurrentPosition;
    /**
     * Passed with each item to DatabaseAdapter so the favourite is stored under this category.
     */
    private QuoteCategory mQuoteCategory;

    private ImageButton btnPrevious;
    private TextView positionText;
    private ImageButton btnNext;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a fresh ad once one is dismissed, so a later copy or favourite add has one
                // ready; firstTime is already false by then, so this reload is not shown by
                // itself.
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only the first loaded ad is shown automatically
                if(firstTime) {
                    // The flag is cleared before show(), so the ad reloaded after closing this one
                    // is kept for later, not shown at once.
                    firstTime = false;
                    mInterstitialAd.show();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_details, container, false);
        tvQuote = (TextView) view.findViewById(R.id.tvQuote);
        // Lets long quotes scroll inside the TextView.
        tvQuote.setMovementMethod(new ScrollingMovementMethod());
        detailsViewRoot = (RelativeLayout) view.findViewById(R.id.detailsViewRoot);

        shareActionsMenu = (FloatingActionMenu) view.findViewById(R.id.shareActionsMenu);
        whatsappShareButton = (FloatingActionButton) view.findViewById(R.id.whatsappShare);
        smsShareButton = (FloatingActionButton) view.findViewById(R.id.smsShare);
        genShare = (FloatingActionButton) view.findViewById(R.id.genShare);
        smsShareButton.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        positionText = (TextView) view.findViewById(R.id.positionText);
        btnPrevious = (ImageButton) view.findViewById(R.id.btnPrevious);
        btnNext = (ImageButton) view.findViewById(R.id.btnNext);
        btnFavoriteAction = (FloatingActionButton) view.findViewById(R.id.btnFavoriteAction);


        whatsappShareButton.setOnClickListener(this);
        smsShareButton.setOnClickListener(this);
        genShare.setOnClickListener(this);

        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnFavoriteAction.setOnClickListener(this);

        // A left swipe moves forward and a right swipe moves back; both stop at the list ends.
        detailsViewRoot.setOnTouchListener(new SwipeTouchListner(getActivity()) {

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                showNextQuote();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                showPreviousQuote();
            }

        });

        // The same swipe pair is set on tvQuote as well, so a swipe that starts over the text also
        // navigates.
        tvQuote.setOnTouchListener(new SwipeTouchListner(getActivity()) {

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                showNextQuote();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                showPreviousQuote();
            }

        });
            // Requests a banner ad each time the view is created.
            AdView adView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void showPreviousQuote() {
        // At index 0 a right swipe or the previous button does nothing.
        if (mCurrentPosition > 0) {
            showQuoteForPosition(mCurrentPosition - 1);
        }
    }

    private void showNextQuote() {
        // Upper bound: with 5 quotes, index 4 is the last one, so moving forward from it is
        // ignored.
        if (mCurrentPosition < mAllQuotes.size() - 1) {
            showQuoteForPosition(mCurrentPosition + 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so the views that showQuoteForPosition
        // updates already exist.
        QuoteDetailsDataHolder quoteDetailsDataHolder = getArguments().getParcelable(KEY_QUOTE_DETAILS);
        mAllQuotes = quoteDetailsDataHolder.getQuotes();
        mCurrentPosition = quoteDetailsDataHolder.getPosition();
        mQuoteCategory = quoteDetailsDataHolder.getQuoteCategory();
        // An out-of-range start index shows nothing, and mCurrentPosition keeps the value from the
        // holder.
        showQuoteForPosition(mCurrentPosition);

        // With zero or one quote there is nowhere to move, so the arrows are removed;
        // updatePostionText hides the counter in the same case.
        if(mAllQuotes.size() <= 1){
            hideQuoteNavigationButtons();
        }
    }

    private void hideQuoteNavigationButtons() {
        btnNext.setVisibility(View.GONE);
        btnPrevious.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvQuote.getLayoutParams();
        // With the arrows gone the text is pinned to the top of the parent. The params object is
        // changed in place, with no new setLayoutParams call.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }

    /**
     * The position is stored in mCurrentPosition only once its item has been displayed.
     */
    private void showQuoteForPosition(int position) {
        // An out-of-range index or a null item leaves the screen and mCurrentPosition as they are.
        if (position >= 0 && position < mAllQuotes.size()) {
            QuoteItem quoteItem = mAllQuotes.get(position);
            if (quoteItem != null) {
                // The quote is parsed as HTML. Copy and share later read the rendered text back
                // from tvQuote, so they get it without tags.
                tvQuote.setText(Html.fromHtml(quoteItem.getQuote()));
                updateFavoriteStatus(quoteItem.isFavorite());
                updatePostionText(position);
                mCurrentPosition = position;
            }
        }

    }

    private void updatePostionText(int position) {
        if (mAllQuotes.size() <= 1) {
            positionText.setVisibility(View.GONE);
        } else {
            // Shown one-based: index 2 in a list of 10 gives "3/10".
            String positionString = (position + 1) + "/" + mAllQuotes.size();
            positionText.setText(positionString);
        }
    }

    private void updateFavoriteStatus(boolean isFavorite) {
        // The activated state follows the flag. A favourite gets a white normal colour and a
        // non-favourite gets pink; the pressed and ripple colours are the same either way.
        btnFavoriteAction.setActivated(isFavorite);
        if (isFavorite) {
            btnFavoriteAction.setColorNormal(ContextCompat.getColor(getActivity(), R.color.white));
            btnFavoriteAction.setColorPressed(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_pressed));
            btnFavoriteAction.setColorRipple(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_ripple));
        } else {
            btnFavoriteAction.setColorNormal(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_normal));
            btnFavoriteAction.setColorPressed(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_pressed));
            btnFavoriteAction.setColorRipple(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_ripple));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_quote_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the copy item does anything, but true is returned for every item.
        if (item.getItemId() == R.id.action_copy) {
            // Copies the displayed text, that is, the quote after HTML rendering.
            final String message = tvQuote.getText().toString();
            ShareUtils.copyMessageToClipboard(getActivity(), message);
            Toast.makeText(getActivity(), "Copied to Clipboard", Toast.LENGTH_LONG).show();
            // The interstitial shows only if one has finished loading; otherwise the copy happens
            // with no ad.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Every share path sends the text now on screen.
        String message = tvQuote.getText().toString();
        if (viewId == R.id.smsShare) {
            Intent intent = ShareUtils.getSmsShareIntent(message);
            // If no app can handle the SMS intent, a toast explains and the general share intent
            // is used instead; the WhatsApp branch falls back the same way.
            if (isRespondersPresentForIntent(intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "No default app found", Toast.LENGTH_LONG).show();
                startActivity(ShareUtils.getShareIntent(message));
            }
        } else if (viewId == R.id.whatsappShare) {
            Intent intent = ShareUtils.getWhatsappShareIntent(message);
            if (isRespondersPresentForIntent(intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Whatsapp not installed", Toast.LENGTH_LONG).show();
                startActivity(ShareUtils.getShareIntent(message));
            }
        } else if (viewId == R.id.genShare) {
            startActivity(ShareUtils.getShareIntent(message));
        } else if (viewId == R.id.btnPrevious) {
            showPreviousQuote();
        } else if (viewId == R.id.btnNext) {
            showNextQuote();
        } else if (viewId == R.id.btnFavoriteAction) {
            // Toggles the quote on screen, based on its in-memory favourite flag.
            QuoteItem quoteItem = mAllQuotes.get(mCurrentPosition);
            if (quoteItem.isFavorite()) {
                removeFromFavorite(quoteItem);
            } else {
                addToFavorite(quoteItem);
            }

        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void addToFavorite(QuoteItem quoteItem) {
        // The item's flag and the button follow the database result. If the insert fails, the item
        // is set to not favourite and no toast appears.
        boolean isAdded = DatabaseAdapter.getInstance(getActivity()).addToFavorites(mQuoteCategory, quoteItem);
        if (isAdded)
            Toast.makeText(getActivity(), "Added to Favourites", Toast.LENGTH_SHORT).show();
        quoteItem.setIsFavorite(isAdded);

        updateFavoriteStatus(isAdded);
        // An ad may follow an add, but never a removal.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    private void removeFromFavorite(QuoteItem quoteItem) {
        boolean isRemoved = DatabaseAdapter.getInstance(getActivity()).removeFromFavorites(mQuoteCategory, quoteItem);
        if (isRemoved)
            Toast.makeText(getActivity(), "Removed from Favourites", Toast.LENGTH_SHORT).show();
        // If the removal fails, the item stays marked as a favourite and the button keeps its
        // favourite look.
        quoteItem.setIsFavorite(!isRemoved);
        updateFavoriteStatus(!isRemoved);
    }

    public boolean isRespondersPresentForIntent(Intent intent) {
        PackageManager packageManager = getActivity().getPackageManager();
        // Flags 0 apply no filter, so any matching activity counts as a responder.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }

}
