package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileFollowing {

    @SerializedName("data")
    private List<ProfileFollowingData> lifeFollowData;

    public List<ProfileFollowingData> getLifeFollowData() {
        return lifeFollowData;
    }

    public void setLifeFollowData(List<ProfileFollowingData> lifeFollowData) {
        this.lifeFollowData = lifeFollowData;
    }
}
