/*
 * Carries a bottom-view notification's message text, text color and text size, and lets it travel
 * between Android components as a Parcelable. Instances come from the public no-argument
 * constructor, from createList, or from NotificationBuilder, whose build copies its three fields
 * into a new object. The builder only has a message setter, so color and size stay 0 on the
 * objects it builds. writeToParcel and the private Parcel constructor must keep the same string,
 * int, int order, because CREATOR rebuilds objects by reading the fields back in that sequence.
 */
package com.velrator.customview.bottomview.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomNotification implements Parcelable {

    private String message;
    private int textColor;
    private int textSize;

    /**
     * True for both a null message and an empty string, since TextUtils.isEmpty treats them the
     * same.
     */
    public boolean isMessageEmpty() {
        return TextUtils.isEmpty(message);
    }

    public String getMessage() {
        return message;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }


    private BottomNotification(Parcel in) {
        message = in.readString();
        textColor = in.readInt();
        textSize = in.readInt();
    }

    public BottomNotification() {}

    public static BottomNotification fromMessage(String message) {
        return new NotificationBuilder().setMessage(message).build();
    }

    /**
     * Returns size default instances with a null message and zero color and size; a size of zero
     * or less yields an empty list.
     */
    public static List<BottomNotification> createList(int size) {
        List<BottomNotification> items = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            items.add(new BottomNotification());
        }

        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(textColor);
        dest.writeInt(textSize);
    }

    public static final Creator<BottomNotification> CREATOR = new Creator<BottomNotification>() {
        @Override
        public BottomNotification createFromParcel(Parcel in) {
            return new BottomNotification(in);
        }

        @Override
        public BottomNotification[] newArray(int size) {
            return new BottomNotification[size];
        }
    };

    public static class NotificationBuilder {

        private String message;
        private int textColor;
        private int textSize;

        public NotificationBuilder() {}

        public NotificationBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call makes a fresh object, so one builder can produce several independent
         * notifications.
         */
        public BottomNotification build() {
            BottomNotification notification = new BottomNotification();
            notification.message = message;
            notification.textColor = textColor;
            notification.textSize = textSize;
            return notification;
        }
    }
}
