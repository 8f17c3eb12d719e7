/*
 * Stand-in for the push service's SDK (OneSignal): its messaging packages and its server can't be
 * had here. It keeps the handlers that the app registers and hands them the notifications given
 * to deliverNotification (the service delivering one) and openNotification (the user opening
 * one).
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void deliverNotification(OSNotification notification) {
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
    }

    public static void openNotification(OSNotification notification) {
        if (openedHandler != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = notification;
            openedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
