/*
 * One element of the stories array; its only content is the nested "company" object, mapped to
 * LifeCompany.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class LifeStoriesCompanyId {

    @SerializedName("company")
    private LifeCompany lifeCompany;

    public LifeCompany getLifeCompany() {
        return lifeCompany;
    }

    public void setLifeCompany(LifeCompany lifeCompany) {
        this.lifeCompany = lifeCompany;
    }
}
