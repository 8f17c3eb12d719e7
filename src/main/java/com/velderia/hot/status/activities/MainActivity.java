/*
 * Hosts the main screen, where a drawer picks a content set and tabs over a ViewPager show one
 * page per sub-division. Status, Jokes, Love Quotes and Shayari each start a loader keyed by
 * database id, and its result rebuilds the pages through ViewPagerAdapter. Favourites fills the
 * pager directly with four pages. A back-stack listener hides the tabs under a details screen and
 * swaps the drawer icon for a back arrow, and the toolbar, back key and exit dialog all act on
 * that state. An intent carrying a new quote opens that quote over the favourites tabs.
 */
package com.velderia.hot.status.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velderia.hot.status.R;
import com.velderia.hot.status.database.DBConstants;
import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.fragments.FavoriteListingFragment;
import com.velderia.hot.status.fragments.QuotesDetailsFragment;
import com.velderia.hot.status.fragments.QuotesListingFragment;
import com.velderia.hot.status.fragments.SubDivisionListingFragment;
import com.velderia.hot.status.loaders.QuoteSubDivisionLoader;
import com.velderia.hot.status.manager.analytics.GoogleAnalyticsManager;
import com.velderia.hot.status.models.NewQuotesMessage;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.models.QuoteDetailsDataHolder;
import com.velderia.hot.status.models.QuoteItem;
import com.velderia.hot.status.models.QuotesSubDivision;
import com.velderia.hot.status.module.analytics.GoogleAnalyticsModule;
import com.velderia.hot.status.utils.AppRater;
import com.velderia.hot.status.utils.ShareUtils;
import com.velderia.hot.status.views.NavigationMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts both as the loader callback for sub-division lists and as the drawer menu's listener; both
 * routes end in navigateTo or setViewPagerData.
 */
