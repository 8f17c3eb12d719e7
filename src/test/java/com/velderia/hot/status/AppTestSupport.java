package com.velderia.hot.status;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.velderia.hot.status.activities.MainActivity;
import com.velderia.hot.status.database.DatabaseAdapter;
import com.velderia.hot.status.module.analytics.GoogleAnalyticsModule;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and waits for its loaders, for the tests and the start
 * example.
 */
public abstract class AppTestSupport {

    @Before
    public void resetAppSingletons() throws Exception {
        // Each test gets a new application and data folder; the app's singletons keep the first
        // one's, so they are cleared here.
        clearStatic(DatabaseAdapter.class, "databaseAdapter");
        clearStatic(GoogleAnalyticsModule.class, "googleAnalyticsManager");
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velderia.hot.status");
        return settle(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    /** Runs posted work (MainActivity starts its loader 350 ms late) until no loader runs. */
    public static <T extends FragmentActivity> T settle(final T activity) {
        idleFor(activity, 400);
        waitUntil(() -> !anyLoaderRunning(activity));
        idleFor(activity, 400);
        return activity;
    }

    private static boolean anyLoaderRunning(FragmentActivity activity) {
        if (activity.getSupportLoaderManager().hasRunningLoaders()) {
            return true;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment.getLoaderManager().hasRunningLoaders()) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the analytics dry run to log a hit that holds the given text. */
    public static void waitForHit(String text) {
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg != null
                && item.msg.contains("Would have sent hit") && item.msg.contains(text)));
    }

    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Lets time pass, drawing the window between steps so drawer animations finish. */
    public static void idleFor(Activity activity, long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            draw(activity);
        }
    }

    public static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void clickDrawerItem(MainActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(position).performClick();
        settle(activity);
    }

    /** The fragment of the pager's current page. */
    public static ListFragment currentPage(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (ListFragment) ((MainActivity.ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    public static void clickRow(ListFragment fragment, int position) {
        ListView list = fragment.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
    }

    /** A text of the details screen (list rows may hold views of the same id). */
    public static String detailsText(Activity activity, int id) {
        return ((TextView) activity.findViewById(R.id.detailsViewRoot).findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under a view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
