/*
 * Event that holds a class name and an optional string parameter as plain mutable fields. Both
 * stay null until their setters are called.
 */
package com.privetix.protocols.event.bridge;

import com.privetix.protocols.event.BusEvent;

/**
 * 请求宿主按类名(及可选参数)创建实例
 */
public class CreateInstanceEvent extends BusEvent {

	private String mClassName;
	private String mParameter;

	public String getClassName() {
		return mClassName;
	}

	public void setClassName(String className) {
		mClassName = className;
	}

	public String getParameter() {
		return mParameter;
	}

	public void setParameter(String parameter) {
		mParameter = parameter;
	}
}
