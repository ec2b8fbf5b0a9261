/*
 * Gson model for one popular bulletin entry, with company image, title, bulletin id and date held
 * as strings.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class PopularBulletinData {

    @SerializedName("company_image")
    private String company_image;

    /**
     * The JSON "title" key is stored in a field named company, so getCompany returns the bulletin
     * title and not a company name.
     */
    @SerializedName("title")
    private String company;

    @SerializedName("bulletin_id")
    private String bulletin_id;

    /**
     * The JSON "date" key lands in started_date and is read and written through getStarted_date
     * and setStarted_date.
     */
    @SerializedName("date")
    private String started_date;

    public String getStarted_date() {
        return started_date;
    }

    public void setStarted_date(String started_date) {
        this.started_date = started_date;
    }

    public String getCompany_image() {
        return company_image;
    }

    public void setCompany_image(String company_image) {
        this.company_image = company_image;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBulletin_id() {
        return bulletin_id;
    }

    public void setBulletin_id(String bulletin_id) {
        this.bulletin_id = bulletin_id;
    }
}
