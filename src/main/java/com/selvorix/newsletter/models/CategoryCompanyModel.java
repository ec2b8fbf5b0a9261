/*
 * Unwraps a reply whose "data" array lists companies. getCategoryCompanyDataModelList returns them
 * in reply order, or null rather than an empty list when the key is missing.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryCompanyModel {

    @SerializedName("data")
    private List<CategoryCompanyDataModel> categoryCompanyDataModelList;

    public List<CategoryCompanyDataModel> getCategoryCompanyDataModelList() {
        return categoryCompanyDataModelList;
    }

    public void setCategoryCompanyDataModelList(List<CategoryCompanyDataModel> categoryCompanyDataModelList) {
        this.categoryCompanyDataModelList = categoryCompanyDataModelList;
    }
}
