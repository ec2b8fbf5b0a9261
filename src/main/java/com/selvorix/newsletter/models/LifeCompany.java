/*
 * A company as it appears inside a stories entry: identifier, name and logo string. Its image key
 * is "logo", not the "image" key the other company models use.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class LifeCompany {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
