/*
 * Wraps one message read from JSON as its text, sender and date, exposed through getters;
 * getSender returns the value of the from key.
 */
package com.alvotia.addon.entity;

import org.json.JSONObject;

public class MessageInfo {
    private String msg;
    private String from;
    private String date;

    /**
     * A missing key or a JSON null gives "".
     */
    public MessageInfo(JSONObject json) {
        // date is only assigned after msg and from are read without error; any exception prints a
        // stack trace and leaves the failing field and the later ones null.
        String str = "";
        try {
            this.msg = json.isNull("msg") ? "" : json.getString("msg");
            this.from = json.isNull("from") ? "" : json.getString("from");
            if (!json.isNull("date")) {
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
