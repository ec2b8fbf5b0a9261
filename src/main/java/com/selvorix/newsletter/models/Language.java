package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a request whose answer the app does not read.
 */
public class Language {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
