/*
 * Gson target for a reply whose "data" array maps to ModelRecycler entries; the list is null if
 * the key is absent.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Company {

    @SerializedName("data")
    private List<ModelRecycler> modelRecycler;

    public List<ModelRecycler> getModelRecycler() {
        return modelRecycler;
    }

    public void setModelRecycler(List<ModelRecycler> modelRecycler) {
        this.modelRecycler = modelRecycler;
    }
}
