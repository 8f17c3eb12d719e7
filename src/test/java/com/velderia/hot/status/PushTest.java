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
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.title = "Good Morning";
        notification.payload.body = "Rise and shine.";
        notification.payload.additionalData = new JSONObject().put("databaseId", 0);
        OneSignal.deliverNotification(notification);
        OneSignal.openNotification(notification);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MainActivity activity = settle(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        assertEquals("Rise and shine.", detailsText(activity, R.id.tvQuote));
        assertEquals(View.GONE, activity.findViewById(R.id.positionText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPrevious).getVisibility());
        assertEquals("Shayari", ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getPageTitle(3));

        activity.findViewById(R.id.btnFavoriteAction).performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        DatabaseAdapter database = DatabaseAdapter.getInstance(activity);
        assertEquals(Collections.singleton("Good Morning"),
                database.getFavoritedItemsForDB(DatabaseAdapter.STATUS_QUOTES_DB_ID).keySet());

        activity.onBackPressed();
        clickDrawerItem(activity, MainActivity.NAV_FAVORITES);
        assertEquals(Arrays.asList("Rise and shine.", "Good Morning"), texts(currentPage(activity).getListView()));
        clickRow(currentPage(activity), 0);
        activity.findViewById(R.id.btnFavoriteAction).performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(database.getFavoritedItemsForDB(DatabaseAdapter.STATUS_QUOTES_DB_ID).isEmpty());
    }
}
