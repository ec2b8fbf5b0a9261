package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class SearchDataBulletins {

    /**
     * The JSON key differs from the Java name: "bulletin_id" fills company_id. Callers pass it
     * as the "bulletin_id" extra, so it holds the bulletin's id, not the company's.
     */
    @SerializedName("bulletin_id")
    private String company_id;

    @SerializedName("title")
    private String title;

    @SerializedName("date")
    private String date;

    @SerializedName("image")
    private String image;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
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
