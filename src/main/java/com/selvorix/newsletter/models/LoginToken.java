/*
 * Login reply: a "status" flag, false when absent, a "message" string and a "data" object that
 * Gson maps to Token. Callers read the token through getmToken, which returns null when the reply
 * carries no data.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class LoginToken {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Token mToken;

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

    public Token getmToken() {
        return mToken;
    }

    public void setmToken(Token mToken) {
        this.mToken = mToken;
    }
}
