package com.privetix.addonsdk;

/**
 * Generated resource IDs for the base and app themes.
 */
public final class R$style {
    public static final int AppBaseTheme=0x7f060000;

    /** 
        Application theme. 
    */ 
    public static final int AppTheme=0x7f060001;
}
