/*
 * Keeps at most one loading dialog in a static field. show closes any earlier dialog before
 * building a new one, and dismiss closes the current one and forgets it, so callers can pair show
 * and dismiss without tracking the dialog themselves.
 */
package com.alvotia.addon.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotia.addon.R;

/**
 * 全局唯一的加载中对话框：旋转图标加一行文字
 */
public class CommonDialog {

    private static Dialog dialog;

    /**
     * 布局从插件context填充，对话框挂在容器Activity上；已有的对话框先关闭
     */
    public static void show(Context packageContext, Activity activity, boolean cancelable, String text) {
        dismiss();
        View view = LayoutInflater.from(packageContext).inflate(R.layout.creating_invisiable, null);
        // 与对话框模式的容器页同一底色
        view.setBackgroundColor(Color.rgb(254, 247, 236));
        ((TextView) view.findViewById(R.id.textview)).setText(text);
        ((ImageView) view.findViewById(R.id.imageView)).startAnimation(
                AnimationUtils.loadAnimation(packageContext, R.anim.anim_loading));
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        // A non-cancelable dialog stays up until dismiss is called.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even if it was already hidden, so calling dismiss twice does nothing more
            // and the next show starts fresh.
            dialog = null;
        }
    }
}
