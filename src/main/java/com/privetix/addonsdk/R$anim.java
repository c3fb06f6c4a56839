package com.privetix.addonsdk;

/**
 * Generated resource IDs for animations.
 */
public final class R$anim {
    public static final int anim_loading=0x7f040000;

    public static final int loading=0x7f040009;
}
