/*
 * Converts dp values to pixels for a context's screen.
 */
package com.alvotia.addon.data;

import android.content.Context;

/**
 * dp与像素换算
 */
public class DensityUtils {

    /**
     * 按context的屏幕密度把dp换算成像素，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // 3 dp at density 1.5 is 4.5, and adding 0.5 before the cast gives 5 px.
        return (int) (dp * density + 0.5f);
    }
}
