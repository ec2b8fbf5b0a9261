/*
 * Gson target for a configuration reply whose "data" object maps to ConfigsData; that field is
 * null when the reply lacks the key.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class Configs {

    @SerializedName("data")
    private ConfigsData configsData;

    public ConfigsData getConfigsData() {
        return configsData;
    }

    public void setConfigsData(ConfigsData configsData) {
        this.configsData = configsData;
    }
}
