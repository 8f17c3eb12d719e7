/*
 * Follows a pushed quote from delivery to the Favourites list. OneSignal delivers and opens a
 * notification, and the intent it starts builds MainActivity. The test then toggles favourites
 * through the details view and reads them back from DatabaseAdapter and the Favourites tab. One
 * database instance is used throughout, so each assertion depends on the clicks made before it.
 */
package com.velderia.hot.status;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.velderia.hot.status.activities.MainActivity;
import com.velderia.hot.status.database.DatabaseAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    @Test
    public void openedNotificationShowsTheQuoteOverFavouritesWhereItCanBeSavedAndRemoved() throws Exception {
        // The payload carries a title, a body with HTML tags, and additionalData naming the
        // database the quote belongs to. The favourites it produces are later read under
        // JOKES_DB_ID.
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.title = "Evening Joke";
        notification.payload.body = "Why did the <b>cat</b> sit on the computer?";
        notification.payload.additionalData = new JSONObject().put("databaseId", 1);
        OneSignal.deliverNotification(notification);
        OneSignal.openNotification(notification);

        // The open is handled from the application context, so the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Recreating checks that the pushed quote survives a configuration change. The expected
        // state is one back-stack entry, hidden tabs, and the body with its tags stripped.
        controller.recreate();
        MainActivity activity = settle(controller.get());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        assertEquals("Why did the cat sit on the computer?", detailsText(activity, R.id.tvQuote));
        // A pushed quote is shown on its own, so the position label and the next and previous
        // buttons stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.positionText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPrevious).getVisibility());
        assertEquals("Shayari", ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getPageTitle(3));

        View favourite = activity.findViewById(R.id.btnFavoriteAction);
        DatabaseAdapter database = DatabaseAdapter.getInstance(activity);
        favourite.performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        // The stored favourite is keyed by the notification's title, not its body.
        assertEquals(Collections.singleton("Evening Joke"),
                database.getFavoritedItemsForDB(DatabaseAdapter.JOKES_DB_ID).keySet());
        // addPushMessage stores a second jokes message that is expected to appear among the
        // favourites. The next click removes the shown "Evening Joke" and leaves only "Morning
        // Joke".
        database.addPushMessage(DatabaseAdapter.JOKES_DB_ID, "Morning Joke", "Knock knock");
        favourite.performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singleton("Morning Joke"),
                database.getFavoritedItemsForDB(DatabaseAdapter.JOKES_DB_ID).keySet());
        favourite.performClick();
        // Adding it back stores exactly one entry under "Evening Joke", so toggling repeatedly
        // does not duplicate rows.
        assertEquals(1, database.getFavoritedItemsForDB(DatabaseAdapter.JOKES_DB_ID).get("Evening Joke").size());

        activity.onBackPressed();
        clickDrawerItem(activity, MainActivity.NAV_FAVORITES);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        settle(activity);
        // texts() reads each row's quote text followed by its title, so the two stored messages
        // yield four strings.
        assertEquals(Arrays.asList("Knock knock", "Morning Joke", "Why did the cat sit on the computer?", "Evening Joke"),
                texts(currentPage(activity).getListView()));
        // Opening row 1 from the list and clicking favourite removes "Evening Joke" again. The
        // details view reached from the list therefore acts on the same stored entry.
        clickRow(currentPage(activity), 1);
        activity.findViewById(R.id.btnFavoriteAction).performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singleton("Morning Joke"),
                database.getFavoritedItemsForDB(DatabaseAdapter.JOKES_DB_ID).keySet());
    }
}
