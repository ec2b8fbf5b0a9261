/*
 * Holds the "fail" string from a configuration reply as sent, or null when the key is absent.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class ConfigsDataInfo {

    @SerializedName("fail")
    private String fail;

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }
}
