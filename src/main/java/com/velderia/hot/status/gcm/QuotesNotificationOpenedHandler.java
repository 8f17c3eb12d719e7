package com.velderia.hot.status.gcm;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.velderia.hot.status.activities.MainActivity;
import com.velderia.hot.status.models.NewQuotesMessage;
import com.velderia.hot.status.module.application.ApplicationModule;

/**
 * Opens a pushed quote: MainActivity shows it in the details screen, from where it can be saved
 * to the favourite table of the database named in the notification.
 */
public class QuotesNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    /**
     * Key of the additional data that holds the database id, 0 to 3; 0, the status database,
     * when it is missing.
     */
    public static final String KEY_DATABASE_ID = "databaseId";

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationPayload payload = result.notification.payload;

        NewQuotesMessage newQuotesMessage = new NewQuotesMessage();
        newQuotesMessage.setTitle(payload.title);
        newQuotesMessage.setQuote(payload.body);
        if (payload.additionalData != null) {
            newQuotesMessage.setDatabaseId(payload.additionalData.optInt(KEY_DATABASE_ID, 0));
        }

        Context context = ApplicationModule.applicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        // Started from the application context, outside any activity, so it needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MainActivity.KEY_NEW_QUOTE, newQuotesMessage);
        context.startActivity(intent);
    }
}
