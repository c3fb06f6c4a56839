package com.privetix.addonsdk;

public final class R$styleable {
	
    /**
     * The order of this array matches the User_ offsets, so addon_layout_custom is read at index
     * 0.
     */
    public static final int[] User = {
    		0x7f010010,
    		0x7f010011
    };
    /**
     * <p>This symbol is the offset where the {@code addon_layout_custom}
     * attribute's value can be found in the {@link #User} array.
     */
    public static final int User_addon_layout_custom = 0;
}
