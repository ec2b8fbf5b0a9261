/*
 * Gson wrapper whose "data" object is parsed into a UserGet, reached through getUserGet.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("data")
    private UserGet userGet;

    public UserGet getUserGet() {
        return userGet;
    }

    public void setUserGet(UserGet userGet) {
        this.userGet = userGet;
    }
}
