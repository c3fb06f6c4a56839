package com.privetix.addonsdk;

/**
 * Generated resource ID for the app name string.
 */
public final class R$string {
    public static final int app_name=0x7f08000a;
}
