/*
 * Stores favourites straight through the database adapter before launch, then checks the
 * favourites section. It expects one tab per database, each favourite as a row of its text and its
 * 'sub-division, category' line, an empty-view message for a database with none, and a removal
 * made from the details screen to be gone on reopening. The second test checks that a row written
 * by addPushMessage joins the existing Hindi group rather than forming its own.
 */
package com.velderia.hot.status;

import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velderia.hot.status.activities.MainActivity;
import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.models.QuotesSubDivision;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTestSupport {

    /** Favourites the first quote of the named sub-division's first category, as the details screen does. */
    private static void favourite(int databaseId, String subDivision) {
        DatabaseAdapter adapter = DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        for (QuotesSubDivision division : adapter.getAllSubDivisionsForDB(databaseId)) {
            // A label with no match favourites nothing and fails no assertion.
            if (division.getSubdivisionLabel().equals(subDivision)) {
                QuoteCategory category = division.getCategories().get(0);
                adapter.addToFavorites(category, adapter.getAllQuotesForCategory(databaseId, category).get(0));
            }
        }
    }

    @Test
    public void favouritesTabsListEachDatabaseAndARowOpensItsDetails() {
        favourite(DatabaseAdapter.STATUS_QUOTES_DB_ID, "Hindi");
        favourite(DatabaseAdapter.STATUS_QUOTES_DB_ID, "English");
        favourite(DatabaseAdapter.JOKES_DB_ID, "English");
        MainActivity activity = launch();

        clickDrawerItem(activity, MainActivity.NAV_FAVORITES);
        // Waiting for the dry-run screen hit makes sure the favourites screen has started before
        // its rows are read.
        waitForHit("cd=Favorite Listing");
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("Love Quotes", pager.getAdapter().getPageTitle(2));
        assertEquals(Arrays.asList("Tum ho to sab hai.", "Hindi, Pyaar", "I am the best version of me.", "English, Attitude"),
                texts(currentPage(activity).getListView()));
        pager.setCurrentItem(1);
        settle(activity);
        assertEquals(Arrays.asList("Teacher: Why are you late? Me: The sign said school ahead, go slow.", "English, School"),
                texts(currentPage(activity).getListView()));
        pager.setCurrentItem(2);
        settle(activity);
        // Page 2, love quotes, got no favourite, so its list shows the empty view.
        assertEquals("No favourites yet", ((TextView) currentPage(activity).getListView().getEmptyView()).getText());

        pager.setCurrentItem(0);
        settle(activity);
        // Position 1 is the second favourite, the English one: each row yields two texts, and the
        // details screen counts it as 2 of 2.
        clickRow(currentPage(activity), 1);
        assertEquals("I am the best version of me.", detailsText(activity, R.id.tvQuote));
        assertEquals("2/2", detailsText(activity, R.id.positionText));
        activity.findViewById(R.id.btnFavoriteAction).performClick();
        // The toast confirms the removal; the list itself is checked after leaving and reopening
        // the section.
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        clickDrawerItem(activity, MainActivity.NAV_FAVORITES);
        assertEquals(Arrays.asList("Tum ho to sab hai.", "Hindi, Pyaar"), texts(currentPage(activity).getListView()));
    }

    @Test
    public void statusFavouriteTableRowsJoinTheirMatchingLanguage() {
        favourite(DatabaseAdapter.STATUS_QUOTES_DB_ID, "Hindi");
        // This row carries a label but no category, so its second text below is 'Hindi' alone.
        DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication())
                .addPushMessage(DatabaseAdapter.STATUS_QUOTES_DB_ID, "Hindi", "Subah ki chai.");
        MainActivity activity = launch();

        clickDrawerItem(activity, MainActivity.NAV_FAVORITES);
        ListFragment status = currentPage(activity);
        assertEquals(Arrays.asList("Tum ho to sab hai.", "Hindi, Pyaar", "Subah ki chai.", "Hindi"),
                texts(status.getListView()));
        // Both Hindi entries share one key, so the map has a single group.
        assertEquals(Collections.singleton("Hindi"), DatabaseAdapter.getInstance(activity)
                .getFavoritedItemsForDB(DatabaseAdapter.STATUS_QUOTES_DB_ID).keySet());
    }
}
