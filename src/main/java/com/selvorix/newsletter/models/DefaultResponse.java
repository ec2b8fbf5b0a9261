/*
 * Generic reply with a "status" flag, false when absent, and a "data" value read as a plain string
 * rather than a nested object.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class DefaultResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private String data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
