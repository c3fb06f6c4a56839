/*
 * Shows a short toast centred on the screen with no offset, instead of at the default bottom
 * position.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 屏幕中央的奖励提示，如"+100金币"
 */
public class TipToast {

    public static void show(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
