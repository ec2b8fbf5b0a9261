/*
 * Gson model for a search response that holds the "companies" and "bulletins" arrays as typed
 * lists.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchData {
    /**
     * Both lists start as null and stay null when the response omits the key, so callers must
     * check for null before passing them to an adapter.
     */
    @SerializedName("companies")
    private List<SearchDataCompanies> searchDataCompaniesList = null;
    @SerializedName("bulletins")
    private List<SearchDataBulletins> searchDataBulletinsList = null;

    public List<SearchDataCompanies> getSearchDataCompaniesList() {
        return searchDataCompaniesList;
    }

    public void setSearchDataCompaniesList(List<SearchDataCompanies> searchDataCompaniesList) {
        this.searchDataCompaniesList = searchDataCompaniesList;
    }

    public List<SearchDataBulletins> getSearchDataBulletinsList() {
        return searchDataBulletinsList;
    }

    public void setSearchDataBulletinsList(List<SearchDataBulletins> searchDataBulletinsList) {
        this.searchDataBulletinsList = searchDataBulletinsList;
    }
}
