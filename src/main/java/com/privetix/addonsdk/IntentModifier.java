/*
 * Redirects intents aimed at add-on activities to a container activity and later restores their
 * extras. encode resolves the add-on APK path and target class and leaves intents for an empty
 * path or "<host>.apk" alone. Otherwise it points the component at the default or a per-class
 * container and replaces the extras with routing keys plus the whole original bundle serialized by
 * ParcelBytes. decode swaps that serialized bundle back in. init sets the static defaults that
 * encode reads, and encode changes and returns the same intent object.
 */
package com.privetix.addonsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.privetix.addonsdk.proxyAPI.ProxyAPI;
import com.privetix.protocols.parcel.ParcelBytes;

import java.util.Map;

public final class IntentModifier {
	
	private static Map sSpecialContainerActivityIndex;
	private static String sDefaultContainerActivityName;
	private static String sDefaultAddonApkPath = "";

	public static Intent encode(Intent operationIntent,Context context) {
		// A null context or intent is returned unchanged, with no redirect.
		if(context == null || operationIntent == null) return operationIntent;
		Bundle bundle = operationIntent.getExtras();
		if(bundle == null) bundle =  new Bundle();
		// 已经编码过的intent不再处理
		if(bundle.containsKey("_intent_bundle_bytes")) {
			return operationIntent;
		} 

		String addonApkPath = bundle.getString("__target_activity_addonpath__");
		String className = null;
		// An explicit component's class name takes precedence over the target-class extra.
		if(operationIntent.getComponent() != null) className = operationIntent.getComponent().getClassName();
		if(className == null) className = bundle.getString("__target_activity_class__");

		if(addonApkPath == null) addonApkPath = sDefaultAddonApkPath;
		
		// TextUtils.isEmpty covers both null and "", so with no extra and an empty default the
		// intent goes out unchanged.
		if(TextUtils.isEmpty(addonApkPath) || addonApkPath.equals("<host>.apk"))
			return operationIntent;
		
		String containerActivityName = sDefaultContainerActivityName;
		if(sSpecialContainerActivityIndex != null && sSpecialContainerActivityIndex.containsKey(className)) {
			// The map is keyed by class name, and its value is cast to Integer as an index into
			// ProxyAPI's container names.
			int containerIndex = (Integer) sSpecialContainerActivityIndex.get (className);
			// An index beyond the array keeps the default container: index 3 with three names
			// falls back.
			if(containerIndex<ProxyAPI.getContainerActivityNames().length) {
				containerActivityName = ProxyAPI.getContainerActivityNames()[containerIndex];
			}
		}
		// setClassName with a Context uses that context's package for the container component.
		operationIntent.setClassName(context, containerActivityName ) ;
		// Missing window flags and masks become 0 in the routing extras.
		int windowFlag = bundle.getInt("window_flag", 0);
		int windowMask = bundle.getInt("window_mask", 0);
		int[] customFlag = bundle.getIntArray("window_flag_array");
		
		Bundle containerExtras = new Bundle();
		containerExtras.putString("__target_activity_addonpath__", addonApkPath);
		containerExtras.putString("__target_activity_class__", className);
		containerExtras.putInt("window_flag", windowFlag);
		containerExtras.putInt("window_mask", windowMask);
		// An empty flag array is left out rather than copied.
		if(customFlag != null && customFlag.length > 0) {
			containerExtras.putIntArray("window_flag_array", customFlag);
		}
		// The whole original bundle is packed, so decode restores every extra, not just the keys
		// copied into containerExtras.
		byte[] bytes = ParcelBytes.toBytes(bundle);
		containerExtras.putByteArray("_intent_bundle_bytes",bytes);
		// replaceExtras drops every extra except containerExtras, which is why the original bundle was
		// packed into bytes first.
		operationIntent.replaceExtras(containerExtras);
		return operationIntent;
	}
	
	public static Intent decode(Intent operationIntent) {
		if(operationIntent != null) {
			Bundle bundle = operationIntent.getExtras();
			if(bundle!= null && bundle.containsKey("_intent_bundle_bytes")) {
				byte[] bytes = bundle.getByteArray("_intent_bundle_bytes");
				if(bytes != null) {
					// The restored bundle replaces the routing extras entirely, so keys added only
					// by encode do not survive decode. Without the key or bytes, the intent is
					// returned untouched.
					bundle = (Bundle) ParcelBytes.fromBytes(bytes);
					operationIntent.replaceExtras(bundle);
				}
			}
		}
		return operationIntent;
	}
	
	public static void init(String defaultAddonApkPath,String defaultContainerActivityName,Map specialContainerActivityIndex) {
		sDefaultAddonApkPath = defaultAddonApkPath;
		sDefaultContainerActivityName = defaultContainerActivityName;
		sSpecialContainerActivityIndex = specialContainerActivityIndex;
	}
}
