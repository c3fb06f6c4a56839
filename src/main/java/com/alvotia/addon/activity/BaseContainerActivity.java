/*
 * Base for addon screens that decides in onCreate whether to run at all. If ProxyApi is not
 * initialized, it only records callbackId and finishes. Otherwise readIntent registers the
 * activity with ActivityStack and caches the extras, callback id, account id and session id. Then
 * setContentView builds the screen and calls the ViewBinder hooks findViewsById and
 * setContentViewsData. Results go back through sendResultAndFinish or sendCallbackAndFinish, and
 * both clear ActivityStack. onDestroy removes the activity from the stack, releases resources and
 * then calls the onRelease hook.
 */
package com.alvotia.addon.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.addonsdk.api.AbsAddonActivity;
import com.privetix.addonsdk.api.PrivetixBus;
import com.alvotia.addon.R;
import com.alvotia.addon.common.ResourceReleaser;
import com.alvotia.addon.exchange.CommonDialog;
import com.alvotia.addon.account.ActivityStack;
import com.alvotia.addon.account.SessionInfo;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.ui.ViewBinder;

import net.qualeren.jointops.protocols.ResponInvokeEvent;

/**
 * Base for addon screens. It wraps the subclass layout (getLayoutId) inside a shared container
 * with a title bar, and routes results back through PrivetixBus using the caller's callback_id.
 */
