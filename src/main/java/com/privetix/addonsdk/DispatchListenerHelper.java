/*
 * Forwards results to a listener of any type by calling its onResult method reflectively through
 * ReflectUtil; a null listener makes both overloads do nothing.
 */
package com.privetix.addonsdk;

import android.os.Bundle;

import com.privetix.protocols.event.BusEvent;
import com.privetix.protocols.parcel.ReflectUtil;

public class DispatchListenerHelper {
	
	private Object mListener;
	public DispatchListenerHelper(Object listener) {
		mListener = listener;
	}
	
	public void onResult(final Bundle result) {
		if(mListener != null) {
			ReflectUtil.invokeMethod(mListener, "onResult",
					new Class[]{Bundle.class}, result);
		}
	}
	
	public void onResult(final BusEvent busEvent) {
		if(mListener != null) {
			// This lookup uses Object as the parameter type, not BusEvent.
			ReflectUtil.invokeMethod(mListener, "onResult",
					new Class[]{Object.class}, busEvent);
		}
	}
}
