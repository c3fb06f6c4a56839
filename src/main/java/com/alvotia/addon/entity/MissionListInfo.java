/*
 * Holds one mission list entry read from JSON, with nine string fields. Getters cover status,
 * title, date, point and pointName, while id, desc, appId and appName appear only in toString.
 */
package com.alvotia.addon.entity;

import org.json.JSONObject;

public class MissionListInfo {
    private String id;
    private String status;
    private String title;
    private String desc;
    private String date;
    private String point;
    private String pointName;
    private String appId;
    private String appName;

    /**
     * A missing key or a JSON null gives "".
     */
    public MissionListInfo(JSONObject json) {
        // appName defaults to an empty string but is only assigned at the end, so it stays null if
        // any earlier read throws.
        String str = "";
        // Any exception, including a null json, prints a stack trace and leaves the failing field
        // and all later ones null instead of failing construction.
        try {
            this.id = json.isNull("id") ? "" : json.getString("id");
            this.status = json.isNull("status") ? "" : json.getString("status");
            this.title = json.isNull("title") ? "" : json.getString("title");
            this.desc = json.isNull("desc") ? "" : json.getString("desc");
            this.date = json.isNull("date") ? "" : json.getString("date");
            this.point = json.isNull("point") ? "" : json.getString("point");
            this.pointName = json.isNull("pointName") ? "" : json.getString("pointName");
            this.appId = json.isNull("appId") ? "" : json.getString("appId");
            if (!json.isNull("appName")) {
                str = json.getString("appName");
            }
            this.appName = str;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDate() {
        return this.date;
    }

    public String getPoint() {
        return this.point;
    }

    public String getPointName() {
        return this.pointName;
    }

    public String toString() {
        return "MissionListInfo [id=" + this.id + ", status=" + this.status + ", title=" + this.title + ", desc=" + this.desc + ", date=" + this.date + ", point=" + this.point + ", pointName=" + this.pointName + ", appId=" + this.appId + ", appName=" + this.appName + "]";
    }
}
