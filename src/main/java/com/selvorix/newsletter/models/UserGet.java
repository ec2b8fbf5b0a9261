/*
 * A user's profile as Gson reads it: mail, male, age and country as strings and language as a list
 * of strings, each from the JSON key of the same name.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserGet {

    @SerializedName("mail")
    private String mail;

    @SerializedName("male")
    private String male;

    /**
     * age is held as a String, not a number, and nothing here converts it.
     */
    @SerializedName("age")
    private String age;

    @SerializedName("country")
    private String country;

    /**
     * language is the only list field; an absent key leaves it null, not empty.
     */
    @SerializedName("language")
    private List<String> language;

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<String> getLanguage() {
        return language;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }
}
