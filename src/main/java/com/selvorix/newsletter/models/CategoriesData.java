/*
 * One category entry with an identifier, a name and an image, all kept as the strings the JSON
 * gives; a missing key leaves the matching field null.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class CategoriesData {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
