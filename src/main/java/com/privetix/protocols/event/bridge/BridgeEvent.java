/*
 * Event that carries another BusEvent saying what to do, plus an untyped object slot. Both are
 * plain mutable fields and stay null until set.
 */
package com.privetix.protocols.event.bridge;

import com.privetix.protocols.event.BusEvent;

/**
 * 插件与宿主间的桥接事件: doWhatEvent 说明要做什么, fancyObj 是等待宿主回填实例的对象
 */
public class BridgeEvent extends BusEvent {

	private BusEvent mDoWhatEvent;
	private Object mFancyObj;

	public BusEvent getDoWhatEvent() {
		return mDoWhatEvent;
	}

	public void setDoWhatEvent(BusEvent doWhatEvent) {
		mDoWhatEvent = doWhatEvent;
	}

	public Object getFancyObj() {
		return mFancyObj;
	}

	public void setFancyObj(Object fancyObj) {
		mFancyObj = fancyObj;
	}
}
