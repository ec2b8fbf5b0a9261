/*
 * One bulletin in a search answer: its bulletin_id, title, date and image, all kept as raw JSON
 * strings that Gson copies in by key.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class SearchDataBulletins {

    @SerializedName("bulletin_id")
    private String bulletin_id;

    @SerializedName("title")
    private String title;

    /**
     * The date stays the server's text; nothing here parses it or checks its format.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("image")
    private String image;

    public String getBulletin_id() {
        return bulletin_id;
    }

    public void setBulletin_id(String bulletin_id) {
        this.bulletin_id = bulletin_id;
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
