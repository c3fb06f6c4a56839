package com.alvotia.addon.entity;

import org.json.JSONObject;

/**
 * One exchange record, parsed from JSON.
 */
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
     * org.json's getString throws for a missing or null key and does not return null, so the ""
     * fallbacks do not apply. A missing key stops parsing there: the fields after it stay null,
     * and the exception is swallowed without being logged.
     */
    public ExchangeItemInfo(JSONObject json) {
        // express falls back to "" only if parsing reaches that line.
        String str = "";
        try {
            this.id = json.getString("id") == null ? "" : json.getString("id");
            this.productId = json.getString("productId") == null ? "" : json.getString("productId");
            this.productName = json.getString("productName") == null ? "" : json.getString("productName");
            this.category = json.getString("category") == null ? "" : json.getString("category");
            this.useUrl = json.getString("useUrl") == null ? "" : json.getString("useUrl");
            this.price = json.getString("price") == null ? "" : json.getString("price");
            this.pointName = json.getString("pointName") == null ? "" : json.getString("pointName");
            this.pic = json.getString("pic") == null ? "" : json.getString("pic");
            this.status = json.getString("status") == null ? "" : json.getString("status");
            // The JSON keys here are snake_case "key_num" and "key_pass", unlike the camelCase
            // keys above.
            this.keyNum = json.getString("key_num") == null ? "" : json.getString("key_num");
            this.keyPass = json.getString("key_pass") == null ? "" : json.getString("key_pass");
            this.date = json.getString("date") == null ? "" : json.getString("date");
            if (json.getString("express") != null) {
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
