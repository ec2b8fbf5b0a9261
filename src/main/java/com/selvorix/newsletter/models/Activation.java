/*
 * Maps a reply that carries only a "status" flag; as a primitive, the flag reads false when the
 * key is absent.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class Activation {

    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
