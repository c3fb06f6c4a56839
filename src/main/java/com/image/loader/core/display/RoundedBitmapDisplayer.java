package com.image.loader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Displays image as rounded corner {@link android.graphics.Bitmap bitmap}.
 * Must be applied on {@link ImageViewAware}.
 * 
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer {

	/**
	 * Both values are final, so one displayer instance can serve many images.
	 */
	protected final int cornerRadius;
	protected final int margin;

	/**
	 * @param cornerRadius
	 *            Rounded corner radius (in pixels)
	 */
	public RoundedBitmapDisplayer(int cornerRadius) {
		// Without a margin argument, the margin is 0.
		this(cornerRadius, 0);
	}

	/**
	 * @param cornerRadius
	 *            Rounded corner radius (in pixels)
	 * @param margin
	 *            Margin of image (in pixels)
	 */
	public RoundedBitmapDisplayer(int cornerRadius, int margin) {
		this.cornerRadius = cornerRadius;
		this.margin = margin;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// The rounded drawable is meant for an ImageView, so any other ImageAware is rejected
		// before a drawable is built.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
	}
}
