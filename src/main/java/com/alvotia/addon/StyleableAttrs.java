/*
 * Holds attribute tables for custom views: each int array lists attribute ids for one view, and
 * each constant named after a view and attribute is that attribute's index within the view's
 * array.
 */
package com.alvotia.addon;

public final class StyleableAttrs {

    /**
     * ArcLayout and ArcMenu hold the same three ids in the same order, so their index constants
     * match: childSize 0, fromDegrees 1, toDegrees 2.
     */
    public static final int[] ArcLayout = {0x7f010000, 0x7f010001, 0x7f010002};
    public static final int ArcLayout_childSize = 0;
    public static final int ArcLayout_fromDegrees = 1;
    public static final int ArcLayout_toDegrees = 2;
    public static final int[] ArcMenu = {0x7f010000, 0x7f010001, 0x7f010002};
    public static final int ArcMenu_childSize = 0;
    public static final int ArcMenu_fromDegrees = 1;
    public static final int ArcMenu_toDegrees = 2;
    public static final int[] CSeekbar = {0x7f010003};
    public static final int CSeekbar_horizontal = 0;
    public static final int[] FoldingInput = {0x7f010004};
    public static final int FoldingInput_isExtended = 0;
    public static final int[] GravityButton = {0x7f010005, 0x7f010006};
    public static final int GravityButton_state_checked = 0;
    public static final int GravityButton_srcChecked = 1;
    public static final int[] RayLayout = {0x7f010007};
    public static final int RayLayout_leftHolderWidth = 0;
    /**
     * The first entry is the framework attribute android.R.attr.scaleType, so the custom
     * attributes start at index 1; RoundedImageView_oval = 5 selects the sixth and last entry.
     */
    public static final int[] RoundedImageView = {android.R.attr.scaleType, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c};
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_oval = 5;
    public static final int[] SimpleProgressBar = {0x7f01000d};
    public static final int SimpleProgressBar_progressDrawable = 0;
    public static final int[] SlidingButton = {0x7f01000e};
    public static final int SlidingButton_checked = 0;
    public static final int[] Titlebar = {0x7f01000f};
    public static final int Titlebar_title = 0;
    /**
     * Index constants must follow array order; User_layout = 1 points at the second id, so
     * reordering an array without renumbering its constants reads the wrong attribute.
     */
    public static final int[] User = {0x7f010010, 0x7f010011};
    public static final int User_addon_layout_custom = 0;
    public static final int User_layout = 1;
}
