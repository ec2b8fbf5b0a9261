/*
 * Wrapper whose "data" object maps to LigtingData; it has the same shape as About, and
 * getLigtingData returns null when the key is absent.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class LightingText {

    @SerializedName("data")
    private LigtingData ligtingData;

    public LigtingData getLigtingData() {
        return ligtingData;
    }

    public void setLigtingData(LigtingData ligtingData) {
        this.ligtingData = ligtingData;
    }
}
