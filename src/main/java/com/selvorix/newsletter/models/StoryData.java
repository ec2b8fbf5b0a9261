/*
 * One story entry: an images string and a url string, taken by Gson from the keys images and url;
 * images is a single string, not a list.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class StoryData {

    @SerializedName("images")
    private String images;

    @SerializedName("url")
    private String url;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
