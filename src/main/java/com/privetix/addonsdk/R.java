package com.privetix.addonsdk;

public final class R {
    /**
     * Generated resource IDs for animations.
     */
    public static final class anim {
        public static final int anim_loading=0x7f040000;

        public static final int loading=0x7f040009;
    }

    /**
     * Generated resource ID for the custom layout attribute.
     */
    public static final class attr {
    	public static final int addon_layout_custom = 0x7f010010;

    }

    /**
     * Generated resource ID for the activity margin.
     */
    public static final class dimen {
        /**
         * 默认View边界
         */
        public static final int activity_horizontal_margin=0x7f050000;
    }

    /**
     * Generated resource ID for the launcher icon.
     */
    public static final class drawable {
        public static final int ic_launcher=0x7f020042;
    }

    /**
     * Generated resource ID for the app name string.
     */
    public static final class string {
        public static final int app_name=0x7f08000a;
    }

    /**
     * Generated resource IDs for the base and app themes.
     */
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;

        /** 
            Application theme. 
        */ 
        public static final int AppTheme=0x7f060001;
    }

    public static final class styleable {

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
}
