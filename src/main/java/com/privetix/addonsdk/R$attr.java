package com.privetix.addonsdk;

/**
 * Generated resource ID for the custom layout attribute.
 */
public final class R$attr {
	public static final int addon_layout_custom = 0x7f010010;
	
}
