/*
 * Prints the title, tab labels and first tab's rows of the Status screen, then the drawer's rows.
 * Screenshots are drawn in native graphics mode on a fixed 360x640 dp xhdpi configuration.
 */
package com.velderia.hot.status;

import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.velderia.hot.status.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start example: launches the app as the launcher does, prints what the Status
 * screen shows and saves screenshots, with the drawer closed and open, under target/.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppTestSupport {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The separator goes before every label except the first, giving "A, B, C".
            labels.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + labels);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The first tab's list is taken from the pager's child view 0.
        ListView firstTab = (ListView) pager.getChildAt(0).findViewById(android.R.id.list);
        System.out.println("First tab: " + texts(firstTab));
        save(draw(activity), "target/start.png");

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // Waiting 1000 ms lets the drawer finish opening before it is read and drawn.
        idleFor(activity, 1000);
        System.out.println("Drawer: " + texts(activity.findViewById(R.id.nav_view)));
        save(draw(activity), "target/start-drawer.png");
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. Try-with-resources closes the
     * stream even if compress throws. FileOutputStream needs the parent directory to exist.
     */
    private static void save(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
