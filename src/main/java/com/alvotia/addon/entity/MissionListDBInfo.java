/*
 * Holds one mission record, built either from eight strings given in order or from a JSON object
 * with the same eight keys, and exposes each field through a getter. Values are kept as strings,
 * so type, awards and completed are never checked or parsed here.
 */
package com.alvotia.addon.entity;

import org.json.JSONObject;

public class MissionListDBInfo {
    private String id;
    private String title;
    private String type;
    private String condition;
    private String awards;
    private String desc;
    private String awardName;
    private String completed;

    /**
     * Stores the arguments as given, with no null-to-empty conversion, so the getters may return
     * null here where the JSON constructor would give an empty string.
     */
    public MissionListDBInfo(String id, String title, String type, String condition, String awards, String desc, String awardName, String completed) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.condition = condition;
        this.awards = awards;
        this.desc = desc;
        this.awardName = awardName;
        this.completed = completed;
    }

    /**
     * A missing key or a JSON null gives "".
     */
    public MissionListDBInfo(JSONObject json) {
        // Any exception, including a null json, prints a stack trace and leaves the failing field
        // and all later ones null; the instance is still created.
        try {
            this.id = json.isNull("id") ? "" : json.getString("id");
            this.title = json.isNull("title") ? "" : json.getString("title");
            this.type = json.isNull("type") ? "" : json.getString("type");
            this.condition = json.isNull("condition") ? "" : json.getString("condition");
            this.awards = json.isNull("awards") ? "" : json.getString("awards");
            this.desc = json.isNull("desc") ? "" : json.getString("desc");
            this.awardName = json.isNull("awardName") ? "" : json.getString("awardName");
            this.completed = json.isNull("completed") ? "" : json.getString("completed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getCondition() {
        return this.condition;
    }

    public String getAwards() {
        return this.awards;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getAwardName() {
        return this.awardName;
    }

    public String getCompleted() {
        return this.completed;
    }

    public String toString() {
        return "MissionListDBInfo [id=" + this.id + ", title=" + this.title + ", type=" + this.type + ", condition=" + this.condition + ", awards=" + this.awards + ", desc=" + this.desc + ", awardName=" + this.awardName + ", completed=" + this.completed + "]";
    }
}
