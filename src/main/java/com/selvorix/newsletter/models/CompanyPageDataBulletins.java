/*
 * One bulletin as listed on a company page: identifier, title, date and image. The date is held as
 * the raw string from the reply, so any parsing or formatting is left to the code that displays
 * it.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class CompanyPageDataBulletins {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("date")
    private String date;

    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
