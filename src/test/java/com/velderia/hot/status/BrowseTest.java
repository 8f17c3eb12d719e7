/*
 * Launches the app as the launcher does and walks its drawer sections. It checks each section's
 * sub-division tabs, tab mode and first-page categories, that a category row starts
 * QuotesListingActivity with that category as an extra, and that an empty load removes every tab.
 * The second test checks that the jokes database file is copied on the first query and that a
 * favourite stored in that copy survives reopening through a new DatabaseHelper.
 */
package com.velderia.hot.status;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;

import com.velderia.hot.status.activities.MainActivity;
import com.velderia.hot.status.activities.QuotesListingActivity;
import com.velderia.hot.status.database.DBConstants;
import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.database.DatabaseHelper;
import com.velderia.hot.status.fragments.QuotesListingFragment;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.models.QuoteItem;
import com.velderia.hot.status.models.QuotesSubDivision;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestSupport {

    @Test
    public void sectionsShowTheirSubDivisionsAsTabsAndACategoryOpensItsQuotes() {
        MainActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(Arrays.asList("English", "Bangla", "Gujarati", "Hindi", "Kannada", "Marathi",
                "Punjabi", "Tamil", "Telugu"), tabLabels(tabs));
        // Nine tabs scroll; the jokes section's two tabs, below, expect fixed mode.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        assertEquals(Arrays.asList("Attitude", "Love"), texts(currentPage(activity).getListView()));

        clickDrawerItem(activity, MainActivity.NAV_JOKES);
        assertEquals(Arrays.asList("English", "Hindi"), tabLabels(tabs));
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals(Arrays.asList("School", "Office"), texts(currentPage(activity).getListView()));
        clickDrawerItem(activity, MainActivity.NAV_LOVE_QUOTES);
        assertEquals(Arrays.asList("Message", "Status"), tabLabels(tabs));
        clickDrawerItem(activity, MainActivity.NAV_SHAYARI_QUOTES);
        assertEquals(Arrays.asList("Shayari"), tabLabels(tabs));

        // Shayari has one tab, so the current page is that sub-division and row 1 is its second
        // category.
        ListFragment categories = currentPage(activity);
        clickRow(categories, 1);
        // Robolectric records a started activity instead of running it, so its intent is read back
        // here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotesListingActivity.class.getName(), started.getComponent().getClassName());
        QuoteCategory category = started.getParcelableExtra(QuotesListingFragment.KEY_QUOTES_CATEGORY);
        assertEquals("Mohabbat", category.getCategoryName());
        // The category keeps the id of the database it was read from, which QuotesLoader uses to
        // choose where to query.
        assertEquals(DatabaseAdapter.SHAYARI_QUOTES_DB_ID, category.getDatabaseid());

        // Feeding the loader callback an empty list directly, then laying out again and settling,
        // checks what a section with no sub-divisions shows.
        activity.onLoadFinished(null, new ArrayList<QuotesSubDivision>());
        activity.findViewById(R.id.viewpager).requestLayout();
        settle(activity);
        assertEquals(0, tabs.getTabCount());
    }

    private static List<String> tabLabels(TabLayout tabs) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(tabs.getTabAt(i).getText().toString());
        }
        return labels;
    }

    @Test
    public void bundledDatabaseIsCopiedOnceAndKeepsStoredFavourites() {
        File copy = RuntimeEnvironment.getApplication().getDatabasePath(DBConstants.JOKES_DB);
        // Each test gets a fresh data folder, so no copy exists before the first query.
        assertFalse(copy.exists());
        DatabaseAdapter adapter = DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        QuoteCategory school = adapter.getAllSubDivisionsForDB(DatabaseAdapter.JOKES_DB_ID).get(0).getCategories().get(0);
        assertTrue(copy.exists());

        QuoteItem joke = adapter.getAllQuotesForCategory(DatabaseAdapter.JOKES_DB_ID, school).get(0);
        assertTrue(adapter.addToFavorites(school, joke));
        // Closing every open database makes the next query reopen the file from disk.
        adapter.closeAllOpenDatabases();

        new DatabaseHelper(RuntimeEnvironment.getApplication(), DBConstants.JOKES_DB, 1).close();
        // The new helper found the copy present and skipped copying, so the joke is still a
        // favourite.
        assertTrue(adapter.getAllQuotesForCategory(DatabaseAdapter.JOKES_DB_ID, school).get(0).isFavorite());
    }
}
