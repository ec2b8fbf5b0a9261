/*
 * Unwraps a reply whose "data" array lists entries; each element becomes an ExploreTodayData, and
 * a missing key leaves the list null.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExploreToday {

    @SerializedName("data")
    private List<ExploreTodayData> exploreTodayData;

    public List<ExploreTodayData> getExploreTodayData() {
        return exploreTodayData;
    }

    public void setExploreTodayData(List<ExploreTodayData> exploreTodayData) {
        this.exploreTodayData = exploreTodayData;
    }
}
