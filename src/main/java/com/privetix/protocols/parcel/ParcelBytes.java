/*
 * Converts a Parcelable to the raw bytes of a Parcel and back, mapping null to null both ways;
 * fromBytes resolves classes with this class's own loader.
 */
package com.privetix.protocols.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelBytes {
	public static final Parcelable fromBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// Reading must start from the beginning of the loaded bytes.
		parcel.setDataPosition(0);
		final ClassLoader classLoader = ParcelBytes.class.getClassLoader();
		Parcelable p = (Parcelable) parcel.readValue(classLoader);
		parcel.recycle();
		return p;
	}

	public static final byte[] toBytes(Parcelable p) {
		if (p == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		parcel.writeValue(p);
		parcel.setDataPosition(0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}

}
