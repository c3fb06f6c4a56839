/*
 * Shows a drop-down menu in a PopupWindow under a given view and lets other code close it.
 * showPopup builds one row per title with its icon, stores the new window in the package-visible
 * static popupWindow, and registers PopupDismissListener, which sets that static back to null when
 * the window closes. dismissPopup reads the same static, so it acts only on the most recently
 * shown window and does nothing once it is closed or was never opened.
 */
package com.alvotia.addon.exchange;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.alvotia.addon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupHelper {

    /**
     * Most recent popup from showPopup; null before the first show and after dismissal, and shared
     * with PopupDismissListener.
     */
    static PopupWindow popupWindow;

    // 弹出窗口宽度与纵向偏移，首次显示时计算
    private static int popupWidth = 0;
    private static int popupYOffset = 0;

    /**
     * Only titles.length rows are built; icons[0] has no row, so rows pair titles[i] with
     * icons[i + 1].
     */
    public static final String[] titles = {"\u4ea4\u6613\u8bb0\u5f55", "\u5ba2\u670d"};

    public static final int[] icons = {
            R.drawable.account_manage,
            R.drawable.trade_record,
            R.drawable.customer_service};

    /**
     * 弹出popup窗口
     */
    @SuppressLint("InflateParams")
    public static ListView showPopup(Activity activity,
                                     Context context,
                                     LayoutInflater inflater,
                                     View v) {
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.popup, null, false);

        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons[i + 1]);
            map.put("title", titles[i]);
            data.add(map);
        }

        // The keys "image" and "title" map in order onto R.id.image and R.id.title in each row
        // layout.
        SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.popup_content, new String[]{"image", "title"}, new int[]{R.id.image, R.id.title});

        ListView lv = (ListView) contentView.findViewById(R.id.listView);
        lv.setAdapter(adapter);
        //创建弹出窗口
        popupWindow = new PopupWindow(activity);

        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(d);
        // Size is measured only on the first call and then reused, so later calls keep the first
        // display width even after rotation. Example: 1080 px wide at density 3.0 gives width 216
        // and offset (int)(3.0*17/2.5+0.5) = (int)20.9 = 20.
        if (popupWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            popupWidth = dm.widthPixels / 5;
            popupYOffset = (int) (dm.density * 17.0f / 2.5f + 0.5f);
        }

        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

        //设置popupWindow的一些参数
        popupWindow.setOutsideTouchable(true);
        // Focusable, so the popup takes key input such as Back, which closes it.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentView);

        //设置popupWindow的位置
        popupWindow.showAsDropDown(v, 0, -popupYOffset);

        //设置popupWindow的关闭事件
        popupWindow.setOnDismissListener(new PopupDismissListener());

        // Only the list is returned; no item click listener is set on it here.
        return lv;
    }

    /**
     * 隐藏popup窗口
     */
    public static void dismissPopup() {
        // isShowing guards against dismissing a window that has already closed; the dismiss
        // listener then nulls the reference.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
