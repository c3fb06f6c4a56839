/*
 * Decodes Base64 text to bytes and then to a Bitmap; bytes BitmapFactory cannot decode give null.
 */
package com.alvotia.addon.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ImageDecoder {

	public static Bitmap decodeBase64(String strBase64) {
		byte[] bytes = Base64.decode(strBase64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
