package com.privetix.addonsdk;

/**
 * Generated resource ID for the launcher icon.
 */
public final class R$drawable {
    public static final int ic_launcher=0x7f020042;
}
