/*
 * Stand-in for the push service's SDK (OneSignal): a notification as the handlers receive it.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
