/*
 * Holds the result of an exchange request: a top-level code and msg, optional fields from a nested
 * data object, and optional key fields from a nested key object. It is parcelled by writing and
 * reading the eleven strings in one fixed order, and getResultText turns the code into a display
 * message.
 */
package com.alvotia.addon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ExchangeReturnedData implements Parcelable {
    public String code;
    public String msg;
    public String product;
    public String paidanCount;
    public String category;
    public String useUrl;
    public String keyId;
    public String keyNum;
    public String keyPass;
    public String orderId;
    public String bid;

    public ExchangeReturnedData(JSONObject object) {
        // category stays "0" only when data is absent; when data is present but lacks category,
        // optString replaces it with an empty string. code and msg become empty strings when
        // missing.
        this.category = "0";
        this.code = object.optString("code");
        this.msg = object.optString("msg");
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            this.product = data.optString("product");
            this.paidanCount = data.optString("paidanCount");
            this.category = data.optString("category");
            this.useUrl = data.optString("useUrl");
        }

        // key is read from the top-level object, not from data; if it is absent or not an object,
        // the five key fields stay null.
        JSONObject key = object.optJSONObject("key");
        if (key != null) {
            keyId = key.optString("id");
            keyNum = key.optString("key_num");
            keyPass = key.optString("key_pass");
            orderId = key.optString("orderId");
            bid = key.optString("bid");
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or reordering a field in
     * one method but not the other shifts values into the wrong fields.
     */
    public ExchangeReturnedData(Parcel source) {
        this.category = "0";
        this.code = source.readString();
        this.msg = source.readString();
        this.product = source.readString();
        this.paidanCount = source.readString();
        this.category = source.readString();
        this.useUrl = source.readString();
        this.keyId = source.readString();
        this.keyNum = source.readString();
        this.keyPass = source.readString();
        this.orderId = source.readString();
        this.bid = source.readString();
    }

    /**
     * Compares code against fixed strings, so "25009" matches its stock message while a null or
     * unlisted code falls through to the final unknown-error text.
     */
    public String getResultText() {
        if ("0".equals(this.code)) {
            return "兑换成功！";
        }
        if ("-1".equals(this.code)) {
            return "兑换失败！";
        }
        if ("27".equals(this.code)) {
            return "未登录！";
        }
        if ("25005".equals(this.code)) {
            return "商品不存在或已下架！";
        }
        if ("25007".equals(this.code)) {
            return "该商品未绑定兑换码！";
        }
        if ("25009".equals(this.code)) {
            return "库存不足！";
        }
        if ("25100".equals(this.code)) {
            return "兑换码已被兑换完了！";
        }
        if ("25101".equals(this.code)) {
            return "兑换码不存在！";
        }
        return "未知错误！";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.product);
        dest.writeString(this.paidanCount);
        dest.writeString(this.category);
        dest.writeString(this.useUrl);
        dest.writeString(this.keyId);
        dest.writeString(this.keyNum);
        dest.writeString(this.keyPass);
        dest.writeString(this.orderId);
        dest.writeString(this.bid);
    }

    public static final Creator CREATOR = new ExchangeReturnedCreator();
}
