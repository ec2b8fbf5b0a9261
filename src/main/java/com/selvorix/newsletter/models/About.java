/*
 * Gson target for a reply whose "data" object carries the about page; getAboutData unwraps it and
 * returns null when the key is absent.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class About {

    @SerializedName("data")
    private AboutData aboutData;

    public AboutData getAboutData() {
        return aboutData;
    }

    public void setAboutData(AboutData aboutData) {
        this.aboutData = aboutData;
    }
}
