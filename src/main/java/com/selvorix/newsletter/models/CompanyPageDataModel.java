/*
 * Holds everything a company page reply carries under "data": plain text fields for name, image,
 * description and website. It also holds nested objects for settings, followers and highlights,
 * plus a list of bulletins. Gson builds each nested part with its own class, so a missing key
 * leaves only that field null while the rest still fill.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyPageDataModel {

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("description")
    private String description;

    @SerializedName("website")
    private String website;

    /**
     * Bound to the "settings" object; a reply without it leaves this null, so readers must check
     * before reaching into it.
     */
    @SerializedName("settings")
    private CompanyPageDataSettings companyPageDataSettings;

    @SerializedName("followers")
    private CompanyPageDataFollowers companyPageDataFollowers;

    /**
     * A single object, not an array, unlike "bulletins" below; a JSON array under this key would
     * make Gson fail to parse the reply.
     */
    @SerializedName("highlights")
    private CompanyPageDataHighlights companyPageDataHighlights;

    /**
     * Entries keep the order of the reply's array; an empty array gives an empty list, and a
     * missing key gives null.
     */
    @SerializedName("bulletins")
    private List<CompanyPageDataBulletins> companyPageDataBulletinsList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public CompanyPageDataSettings getCompanyPageDataSettings() {
        return companyPageDataSettings;
    }

    public void setCompanyPageDataSettings(CompanyPageDataSettings companyPageDataSettings) {
        this.companyPageDataSettings = companyPageDataSettings;
    }

    public CompanyPageDataFollowers getCompanyPageDataFollowers() {
        return companyPageDataFollowers;
    }

    public void setCompanyPageDataFollowers(CompanyPageDataFollowers companyPageDataFollowers) {
        this.companyPageDataFollowers = companyPageDataFollowers;
    }

    public CompanyPageDataHighlights getCompanyPageDataHighlights() {
        return companyPageDataHighlights;
    }

    public void setCompanyPageDataHighlights(CompanyPageDataHighlights companyPageDataHighlights) {
        this.companyPageDataHighlights = companyPageDataHighlights;
    }

    public List<CompanyPageDataBulletins> getCompanyPageDataBulletinsList() {
        return companyPageDataBulletinsList;
    }

    public void setCompanyPageDataBulletinsList(List<CompanyPageDataBulletins> companyPageDataBulletinsList) {
        this.companyPageDataBulletinsList = companyPageDataBulletinsList;
    }
}
