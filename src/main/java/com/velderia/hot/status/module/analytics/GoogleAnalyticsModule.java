/*
 * Lazily creates one shared GoogleAnalyticsManager on first request and returns that same instance
 * on every later call; the method is synchronized so concurrent first calls cannot build two.
 */
package com.velderia.hot.status.module.analytics;

import com.velderia.hot.status.manager.analytics.GoogleAnalyticsManager;
import com.velderia.hot.status.module.application.ApplicationModule;

public class GoogleAnalyticsModule {

    private static GoogleAnalyticsManager googleAnalyticsManager;

    public static synchronized GoogleAnalyticsManager googleAnalyticsManager() {
        if (googleAnalyticsManager == null) {
            // The manager is built from ApplicationModule's stored application, so
            // ApplicationModule.setApplication must have run before the first call.
            googleAnalyticsManager = new GoogleAnalyticsManager(ApplicationModule.applicationContext());
        }
        return googleAnalyticsManager;
    }
}
