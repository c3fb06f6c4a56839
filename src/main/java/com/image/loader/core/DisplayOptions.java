/*
 * Immutable bundle of image display settings. The constructor copies every field once from a
 * DisplayOptionsBuilder, and code in the same package reads the package-private final fields
 * directly. Each placeholder comes in two forms, a resource id and a Drawable, for the loading,
 * failed and empty-URI states. Objects such as decodingOptions, the handler and the processors are
 * assigned by reference, so they are shared with the builder.
 */
package com.image.loader.core;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Display options fixed at build time from a {@link DisplayOptionsBuilder}.
 */
public final class DisplayOptions {
	final int stubImageRes;
	final int imageOnFailRes;
	final int imageForEmptyUriRes;
	final Drawable imageOnLoading;
	final Drawable imageOnFail;
	final Drawable imageForEmptyUri;
	final boolean resetViewBeforeLoading;
	final boolean cacheInMemory;
	final boolean cacheOnDisk;
	final ImageScaleType imageScaleType;
	final BitmapFactory.Options decodingOptions;
	final int delayBeforeLoading;
	final boolean considerExifParams;
	final Object extraForDownloader;
	final BitmapProcessor preProcessor;
	final BitmapProcessor postProcessor;
	final BitmapDisplayer displayer;
	final Handler handler;
	final boolean isSyncLoading;

	/**
	 * The builder is the only way to construct an instance. Later changes to the builder's
	 * primitive and boolean fields do not reach an instance that was already built.
	 */
	DisplayOptions(DisplayOptionsBuilder builder) {
		stubImageRes = builder.stubImageRes;
		imageOnFailRes = builder.imageOnFailRes;
		imageForEmptyUriRes = builder.imageForEmptyUriRes;
		imageOnLoading = builder.imageOnLoading;
		imageOnFail = builder.imageOnFail;
		imageForEmptyUri = builder.imageForEmptyUri;
		resetViewBeforeLoading = builder.resetViewBeforeLoading;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		imageScaleType = builder.imageScaleType;
		decodingOptions = builder.decodingOptions;
		delayBeforeLoading = builder.delayBeforeLoading;
		considerExifParams = builder.considerExifParams;
		extraForDownloader = builder.extraForDownloader;
		preProcessor = builder.preProcessor;
		postProcessor = builder.postProcessor;
		displayer = builder.displayer;
		handler = builder.handler;
		isSyncLoading = builder.isSyncLoading;
	}
}