public abstract class BaseContainerActivity extends AbsAddonActivity implements
        OnClickListener, ViewBinder {
    private View titleIcons;
    ImageButton forumButton;
    ImageButton ruleButton;
    TextView moreCoinsView;
    private ImageView forumNewMsgFlag;

    /**
     * Title views stay null in dialog mode, because bindTitleViews runs only for the full
     * container. The setters below check for null, so they do nothing there.
     */
    ImageView titleLeftView = null;
    private ImageView titleRightView = null;
    private TextView titleMiddleView = null;
    protected Bundle intentExtras = null;
    /**
     * One listener instance is shared by every title-bar view that bindTitleViews wires up.
     */
    private OnClickListener clickListener = new NavClickListener(this);

    protected String sessionId;
    protected String accountId;
    /**
     * Filled from the callback_id extra in readIntent, or in onCreate even when the proxy is not
     * initialized. Bundle.getLong yields 0 when the key is absent.
     */
    protected long callbackId;

    protected static final void dismissCommonDialog() {
       CommonDialog.dismiss();
    }

    /**
     * 组装数据
     */
    protected Bundle buildResultBundle(int code, int command, String data) {
        // Needs intentExtras to be non-null, as set by readIntent. onDestroy clears it, so this
        // cannot run after destroy.
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("result_type", intentExtras.getInt("result_type"));
        // A code or command of -1, or a null or empty data, falls back to the matching launch
        // extra. Bundle.getInt returns 0 for absent keys, so a missing fallback becomes 0.
        if (code != -1) {
            resultBundle.putInt("result_code", code);
        } else {
            resultBundle.putInt("result_code",
                    intentExtras.getInt("result_code"));
        }
        // result_command is written only when the final result code is 0. Example: code 2 gives
        // result_code 2 and no result_command. Code -1 with no result_code extra gives 0, so the
        // command, or the extras' result_command, is included.
        if (resultBundle.getInt("result_code") == 0) {
            if (command != -1) {
                resultBundle.putInt("result_command", command);
            } else {
                resultBundle.putInt("result_command",
                        intentExtras.getInt("result_command"));
            }
        }
        if (!TextUtils.isEmpty(data)) {
            resultBundle.putString("result_data", data);
        } else {
            resultBundle.putString("result_data",
                    intentExtras.getString("result_data"));
        }
        resultBundle.putLong("callback_id", callbackId);
        resultBundle.putBoolean("dialog_handle_return", true);
        return resultBundle;
    }

    protected final void setRightVisibility(int visibility) {
        if (titleRightView != null) {
            titleRightView.setVisibility(visibility);
        }
    }

    /**
     * Runs from onCreate before any layout is set, so an override that calls super first can read
     * extras that its view hooks need later. The push here pairs with remove in onDestroy and with
     * clear in the two senders.
     */
    public void readIntent(Intent intent) {
        ActivityStack.getInstance().push(this);

        intentExtras = intent.getExtras();

        // A launch without extras gets an empty Bundle, so later getters return defaults instead
        // of failing.
        if (intentExtras == null)
            intentExtras = new Bundle();

        callbackId = intentExtras.getLong("callback_id");

        accountId = SessionInfo.getInstance().deviceImei;

        sessionId = ProxyApi.getSdkAppId();
    }

    /**
     * Each id looked up here must exist in the inflated layout, because listeners are attached
     * without null checks. The intent argument is not read.
     */
    public void bindTitleViews(Intent intent, View view) {

        titleLeftView = (ImageView) view.findViewById(R.id.iv_title_left);
        titleRightView = (ImageView) view.findViewById(R.id.iv_title_right);
        titleMiddleView = (TextView) view.findViewById(R.id.tv_title_middle);

        titleLeftView.setOnClickListener(clickListener);
        titleRightView.setOnClickListener(clickListener);

        moreCoinsView = (TextView) view.findViewById(R.id.tv_more_coins);
        ruleButton = (ImageButton) view
                .findViewById(R.id.ibtn_rule_activity);
        forumButton = (ImageButton) view
                .findViewById(R.id.ibtn_forum_entrance);
        forumNewMsgFlag = (ImageView) view
                .findViewById(R.id.iv_forum_new_msg_flag);

        moreCoinsView.setOnClickListener(clickListener);
        ruleButton.setOnClickListener(clickListener);
        forumButton.setOnClickListener(clickListener);

    }

    protected void onContentReady() {

    }

    /**
     * The linear interpolator keeps the rotation speed constant, and fillAfter keeps the final
     * transform once the animation ends.
     */
    protected void startLoadingAnimation(ImageView imageView) {
        final Animation rotateAnimation = AnimationUtils.loadAnimation(
                getPackageContext(), R.anim.anim_loading);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    protected final void setTitleText(String title) {
        if (titleMiddleView != null) {
            titleMiddleView.setText(title);
        }
    }

    /**
     * titleIcons is assigned in setContentView and is not null-checked here, so this must not be
     * called before the layout is set.
     */
    public void setTitleIconsVisible(boolean visible) {
        if (visible) {
            titleIcons.setVisibility(View.VISIBLE);
        } else {
            titleIcons.setVisibility(View.GONE);
        }
    }

    protected final void showCommonDialog(boolean cancelable, String text) {
        CommonDialog.show(getPackageContext(), getContainerActivity(),
                cancelable, text);
    }

    /**
     * Read twice: in onCreate to pick the outer layout and in setContentView to choose between
     * binding title views and tinting the content. An override should therefore return a constant.
     */
    public boolean isDialogMode() {
        return false;
    }

    public void onRelease() {

    }

    @Override
    public final LayoutInflater getInflater() {
        // Inflation uses the package context, the same one passed to the animation and the dialog
        // in this class, rather than the activity itself.
        Context ctx = getPackageContext();
        return LayoutInflater.from(ctx).cloneInContext(ctx);
    }

    /**
     * Calls the framework back handling directly, skipping onBackPressed, which delegates here.
     * Subclasses can override this to change back behaviour without recursion.
     */
    protected void handleBack() {
        super.onBackPressed();
    }

    protected final void setLeftVisibility(int visibility) {
        if (titleLeftView != null) {
            titleLeftView.setVisibility(visibility);
        }
    }

    /**
     * The three arguments are passed to buildResultBundle as code, command and data. Nothing is
     * posted unless callback_id is greater than 0. The whole stack is always cleared.
     */
    protected void sendResultAndFinish(int code, int command,
                                       String data) {
        long callbackId = intentExtras.getLong("callback_id");

        // A launch without a caller has callback_id 0, so nothing is posted.
        if (callbackId > 0) {
            Bundle bundle = buildResultBundle(code, command,
                    data);
            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(callbackId),
                    bundle));
        }
        ActivityStack.getInstance().clear();
    }

    protected final void setTitleMiddleVisible(boolean isVisible) {
        if (titleMiddleView != null) {
            if (isVisible) {
                titleMiddleView.setVisibility(View.VISIBLE);
            } else {
                titleMiddleView.setVisibility(View.GONE);
            }
        }
    }

    protected View getTitleRightView() {
        return titleRightView;
    }

    @Override
    public void onClick(View v) {

    }

    protected void sendCallbackAndFinish() {
        long callbackId = intentExtras.getLong("callback_id");

        if (callbackId > 0) {
            // Posts a copy of all launch extras unchanged rather than a bundle built by
            // buildResultBundle. TimeoutHandler uses this path when autoReturn is set.
            Bundle bundle = new Bundle(intentExtras);
            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(callbackId),
                    bundle));
        }

        ActivityStack.getInstance().clear();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In this branch only callbackId is captured. The activity finishes at once, with no
        // layout set and no push onto ActivityStack.
        if (!ProxyApi.isInitialized()) {
            if (getIntent() != null) {
                intentExtras = getIntent().getExtras();

                if (intentExtras != null) {
                    callbackId = intentExtras.getLong("callback_id");
                }
            }
            this.finish();
        } else {
            // readIntent must run before setContentView, because the content hooks may read fields
            // it fills, such as WaitingDialogActivity's dialog text.
            readIntent(getIntent());

            if (isDialogMode()) {
                setContentView(R.layout.activity_dialog_container);
            } else {
                setContentView(R.layout.activity_container);
            }
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        ResourceReleaser.release(this);

        // Extras are cleared before onRelease runs, so onRelease overrides cannot read them.
        intentExtras = null;

        onRelease();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Only the first back event (repeat count 0) is sent to onBackPressed and reported as
        // consumed. Repeats from a held back key, and every other key, go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getInflater();
        // The outer layout is inflated without a parent. The subclass layout from getLayoutId is
        // then attached inside activity_content_container.
        View view = inflater.inflate(layoutResID, null, false);
        ViewGroup container = (ViewGroup) view
                .findViewById(R.id.activity_content_container);

        titleIcons = view.findViewById(R.id.ll_zhw_title_icons);

        inflater.inflate(this.getLayoutId(), container, true);

        // This calls the View overload, not this method again.
        setContentView(view);

        if (!isDialogMode()) {
            bindTitleViews(this.getIntent(), view);
        } else {
            // In dialog mode the root of the subclass layout, the container's first child, gets a
            // fixed light background, and the title views stay unbound.
            container
                    .getChildAt(0)
                    .setBackgroundColor(
                            Color.rgb(254, 247, 236));
        }
        // These hooks run last, after the whole tree is attached and any title views are bound.
        findViewsById(view);
        setContentViewsData(view);
    }
}
