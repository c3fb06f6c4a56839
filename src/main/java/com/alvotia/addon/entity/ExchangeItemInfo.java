/*
 * Builds a read-only record of one exchanged item from a JSON object, copying thirteen string
 * fields and exposing eleven of them through getters. productId and category have no getter and
 * show up only in toString, which prints every field.
 */
package com.alvotia.addon.entity;

import org.json.JSONObject;

public class ExchangeItemInfo {
    private String id;
    private String productId;
    private String productName;
    private String category;
    private String useUrl;
    private String price;
    private String pointName;
    private String pic;
    private String status;
    private String keyNum;
    private String keyPass;
    private String date;
    private String express;

    /**
     * A missing key or a JSON null gives "".
     */
    public ExchangeItemInfo(JSONObject json) {
        // Defaults express to an empty string, but it is only assigned after every earlier read
        // succeeds, so express stays null if any of them throws.
        String str = "";
        // Any exception is swallowed silently, including a null json or a getString failure: the
        // field being read and every field after it stay null, and no error reaches the caller.
        try {
            // isNull is checked before getString because getString throws on a missing key, and
            // that exception would end the whole block.
            this.id = json.isNull("id") ? "" : json.getString("id");
            this.productId = json.isNull("productId") ? "" : json.getString("productId");
            this.productName = json.isNull("productName") ? "" : json.getString("productName");
            this.category = json.isNull("category") ? "" : json.getString("category");
            this.useUrl = json.isNull("useUrl") ? "" : json.getString("useUrl");
            this.price = json.isNull("price") ? "" : json.getString("price");
            this.pointName = json.isNull("pointName") ? "" : json.getString("pointName");
            this.pic = json.isNull("pic") ? "" : json.getString("pic");
            this.status = json.isNull("status") ? "" : json.getString("status");
            // The keys key_num and key_pass use underscores while the fields use camel case, and
            // toString prints them back under the underscore names.
            this.keyNum = json.isNull("key_num") ? "" : json.getString("key_num");
            this.keyPass = json.isNull("key_pass") ? "" : json.getString("key_pass");
            this.date = json.isNull("date") ? "" : json.getString("date");
            if (!json.isNull("express")) {
                str = json.getString("express");
            }
            this.express = str;
        } catch (Exception e) {
        }
    }

    public String getId() {
        return this.id;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getUseUrl() {
        return this.useUrl;
    }

    public String getPrice() {
        return this.price;
    }

    public String getPointName() {
        return this.pointName;
    }

    public String getPic() {
        return this.pic;
    }

    public String getStatus() {
        return this.status;
    }

    public String getKeyNum() {
        return this.keyNum;
    }

    public String getKeyPass() {
        return this.keyPass;
    }

    public String getDate() {
        return this.date;
    }

    public String getExpress() {
        return this.express;
    }

    public String toString() {
        return "ExchangeItemInfo [id=" + this.id + ", productId=" + this.productId + ", productName=" + this.productName + ", category=" + this.category + ", useUrl=" + this.useUrl + ", price=" + this.price + ", pointName=" + this.pointName + ", pic=" + this.pic + ", status=" + this.status + ", key_num=" + this.keyNum + ", key_pass=" + this.keyPass + ", date=" + this.date + ", express=" + this.express + "]";
    }
}
