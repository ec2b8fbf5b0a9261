/*
 * Gson wrapper for a response whose "data" array becomes a list of StoryData entries, null if the
 * key is missing.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Story {

    @SerializedName("data")
    private List<StoryData> storyData;

    public List<StoryData> getStoryData() {
        return storyData;
    }

    public void setStoryData(List<StoryData> storyData) {
        this.storyData = storyData;
    }
}
