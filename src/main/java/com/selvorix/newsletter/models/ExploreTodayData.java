package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class ExploreTodayData {

    /**
     * The JSON key differs from the Java name: "bulletin_id" fills company_id. Callers pass it
     * as the "bulletin_id" extra, so it holds the bulletin's id, not the company's.
     */
    @SerializedName("bulletin_id")
    private String company_id;

    @SerializedName("company")
    private String company;

    @SerializedName("company_logo")
    private String company_logo;

    @SerializedName("started_date")
    private String started_date;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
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
