/*
 * One row of the following list: a company's id, name and logo string, mapped by Gson from the
 * snake_case keys company_id, company and company_logo and kept as strings.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class ProfileFollowingData {

    @SerializedName("company_id")
    private String company_id;

    @SerializedName("company")
    private String company;

    @SerializedName("company_logo")
    private String company_logo;

    /**
     * The accessors keep the underscore names of the JSON keys, so callers use getCompany_id and
     * getCompany_logo, not camel-case forms.
     */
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
}
