/*
 * Dialog-mode waiting screen. readIntent reads the text to show and the autoReturn flag, then
 * findViewsById sets the text and starts the spinning image. Each onResume schedules a timeout
 * message after dialog_show_time milliseconds, and its TimeoutHandler may post the extras back
 * before finishing. Back presses are ignored, and onRelease drops pending messages when the
 * activity is destroyed.
 */
package com.alvotia.addon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotia.addon.R;

public class WaitingDialogActivity extends BaseContainerActivity {
    boolean autoReturn = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new TimeoutHandler(this);

    private String dialogText = null;

    @Override
    public void readIntent(Intent intent) {
        super.readIntent(intent);

        dialogText = intentExtras.getString("dialog_show_text");
        autoReturn = intentExtras.getBoolean("dialog_handle_return");
    }

    @Override
    public boolean isDialogMode() {
        return true;
    }

    @Override
    public void onRelease() {
        // Removing every pending message stops a timeout from firing after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void findViewsById(View containerView) {
        TextView textView = (TextView) containerView.findViewById(R.id.textview);
        textView.setText(dialogText);
        ImageView loadingImage = (ImageView) containerView.findViewById(R.id.imageView);
        startLoadingAnimation(loadingImage);
    }

    @Override
    public void setContentViewsData(View containerView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.creating_invisiable;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        long timeout = intentExtras.getLong("dialog_show_time");
        // Each resume schedules another message, so a pause and resume before expiry leaves more
        // than one pending. The first to fire finishes the activity. A missing dialog_show_time
        // reads as 0, so the message fires at once.
        handler.sendEmptyMessageDelayed(0, timeout);
    }

}
