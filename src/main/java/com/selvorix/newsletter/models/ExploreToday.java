package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExploreToday {

    @SerializedName("data")
    private List<ExploreTodayData> lifeFollowData;

    public List<ExploreTodayData> getLifeFollowData() {
        return lifeFollowData;
    }

    public void setLifeFollowData(List<ExploreTodayData> lifeFollowData) {
        this.lifeFollowData = lifeFollowData;
    }
}
