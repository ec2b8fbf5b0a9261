/*
 * Reply combining a "status" flag, false when the key is absent, with a "data" object mapped to
 * InformationData; callers can check the flag before reading the nested data.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class Information {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private InformationData informationData;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public InformationData getInformationData() {
        return informationData;
    }

    public void setInformationData(InformationData informationData) {
        this.informationData = informationData;
    }
}
