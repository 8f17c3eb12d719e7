/*
 * Sends Google Analytics hits through one Tracker that the constructor builds from the app's XML
 * tracker configuration. Screen, event and action names come from the nested enums, each of which
 * overrides toString to return a fixed display string, so the text sent is that string and not the
 * constant's name. sendEvent builds one event hit from a category, an action and a free-text
 * label. sendScreenView first stores a screen name on the tracker and then sends a screen view
 * hit, which picks up that stored name.
 */
package com.velderia.hot.status.manager.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.velderia.hot.status.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * A wrapper around a Google Analytics tracker.
 */

public class GoogleAnalyticsManager {
    /**
     * Shared by both send methods; a screen name set by sendScreenView stays on the tracker for
     * later hits.
     */
    private Tracker tracker;

    public GoogleAnalyticsManager(Context context) {
        tracker = GoogleAnalytics.getInstance(context)
                .newTracker(R.xml.global_tracker);
    }

    /**
     * Category and action travel as their enum display strings, while the label is passed through
     * as given.
     */
    public void sendEvent(EventCategory category, EventName actionName, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category.toString())
                .setAction(actionName.toString())
                .setLabel(label)
                .build());
    }

    /**
     * Example: QUOTE_DETAILS with metadata "Love" gives "Quote Details Page.Love"; null or empty
     * metadata leaves "Quote Details Page" unchanged, since TextUtils.isEmpty covers both.
     */
    public void sendScreenView(ScreenName screenName, String metadata) {
        String name = screenName.toString();

        if (!TextUtils.isEmpty(metadata)) {
            name = name + "." + metadata;
        }

        // The name must be set before the send because the ScreenViewBuilder hit carries no name
        // of its own.
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public enum ScreenName {

        STATUS_CATEGORY_LISTING("Status QuoteItem"),
        STATUS_CATEGORY_ITEM_LISTING("Status QuoteItem Listing"),
        JOKES_CATEGORY_LISTING("JOkes QuoteItem"),
        JOKES_CATEGORY_ITEM_LISTING("Jokes QuoteItem Listing"),
        LOVE_QUOTES_CATEGORY_LISTING("Love QuoteItem"),
        SHAYARI_QUOTES_CATEGORY_LISTING("Shayari QuoteItem"),
        LOVE_QUOTES_CATEGORY_ITEM_LISTING("Love QuoteItem Listing"),
        FAVORITE_LISTING("Favorite Listing"),
        SETTINGS("Settings"), SHARE_APP("Recommend App"),
        RATE_APP("Rate App Dialog"),
        QUOTE_DETAILS("Quote Details Page");

        private final String str;

        ScreenName(String name) {
            this.str = name;
        }

        @Override
        public String toString() {
            return this.str;
        }
    }

    public enum ActionName {

        DETAILS_PAGE_VIEW("Details Page"),
        LISTING_PAGE_VIEW("Listing Page"), CATEGORY("Category");

        private final String str;

        ActionName(String str) {
            this.str = str;
        }

        @Override
        public String toString() {
            return this.str;
        }
    }

    public enum EventCategory {
        SHARE_WHATSAPP("Share via whatsapp"), SHARE_GENERAL("Share generally"),
        COPY_MESSAGE ("Copied to Clipboard"), SMS_SHARE("Share via SMS"),  VIEW("View");

        private final String categoryName;

        EventCategory(String str) {
            this.categoryName = str;
        }

        @Override
        public String toString() {
            return this.categoryName;
        }
    }


    public enum EventName {
        CLICK("Click"), DEVICE_ADDED("deviceAdded");

        private final String str;

        EventName(String str) {
            this.str = str;
        }

        @Override
        public String toString() {
            return this.str;
        }
    }


}
