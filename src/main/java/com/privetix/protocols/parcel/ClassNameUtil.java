/*
 * Helpers for dotted class names.
 */
package com.privetix.protocols.parcel;

public class ClassNameUtil {

	@SuppressWarnings("unused")
	private static final String CLASS_NAME = ClassNameUtil.class.getName();

	/**
	 * Cuts at the last dot: "a.b.Foo" gives "a.b"; a name without a dot, an empty name or null
	 * comes back unchanged.
	 */
	public static String getParentName(String name) {
		String parentName = name;
		if (parentName != null && parentName.length() > 0) {
			int last = parentName.lastIndexOf('.');
			if (last > -1 && last < parentName.length()) {
				parentName = parentName.substring(0, last);
			}
		}
		return parentName;
	}

    protected final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
}
