/*
 * Fragment base for screens shown inside a container activity. The host activity is asked
 * reflectively for getFancyActivity, and a non-null result is used as the add-on activity.
 * Outgoing intents in the overridden start methods are encoded with IntentModifier against the
 * host activity. Results are decoded only when an add-on activity exists. Subclasses receive
 * results through onActivityResult2, because onActivityResult is final.
 */
package com.privetix.addonsdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.privetix.protocols.parcel.ReflectUtil;

public class FancyFragment extends Fragment{
	
	public Activity getFancyActivity() {
		Activity hostActivity = getActivity();
		Activity addonActivity = (Activity) ReflectUtil.invokeNoArg(hostActivity,"getFancyActivity");
		return addonActivity==null?hostActivity:addonActivity;
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
	
	@Override
	public void startActivity(Intent intent, Bundle options) {
		super.startActivity(IntentModifier.encode(intent,getActivity()), options);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(IntentModifier.encode(intent,getActivity()), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(IntentModifier.encode(intent,getActivity()), requestCode, options);
	}
	
	@Override
	final public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Activity addonActivity = (Activity) ReflectUtil.invokeNoArg(getActivity(),"getFancyActivity");
		if(addonActivity==null) {
			onActivityResult2(requestCode, resultCode, intent);
		} else {
			onActivityResult2(requestCode, resultCode, IntentModifier.decode(intent));
		} 
	}
	
	protected void onActivityResult2(int requestCode, int resultCode, Intent data){
	}
}
