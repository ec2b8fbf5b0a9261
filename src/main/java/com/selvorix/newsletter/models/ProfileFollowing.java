/*
 * Gson target for a response whose "data" array becomes a list of ProfileFollowingData rows; a
 * missing key leaves the list null, so code that iterates it must handle null.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileFollowing {

    @SerializedName("data")
    private List<ProfileFollowingData> profileFollowingData;

    public List<ProfileFollowingData> getProfileFollowingData() {
        return profileFollowingData;
    }

    public void setProfileFollowingData(List<ProfileFollowingData> profileFollowingData) {
        this.profileFollowingData = profileFollowingData;
    }
}
