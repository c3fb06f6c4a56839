/*
 * Carries a bus message made of a type, a token, a payload and a target addon directory and name.
 * copy fills these from any object exposing matching getters, found by reflection, so the source
 * may be a class from another class loader. writeToParcel and readFromParcel share one field
 * order; the lost-data flag is not part of it.
 */
package com.privetix.protocols.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetix.protocols.parcel.ReflectUtil;

import java.io.Serializable;

public class BusEvent {

	private String mType;
	private String mToken;
	private Object mData;
	private String toAddonDir;
	private String toAddonName;
	private boolean isLostData;

	public BusEvent() {
		this(null);
	}

	public BusEvent(String type) {
		this(type, null);
	}

	public BusEvent(String type, Object data) {
		this(type, null, data);
	}

	public BusEvent(String type, String token) {
		this(type, token, null);
	}

	/**
	 * Each other constructor ends here; fields not passed stay null.
	 */
	public BusEvent(String type, String token, Object data) {
		mType = type;
		mToken = token;
		mData = data;
	}

	/**
	 * A getter that is missing or fails gives null through invokeNoArg; a getter returning a
	 * non-String makes the cast throw ClassCastException.
	 */
	public void copy(Object obj) {
		Object data = ReflectUtil.invokeNoArg(obj, "getData");
		if (data instanceof Serializable || data instanceof Parcelable) {
			// Writing the payload and reading it back builds a new copy whose classes are resolved
			// with BusEvent's own loader.
			Parcel parcel = Parcel.obtain();
			parcel.writeValue(data);
			// Rewinds so the read starts at the value just written.
			parcel.setDataPosition(0);
			mData = parcel.readValue(BusEvent.class.getClassLoader());
			parcel.recycle();
		} else {
			mData = data;
		}

		mType = (String) ReflectUtil.invokeNoArg(obj, "getType");
		mToken = (String) ReflectUtil.invokeNoArg(obj, "getToken");
		toAddonDir = (String) ReflectUtil.invokeNoArg(obj, "getToAddonDir");
		toAddonName = (String) ReflectUtil.invokeNoArg(obj, "getToAddonName");
	}

	public int describeContents() {
		return 0;
	}

	public Object getData() {
		return mData;
	}

	public String getToAddonDir() {
		return toAddonDir;
	}

	public String getToAddonName() {
		return toAddonName;
	}

	public String getToken() {
		return mToken;
	}

	public String getType() {
		return mType;
	}

	public boolean isLostData() {
		return isLostData;
	}

	public void readFromParcel(Parcel source) {
		mType = source.readString();
		mToken = source.readString();
		toAddonDir = source.readString();
		toAddonName = source.readString();
		mData = source.readValue(BusEvent.class.getClassLoader());
	}

	public void setData(Object data) {
		mData = data;
	}

	public void setLostData(boolean isLostData) {
		this.isLostData = isLostData;
	}

	public void setToAddonDir(String dir) {
		toAddonDir = dir;
	}

	public void setToAddonName(String name) {
		toAddonName = name;
	}

	public void setToken(String token) {
		mToken = token;
	}

	public void setType(String type) {
		mType = type;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mType);
		dest.writeString(mToken);
		dest.writeString(toAddonDir);
		dest.writeString(toAddonName);
		dest.writeValue(mData);
	}
}
