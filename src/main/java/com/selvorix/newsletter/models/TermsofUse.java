/*
 * Gson wrapper whose "data" key holds one TermsData object; getTermsData returns null when the
 * answer lacks it.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class TermsofUse {

    @SerializedName("data")
    private TermsData termsData;

    public TermsData getTermsData() {
        return termsData;
    }

    public void setTermsData(TermsData termsData) {
        this.termsData = termsData;
    }
}
