/*
 * Holds the one string Gson takes from the "content" key of a response's data object, passed on
 * unchanged.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

/**
 * The page body as HTML.
 */
public class TermsData {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
