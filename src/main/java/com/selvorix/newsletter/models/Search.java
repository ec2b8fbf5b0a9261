/*
 * Gson wrapper whose "data" key holds a single SearchData object, not a list; it is null when
 * absent.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class Search {

    @SerializedName("data")
    private SearchData searchData;

    public SearchData getSearchData() {
        return searchData;
    }

    public void setSearchData(SearchData searchData) {
        this.searchData = searchData;
    }
}
