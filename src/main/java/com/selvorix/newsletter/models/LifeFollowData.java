/*
 * One entry of that list, with the same four keys as ExploreTodayData: bulletin identifier,
 * company, company logo and start date, all raw strings. Field names mirror the snake_case JSON
 * keys, and a key missing from the reply leaves its field null.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class LifeFollowData {

    @SerializedName("bulletin_id")
    private String bulletin_id;

    @SerializedName("company")
    private String company;

    @SerializedName("company_logo")
    private String company_logo;

    @SerializedName("started_date")
    private String started_date;

    public String getBulletin_id() {
        return bulletin_id;
    }

    public void setBulletin_id(String bulletin_id) {
        this.bulletin_id = bulletin_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getStarted_date() {
        return started_date;
    }

    public void setStarted_date(String started_date) {
        this.started_date = started_date;
    }
}
