/*
 * Holds one bulletin's identifier, like state and link, each bound to its JSON key by
 * @SerializedName, so the Java field names can change without breaking parsing.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class BulletinModelData {

    @SerializedName("id")
    private String id;

    /**
     * Boxed, so it stays null when the JSON omits the key.
     */
    @SerializedName("liked")
    private Boolean liked;

    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Callers must null-check before unboxing, since unboxing a null Boolean throws
     * NullPointerException.
     */
    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
