/*
 * Carries a user profile that is parsed from JSON and moved between Android components as a
 * Parcelable. The JSON constructor copies thirty-three keys into string fields, turning absent or
 * JSON-null keys into empty strings. The parcel constructor and writeToParcel move those same
 * thirty-three fields in one shared order. extra and flag take part in neither path, and the
 * no-argument constructor leaves everything at Java defaults.
 */
package com.alvotia.addon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Parcelable {
    public String bid;
    public String email;
    public String nickname;
    public String exp;
    public String gender;
    public String sid;
    public String flower;
    public String level;
    public String clientLasttime;
    public String createTime;
    public String status;
    public String type;
    /**
     * Counts and levels such as bookCount, exp and level are kept as raw strings; nothing here
     * parses them, so a non-numeric value is stored unchanged.
     */
    public String bookCount;
    public String achieve;
    public String vip;
    public String userText;
    public String lasttime;
    public String levelName;
    public String levelCss;
    public String levelCssWebApp;
    public String expTotal;
    public String achieveName;
    public String small;
    public String middle;
    public String size48;
    public String big;
    public String normal;
    public String thumbFileName;
    public String url;
    public String homeUrl;
    public String firstLogin;
    public String nowTime;
    public String correctTime;
    /**
     * extra and flag are not read from JSON, not parcelled and not printed by toString, so after
     * unparcelling they are null and false whatever the sending instance held.
     */
    public String extra;
    public boolean flag;

    /**
     * Catches only JSONException, printing the trace and leaving the failing field and all later
     * ones null. A null json is not caught and throws NullPointerException to the caller.
     */
    public UserInfo(JSONObject json) {
        try {
            String str;

            // Each key is checked with isNull first because getString throws on a missing key. An
            // absent or JSON-null value becomes an empty string, so a fully parsed instance has no
            // null among these fields.
            this.bid = json.isNull("bid") ? "" : json.getString("bid");
            this.email = json.isNull("email") ? "" : json.getString("email");
            this.nickname = json.isNull("nickname") ? "" : json.getString("nickname");
            this.exp = json.isNull("exp") ? "" : json.getString("exp");
            this.gender = json.isNull("gender") ? "" : json.getString("gender");
            this.sid = json.isNull("sid") ? "" : json.getString("sid");
            this.flower = json.isNull("flower") ? "" : json.getString("flower");
            this.level = json.isNull("level") ? "" : json.getString("level");
            this.clientLasttime = json.isNull("clientLasttime") ? "" : json.getString("clientLasttime");
            this.createTime = json.isNull("createTime") ? "" : json.getString("createTime");
            this.status = json.isNull("status") ? "" : json.getString("status");
            this.type = json.isNull("type") ? "" : json.getString("type");
            this.bookCount = json.isNull("bookCount") ? "" : json.getString("bookCount");
            this.achieve = json.isNull("achieve") ? "" : json.getString("achieve");
            this.vip = json.isNull("vip") ? "" : json.getString("vip");
            this.userText = json.isNull("userText") ? "" : json.getString("userText");
            this.lasttime = json.isNull("lasttime") ? "" : json.getString("lasttime");
            this.levelName = json.isNull("levelName") ? "" : json.getString("levelName");
            this.levelCss = json.isNull("levelCss") ? "" : json.getString("levelCss");
            this.levelCssWebApp = json.isNull("levelCssWebApp") ? "" : json.getString("levelCssWebApp");
            this.expTotal = json.isNull("expTotal") ? "" : json.getString("expTotal");
            this.achieveName = json.isNull("achieveName") ? "" : json.getString("achieveName");
            this.small = json.isNull("small") ? "" : json.getString("small");
            this.middle = json.isNull("middle") ? "" : json.getString("middle");
            // The JSON key "_48" starts with an underscore and maps to size48; toString prints it
            // back under the "_48" label.
            this.size48 = json.isNull("_48") ? "" : json.getString("_48");
            this.big = json.isNull("big") ? "" : json.getString("big");
            this.normal = json.isNull("normal") ? "" : json.getString("normal");
            this.thumbFileName = json.isNull("thumbFileName") ? "" : json.getString("thumbFileName");
            this.url = json.isNull("url") ? "" : json.getString("url");
            this.homeUrl = json.isNull("homeUrl") ? "" : json.getString("homeUrl");
            this.firstLogin = json.isNull("firstLogin") ? "" : json.getString("firstLogin");
            this.nowTime = json.isNull("nowTime") ? "" : json.getString("nowTime");
            // correctTime is read last, so an exception at any earlier key leaves it null along
            // with every field after the failing one.
            if (json.isNull("correctTime")) {
                str = "";
            } else {
                str = json.getString("correctTime");
            }
            this.correctTime = str;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads thirty-three strings in the exact order writeToParcel writes them. If one method adds,
     * drops or moves a field and the other does not, later values shift: for example, if
     * writeToParcel skipped email, nickname's value would be read into email and every later field
     * would move by one.
     */
    public UserInfo(Parcel source) {
        this.bid = source.readString();
        this.email = source.readString();
        this.nickname = source.readString();
        this.exp = source.readString();
        this.gender = source.readString();
        this.sid = source.readString();
        this.flower = source.readString();
        this.level = source.readString();
        this.clientLasttime = source.readString();
        this.createTime = source.readString();
        this.status = source.readString();
        this.type = source.readString();
        this.bookCount = source.readString();
        this.achieve = source.readString();
        this.vip = source.readString();
        this.userText = source.readString();
        this.lasttime = source.readString();
        this.levelName = source.readString();
        this.levelCss = source.readString();
        this.levelCssWebApp = source.readString();
        this.expTotal = source.readString();
        this.achieveName = source.readString();
        this.small = source.readString();
        this.middle = source.readString();
        this.size48 = source.readString();
        this.big = source.readString();
        this.normal = source.readString();
        this.thumbFileName = source.readString();
        this.url = source.readString();
        this.homeUrl = source.readString();
        this.firstLogin = source.readString();
        this.nowTime = source.readString();
        this.correctTime = source.readString();
    }

    /**
     * Leaves every string null and flag false; writeToParcel then writes those nulls, which
     * Parcel.writeString accepts, and the parcel constructor reads them back as null.
     */
    public UserInfo() {
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "UserInfo [bid=" + this.bid + ", email=" + this.email + ", nickname=" + this.nickname + ", exp=" + this.exp + ", gender=" + this.gender + ", sid=" + this.sid + ", flower=" + this.flower + ", level=" + this.level + ", clientLasttime=" + this.clientLasttime + ", createTime=" + this.createTime + ", status=" + this.status + ", type=" + this.type + ", bookCount=" + this.bookCount + ", achieve=" + this.achieve + ", vip=" + this.vip + ", userText=" + this.userText + ", lasttime=" + this.lasttime + ", levelName=" + this.levelName + ", levelCss=" + this.levelCss + ", levelCssWebApp=" + this.levelCssWebApp + ", expTotal=" + this.expTotal + ", achieveName=" + this.achieveName + ", small=" + this.small + ", middle=" + this.middle + ", _48=" + this.size48 + ", big=" + this.big + ", normal=" + this.normal + ", thumbFileName=" + this.thumbFileName + ", url=" + this.url + ", homeUrl=" + this.homeUrl + ", firstLogin=" + this.firstLogin + ", nowTime=" + this.nowTime + ", correctTime=" + this.correctTime + "]";
    }

    /**
     * flags is not used; every field is written as a string, null included, in the order the
     * parcel constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bid);
        dest.writeString(this.email);
        dest.writeString(this.nickname);
        dest.writeString(this.exp);
        dest.writeString(this.gender);
        dest.writeString(this.sid);
        dest.writeString(this.flower);
        dest.writeString(this.level);
        dest.writeString(this.clientLasttime);
        dest.writeString(this.createTime);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.bookCount);
        dest.writeString(this.achieve);
        dest.writeString(this.vip);
        dest.writeString(this.userText);
        dest.writeString(this.lasttime);
        dest.writeString(this.levelName);
        dest.writeString(this.levelCss);
        dest.writeString(this.levelCssWebApp);
        dest.writeString(this.expTotal);
        dest.writeString(this.achieveName);
        dest.writeString(this.small);
        dest.writeString(this.middle);
        dest.writeString(this.size48);
        dest.writeString(this.big);
        dest.writeString(this.normal);
        dest.writeString(this.thumbFileName);
        dest.writeString(this.url);
        dest.writeString(this.homeUrl);
        dest.writeString(this.firstLogin);
        dest.writeString(this.nowTime);
        dest.writeString(this.correctTime);
    }

    /**
     * Android finds the creator through this public static field named CREATOR when it unparcels a
     * UserInfo, so it must keep that name and stay static.
     */
    public static final Creator CREATOR = new UserInfoCreator();
}
