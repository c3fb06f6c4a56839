/*
 * Drives the phone-binding dialog. show builds the form and wires its buttons, and onClick either
 * requests a code or checks one. Each bind request comes back to onResult through BindResponse. On
 * success, exchangeProduct closes the form, marks the user bound and answers the caller with 0;
 * the tipDialog it leaves set is how BindCloseClickListener tells a finished bind from a cancel.
 * One loading dialog is shown before each request, and the reply handlers are expected to hide it.
 */
package com.alvotia.addon.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.alvotia.addon.R;
import com.alvotia.addon.callback.ResultCallback;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.HttpClient;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.view.BindAccountView;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机的对话框（BindAccountView）：手机号、发送验证码、验证码，可选填爱拍号及其密码。
 * 绑定成功后关闭并弹出渐隐的"绑定成功"提示，再以0通知调用方继续兑换或支付；
 * 未绑定就关闭时按BindCloseClickListener应答。
 */
public class ExchangeDialog implements View.OnClickListener, ResultCallback {

    static final String BIND_URL = "http://m.gamemall.example/mall/apps/bind_action-";

    final Context context;
    final long productId;
    final ResultCallback callback;
    BindAccountView bidForm;
    // 装着绑定表单的对话框
    Dialog bindDialog;
    // 绑定成功的提示，渐隐动画结束时关闭
    Dialog tipDialog;

    public ExchangeDialog(Context context, long productId, ResultCallback callback) {
        this.context = context;
        this.productId = productId;
        this.callback = callback;
    }

    public void show() {
        bidForm = new BindAccountView(context);
        // The code and confirm buttons share this onClick; the close button gets its own listener.
        bidForm.getCloseBtn().setOnClickListener(new BindCloseClickListener(this, callback, productId));
        bidForm.getCodeBtn().setOnClickListener(this);
        bidForm.getConfirmBtn().setOnClickListener(this);
        bindDialog = new Dialog(context, R.style.dialog);
        bindDialog.setContentView(bidForm);
        // The Back key does not close it; the close handler and exchangeProduct are what dismiss
        // it.
        bindDialog.setCancelable(false);
        bindDialog.show();
    }

    @Override
    public void onClick(View v) {
        String phone = bidForm.getPhoneNumber();
        // Loading is shown before branching, so both reply paths must hide it.
        showLoading();
        if (v == bidForm.getCodeBtn()) {
            // 应答带回该手机已绑定的爱拍号（没有则为空）
            post("sendCode.html", params("mobile", phone), new SendCodeListener(this, phone));
        } else {
            // Any click that is not the code button, here the confirm button, checks the code.
            new ExchangeVerifier(this, context, productId).verify(phone, bidForm.getCode());
        }
    }

    void post(String action, Map<String, String> params, ResultCallback listener) {
        HttpClient.getInstance().post(BIND_URL + action, params, new BindResponse(listener));
    }

    /**
     * Arguments alternate key and value: params("mobile", m, "code", c) gives {mobile=m, code=c};
     * an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    void showLoading() {
        // context must be an Activity, or the cast throws.
        CommonDialog.show(ProxyApi.getContext(), (Activity) context, false, "正在处理...");
    }

    void hideLoading() {
        CommonDialog.dismiss();
    }

    /** 验证码发送失败 */
    void onCodeSendFailed(String phone) {
        hideLoading();
        Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
    }

    /** 验证码已发出：开始倒计时，显示可选的爱拍号一栏 */
    void onCodeSent(String phone, String bid) {
        hideLoading();
        bidForm.startCountdown();
        bidForm.getBidEt().setVisibility(View.VISIBLE);
        Toast.makeText(context, "验证码已发送至" + phone, Toast.LENGTH_SHORT).show();
    }

    /** 只把手机号绑定到当前账号（唯一的调用处flag传false，这里不用） */
    void bindPhoneAndExchange(Context context, long productId, String mobile, String bindCode, boolean flag) {
        showLoading();
        // Passing this routes the reply to onResult, which continues the exchange on success.
        post("phone.html", params("mobile", mobile, "code", bindCode), this);
    }

    /** 手机号连同爱拍号一起绑定，需爱拍号的密码 */
    void exchangeWithBid(Context context, long productId, AppConfig.BindType type, String bid, String pwd) {
        showLoading();
        post("bid.html", params("mobile", bidForm.getPhoneNumber(), "code", bidForm.getCode(),
                "type", type.name(), "bid", bid, "password", pwd), this);
    }

    /** 绑定请求的结果 */
    @Override
    public void onResult(int code, String result) {
        if (code == 0) {
            // The reply's text is dropped: the caller gets null as the message.
            exchangeProduct(productId, null, callback, true, true);
            return;
        }
        hideLoading();
        // -1 shows the server's msg; -2 and any other code show a network error.
        Toast.makeText(context, code == -1 ? result : "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭绑定框后继续原来的兑换或支付：bound时记下账号已绑定手机，showTip时弹出提示，有回调时以0应答
     */
    void exchangeProduct(long productId, String message, ResultCallback callback, boolean bound, boolean showTip) {
        hideLoading();
        // Requires show to have run, since bindDialog is set only there.
        bindDialog.dismiss();
        if (bound) {
            // AppConfig.currentUser must be set whenever bound is true.
            AppConfig.currentUser.phoneBound = true;
        }
        if (showTip) {
            showBoundTip();
        }
        if (callback != null) {
            callback.onResult(0, message);
        }
    }

    private void showBoundTip() {
        TextView tip = new TextView(context);
        tip.setText("绑定成功");
        tip.setTextSize(18);
        tip.setTextColor(Color.WHITE);
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(40, 20, 40, 20);
        tip.setBackgroundColor(0x80000000);
        // Setting tipDialog here is what makes a later close click continue the exchange instead
        // of cancelling it.
        tipDialog = new Dialog(context, R.style.dialog);
        tipDialog.setContentView(tip);
        tipDialog.show();
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        // Fades from opaque to invisible over 1.5 s; DialogAnimationListener takes over at the
        // end.
        fade.setDuration(1500);
        fade.setAnimationListener(new DialogAnimationListener(this));
        tip.startAnimation(fade);
    }
}
