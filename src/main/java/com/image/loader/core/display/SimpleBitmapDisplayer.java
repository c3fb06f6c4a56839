/*
 * Displays a loaded bitmap unchanged by setting it on the target ImageAware; unlike
 * RoundedBitmapDisplayer it accepts any ImageAware and adds no shape.
 */
package com.image.loader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Just displays image {@link android.graphics.Bitmap}.
 * 
 */
public final class SimpleBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// The loadedFrom source is ignored, so cached and freshly downloaded images look the same.
		imageAware.setImageBitmap(bitmap);
	}
}
