/*
 * Gson target for a reply whose "data" key is an array; each element becomes a CategoriesData, in
 * the order received.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categories {

    @SerializedName("data")
    private List<CategoriesData> categoriesData;

    public List<CategoriesData> getCategoriesData() {
        return categoriesData;
    }

    public void setCategoriesData(List<CategoriesData> categoriesData) {
        this.categoriesData = categoriesData;
    }
}
