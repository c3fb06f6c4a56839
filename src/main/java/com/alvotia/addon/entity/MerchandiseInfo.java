/*
 * Describes one merchandise item that is read from JSON and passed between Android components as a
 * Parcelable. The JSON constructor turns absent or JSON-null keys into empty strings and keeps the
 * whole source object as text in jsonString. The parcel constructor and writeToParcel move ten
 * fields in the same order and leave jsonString out. getCategoryText maps the category code to a
 * display label.
 */
package com.alvotia.addon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchandiseInfo implements Parcelable {
    public String id;
    public String name;
    public String shortName;
    public String desc;
    public String category;
    public String unit;
    public String price;
    public String pic;
    public String status;
    public String pointName;
    public String jsonString;

    /**
     * Catches only JSONException, printing the trace and leaving the failing field, every later
     * field and jsonString null. A null json throws NullPointerException to the caller.
     */
    public MerchandiseInfo(JSONObject json) {
        try {
            String str;
            this.id = json.isNull("id") ? "" : json.getString("id");
            this.name = json.isNull("name") ? "" : json.getString("name");
            this.shortName = json.isNull("shortName") ? "" : json.getString("shortName");
            this.desc = json.isNull("desc") ? "" : json.getString("desc");
            this.category = json.isNull("category") ? "" : json.getString("category");
            this.unit = json.isNull("unit") ? "" : json.getString("unit");
            this.price = json.isNull("price") ? "" : json.getString("price");
            this.pic = json.isNull("pic") ? "" : json.getString("pic");
            this.pointName = json.isNull("pointName") ? "" : json.getString("pointName");
            if (json.isNull("status")) {
                str = "";
            } else {
                str = json.getString("status");
            }
            this.status = str;
            // Set last, so jsonString is non-null only when every field above was read without
            // error.
            this.jsonString = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * jsonString is not in the parcel, so an instance rebuilt here has jsonString null. The read
     * order must match writeToParcel field for field.
     */
    public MerchandiseInfo(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.shortName = source.readString();
        this.desc = source.readString();
        this.category = source.readString();
        this.unit = source.readString();
        this.price = source.readString();
        this.pic = source.readString();
        this.pointName = source.readString();
        this.status = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "MerchandiseInfo [id=" + this.id + ", name=" + this.name + ", shortName=" + this.shortName + ", desc="
                + this.desc + ", category=" + this.category + ", unit=" + this.unit + ", price=" + this.price + ", pic=" + this.pic
                + ", status=" + this.status + ", pointName=" + this.pointName + ", jsonString=" + this.jsonString + "]";
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.desc);
        dest.writeString(this.category);
        dest.writeString(this.unit);
        dest.writeString(this.price);
        dest.writeString(this.pic);
        dest.writeString(this.pointName);
        dest.writeString(this.status);
    }

    /**
     * Codes "1", "2" and "3" give fixed labels; any other value, including an empty or null
     * category, gives an empty string.
     */
    public String getCategoryText() {
        if ("1".equals(this.category)) {
            return "爱拍币";
        }
        if ("2".equals(this.category)) {
            return "实物";
        }
        if ("3".equals(this.category)) {
            return "兑换码";
        }
        return "";
    }

    public static final Creator CREATOR = new MerchandiseInfoCreator();
}
