/*
 * Unwraps a reply whose "data" array becomes LifeFollowData entries in reply order; a missing key
 * leaves the list null.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LifeFollow {

    @SerializedName("data")
    private List<LifeFollowData> lifeFollowData;

    public List<LifeFollowData> getLifeFollowData() {
        return lifeFollowData;
    }

    public void setLifeFollowData(List<LifeFollowData> lifeFollowData) {
        this.lifeFollowData = lifeFollowData;
    }
}
