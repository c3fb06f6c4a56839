package com.alvotia.addon.entity;

import org.json.JSONObject;

/**
 * A mission history entry parsed from JSON.
 */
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
     * Fields are read in order inside one try. A missing key throws at that point and leaves that
     * field and all later ones null; appName is set to "" only if its line is reached.
     */
    public MissionListInfo(JSONObject json) {
        String str = "";
        try {
            // id, desc and appId are stored but have no getter; only toString shows them.
            this.id = json.getString("id") == null ? "" : json.getString("id");
            this.status = json.getString("status") == null ? "" : json.getString("status");
            this.title = json.getString("title") == null ? "" : json.getString("title");
            this.desc = json.getString("desc") == null ? "" : json.getString("desc");
            this.date = json.getString("date") == null ? "" : json.getString("date");
            this.point = json.getString("point") == null ? "" : json.getString("point");
            this.pointName = json.getString("pointName") == null ? "" : json.getString("pointName");
            this.appId = json.getString("appId") == null ? "" : json.getString("appId");
            if (json.getString("appName") != null) {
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
