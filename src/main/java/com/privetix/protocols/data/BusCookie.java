/*
 * Holds one HTTP cookie for the Apache Cookie interface and carries it across Android Parcels. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order, and
 * instances are built only from a Parcel through CREATOR. A missing expiry date travels as 0.
 */
package com.privetix.protocols.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.apache.http.cookie.Cookie;

public class BusCookie implements Parcelable, Cookie {

	private boolean persistent;
	private boolean secure;
	private String name = "";
	private String value = "";
	private String comment = "";
	private String domain = "";
	private String path = "";
	private String commentUrl = "";
	private int version;
	private Date expiryDate;

	public static final Parcelable.Creator<BusCookie> CREATOR = new CookieCreator();

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
	 * side alone shifts every later value.
	 */
	protected BusCookie(Parcel in) {
		this.persistent = in.readInt() == 1;
		this.secure = in.readInt() == 1;
		name = in.readString();
		value = in.readString();
		comment = in.readString();
		domain = in.readString();
		path = in.readString();
		commentUrl = in.readString();
		version = in.readInt();
		long time = in.readLong();
		// 0 marks no expiry, so an expiry at exactly epoch 0 comes back as null.
		if (time != 0) {
			expiryDate = new Date(time);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getComment() {
		return comment;
	}

	public String getCommentURL() {
		return commentUrl;
	}

	public String getDomain() {
		return domain;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public int[] getPorts() {
		return new int[] {};
	}

	public String getValue() {
		return value;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * With expiry at 1000 ms, a date of 1001 ms is expired but a date of 1000 ms is not, since
	 * after is strict.
	 */
	public boolean isExpired(Date date) {
		if (expiryDate == null) {
			return false;
		}
		return date.after(expiryDate);
	}

	public boolean isPersistent() {
		return persistent;
	}

	public boolean isSecure() {
		return secure;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.persistent ? 1 : 0);
		dest.writeInt(this.secure ? 1 : 0);
		dest.writeString(name);
		dest.writeString(value);
		dest.writeString(comment);
		dest.writeString(domain);
		dest.writeString(path);
		dest.writeString(commentUrl);
		dest.writeInt(version);
		if (expiryDate == null) {
			dest.writeLong(0);
		} else {
			dest.writeLong(expiryDate.getTime());
		}
	}

}
