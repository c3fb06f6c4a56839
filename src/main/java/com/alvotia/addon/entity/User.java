/*
 * Reads five account fields from a JSON object, each guarded on its own so a failed key leaves
 * only that field null; toString is the only place the values are read back.
 */
package com.alvotia.addon.entity;

import org.json.JSONObject;

public class User {
    private String point;
    private String address;
    private String name;
    private String mobilePhone;
    private String pointName;

    public User(JSONObject json) {
        try {
            // point falls back to "-1" and the other fields to an empty string, but only when
            // getString returns null; a thrown exception leaves the field null.
            this.point = json.getString("point") == null ? "-1" : json.getString("point");
        } catch (Exception e) {
        }
        try {
            this.address = json.getString("address") == null ? "" : json.getString("address");
        } catch (Exception e) {
        }
        try {
            this.name = json.getString("name") == null ? "" : json.getString("name");
        } catch (Exception e) {
        }
        try {
            this.mobilePhone = json.getString("mobilePhone") == null ? "" : json.getString("mobilePhone");
        } catch (Exception e) {
        }
        try {
            this.pointName = json.getString("pointName") == null ? "" : json.getString("pointName");
        } catch (Exception e) {
        }
    }

    public String toString() {
        return "User [point=" + this.point + ", address=" + this.address + ", name=" + this.name + ", mobilePhone=" + this.mobilePhone + ", pointName=" + this.pointName + "]";
    }
}
