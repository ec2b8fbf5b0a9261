/*
 * Outer wrapper of a company page reply; Gson maps its "data" object to a CompanyPageDataModel,
 * which stays null when the key is missing.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class CompanyPageModel {

    @SerializedName("data")
    private CompanyPageDataModel companyPageDataModel;

    public CompanyPageDataModel getCompanyPageDataModel() {
        return companyPageDataModel;
    }

    public void setCompanyPageDataModel(CompanyPageDataModel companyPageDataModel) {
        this.companyPageDataModel = companyPageDataModel;
    }
}
