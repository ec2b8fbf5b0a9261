/*
 * Holds the "data" array of a response as a list of PopularBulletinData, filled by Gson; callers
 * get null rather than an empty list when the key is missing.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopularBulletin {

    @SerializedName("data")
    private List<PopularBulletinData> popularBulletinData;

    public List<PopularBulletinData> getPopularBulletinData() {
        return popularBulletinData;
    }

    public void setPopularBulletinData(List<PopularBulletinData> popularBulletinData) {
        this.popularBulletinData = popularBulletinData;
    }
}
