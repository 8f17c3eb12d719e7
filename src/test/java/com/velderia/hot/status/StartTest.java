/*
 * Checks a plain launch: the application object, the title, seven drawer rows, nine tabs, a launch
 * count of 1, and the first analytics hits.
 */
package com.velderia.hot.status;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.velderia.hot.status.activities.MainActivity;
import com.velderia.hot.status.module.application.ApplicationModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherStartsTheApplicationAndTheStatusSection() {
        MainActivity activity = launch();

        // ApplicationModule must hand out the same application object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationModule.applicationContext());
        assertTrue(RuntimeEnvironment.getApplication() instanceof StatusQuotesApplication);
        assertEquals("Girlfriend Status", activity.getSupportActionBar().getTitle());
        assertEquals(7, ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildCount());
        assertEquals(9, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        // The first launch records launch_count as 1 in the "apprater" preferences.
        assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        waitForHit("cd=Status QuoteItem");
        // A hit carrying the configured tracking id must also be sent.
        waitForHit("tid=UA-12345678-1");
    }
}
