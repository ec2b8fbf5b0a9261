/*
 * Single-field Gson target that reads the "token" key of a JSON object as a string.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
