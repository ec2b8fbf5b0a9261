/*
 * Wrapper Gson uses for a single-bulletin reply: the "data" object becomes a BulletinModelData, or
 * stays null if the reply has no such key.
 */
package com.selvorix.newsletter.models;

import com.google.gson.annotations.SerializedName;

public class BulletinModel {

    @SerializedName("data")
    private BulletinModelData bulletinModelData;

    public BulletinModelData getBulletinModelData() {
        return bulletinModelData;
    }

    public void setBulletinModelData(BulletinModelData bulletinModelData) {
        this.bulletinModelData = bulletinModelData;
    }
}