public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<QuotesSubDivision>>,
        NavigationMenu.NavigationMenuListener {

    private final static boolean DEBUG = true;


    private static final String TAG = QuotesListingFragment.class.getSimpleName();
    /**
     * Drawer item ids that navigateTo switches on: the first four start loaders, favourites fills
     * the pager directly, and share and rate hand off to a share intent or AppRater.
     */
    public static final int NAV_STATUS = 0;
    public static final int NAV_JOKES = 1;
    public static final int NAV_LOVE_QUOTES = 2;
    public static final int NAV_SHAYARI_QUOTES = 3;
    public static final int NAV_FAVORITES = 4;
    public static final int NAV_SHARE = 5;
    public static final int NAV_RATE = 6;

    /**
     * Intent extra key under which onCreate expects a parcelable NewQuotesMessage to open on
     * start.
     */
    public static String KEY_NEW_QUOTE = "key_new_quote";

    /**
     * Drawer entries in id order 0 to 6, each pairing a NAV_ id with its title string and icon;
     * these ids are what navigateTo later receives.
     */
    private static final List<NavigationMenu.NavigationMenuItem> MENU_NAVIGATION_ITEMS
            = new ArrayList<NavigationMenu.NavigationMenuItem>() {
        {
            add(new NavigationMenu.NavigationMenuItem(NAV_STATUS, R.string.nav_status, R.drawable.menu_status));
            add(new NavigationMenu.NavigationMenuItem(NAV_JOKES, R.string.nav_jokes, R.drawable.menu_jokes));
            add(new NavigationMenu.NavigationMenuItem(NAV_LOVE_QUOTES, R.string.nav_love_quotes, R.drawable.menu_lovequotes));
            add(new NavigationMenu.NavigationMenuItem(NAV_SHAYARI_QUOTES, R.string.nav_shayari_quotes, R.drawable.menu_status));
            add(new NavigationMenu.NavigationMenuItem(NAV_FAVORITES, R.string.nav_favourites, R.drawable.menu_favorites));
            add(new NavigationMenu.NavigationMenuItem(NAV_SHARE, R.string.nav_share, R.drawable.menu_sharing));
            add(new NavigationMenu.NavigationMenuItem(NAV_RATE, R.string.nav_rate, R.drawable.menu_app_rating));
        }
    };

    private DrawerLayout mDrawer;
    private Toolbar mToolbar;

    private Drawable defaultToolbarIcon;
    /**
     * Created on the main thread with the activity, so runnables posted during onCreate cannot run
     * until onCreate has returned.
     */
    private Handler mHandler = new Handler();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private HashMap<Loader<List<QuoteItem>>, ViewPagerAdapter> mQuotesSubDivisionAdapters;
    private FrameLayout mContentFrame;
    private NavigationMenu navigationView;
    private AdView drawerAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Starts true for each activity instance, so a recreated activity shows one interstitial
     * again.
     */
    private boolean firstTime = true;
    private ProgressBar progressBar;
    /**
     * Exit dialog, built on first use and then kept; onBackPressed dismisses it while it is
     * showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressMain);
        setSupportActionBar(mToolbar);




        // The drawer banner gets its request right away; the interstitial below gets its own
        // request and listener.
        drawerAdView = (AdView) findViewById(R.id.drawerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        drawerAdView.loadAd(adRequest);

        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_ad_unit_id));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests another ad after every close so one is loaded and ready; with firstTime
                // already false it is not shown on load.
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Show the interstitial only the first time one is loaded
                if(MainActivity.this.firstTime) {
                    MainActivity.this.firstTime = false;
                    mInterstitialAd.show();
                }

            }
        });

        
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Binds the drawer to the toolbar's navigation icon; syncState sets that icon from the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawer.addDrawerListener(toggle);

        toggle.syncState();
        /**
         * Navigation View
         */
        navigationView = (NavigationMenu) findViewById(R.id.nav_view);
        navigationView.setMenuItems(MENU_NAVIGATION_ITEMS);
        navigationView.setNavigationMenuListener(this);

        /**
         * View Pager, Tab Layout
         */
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        /**
         * Navigation Icon
         */
        defaultToolbarIcon = mToolbar.getNavigationIcon();

        // Replaces the toggle's own click handling. An open drawer that is not locked open closes,
        // and a closed drawer that is not locked closed opens. While a screen is stacked the
        // listener locks the drawer closed, so the back arrow falls through to onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int drawerLockMode = mDrawer.getDrawerLockMode(GravityCompat.START);
                if (mDrawer.isDrawerVisible(GravityCompat.START)
                        && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
                    mDrawer.closeDrawer(GravityCompat.START);
                } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    mDrawer.openDrawer(GravityCompat.START);
                } else {
                    onBackPressed();
                }
            }
        });


        // Must come after the drawer and progress bar are found, since navigateTo uses both; its
        // loader start is posted 350 ms later on the main thread, so it cannot run before the
        // adapter below exists.
        navigateTo(NAV_STATUS);

        // Only the tabs, toolbar and drawer are touched by this listener, and all of them are
        // already found above.
        setFragmentTransactionListner();


        // setupWithViewPager makes the tabs follow this adapter, rebuilding them from its page
        // titles whenever it notifies a change.
        viewPagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // A launch from a new-quote message: the favourites tabs load underneath and a details
        // screen for just that quote is stacked on top, so back returns to favourites.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(KEY_NEW_QUOTE)) {
            // The Status loader posted above would replace the favourites tabs; it is dropped.
            mHandler.removeCallbacksAndMessages(null);
            navigateTo(NAV_FAVORITES);
            QuotesDetailsFragment quotesDetailsFragment = new QuotesDetailsFragment();

            Bundle fragmentBundle = new Bundle();

            NewQuotesMessage newQuotesMessage = bundle.getParcelable(KEY_NEW_QUOTE);
            QuoteDetailsDataHolder quoteDetailsDataHolder = new QuoteDetailsDataHolder();
            LinkedList<QuoteItem> quoteItems = new LinkedList<>();

            // The quote is built only from the message text, with category id -1 and not marked
            // favourite.
            QuoteItem quoteItem = new QuoteItem();
            quoteItem.setCategoryId(-1);
            quoteItem.setIsFavorite(false);
            quoteItem.setQuote(newQuotesMessage.getQuote());

            quoteItems.add(quoteItem);

            // The category comes from the favourites table, looked up by the message's database id
            // and title.
            QuoteCategory quoteCategory = DatabaseAdapter.getInstance(this)
                    .getQuoteCategoryForFavoriteTable(newQuotesMessage.getDatabaseId(),
                    newQuotesMessage.getTitle(), DBConstants.TABLE_FAVORITE);

            // Position 0 is the only valid index, since the list holds just this one quote.
            quoteDetailsDataHolder.setPosition(0);
            quoteDetailsDataHolder.setQuoteCategory(quoteCategory);
            quoteDetailsDataHolder.setQuoteItem(quoteItem);
            quoteDetailsDataHolder.setQuotes(quoteItems);

            fragmentBundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS,
                    quoteDetailsDataHolder);
            quotesDetailsFragment.setArguments(fragmentBundle);


            // A recreated activity gets the details screen back from its saved state.
            if (savedInstanceState == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The back-stack name is the class's simple name, which is the name the back-stack
                // listener compares to hide the tabs.
                ft.addToBackStack(QuotesDetailsFragment.class.getSimpleName());
                ft.add(R.id.container, quotesDetailsFragment).commit();
            }
        }

        AppRater.app_launched(this);
        // Raises the progress bar above its sibling views so the pager content laid out after it
        // cannot cover it.
        progressBar.bringToFront();
    }

    /**
     * Each call builds a fresh request; whether the loaded ad is shown is decided by the
     * listener's firstTime check.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Callers here are onTabsLaidOut and the share and rate branches of navigateTo; an already
     * hidden bar is left alone.
     */
    public void hideProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps tab visibility, toolbar icon and drawer lock in step with the fragment back stack.
     */
    private void setFragmentTransactionListner() {
        /**
         * Back button config
         */
        FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Stays empty when nothing is stacked, so the name check below fails and the tabs
                // keep their state.
                String name = "";
                int position = getSupportFragmentManager().getBackStackEntryCount();

                // An empty stack brings back tabs that a details screen hid.
                if (position == 0 && tabLayout != null) {
                    if (tabLayout.getVisibility() == View.GONE) {
                        tabLayout.setVisibility(View.VISIBLE);
                    }
                }

                // The top entry sits at the last index; for example, with two entries the count is
                // 2 and the name comes from index 1.
                if (position != 0) {
                    FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(position - 1);
                    name = backEntry.getName();
                }

                // Only a top entry carrying this name hides the tabs; entries with any other name
                // leave them as they are.
                if (name.equals("QuotesDetailsFragment")) {
                    if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
                        tabLayout.setVisibility(View.GONE);
                    }
                }

                // The back arrow appears while any screen is stacked; with none the drawer icon
                // and unlocked drawer come back.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    mToolbar.setNavigationIcon(R.drawable.ic_action_back);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                } else {
                    mToolbar.setNavigationIcon(defaultToolbarIcon);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        };

        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        // A back stack restored with a recreated activity gets its tabs and toolbar state here.
        backStackListener.onBackStackChanged();
    }

    /**
     * Marks the drawer item with this id as selected and sets the title to its label;
     * setSelectionById has to return an item for the id, or the next line fails.
     */
    public void setActiveScreen(int navigationMenuId) {
        NavigationMenu.NavigationMenuItem navigationMenuItem = navigationView.setSelectionById(navigationMenuId);
        setTitle(navigationMenuItem.getStringResource());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Each press peels off one layer in order: an open drawer, then stacked screens one at a time,
     * then a showing exit dialog, and only then the exit prompt.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            // An immediate pop runs the back-stack listener before returning, so the tabs, icon
            // and drawer lock are already updated.
            getSupportFragmentManager().popBackStackImmediate();
        } else if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        } else {
            showAppExitConfirmation(new OnAppExitConfirmationListener() {
                @Override
                public void onExitConfirmed() {
                    // The default back handling, which finishes the activity, runs only once Yes
                    // or Rate App confirms.
                    MainActivity.super.onBackPressed();
                }
            });
        }
    }




    /**
     * The dialog is built once and cached, and later calls only reshow it. Its buttons keep
     * calling the listener from the first call; listeners passed on later calls go unused.
     */
    private void showAppExitConfirmation(final OnAppExitConfirmationListener onAppExitConfirmationListener) {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Exit")
                    .setMessage("Are you sure you want to exit from app?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onAppExitConfirmationListener.onExitConfirmed();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the store listing for this package. If no app handles the
                            // market link a toast is shown, and the exit still goes ahead.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainActivity.this, " unable to find market app",
                                        Toast.LENGTH_LONG).show();
                            }
                            onAppExitConfirmationListener.onExitConfirmed();
                        }
                    });

            alertDialog = builder.show();
        } else if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        // The databases held by DatabaseAdapter are closed before the activity's own teardown
        // runs.
        DatabaseAdapter.getInstance(this).closeAllOpenDatabases();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The recommend action reuses the drawer's share path; any other item goes to the default
     * handling, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        int id = item.getItemId();

        if (id == R.id.action_recommend) {
            navigateTo(NAV_SHARE);
            handled = true;
        }
        // Handle action bar item clicks

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    /**
     * Closes the drawer and shows the progress bar, then acts on the id. It returns false for
     * share and rate, which open a share intent or AppRater, and true for the four content sets
     * and favourites.
     */
    private boolean navigateTo(int id) {
        boolean shouldUpdate = true;
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        }

        // The bar stays up until tabs for the new content are laid out, or is hidden at once by
        // the share and rate branches.
        showProgressBar();
        if (id == NAV_STATUS) {
            // The content branches differ only in database id and analytics screen name; the
            // database id becomes the loader id.
            initiateLoader(DatabaseAdapter.STATUS_QUOTES_DB_ID);
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.STATUS_CATEGORY_LISTING, null);

        } else if (id == NAV_JOKES) {
            initiateLoader(DatabaseAdapter.JOKES_DB_ID);
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.JOKES_CATEGORY_LISTING, null);

        } else if (id == NAV_LOVE_QUOTES) {
            initiateLoader(DatabaseAdapter.LOVE_QUOTES_DB_ID);
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.LOVE_QUOTES_CATEGORY_LISTING, null);

        } else if (id == NAV_SHAYARI_QUOTES) {
            initiateLoader(DatabaseAdapter.SHAYARI_QUOTES_DB_ID);
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.SHAYARI_QUOTES_CATEGORY_LISTING, null);

        } else if (id == NAV_FAVORITES) {
            shouldUpdate = loadFavoriteSubListing();

        } else if (id == NAV_SHARE) {
            startActivity(ShareUtils.getShareIntent("Hey! Checkout this cool app https://play.google.com/store/apps/details?id=com.velderia.hot.status"));
            shouldUpdate = false;
            hideProgressBar();
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.SHARE_APP, null);
        } else if (id == NAV_RATE) {
            AppRater.showRateDialog(this);
            shouldUpdate = false;
            hideProgressBar();
        }
        return shouldUpdate;
    }


    /**
     * Starts the loader 350 ms later on the main thread. initLoader reuses an existing loader with
     * the same id, so going back to a content set delivers its last result again. A new id creates
     * a QuoteSubDivisionLoader through onCreateLoader.
     */
    private void initiateLoader(final int loaderId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportLoaderManager().initLoader(loaderId, null, MainActivity.this);
            }
        }, 350);
    }

    /**
     * Fills the pager with the four favourites pages without any loader, and always returns true.
     */
    private boolean loadFavoriteSubListing() {
        // Passing null leaves the current pages but clears the stored sub-division list, so
        // getData returns null while favourites are shown.
        viewPagerAdapter.setData(null);

        GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.FAVORITE_LISTING, null);
        if (tabLayout != null) {
            // Favourites always use scrollable tabs, whatever their count.
            tabLayout.removeAllTabs();
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        viewPagerAdapter.loadFavoriteItems();
        viewPager.setCurrentItem(0);

        // Hides the progress bar now if the tabs already have a layout, or else on their next
        // layout change; the listener removes itself, so it fires only once.
        if (ViewCompat.isLaidOut(tabLayout)) {
            onTabsLaidOut();

        } else {
            tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    MainActivity.this.onTabsLaidOut();
                    tabLayout.removeOnLayoutChangeListener(this);
                }
            });
        }
        return true;
    }

    /**
     * Common end of a load: the progress bar goes once tabs for the new pages have a layout.
     */
    private void onTabsLaidOut() {

         hideProgressBar();

    }

    @Override
    public Loader<List<QuotesSubDivision>> onCreateLoader(int id, Bundle args) {
        // The id is the database id chosen in navigateTo, handed to the loader along with this
        // activity.
        return new QuoteSubDivisionLoader(this, id);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();

    }


    @Override
    public void onLoadFinished(Loader<List<QuotesSubDivision>> loader, List<QuotesSubDivision> data) {
        Log.i(TAG, "+++ onLoadFinished() called! +++");
        setViewPagerData(data);
    }

    /**
     * Rebuilds tabs and pages from loaded sub-divisions. With null data the old pages stay, and
     * with an empty list every page is removed. Only a non-empty list resets to the first page and
     * hides the progress bar.
     */
    private void setViewPagerData(List<QuotesSubDivision> data) {
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }

        viewPagerAdapter.setData(data);
        if (data != null && !data.isEmpty()) {
            viewPager.setCurrentItem(0);

            if (ViewCompat.isLaidOut(tabLayout)) {
                onTabsLaidOut();
            } else {
                tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        MainActivity.this.onTabsLaidOut();
                        tabLayout.removeOnLayoutChangeListener(this);
                    }
                });
            }
            // More than three tabs scroll and three or fewer share the width: 4 sub-divisions give
            // scrollable tabs, 3 give fixed ones.
            if (tabLayout != null && data.size() > 3) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {

                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<QuotesSubDivision>> loader) {
        Log.i(TAG, "+++ onLoadReset() called! +++");
        // Only the stored list is cleared here; the pages stay until the next non-null setData or
        // favourites load.
        viewPagerAdapter.setData(null);
    }

    /**
     * The menu position is ignored; the item's id alone decides the action, and the result goes
     * back to the menu.
     */
    @Override
    public boolean onNavigationMenuSelected(int position, NavigationMenu.NavigationMenuItem navigationMenuItem) {
        return navigateTo(navigationMenuItem);
    }


    private boolean navigateTo(NavigationMenu.NavigationMenuItem navigationMenuItem) {
        return navigateTo(navigationMenuItem.getId());
    }

    /**
     * Holds pages and titles in two parallel lists that are always cleared and appended together,
     * so index i of each describes the same page.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Last list given to setData and returned by getData; loading favourites leaves it
         * unchanged.
         */
        private List<QuotesSubDivision> quotesSubDivisionList;
        private List<String> titleList = new ArrayList<>();
        /**
         * Used only to read the favourites tab titles.
         */
        private Context context;

        public ViewPagerAdapter(Context context, FragmentManager manager) {
            super(manager);
            this.context = context;
        }


        /**
         * A null list keeps the current pages. Any other list replaces every page with one
         * listing fragment per sub-division, in list order.
         */
        public void setData(List<QuotesSubDivision> quotesSubDivisionList) {
            this.quotesSubDivisionList = quotesSubDivisionList;


            if (quotesSubDivisionList != null) {
                titleList.clear();
                mFragmentList.clear();
                for (QuotesSubDivision quotesSubDivision : this.quotesSubDivisionList) {
                    SubDivisionListingFragment quotesCategoryListingFragment = new SubDivisionListingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(SubDivisionListingFragment.KEY_SUB_DIVISION, quotesSubDivision);
                    bundle.putParcelableArrayList(SubDivisionListingFragment.KEY_QUOTE_CATEGORY_LIST, quotesSubDivision.getCategories());
                    quotesCategoryListingFragment.setArguments(bundle);
                    mFragmentList.add(quotesCategoryListingFragment);
                    titleList.add(quotesSubDivision.getSubdivisionLabel());
                }

                notifyDataSetChanged();
            }
        }

        /**
         * Builds four pages in fixed order, Status, Jokes, Love Quotes and Shayari, each a
         * favourites listing for that database id and titled with the drawer's label.
         */
        private void loadFavoriteItems() {

            titleList.clear();
            mFragmentList.clear();
            addFavoriteFragmentForDB(DatabaseAdapter.STATUS_QUOTES_DB_ID, context.getString(R.string.nav_status));
            addFavoriteFragmentForDB(DatabaseAdapter.JOKES_DB_ID, context.getString(R.string.nav_jokes));
            addFavoriteFragmentForDB(DatabaseAdapter.LOVE_QUOTES_DB_ID, context.getString(R.string.nav_love_quotes));
            addFavoriteFragmentForDB(DatabaseAdapter.SHAYARI_QUOTES_DB_ID, context.getString(R.string.nav_shayari_quotes));
            notifyDataSetChanged();

        }

        /**
         * Appends one favourites page and its title without notifying; loadFavoriteItems notifies
         * once after all four.
         */
        private void addFavoriteFragmentForDB(int dbid, String title) {
            FavoriteListingFragment favoriteListingFragment = new FavoriteListingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(FavoriteListingFragment.KEY_FAVOURITE_LIST_DB_ID, dbid);
            favoriteListingFragment.setArguments(bundle);
            mFragmentList.add(favoriteListingFragment);
            titleList.add(title);
        }

        public List<QuotesSubDivision> getData() {
            return quotesSubDivisionList;
        }

        /**
         * Reporting every page as gone makes the ViewPager drop and re-request all pages on each
         * notifyDataSetChanged, so a replaced fragment list shows instead of stale pages.
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }


        /**
         * Any position outside the list, including every position when it is empty, gives null
         * instead of throwing.
         */
        @Override
        public Fragment getItem(int position) {
            return position >= 0 && !mFragmentList.isEmpty() && position < mFragmentList.size() ? mFragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Reads titleList, which always has the same size and order as the page list.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    /**
     * Callback the exit dialog runs after Yes or Rate App.
     */
    private interface OnAppExitConfirmationListener {
        void onExitConfirmed();
    }


}
