/*
 * Shows one piece of merchandise for confirmation and submits its exchange for coins.
 * findViewsById drives setup: it reads the merchandise JSON, receiver details and app id from the
 * launching intent, closes the screen when no merchandise was parsed, animates the user's coin
 * balance, requests product details and fills the info text. Tapping the OK button runs
 * submitExchange, which hands the merchandise and receiver fields to an ExchangeTask whose result
 * reaches VirtualExchangeResultCallback. That callback reads the merchandise field and calls back
 * into showConfirmDialog, showSuccessDialog or showRetryDialog, so those members must stay visible
 * to it within the package.
 */
package com.alvotia.addon.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvotia.addon.R;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.ExchangeCallback;
import com.alvotia.addon.common.ExchangeTask;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.data.ProductInfoManager;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.alvotia.addon.exchange.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ConfirmExchangeActivity extends BaseContainerActivity {

    /**
     * The same tag string is written literally in VirtualExchangeResultCallback, so log lines from
     * the screen and its result handler share one tag.
     */
    private final String TAG = "ConfirmVirtualEntityExchangeActivity";
    private TextView merchandiseInfoView;
    private TextView coinCountView;
    private Button okButton;
    TextView descView;

    /**
     * Null until readIntentExtras parses it; package-visible because VirtualExchangeResultCallback
     * reads its name and price for logging and analytics.
     */
    MerchandiseInfo merchandise;
    /**
     * These defaults are replaced by getStringExtra whenever an intent is present, so a missing
     * extra leaves null rather than an empty string, and that value goes unchanged to
     * ExchangeTask.exchange.
     */
    private String receiverAddress = "";
    private String receiverPhone = "";
    private String receiverName = "";
    private String appId = "";
    private void setupListeners() {
        okButton.setOnClickListener(this);
    }

    /**
     * Builds a three-line summary of name, category text and price. TextUtils.isEmpty treats null
     * and empty alike, so either one hides the description view.
     */
    private void showMerchandiseInfo() {
        if (merchandise != null) {
            String text = "商品：" + merchandise.shortName + "\n" + "类型：" + merchandise.getCategoryText()
                    + "\n" + "消耗金币：" + merchandise.price;
            merchandiseInfoView.setText(text);
            if (TextUtils.isEmpty(merchandise.desc)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(merchandise.desc);
                descView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A JSON parse failure is only printed and merchandise stays null; findViewsById then closes
     * the screen.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String info = intent.getStringExtra("MerchandiseInfo_jsonString");
            try {
                merchandise = new MerchandiseInfo(new JSONObject(info));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.info(TAG, "mMerchandiseInfo == " + merchandise);

            receiverAddress =  intent.getStringExtra("receiverAddress");
            receiverPhone =  intent.getStringExtra("receiverPhone");
            receiverName =  intent.getStringExtra("receiverName");
            appId= intent.getStringExtra("appId");
        }
    }
    /**
     * Shows a toast and returns when offline; otherwise the exchange runs through ExchangeTask and
     * reports back to VirtualExchangeResultCallback.
     */
    final void submitExchange() {

        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(getPackageContext(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }

        ExchangeCallback callback = new VirtualExchangeResultCallback(this);
        ExchangeTask task = new ExchangeTask();
        task.setCallback(callback);
        if (CommonUtils.isNetworkAvailable(this)) {
            task.exchange(this,merchandise,appId,receiverName,receiverPhone,receiverAddress);
        } else {
            showRetryDialog();
        }
    }

    /**
     * requestWindowFeature throws if called after content has been added to the window, so this
     * hook has to run before any content view is set.
     */
    @Override
    public void readIntent(Intent intent) {
        super.readIntent(intent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * DialogManager takes arrays of messages and button labels, so the single message and label
     * are wrapped as one-element arrays, and the listener is wrapped in ListenerCallback to serve
     * as the confirm callback.
     */
    protected void showConfirmDialog(String confirmText, String message, View.OnClickListener listener) {
        String[] msg = new String[1];
        msg[0] = message;
        String[] texts = new String[1];
        texts[0] = confirmText;
        DialogManager manager = new DialogManager(this, getPackageContext())
                .setMessages(msg)
                .setButtonTexts(texts)
                .setConfirmCallback(new ListenerCallback(this, listener));
        manager.show().show();
    }

    /**
     * Reading extras must come first: every later step uses merchandise, and when it is null the
     * screen finishes before any view is looked up, leaving the view fields null. The balance goes
     * through Integer.parseInt, so a point string that is not a decimal integer throws
     * NumberFormatException. fetchProduct is started before showMerchandiseInfo fills the text
     * from the intent copy.
     */
    @Override
    public void findViewsById(View root) {
        readIntentExtras();
        if (merchandise == null) {
            finish();
            return;
        }

        coinCountView = (TextView) root.findViewById(R.id.tv_my_coin_count_0);
        int coinCount = Integer.parseInt(AppConfig.userInfo.point);
        CommonUtils.animateCounter(this, coinCountView, coinCount , 1000, 0);

        merchandiseInfoView = (TextView) root.findViewById(R.id.tv_merchandise_info);
        okButton = (Button) root.findViewById(R.id.btn_ok);
        descView = (TextView)root.findViewById(R.id.tv_desc);

        ProductInfoManager.getInstance().fetchProduct(merchandise.id, new VirtualEntityExchangeCallback(this));
        showMerchandiseInfo();

        setupListeners();
    }

     /**
      * Shows the number, password and link returned by an exchange. The dialog cancels on back or
      * outside touch, and any dismissal, including the close icon, goes through
      * FinishOnDismissListener.
      */
     final void showSuccessDialog(String title, String number, String password, String link) {
        Dialog dialog = new Dialog(getPackageContext(), R.style.dialog_has_dim_mvp);
        View view = getInflater().inflate(R.layout.kami_suc_dialog, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_mima = (TextView) view.findViewById(R.id.tv_mima);
        TextView tv_kahao = (TextView) view.findViewById(R.id.tv_kahao);

        // Both fields shrink to 12 when either value exceeds 14 characters, e.g. a 16-character
        // number shrinks both, while exactly 14 keeps the layout size.
        if (number.length() > 14 || password.length() > 14) {
            tv_kahao.setTextSize(12);
            tv_mima.setTextSize(12);
        }
        int screensize = CommonUtils.getScreenWidth(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_kahao.getLayoutParams();
        // Half the screen width, e.g. 540 on a 1080-pixel-wide screen.
        params.width = screensize * 50 / 100;
        tv_kahao.setLayoutParams(params);

        // The password field keeps its own params, also at half the screen width, e.g. 360 for a
        // 720 screen.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tv_mima.getLayoutParams();
        params2.width = screensize * 50 / 100;
        tv_mima.setLayoutParams(params2);

        tv_title.setText(title);
        tv_kahao.setText(number);
        tv_mima.setText(password);
        TextView tv_link = (TextView) view.findViewById(R.id.tv_link);
        tv_link.setText(link);
        tv_link.setOnClickListener(new OpenLinkAndDismissListener(this, link, dialog));
        view.findViewById(R.id.iv_close).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.setContentView(view);
        dialog.setOnDismissListener(new FinishOnDismissListener(this));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // Refreshes AppConfig.screenWidth and displayHeight before they are read below.
        CommonUtils.readScreenMetrics(this);

        // Dialog size follows the shorter screen side: on 800x1280 shortSide is 800, height is
        // (int)(800 / 1.5652174) - 50 = 511 - 50 = 461 and width is 800 - 80 = 720. The width
        // subtracts a tenth of screenWidth itself, so in landscape 1280x800 it is 800 - 128 = 672.
        int shortSide;
        if(AppConfig.screenWidth < AppConfig.screenHeight){
            shortSide = AppConfig.screenWidth;
        }else {
            shortSide = AppConfig.screenHeight;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (shortSide / 1.5652174f) - 50;
        lp.width = (int) (shortSide - AppConfig.screenWidth * 0.1f);

        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * The confirm callback submits again; the second button is labelled as going back.
     */
    void showRetryDialog() {
        String[] messages = new String[]{"提交失败", "重新试一下咯"};
        String[] opts = new String[]{"重试", "返回"};
        DialogManager manager = new DialogManager(this, getPackageContext())
                .setMessages(messages)
                .setButtonTexts(opts)
                .setConfirmCallback(new RetrySubmitCallback(this));
        manager.show().show();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_virtual_exchenge;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentViewsData(View root) {
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.btn_ok) {
            submitExchange();
        }
    }

}
