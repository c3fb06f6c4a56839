/*
 * Reads eight product fields from a JSON object, each in its own try block, so one bad or missing
 * key does not stop the others from loading. Only desc has a getter; the rest show up only in
 * toString.
 */
package com.alvotia.addon.entity;

import org.json.JSONObject;

public class Product {
    private String id;
    private String name;
    private String desc;
    private String category;
    private String unit;
    private String price;
    private String status;
    private String pointName;

    /**
     * A null json makes every read throw, so all eight fields stay null.
     */
    public Product(JSONObject json) {
        try {
            // getString is called twice for each field. The "-1" default applies only if it
            // returns null; when it throws instead, the empty catch leaves the field null.
            this.id = json.getString("id") == null ? "-1" : json.getString("id");
        } catch (Exception e) {
        }
        try {
            this.name = json.getString("name") == null ? "-1" : json.getString("name");
        } catch (Exception e) {
        }
        try {
            this.desc = json.getString("desc") == null ? "-1" : json.getString("desc");
        } catch (Exception e) {
        }
        try {
            this.category = json.getString("category") == null ? "-1" : json.getString("category");
        } catch (Exception e) {
        }
        try {
            this.unit = json.getString("unit") == null ? "-1" : json.getString("unit");
        } catch (Exception e) {
        }
        try {
            this.price = json.getString("price") == null ? "-1" : json.getString("price");
        } catch (Exception e) {
        }
        try {
            this.status = json.getString("status") == null ? "-1" : json.getString("status");
        } catch (Exception e) {
        }
        try {
            this.pointName = json.getString("pointName") == null ? "-1" : json.getString("pointName");
        } catch (Exception e) {
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public String toString() {
        return "Product [id=" + this.id + ", name=" + this.name + ", desc=" + this.desc + ", category=" + this.category + ", unit=" + this.unit + ", price=" + this.price + ", status=" + this.status + ", pointName=" + this.pointName + "]";
    }
}
