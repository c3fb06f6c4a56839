package com.image.loader.core;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Builds {@link DisplayOptions} step by step.
 */
public class DisplayOptionsBuilder {
	/**
	 * These fields are package-private so that DisplayOptions can read them straight from the
	 * builder passed to build().
	 */
	int stubImageRes = 0;
	int imageOnFailRes = 0;
	int imageForEmptyUriRes = 0;
	Drawable imageOnLoading = null;
	Drawable imageOnFail = null;
	Drawable imageForEmptyUri = null;
	boolean resetViewBeforeLoading = false;
	boolean cacheInMemory = false;
	boolean cacheOnDisk = false;
	ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
	/**
	 * Each new builder gets its own Options instance. copyFrom replaces it with the source's
	 * instance, so the two share one object afterwards.
	 */
	BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
	int delayBeforeLoading = 0;
	boolean considerExifParams = false;
	Object extraForDownloader = null;
	BitmapProcessor preProcessor = null;
	BitmapProcessor postProcessor = null;
	/**
	 * If no displayer is set, images are displayed by a plain SimpleBitmapDisplayer.
	 */
	BitmapDisplayer displayer = LoaderFactory.createDisplayer();
	Handler handler = null;
	boolean isSyncLoading = false;

	/** Creates builder with default parameters */
	public DisplayOptionsBuilder() {
		// Purgeable, input-shareable decoding lets older platforms reclaim bitmap pixel memory.
		// From API 21 these flags are ignored.
		decodingOptions.inPurgeable = true;
		decodingOptions.inInputShareable = true;
	}

	/** Builds display options from the current settings */
	public DisplayOptions build() {
		return new DisplayOptions(this);
	}

	/**
	 * Incoming image will be decoded with this scale type
	 * 
	 * @param imageScaleType image scale type for decoding
	 * @see ImageScaleType
	 */
	public DisplayOptionsBuilder setImageScaleType(ImageScaleType imageScaleType) {
		this.imageScaleType = imageScaleType;
		return this;
	}

	/**
	 * Sets custom {@link BitmapDisplayer displayer} for image loading task.
	 * Default value -
	 * {@link com.image.loader.core.display.SimpleBitmapDisplayer}
	 */
	public DisplayOptionsBuilder setDisplayer(BitmapDisplayer displayer) {
		// Rejecting null here keeps a displayer set through this method from ever being null.
		if (displayer == null) throw new IllegalArgumentException("displayer can't be null");

		this.displayer = displayer;
		return this;
	}

	/** Copies all options from incoming display options to this builder */
	public DisplayOptionsBuilder copyFrom(DisplayOptions options) {
		stubImageRes = options.stubImageRes;
		imageOnFailRes = options.imageOnFailRes;
		imageForEmptyUriRes = options.imageForEmptyUriRes;
		imageOnLoading = options.imageOnLoading;
		imageOnFail = options.imageOnFail;
		imageForEmptyUri = options.imageForEmptyUri;
		resetViewBeforeLoading = options.resetViewBeforeLoading;
		cacheInMemory = options.cacheInMemory;
		cacheOnDisk = options.cacheOnDisk;
		imageScaleType = options.imageScaleType;
		// Only the reference is copied. Changing these options through either builder also changes
		// them for the source.
		decodingOptions = options.decodingOptions;
		delayBeforeLoading = options.delayBeforeLoading;
		considerExifParams = options.considerExifParams;
		extraForDownloader = options.extraForDownloader;
		preProcessor = options.preProcessor;
		postProcessor = options.postProcessor;
		displayer = options.displayer;
		handler = options.handler;
		isSyncLoading = options.isSyncLoading;
		return this;
	}

	/**
	 * Incoming image will be cached in memory
	 * 
	 * @param cacheInMemory true - if image must be cached in memory
	 */
	public DisplayOptionsBuilder setCacheInMemory(boolean cacheInMemory) {
		this.cacheInMemory = cacheInMemory;
		return this;
	}

	/**
	 * Incoming image will be cached on disk
	 * 
	 * @param cacheOnDisk true - if image must be cached on disk
	 */
	public DisplayOptionsBuilder setCacheOnDisk(boolean cacheOnDisk) {
		this.cacheOnDisk = cacheOnDisk;
		return this;
	}
}
