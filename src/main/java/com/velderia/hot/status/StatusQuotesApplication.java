/*
 * Sets up process-wide state when the app starts. The application instance goes to
 * ApplicationModule first, then OneSignal is initialised with one handler for received
 * notifications and one for opened ones.
 */
package com.velderia.hot.status;

import android.app.Application;

import com.velderia.hot.status.gcm.QuotesNotificationOpenedHandler;
import com.velderia.hot.status.gcm.QuotesNotificationReceivedHandler;
import com.velderia.hot.status.module.application.ApplicationModule;
import com.onesignal.OneSignal;

public class StatusQuotesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationModule.setApplication(this);

        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new QuotesNotificationReceivedHandler())
                .setNotificationOpenedHandler(new QuotesNotificationOpenedHandler())
                .init();
    }
}
