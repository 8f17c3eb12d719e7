/*
 * Exercises helper pieces of the app against a launched MainActivity under Robolectric: the
 * navigation menu's lookups and activation state, the drawables and blur from DrawableUtil,
 * QuoteCategory hashing, and the analytics manager's hits. Each test gets its activity from
 * launch() in AppTestSupport.
 */
package com.velderia.hot.status;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velderia.hot.status.activities.MainActivity;
import com.velderia.hot.status.manager.analytics.GoogleAnalyticsManager;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.module.analytics.GoogleAnalyticsModule;
import com.velderia.hot.status.utils.DrawableUtil;
import com.velderia.hot.status.views.NavigationMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends AppTestSupport {

    @Test
    public void activeScreenAndNavigationMenuCallsWorkWithTheirResources() {
        MainActivity activity = launch();
        NavigationMenu menu = activity.findViewById(R.id.nav_view);

        // Switching to the jokes screen must retitle the action bar and move the activated flag
        // from row 0 to row 1. This shows that menu rows follow the NAV ids by position.
        activity.setActiveScreen(MainActivity.NAV_JOKES);
        assertEquals("Jokes", activity.getSupportActionBar().getTitle());
        assertTrue(menu.getChildAt(1).isActivated());
        assertFalse(menu.getChildAt(0).isActivated());

        // NAV_RATE sits at row 6 of the menu. An unknown id such as 42 gives -1 from
        // getPositionForID and null from getMenuForId.
        assertEquals(6, menu.getPositionForID(MainActivity.NAV_RATE));
        assertEquals(-1, menu.getPositionForID(42));
        assertEquals(R.string.nav_share, menu.getMenuForId(MainActivity.NAV_SHARE).getStringResource());
        assertNull(menu.getMenuForId(42));
        // Disabling by id must reach the same row 6 that getPositionForID reported.
        menu.enableMenuItem(MainActivity.NAV_RATE, false);
        assertFalse(menu.getChildAt(6).isEnabled());

        // The reset on an unknown id (42) is expected to pass without error. The jokes row keeps
        // two child views and its label, while the status row keeps three.
        menu.resetFeaturedMenu(MainActivity.NAV_JOKES);
        menu.resetFeaturedMenu(42);
        assertEquals(2, ((ViewGroup) menu.getChildAt(1)).getChildCount());
        assertEquals("Jokes", ((TextView) menu.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals(3, ((ViewGroup) menu.getChildAt(0)).getChildCount());

        // After the menu is replaced with a two-entry list, a click at position 1 must activate
        // that row, so activation follows the new list.
        clickDrawerItem(activity, MainActivity.NAV_FAVORITES);
        menu.setMenuItems(Arrays.asList(menu.getMenuForId(MainActivity.NAV_STATUS), menu.getMenuForId(MainActivity.NAV_JOKES)));
        clickDrawerItem(activity, 1);
        assertTrue(menu.getChildAt(1).isActivated());
    }

    @Test
    public void drawableUtilMakesTheBlueDotTintsItsResourceAndBlursACopyAndBareCategoriesHash() {
        MainActivity activity = launch();

        ShapeDrawable dot = DrawableUtil.getBlueDotDrawable(activity, 12);
        assertEquals(ContextCompat.getColor(activity, R.color.blue_highlight), dot.getPaint().getColor());
        assertEquals(12, dot.getIntrinsicWidth());
        assertTrue(DrawableCompat.unwrap(DrawableUtil.getTintedDrawable(activity, R.drawable.menu_status,
                R.color.button_text_color)) instanceof BitmapDrawable);

        // The copy is immutable, so getBlurred has to hand back a different bitmap rather than the
        // source it was given.
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        assertNotSame(source, DrawableUtil.getBlurred(activity, source));
        // Two freshly built QuoteCategory objects count as two entries in a HashSet.
        assertEquals(2, new HashSet<>(Arrays.asList(new QuoteCategory(), new QuoteCategory())).size());
    }

    @Test
    public void analyticsSendsEventsAndScreenNamesWithTheirMetadata() {
        launch();
        GoogleAnalyticsManager analytics = GoogleAnalyticsModule.googleAnalyticsManager();

        // waitForHit is expected to find a sent hit carrying the given text. The event category
        // shows as its readable label, and the screen view joins the screen name and the extra
        // with a dot, as in "Quote Details Page.Love".
        analytics.sendEvent(GoogleAnalyticsManager.EventCategory.SHARE_WHATSAPP, GoogleAnalyticsManager.EventName.CLICK, "quote");
        waitForHit("ec=Share via whatsapp");
        analytics.sendScreenView(GoogleAnalyticsManager.ScreenName.QUOTE_DETAILS, "Love");
        waitForHit("cd=Quote Details Page.Love");
    }
}
