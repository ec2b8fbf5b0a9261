/*
 * Wraps a response whose "data" array Gson turns into a list of NotificationData; the list stays
 * null when the key is absent.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notifications {

    @SerializedName("data")
    private List<NotificationData> notificationData;

    public List<NotificationData> getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(List<NotificationData> notificationData) {
        this.notificationData = notificationData;
    }
}
