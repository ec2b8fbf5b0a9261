/*
 * Holds a company's follow and notification flags, which Gson maps from the "follow" and
 * "notification" JSON keys. Both are boxed Booleans, so a missing key leaves null, and unboxing
 * that null into a boolean would throw.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class CompanyPageDataSettings {

    @SerializedName("follow")
    private Boolean follow;

    @SerializedName("notification")
    private Boolean notification;

    public Boolean getFollow() {
        return follow;
    }

    public void setFollow(Boolean follow) {
        this.follow = follow;
    }

    public Boolean getNotification() {
        return notification;
    }

    public void setNotification(Boolean notification) {
        this.notification = notification;
    }
}
