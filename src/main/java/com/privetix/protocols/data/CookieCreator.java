/*
 * Rebuilds BusCookie objects and arrays for Android's Parcel reading through BusCookie.CREATOR;
 * each interface method delegates to a public helper doing the same work.
 */
package com.privetix.protocols.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CookieCreator implements Parcelable.Creator<BusCookie> {
	public BusCookie createFromParcel(Parcel in) {
		return createCookie(in);
	}

	public BusCookie[] newArray(int size) {
		return newCookieArray(size);
	}

	public BusCookie createCookie(Parcel in) {
		return new BusCookie(in);
	}

	public BusCookie[] newCookieArray(int size) {
		return new BusCookie[size];
	}
}
