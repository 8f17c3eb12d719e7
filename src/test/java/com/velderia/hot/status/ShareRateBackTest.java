/*
 * Covers sharing the app link, the rate-app dialog and when it appears, and the order in which
 * back closes things in MainActivity. Rate state lives in the "apprater" shared preferences, which
 * tests seed before launching and read after clicking. clickRateButton finds dialog buttons by
 * their label. press clicks an AlertDialog button and then drains the main looper.
 */
package com.velderia.hot.status;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.velderia.hot.status.activities.MainActivity;
import com.velderia.hot.status.models.NewQuotesMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareRateBackTest extends AppTestSupport {

    private static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.velderia.hot.status";
    /**
     * This is one day in milliseconds, used to backdate the first-launch time. The L suffix keeps
     * the product in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void drawerShareAndToolbarRecommendSendTheAppLink() {
        MainActivity activity = launch();
        ViewGroup menu = activity.findViewById(R.id.nav_view);

        // Sharing from the drawer must leave the status row activated and the share row not. Rows
        // are indexed directly by NAV_STATUS and NAV_SHARE here.
        clickDrawerItem(activity, MainActivity.NAV_SHARE);
        assertSharesAppLink(shadowOf(activity).getNextStartedActivity());
        assertTrue(menu.getChildAt(MainActivity.NAV_STATUS).isActivated());
        assertFalse(menu.getChildAt(MainActivity.NAV_SHARE).isActivated());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_recommend));
        assertSharesAppLink(shadowOf(activity).getNextStartedActivity());
        waitForHit("cd=Recommend App");
    }

    private static void assertSharesAppLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The check uses endsWith because the shared text has wording before the link.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith(APP_LINK));
    }

    @Test
    public void rateDialogOpensTheStoreOrToastsAndRemembersNoThanks() {
        MainActivity activity = launch();

        clickDrawerItem(activity, MainActivity.NAV_RATE);
        waitForHit("cd=Rate App Dialog");
        // Accepting closes the dialog and starts a view intent on the store URI for the app's
        // package.
        Dialog dialog = clickRateButton("Rate Girlfriend Status");
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.velderia.hot.status",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // With checkActivities(true), Robolectric refuses intents that nothing resolves. The
        // second attempt therefore fails and the app shows its toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickDrawerItem(activity, MainActivity.NAV_RATE);
        clickRateButton("Rate Girlfriend Status");
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // "Remind me later" closes the dialog without setting dontshowagain, while "No, thanks"
        // sets it.
        clickDrawerItem(activity, MainActivity.NAV_RATE);
        assertFalse(clickRateButton("Remind me later").isShowing());
        assertFalse(prefs().getBoolean("dontshowagain", false));
        clickDrawerItem(activity, MainActivity.NAV_RATE);
        clickRateButton("No, thanks");
        assertTrue(prefs().getBoolean("dontshowagain", false));
    }

    /**
     * Takes the latest dialog and requires it to be showing. It then clicks every Button child of
     * the first content view whose label matches. A label with no match clicks nothing, and the
     * dialog is returned as it was.
     */
    private static Dialog clickRateButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
                child.performClick();
            }
        }
        return dialog;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, and the name must match the file the rate code uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    @Test
    public void rateDialogComesOnTheThirdLaunchAfterThreeDaysUnlessRefused() {
        // The seeded count of 1 becomes 2 on this launch, and no dialog appears. The next launch
        // makes the count 3 but only two days have passed, so again no dialog. The launch after
        // that makes the count 4 with four days elapsed, and the dialog shows.
        prefs().edit().putLong("launch_count", 1).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).apply();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * DAY).apply();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).apply();
        launch();
        clickRateButton("No, thanks");
        // After the refusal, the fifth launch shows nothing new and leaves launch_count at 4.
        launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, prefs().getLong("launch_count", 0));
    }

    @Test
    public void backClosesTheDrawerThenTheStackedScreenThenAsksToExit() {
        // Launching with KEY_NEW_QUOTE opens a stacked screen. While it is up, the drawer is
        // locked closed and the tabs are hidden.
        NewQuotesMessage message = new NewQuotesMessage();
        message.setTitle("Good Morning");
        message.setQuote("Rise and shine.");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_NEW_QUOTE, message);
        MainActivity activity = settle(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());

        // The first toolbar click pops the stacked screen, which restores the tabs and unlocks the
        // drawer. Later clicks toggle the drawer, and idleFor lets its animation finish before
        // each check.
        toolbarButton(activity).performClick();
        idleFor(activity, 500);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        toolbarButton(activity).performClick();
        idleFor(activity, 1000);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        toolbarButton(activity).performClick();
        idleFor(activity, 1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        drawer.openDrawer(GravityCompat.START);
        idleFor(activity, 1000);
        activity.onBackPressed();
        idleFor(activity, 1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // With nothing left to close, back asks to exit. The negative button keeps the activity,
        // and the next back shows the same dialog object again.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(exit.isShowing());
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogRateAppOpensTheStoreAndExits() {
        MainActivity activity = launch();
        activity.onBackPressed();
        // The neutral button rates the app: it opens the store URI and finishes the activity.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.velderia.hot.status",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Draining the main looper lets work posted by the click run before the caller's assertions.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first ImageButton child of the toolbar, which serves as its navigation button.
     * The test fails if there is none.
     */
    private static View toolbarButton(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
