/*
 * Checks the listing and details screens reached from the first Status category: the listing
 * itself, paging by buttons and swipes, favourites, sharing and copying. openAttitude launches
 * MainActivity, clicks row 0, and builds QuotesListingActivity from the intent that click started.
 * openQuote then clicks a row in that activity's list fragment to show the details views.
 */
package com.velderia.hot.status;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;

import com.velderia.hot.status.activities.QuotesListingActivity;
import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.fragments.QuotesListingFragment;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuoteDetailsTest extends AppTestSupport {

    /** Opens the English "Attitude" category (three quotes) from the Status section. */
    private static QuotesListingActivity openAttitude() {
        // The click only records the started intent on the shadow, so the listing activity has to
        // be built from it by hand.
        com.velderia.hot.status.activities.MainActivity main = launch();
        clickRow(currentPage(main), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return settle(Robolectric.buildActivity(QuotesListingActivity.class, intent).setup().get());
    }

    private static QuotesListingActivity openQuote(int position) {
        QuotesListingActivity activity = openAttitude();
        // The list fragment sits in fragmentContainer, and clicking one of its rows is what brings
        // up the details views used by the tests.
        clickRow((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer), position);
        return activity;
    }

    @Test
    public void categoryListsItsQuotesUnderItsName() {
        QuotesListingActivity activity = openAttitude();

        assertEquals("Attitude", activity.getSupportActionBar().getTitle());
        ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // texts() returns only the quote strings here, in list order.
        assertEquals(Arrays.asList("I am the best version of me.", "Stay real, stay you.", "Silence is my answer."),
                texts(list.getListView()));
    }

    @Test
    public void quoteMovesByButtonsAndSwipesAndStopsAtBothEnds() {
        // Row 1 shows "2/3" because the position label counts from 1 over the three quotes.
        QuotesListingActivity activity = openQuote(1);
        assertEquals("Stay real, stay you.", detailsText(activity, R.id.tvQuote));
        assertEquals("2/3", detailsText(activity, R.id.positionText));

        // The second click from 2/3 reaches 3/3. Another forward move must then do nothing.
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("3/3", detailsText(activity, R.id.positionText));
        // A swipe from x=300 to x=50 moves forward, and one from 50 to 300 moves back. The same
        // gesture dispatched to tvQuote is also expected to page.
        swipe(activity.findViewById(R.id.detailsViewRoot), 300, 50);
        assertEquals("3/3", detailsText(activity, R.id.positionText));
        swipe(activity.findViewById(R.id.detailsViewRoot), 50, 300);
        assertEquals("2/3", detailsText(activity, R.id.positionText));
        swipe(activity.findViewById(R.id.tvQuote), 300, 50);
        assertEquals("3/3", detailsText(activity, R.id.positionText));

        // Three previous clicks from 3/3 stop at 1/3 rather than wrapping.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btnPrevious).performClick();
        }
        assertEquals("1/3", detailsText(activity, R.id.positionText));
        Spanned quote = (Spanned) ((android.widget.TextView) activity.findViewById(R.id.tvQuote)).getText();
        assertEquals("I am the best version of me.", quote.toString());
        // The first quote's text is a Spanned carrying one StyleSpan, so it is shown with styling
        // rather than as plain text.
        assertEquals(1, quote.getSpans(0, quote.length(), StyleSpan.class).length);
    }

    /**
     * Sends a synthetic gesture at y=200: DOWN at fromX, four MOVE events at quarter steps 10 ms
     * apart, then UP at toX 40 ms after the start. For 300 to 50 the moves land at 237.5, 175,
     * 112.5 and 50.
     */
    private static void swipe(View view, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int step = 1; step <= 4; step++) {
            float x = fromX + (toX - fromX) * step / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheShownQuote() {
        // Row 2 is used, so the position passed to storedFlag must match it.
        QuotesListingActivity activity = openQuote(2);
        View favourite = activity.findViewById(R.id.btnFavoriteAction);

        favourite.performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(favourite.isActivated());
        // storedFlag reads the row back from the database, so both the button state and the stored
        // flag are checked.
        assertTrue(storedFlag(activity, 2));

        favourite.performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(favourite.isActivated());
        assertFalse(storedFlag(activity, 2));
    }

    /**
     * Rebuilds the category from the activity's intent extra, loads all of its quotes from
     * DatabaseAdapter, and reads the favourite flag at the given index of that list.
     */
    private static boolean storedFlag(QuotesListingActivity activity, int position) {
        QuoteCategory category = activity.getIntent().getParcelableExtra(QuotesListingFragment.KEY_QUOTES_CATEGORY);
        return DatabaseAdapter.getInstance(activity)
                .getAllQuotesForCategory(category.getDatabaseid(), category).get(position).isFavorite();
    }

    @Test
    public void shareButtonsFallBackToTheChooserWithAToastWhenTheirAppIsMissing() {
        // No share targets are registered, so the two app-specific buttons each toast and fall
        // back to a chooser holding the quote. genShare goes to the chooser without a toast.
        QuotesListingActivity activity = openQuote(1);

        activity.findViewById(R.id.whatsappShare).performClick();
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());
        assertChooserFor(shadowOf(activity).getNextStartedActivity(), "Stay real, stay you.");

        activity.findViewById(R.id.smsShare).performClick();
        assertEquals("No default app found", ShadowToast.getTextOfLatestToast());
        assertChooserFor(shadowOf(activity).getNextStartedActivity(), "Stay real, stay you.");

        activity.findViewById(R.id.genShare).performClick();
        assertChooserFor(shadowOf(activity).getNextStartedActivity(), "Stay real, stay you.");
    }

    /**
     * The chooser wraps the real share intent under EXTRA_INTENT, so the text is read from that
     * inner intent.
     */
    private static void assertChooserFor(Intent intent, String text) {
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        assertEquals(text, intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareButtonsUseTheirAppWhenInstalled() {
        QuotesListingActivity activity = openQuote(0);
        String text = "I am the best version of me.";
        // Registering matches for the exact intents ShareUtils builds makes the package manager
        // report both apps as present. The buttons should then start those intents directly
        // instead of a chooser.
        answer(activity, ShareUtils.getWhatsappShareIntent(text));
        answer(activity, ShareUtils.getSmsShareIntent(text));

        activity.findViewById(R.id.whatsappShare).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(text, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.smsShare).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent carries the quote under the "sms_body" extra, not EXTRA_TEXT.
        assertEquals(text, sms.getStringExtra("sms_body"));
    }

    /**
     * Registers a match for the given intent under arbitrary package and class names, so resolving
     * that intent finds an activity.
     */
    private static void answer(Context context, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        QuotesListingActivity activity = openQuote(1);

        // The assertion requires the copy menu item to be handled, not just clicked.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Stay real, stay you.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }
}
