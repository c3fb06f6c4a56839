/*
 * A content page's layout id plus two hooks that are given the inflated view.
 */
package com.alvotia.addon.ui;

import android.view.View;

/**
 * 容器Activity的内容页：提供布局id，并在布局填充后查找和填充视图
 */
public interface ViewBinder {

    int getLayoutId();

    void findViewsById(View contentView);

    void setContentViewsData(View contentView);
}
