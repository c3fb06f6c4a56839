package com.alvotia.addon.entity;

import org.json.JSONObject;

/**
 * A mission entry; it can be built field by field or from JSON.
 */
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
     * Stores the arguments as given, with no null-to-"" replacement.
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
     * getString throws on a missing key, so the null checks never take effect. After a throw,
     * which is only logged, the rest of the fields stay null, so getters may return null.
     */
    public MissionListDBInfo(JSONObject json) {
        try {
            this.id = json.getString("id") == null ? "" : json.getString("id");
            this.title = json.getString("title") == null ? "" : json.getString("title");
            this.type = json.getString("type") == null ? "" : json.getString("type");
            this.condition = json.getString("condition") == null ? "" : json.getString("condition");
            this.awards = json.getString("awards") == null ? "" : json.getString("awards");
            this.desc = json.getString("desc") == null ? "" : json.getString("desc");
            this.awardName = json.getString("awardName") == null ? "" : json.getString("awardName");
            // completed is stored as the raw string from the JSON.
            this.completed = json.getString("completed") == null ? "" : json.getString("completed");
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
