/*
 * Gson target for a stories reply: each element of the "data" array is an object wrapping a
 * company under the "company" key.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LifeStories {

    @SerializedName("data")
    private List<LifeStoriesCompanyId> lifeStoriesCompanyId;

    public List<LifeStoriesCompanyId> getLifeStoriesCompanyId() {
        return lifeStoriesCompanyId;
    }

    public void setLifeStoriesCompanyId(List<LifeStoriesCompanyId> lifeStoriesCompanyId) {
        this.lifeStoriesCompanyId = lifeStoriesCompanyId;
    }
}
