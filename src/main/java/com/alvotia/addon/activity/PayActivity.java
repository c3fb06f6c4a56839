/*
 * Hosts a web checkout in a WebView. readIntent either takes a ready page URL or builds the pay
 * page query from the intent extras, logs a charge request, and keeps the start page in payUrl.
 * The page calls back through PayJsInterface, which sets paid, payMessage and the return and
 * fallback URLs here and posts UI work to the shared PayHandler. PayWebViewClient and
 * PayItemClickListener load pages through the same webView and url fields. Back presses open
 * PayDialogActivity with request code 0, and its result in onActivityResult2 decides whether the
 * caller gets success or cancel; a WxPayEvent result from the bus loads the order-result page.
 */
package com.alvotia.addon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.privetix.addonsdk.api.PrivetixBus;
import com.alvotia.addon.R;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.CookieSynchronizer;
import com.alvotia.addon.common.RequestUtils;
import com.alvotia.addon.exchange.PopupHelper;
import com.alvotia.addon.account.LoginManager;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.analytics.TalkingDataHelper;
import com.alvotia.addon.util.PhoneUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.qualeren.jointops.protocols.WxPayEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseWebActivity {

    /**
     * Set by the page's paySuccess call; backToGame reports success when this is true or
     * payMessage is non-empty.
     */
    public boolean paid;
    /**
     * Filled by the page's webViewInit call: the popup menu reloads firstPayUrl or fallbackUrl,
     * and a successful request 390 reloads returnUrl.
     */
    String firstPayUrl = "";
    String returnUrl = "";
    /**
     * Read by PayHandler's default branch to show or hide the title's right view.
     */
    boolean backBtnVisible = true;
    boolean useFallback = false;
    String fallbackUrl;
    boolean resultReturned = false;
    /**
     * Result text from paySuccess; when non-empty the exit dialog offers to finish, and this text
     * is sent to the caller as the success message.
     */
    String payMessage = null;
    /**
     * Analytics charge id, generated once per activity instance; reportPayRequest and
     * reportPayResult both use it, so the request and success events pair up.
     */
    private String orderId = randomDigits();
    /**
     * 发起请求的参数
     */
    String payUrl;
    /**
     * pageLoaded and finished together gate the title refresh in PayHandler; finished is set on
     * release and by backToGame so late messages leave the views alone.
     */
    boolean pageLoaded = false;
    boolean finished = false;

    /**
     * Builds a 32-character string: each step takes abs(nextInt()) % 10 and adds 48, the code of
     * '0', so a remainder of 7 gives 55, the character '7'.
     */
    public static String randomDigits() {
        Random s = new Random();
        String r = "";
        do {
            int i = Math.abs(s.nextInt()) % 10 + 48;
            r += Character.toString((char) i);
        } while (r.length() < 32);
        return r;
    }


    /**
     * 执行返回操作
     */
    private void goBackOrExit() {
        // Walks back through the WebView's own history first; the confirmation dialog appears only
        // once there is nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showExitDialog();
        }
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // On the order-result page, or once a success message exists, the dialog is told to offer
        // returning to the game; the flag goes back as the dialog's "finish" extra.
        if (url.contains("action=orderResult") || !TextUtils.isEmpty(payMessage)) {
            intentExtras.putBoolean("finish", true);
        }
        // Request code 0 is matched in onActivityResult2.
        LoginManager.startActivityWithBundle(this, PayDialogActivity.class, intentExtras,
                0);
    }

    private void reportPayRequest() {
        double finalPrice = -100;
        double price = -100;
        int num = 1;
        Map<String, Object> map = new HashMap<>();
        try {
            // The three amounts arrive as strings and are divided by 100 before reporting, so
            // "1200" is sent as 12.0; if any parse fails all three reset, giving -1.0 prices and a
            // count of 1.
            finalPrice = Double.parseDouble(intentExtras.getString("final_price"));
            price = Double.parseDouble(intentExtras.getString("price"));
            num = Integer.parseInt(intentExtras.getString("num"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            finalPrice = -100;
            price = -100;
            num = 1;
        }
        map.put("price", price / 100);
        map.put("num", num);
        map.put("final_price", finalPrice / 100);
        // Uses orderId as the charge id so onChargeSuccess in reportPayResult refers to the same
        // charge.
        TalkingDataHelper.onChargeRequest(orderId, intentExtras.getString("productName"),
                finalPrice / 100, "CNY", num, "手游SDK");
        TalkingDataHelper.onEvent("发出支付请求-手游", map);
    }

    /**
     * currentUrl, thirdOrderId, sign, time, goodsThumb, user, product, productName,
     * product_description, price, num, final_price, server, serverName, ext
     */
    @Override
    public void readIntent(Intent bundle) {
        super.readIntent(bundle);
        Bundle data = intentExtras;
        url = data.getString("currentUrl");
        // A supplied currentUrl is used as-is; only without one is the pay page URL assembled from
        // the individual extras.
        if (TextUtils.isEmpty(url)) {
            Map<String, String> params = new HashMap<String, String>();
            String appId = ProxyApi.getAppId();
            params.put("appId", appId);
            String thirdOrderId = data.getString("thirdOrderId");
            String sign = data.getString("sign");
            String time = data.getString("time");
            // A third-party order id is forwarded only together with its sign; with no sign the
            // caller gets result 1 with code 16 and a parameter-error message, and the activity
            // finishes.
            if (!TextUtils.isEmpty(thirdOrderId)) {
                if (TextUtils.isEmpty(sign)) {
                    Log.e("PayActivity", "sign Error (Empty)!");
                    sendResultAndFinish(1, 16, "参数错误");
                    finish();
                } else {
                    params.put("thirdOrderId", thirdOrderId);
                    params.put("sign", sign);
                }
            }
            String graph = data.getString("goodsThumb");
            // A missing thumbnail is sent as the placeholder "logo"; a given one is URL-encoded
            // first.
            if (TextUtils.isEmpty(graph)) {
                params.put("goodsThumb", "logo");
            } else {
                params.put("goodsThumb", URLEncoder.encode(graph));
            }

            String userId = data.getString("user");
            Log.i(AppConfig.TAG, "pay userId:" + userId);
            // The user id is added only when present.
            if (!TextUtils.isEmpty(userId)) {
                userId = URLEncoder.encode(userId);
                params.put("user", userId);
            }
            params.put("time", time);
            params.put("product", data.getString("product"));
            params.put("productName", URLEncoder.encode(data.getString("productName")));
            params.put("product_description", URLEncoder.encode(data.getString("product_description")));
            params.put("price", data.getString("price"));
            params.put("num", data.getString("num"));
            params.put("final_price", data.getString("final_price"));

            // The uid must come from the logged-in user; without one the caller gets a
            // login-required result, and the method returns before reporting the request or
            // setting payUrl.
            if (AppConfig.currentUser == null) {
                sendResultAndFinish(1, 16, "请先登录");
                return;
            }
            params.put("uid", AppConfig.currentUser.uid);
            // Free-text fields are URL-encoded before they go into the query parameters.
            params.put("server", URLEncoder.encode(data.getString("server")));
            params.put("serverName", URLEncoder.encode(data.getString("serverName")));
            params.put("ext", URLEncoder.encode(data.getString("ext")));
            params.put("action", "pay");
            params.put("payCenter", "1");
            params.put("deviceId", PhoneUtils.getDeviceId(getApplicationContext()));
            params.put("operator", PhoneUtils.getOperator(getApplicationContext()));
            url = buildUrl("http://m.privetix.com/zuihuiwan/apps/pay.php", params);
        }
        reportPayRequest();
        // payUrl keeps the start page so backToPayCenter (message 0x1000) can return to it after
        // url has moved on.
        payUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive WxPayEvent posts; onDestroy undoes it.
        PrivetixBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrivetixBus.unRegister(this);
    }

    @Override
    public void bindTitleViews(Intent bundle, View contentView) {
        super.bindTitleViews(bundle, contentView);
        setTitleText("支付平台");
        setRightVisibility(View.VISIBLE);
    }

    @Override
    protected void handleBack() {
        // The title-bar back always asks for confirmation, unlike the hardware back key, which
        // walks web history first.
        showExitDialog();
    }

    @Override
    protected void onUrlLoaded(String url) {
        try {
            // Copies the request cookies into the WebView for this URL before it loads; any
            // failure is ignored so loading goes on without them.
            CookieSynchronizer.syncCookies(this, url, RequestUtils.getCookies());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onContentReady() {
        // The popup hangs off the title's right view; its item clicks reload the first pay page or
        // the fallback page.
        PopupHelper.showPopup(getContainerActivity(), getPackageContext(),
                getInflater(), getTitleRightView())
                .setOnItemClickListener(new PayItemClickListener(this));
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new PayHandler(this);

    public void reportPayResult(String result) {
        double finalPrice = -100;
        double price = -100;
        int num = 1;
        Map<String, Object> map = new HashMap<>();
        try {
            finalPrice = Double.parseDouble(intentExtras.getString("final_price"));
            price = Double.parseDouble(intentExtras.getString("price"));
            num = Integer.parseInt(intentExtras.getString("num"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            finalPrice = -100;
            price = -100;
            num = 1;
        }
        map.put("price", price / 100);
        map.put("num", num);
        map.put("final_price", finalPrice / 100);
        String reson = "";
        // With no result text, paid alone decides between a success event and a failure event,
        // each tagged with a reason and payType "UnKnown".
        if (TextUtils.isEmpty(result)) {
            if (paid) {
                // 支付成功
                reson = "渠道原因-返回数据格式异常";
                map.put("reson", reson);
                map.put("payType", "UnKnown");
                TalkingDataHelper.onEvent("支付成功-手游", map);
                TalkingDataHelper.onChargeSuccess(orderId);
            } else {
                // 支付失败
                reson = "渠道原因-返回数据空";
                map.put("reson", reson);
                map.put("payType", "UnKnown");
                TalkingDataHelper.onEvent("支付失败-手游", map);
            }
        } else {
            try {
                // A result that parses as JSON always counts as success; a missing payType becomes
                // "UnKnown".
                JSONObject jsonResult = new JSONObject(result);
                String payType = jsonResult.optString("payType");
                if (TextUtils.isEmpty(payType)) {
                    payType = "UnKnown";
                }
                TalkingDataHelper.onChargeSuccess(orderId);
                // 支付成功
                // 先按渠道进行分发事件上报
                TalkingDataHelper.onEvent("支付成功-渠道-" + payType + "-手游", map);
                map.put("payType", payType);
                TalkingDataHelper.onEvent("支付成功-手游", map);
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not JSON is still logged as a success event, tagged with a
                // format-error reason, but without onChargeSuccess.
                reson = "渠道原因-返回数据格式异常";
                map.put("reson", reson);
                map.put("payType", "UnKnown");
                TalkingDataHelper.onEvent("支付成功-手游", map);
            }
        }
    }

    @Override
    public void findViewsById(View contentView) {
        // Binds the WebView that the rest of the activity and its helpers load pages into.
        webView = (WebView) contentView.findViewById(R.id.webView);
    }

    @Override
    public void onRelease() {
        // finished is set before release so queued title updates are skipped, and removing all
        // callbacks drops delayed messages such as 0x1111.
        finished = true;
        super.onRelease();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected Object getJsInterface() {
        return new PayJsInterface(this);
    }

    /**
     * A single client instance is kept and handed out by createWebViewClient.
     */
    private WebViewClient webViewClient = new PayWebViewClient(this);

    @Override
    protected WebViewClient createWebViewClient() {
        return webViewClient;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay;
    }

    void handleResult(Object obj) {

    }

    /**
     * 记录首次充值成功的状态
     */
    public void markFirstPaySuccess() {
        // Uses a preferences file named after the package in private mode, and writes the flag
        // only the first time, with a synchronous commit.
        SharedPreferences spf = getSharedPreferences(getPackageName(), 0);
        if (!spf.getBoolean("FIRST_PAY_SUCCESS", false)) {
            spf.edit().putBoolean("FIRST_PAY_SUCCESS", true).commit();
        }
    }

    @Override
    protected void onActivityResult2(int requestCode, int resultCode, Intent data) {
        super.onActivityResult2(requestCode, resultCode, data);
        // Only a dialog result carrying close=true ends the payment: with finish the caller gets
        // success code 0 and payMessage, otherwise code 2 with a cancel message.
        if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                boolean close = data.getBooleanExtra("close", false);
                boolean requestFinish = data.getBooleanExtra("finish", false);
                if (close) {
                    if (requestFinish) {
                        sendResultAndFinish(0, 16, payMessage);
                    } else {
                        sendResultAndFinish(2, 16, "支付取消");
                    }
                    finish();
                }
            }
        } else if (requestCode == 65670) {
            webView.loadUrl("javascript:msgCallBackUnsure()");
        } else if (requestCode == 4230) {
            // nothing to do for this request
        } else if (requestCode == 390 && Activity.RESULT_OK == resultCode) {
            setLeftVisibility(View.VISIBLE);
            resultReturned = true;
            useFallback = false;
            url = returnUrl;
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrExit();
    }

    public void onEvent(WxPayEvent event) {
        // Only type "2" carries a result; callWxWapPay posts type "1", so this activity's own
        // posts are ignored here. Code 1 loads the order-result page for the returned orderId, and
        // any other code shows the message as a toast.
        if (event.getType().equals("2")) {
            Bundle bundle = (Bundle) event.getData();
            int code = bundle.getInt("code");
            if (code == 1) {
                url = "http://m.privetix.com/payCenter.php?action=orderResult&orderId="
                        + bundle.getString("orderId");
                webView.loadUrl(url);
            } else {
                Toast.makeText(this, bundle.getString("msg"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
