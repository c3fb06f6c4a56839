/*
 * Builds rounded backgrounds in code for panels, dialogs, edit fields and buttons; buttons get a
 * darker shade while pressed.
 */
package com.alvotia.addon.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 登录、注册、绑定界面用代码生成的背景，无需图片资源
 */
public class DrawableFactory {

    private static float dp(float value) {
        // Uses the system display density rather than a context's, so sizes follow the device
        // screen.
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    private static GradientDrawable rounded(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    private static Drawable pressable(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first state set that matches, and the empty
        // set added next matches everything, so pressed must come first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, rounded(pressed, 4));
        drawable.addState(new int[]{}, rounded(normal, 4));
        return drawable;
    }

    public static Drawable getPanelBackground() {
        // Colours are ARGB with alpha in the top byte, so a value below 0xFF there gives partly
        // see-through black.
        return rounded(0xCC000000, 8);
    }

    public static Drawable getDialogBackground() {
        GradientDrawable drawable = rounded(0xE6000000, 8);
        // The 1 dp stroke width is cut to whole pixels by the int cast.
        drawable.setStroke((int) dp(1), 0xFFFEC200);
        return drawable;
    }

    public static Drawable getButtonBackground() {
        return pressable(0xFFFF9C00, 0xFFCC7D00);
    }

    public static Drawable getEnterButtonBackground() {
        return pressable(0xFF3DAA3D, 0xFF2E802E);
    }

    public static Drawable getBackButtonBackground() {
        return pressable(0xFF666666, 0xFF444444);
    }

    public static Drawable createEditBackground() {
        GradientDrawable drawable = rounded(0xFFFFFFFF, 4);
        drawable.setStroke((int) dp(1), 0xFFCCCCCC);
        return drawable;
    }
}
