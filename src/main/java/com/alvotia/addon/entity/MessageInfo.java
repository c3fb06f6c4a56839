package com.alvotia.addon.entity;

import org.json.JSONObject;

/**
 * A message entry parsed from JSON.
 */
public class MessageInfo {
    private String msg;
    private String from;
    private String date;

    /**
     * getString throws on a missing key instead of returning null. The exception is logged, and
     * the fields after the failing one stay null.
     */
    public MessageInfo(JSONObject json) {
        String str = "";
        try {
            this.msg = json.getString("msg") == null ? "" : json.getString("msg");
            this.from = json.getString("from") == null ? "" : json.getString("from");
            if (json.getString("date") != null) {
                str = json.getString("date");
            }
            this.date = str;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Returns the value parsed from the "from" key.
     */
    public String getSender() {
        return this.from;
    }

    public String getDate() {
        return this.date;
    }

    public String toString() {
        return "MessageInfo [msg=" + this.msg + ", from=" + this.from + ", date=" + this.date + "]";
    }
}
