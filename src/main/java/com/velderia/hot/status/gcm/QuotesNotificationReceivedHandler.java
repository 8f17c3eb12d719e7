package com.velderia.hot.status.gcm;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * A notification that arrives is shown by the push service itself; the quote is handled only
 * when the user opens it (QuotesNotificationOpenedHandler), so this one just logs it.
 */
public class QuotesNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    private static final String TAG = QuotesNotificationReceivedHandler.class.getSimpleName();

    @Override
    public void notificationReceived(OSNotification notification) {
        Log.i(TAG, "Notification received: " + notification.payload.title);
    }
}
