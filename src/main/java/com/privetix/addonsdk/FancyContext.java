/*
 * Wraps a base Context but answers getResources and getPackageName from the values given to init;
 * both return null until init runs, and all other calls go to the base context.
 */
package com.privetix.addonsdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class FancyContext extends ContextWrapper {
	
	private Resources mResources = null;
	private String mPackageName;
	
	public FancyContext(Context base) {
		super(base);
	}
	
	public void init(String packageName, Resources resources) {
		mPackageName = packageName;
		mResources = resources;
	}
	
	@Override
	public Resources getResources() {
		return mResources;
	}

	@Override
	public String getPackageName() {
		return mPackageName;
	}
}
