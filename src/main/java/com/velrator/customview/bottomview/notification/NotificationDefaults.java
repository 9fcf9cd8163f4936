/*
 * Resolves a notification's text color or size, treating 0 as unset and returning the caller's
 * default in its place; a null notification throws NullPointerException.
 */
package com.velrator.customview.bottomview.notification;

public final class NotificationDefaults {

    public static int textColorOr(BottomNotification notification, int defaultValue) {
        int value = notification.getTextColor();
        return value == 0 ? defaultValue : value;
    }

    public static int textSizeOr(BottomNotification notification, int defaultValue) {
        int value = notification.getTextSize();
        return value == 0 ? defaultValue : value;
    }

}
