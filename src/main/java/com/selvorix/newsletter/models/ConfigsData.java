/*
 * Wraps the "configs" JSON object as a ConfigsDataInfo for Gson. The field stays null when a
 * response has no such key.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class ConfigsData {

    @SerializedName("configs")
    private ConfigsDataInfo configsDataInfo;

    public ConfigsDataInfo getConfigsDataInfo() {
        return configsDataInfo;
    }

    public void setConfigsDataInfo(ConfigsDataInfo configsDataInfo) {
        this.configsDataInfo = configsDataInfo;
    }
}
