/*
 * Lists of choices from one reply: gender, age and language arrive as arrays of plain strings,
 * while countries arrive as objects that Gson maps to Country. Each list keeps the reply's order.
 * An absent key leaves its list null rather than empty, so callers must check before iterating.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InformationData {

    @SerializedName("gender")
    private List<String> gender;

    @SerializedName("age")
    private List<String> age;

    @SerializedName("language")
    private List<String> language;

    @SerializedName("countries")
    private List<Country> countries;

    public List<String> getGender() {
        return gender;
    }

    public void setGender(List<String> gender) {
        this.gender = gender;
    }

    public List<String> getAge() {
        return age;
    }

    public void setAge(List<String> age) {
        this.age = age;
    }

    public List<String> getLanguage() {
        return language;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }
}
