/*
 * Gson model for one notification. It keeps the title, company image, bulletin id and date as
 * strings taken from the JSON keys of the same names. A key missing from the response leaves its
 * field null. The date is stored exactly as sent and is never parsed, so any formatting falls to
 * the caller.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class NotificationData {

    @SerializedName("title")
    private String title;

    @SerializedName("company_image")
    private String company_image;

    @SerializedName("bulletin_id")
    private String bulletin_id;

    @SerializedName("date")
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany_image() {
        return company_image;
    }

    public void setCompany_image(String company_image) {
        this.company_image = company_image;
    }

    public String getBulletin_id() {
        return bulletin_id;
    }

    public void setBulletin_id(String bulletin_id) {
        this.bulletin_id = bulletin_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
