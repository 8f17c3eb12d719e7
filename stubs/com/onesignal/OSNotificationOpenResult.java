/*
 * Stand-in for the push service's SDK (OneSignal): the notification that the user opened.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
