/*
 * Wraps the follower "count", kept as a string rather than a number, exactly as the reply sends
 * it.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class CompanyPageDataFollowers {

    @SerializedName("count")
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
