/*
 * One country entry; the JSON key "name" is bound to the field countryName through
 * @SerializedName.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("name")
    private String countryName;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
