package com.privetix.addonsdk;

/**
 * Generated resource ID for the activity margin.
 */
public final class R$dimen {
    /**
     * 默认View边界
     */
    public static final int activity_horizontal_margin=0x7f050000;
}
