/*
 * Builds the add-on's modal dialogs: prompts with one or two messages and buttons, an exchange
 * order detail card, and a full-screen two-step guide. In the builder path, setMessages,
 * setButtonTexts and the callback setters fill fields, then show() picks a layout by the array
 * lengths, routes its buttons to this object's onClick, and keeps the dialog so dismiss() can
 * close it. The create* methods take their content as arguments, return a dialog this object does
 * not keep, and give each button its own small listener. No method here calls Dialog.show();
 * callers display the returned dialog.
 */
package com.alvotia.addon.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvotia.addon.R;
import com.alvotia.addon.activity.BaseContainerActivity;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.DensityUtils;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.entity.ExchangeItemInfo;

import java.net.URLDecoder;
import java.util.Arrays;

public class DialogManager implements View.OnClickListener {

    protected String tag = DialogManager.class.getSimpleName();

    /**
     * Context for the builder and create* dialogs other than the exchange detail one; it is taken
     * from the constructor's hostCtx argument.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Dialog last built by show(); dismiss() and onClick close this one, never dialogs returned by
     * the create* methods.
     */
    private Dialog dialog;
    /**
     * Button labels for show(): index 0 labels the confirm button and index 1 the cancel button;
     * the count (1 or 2) helps pick the layout.
     */
    private String[] buttonTexts;
    /**
     * Message lines for show(): index 0 goes to the first text view and index 1 to the second; the
     * count helps pick the layout.
     */
    private String[] messages;
    /**
     * Run by onClick after the builder's cancel button closes the dialog; confirmCallback runs
     * after any other builder button.
     */
    private CancelCallback cancelCallback;
    private ConfirmCallback confirmCallback;

    /**
     * Leaves context and inflater null; only createExchangeDetailDialog, which takes its contexts
     * as arguments, works on an instance built this way.
     */
    public DialogManager() {
    }

    /**
     * Both the dialog context and the inflater come from hostCtx; the first argument is not kept.
     */
    public DialogManager(Context context, Context hostCtx) {
        this.context = hostCtx;
        inflater = LayoutInflater.from(hostCtx).cloneInContext(hostCtx);
    }

    /**
     * Reads from the context passed in, so the detail dialog's text comes from the caller's
     * context rather than the field.
     */
    private String getStringRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 动态设置dialog背景的宽和高
     *
     * @param iv   dialog背景
     * @param rate 宽高适配比率
     */
    private void resizeBackground(View iv, float rate) {
        int width = AppConfig.screenWidth;
        int height = AppConfig.screenHeight;
        // Sizing from the shorter screen side fits both orientations. Example: 1080x1920 gives
        // minNum 1080, width 972, and height 1080/2 - 50 = 490 at rate 2, or 432 - 50 = 382 at
        // rate 2.5.
        int minNum = width >= height ? height : width;
        // These are RelativeLayout params, so the background view must sit inside a RelativeLayout
        // in every layout that calls this.
        RelativeLayout.LayoutParams params = new RelativeLayout
                .LayoutParams((int) (minNum * 0.9f), (int) (minNum / rate) - 50);
        iv.setLayoutParams(params);
    }

    /**
     * Two-message, two-button builder; the view setup is split into buildTwoBtnTwoMsgView, and
     * both messages and buttonTexts need two entries.
     */
    private Dialog createTwoBtnTwoMsgDialog() {
        dialog = new Dialog(context, R.style.dialog_has_dim_mvp);
        View view = buildTwoBtnTwoMsgView();
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Needs messages[1] and buttonTexts[1]. Both buttons go to this object's onClick, which tells
     * them apart by view id.
     */
    private View buildTwoBtnTwoMsgView() {
        View view = inflater.inflate(R.layout.dialog_layout_two_btn_two_msg, null);
        View iv_dialog_bg = view.findViewById(R.id.iv_dialog_bg);
        // Rate 2 for two-message layouts gives a taller box than the 2.5 used by one-message
        // layouts.
        resizeBackground(iv_dialog_bg, 2f);
        TextView tv_dialog_message1 = (TextView) view
                .findViewById(R.id.tv_dialog_message1);
        TextView tv_dialog_message2 = (TextView) view
                .findViewById(R.id.tv_dialog_message2);
        tv_dialog_message1.setText(messages[0]);
        tv_dialog_message2.setText(messages[1]);
        Button btn_dialog_cancel = (Button) view
                .findViewById(R.id.btn_dialog_cancel);
        Button btn_dialog_comfirm = (Button) view
                .findViewById(R.id.btn_dialog_comfirm);
        btn_dialog_comfirm.setText(buttonTexts[0]);
        btn_dialog_cancel.setText(buttonTexts[1]);

        btn_dialog_cancel.setOnClickListener(this);
        btn_dialog_comfirm.setOnClickListener(this);
        return view;
    }

    /**
     * One message, two buttons: only messages[0] is read, and buttonTexts needs two entries.
     */
    private Dialog createTwoBtnOneMsgDialog() {
        dialog = new Dialog(context, R.style.dialog_has_dim_mvp);
        View view = inflater.inflate(R.layout.dialog_layout_two_btn_one_msg, null);
        View iv_dialog_bg = view.findViewById(R.id.iv_dialog_bg);
        resizeBackground(iv_dialog_bg, 2.5f);
        TextView tv_dialog_message1 = (TextView) view
                .findViewById(R.id.tv_dialog_message1);
        tv_dialog_message1.setText(messages[0]);
        Button btn_dialog_cancel = (Button) view
                .findViewById(R.id.btn_dialog_cancel);
        Button btn_dialog_comfirm = (Button) view
                .findViewById(R.id.btn_dialog_comfirm);
        btn_dialog_comfirm.setText(buttonTexts[0]);
        btn_dialog_cancel.setText(buttonTexts[1]);

        btn_dialog_cancel.setOnClickListener(this);
        btn_dialog_comfirm.setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Two messages, one confirm button: buttonTexts[1] is ignored if present, and cancelCallback
     * cannot fire because no cancel button is wired.
     */
    private Dialog createOneBtnTwoMsgDialog() {
        dialog = new Dialog(context, R.style.dialog_has_dim_mvp);
        View view = inflater.inflate(R.layout.dialog_layout_one_btn_two_msg, null);
        View iv_dialog_bg = view.findViewById(R.id.iv_dialog_bg);
        resizeBackground(iv_dialog_bg, 2f);
        TextView tv_dialog_message1 = (TextView) view
                .findViewById(R.id.tv_dialog_message1);
        TextView tv_dialog_message2 = (TextView) view
                .findViewById(R.id.tv_dialog_message2);
        tv_dialog_message1.setText(messages[0]);
        tv_dialog_message2.setText(messages[1]);
        Button btn_dialog_comfirm = (Button) view
                .findViewById(R.id.btn_dialog_comfirm);
        btn_dialog_comfirm.setText(buttonTexts[0]);

        btn_dialog_comfirm.setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Smallest builder layout: it reads only messages[0] and buttonTexts[0], and its single button
     * leads to confirmCallback.
     */
    private Dialog createOneBtnOneMsgDialog() {
        dialog = new Dialog(context, R.style.dialog_has_dim_mvp);
        View view = inflater.inflate(R.layout.dialog_layout_one_btn_one_msg, null);
        View iv_dialog_bg = view.findViewById(R.id.iv_dialog_bg);
        resizeBackground(iv_dialog_bg, 2.5f);
        TextView tv_dialog_message1 = (TextView) view
                .findViewById(R.id.tv_dialog_message1);
        tv_dialog_message1.setText(messages[0]);
        Button btn_dialog_comfirm = (Button) view
                .findViewById(R.id.btn_dialog_comfirm);
        btn_dialog_comfirm.setText(buttonTexts[0]);

        btn_dialog_comfirm.setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Selects a layout and builds it but does not display it; the caller shows the returned
     * dialog. setMessages and setButtonTexts must be called first, because their lengths are read
     * here.
     */
    public Dialog show() {
        if (buttonTexts.length == 1 && messages.length == 1) {
            dialog = createOneBtnOneMsgDialog();
        } else if (buttonTexts.length == 1 && messages.length == 2) {
            dialog = createOneBtnTwoMsgDialog();
        } else if (buttonTexts.length == 2 && messages.length == 1) {
            dialog = createTwoBtnOneMsgDialog();
        } else {
            // Every other combination lands here and reads indices 0 and 1 of both arrays, for
            // example 2 and 2 or a 3-element array. Example: 2 button texts with 1 message takes
            // the branch above instead.
            dialog = createTwoBtnTwoMsgDialog();
        }
        return dialog;
    }

    //显示兑换详情
    public Dialog createExchangeDetailDialog(Context context, Context hostCtx, final ExchangeItemInfo itemInfo) {
        // Uses the context argument for the dialog and its string resources. hostCtx must be a
        // BaseContainerActivity and is used for inflation, dp conversion and screen metrics. The
        // height starts at 450dp and is adjusted by status and content below.
        final Dialog detailDialog = new Dialog(context, R.style.dialog);
        Logger.info(tag, "ExchangeItemInfo:" + itemInfo.toString());

        View view = ((BaseContainerActivity) hostCtx).getInflater().inflate(R.layout.dialog_exchange_detail, null);
        ImageView iv_exchange_item_img = (ImageView) view.findViewById(R.id.iv_exchange_item_img);
        ImageButton ibtn_close_exchange_detail = (ImageButton) view.findViewById(R.id.ibtn_close_exchange_detail);
        TextView tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
        TextView tv_item_bill_number = (TextView) view.findViewById(R.id.tv_item_bill_number);
        TextView tv_item_cost = (TextView) view.findViewById(R.id.tv_item_cost);
        TextView tv_item_status = (TextView) view.findViewById(R.id.tv_item_status);
        TextView tv_express_provider = (TextView) view.findViewById(R.id.tv_express_provider);
        TextView tv_express_number = (TextView) view.findViewById(R.id.tv_express_number);
        RelativeLayout rl_item_send_detail = (RelativeLayout) view.findViewById(R.id.rl_item_send_detail);
        LinearLayout ll_use_link = (LinearLayout) view.findViewById(R.id.ll_use_link);
        TextView tv_use_link = (TextView) view.findViewById(R.id.tv_use_link);
        ImageLoader.getInstance().displayImage(itemInfo.getPic(), iv_exchange_item_img, AppConfig.imageOptions);
        tv_item_name.setText(getStringRes(context, R.string.exchange_item)
                + itemInfo.getProductName());
        tv_item_bill_number.setText(getStringRes(context, R.string.exchange_bill_number2)
                + itemInfo.getId());
        tv_item_cost.setText(getStringRes(context, R.string.exchange_cost_coin)
                + CommonUtils.formatNumberString(itemInfo.getPrice())
                + itemInfo.getPointName());
        // Each listed status code selects a status label, and unlisted codes fall into the last
        // branch. Only "1" changes the layout: the send-detail row is hidden and the height drops
        // to 350dp.
        String status = itemInfo.getStatus();
        int dialogHeight = DensityUtils.dpToPx(hostCtx, 450);
        if ("0".equals(status)) {
            tv_item_status.setText(getStringRes(context, R.string.exchange_status)
                    + getStringRes(context, R.string.exchange_not_pay));
        } else if ("1".equals(status)) {
            dialogHeight = DensityUtils.dpToPx(hostCtx, 350);
            tv_item_status.setText(getStringRes(context, R.string.exchange_status)
                    + getStringRes(context, R.string.exchange_wait_for_sent));
            rl_item_send_detail.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            tv_item_status.setText(getStringRes(context, R.string.exchange_status)
                    + getStringRes(context, R.string.exchange_has_sent));
        } else if ("3".equals(status)) {
            tv_item_status.setText(getStringRes(context, R.string.exchange_status)
                    + getStringRes(context, R.string.exchange_sent_fail));
        } else if ("10".equals(status)) {
            tv_item_status.setText(getStringRes(context, R.string.exchange_status)
                    + getStringRes(context, R.string.exchange_retrieve));
        } else if ("11".equals(status)) {
            tv_item_status.setText(getStringRes(context, R.string.exchange_status)
                    + getStringRes(context, R.string.exchange_deleted));
        } else {
            tv_item_status.setText(getStringRes(context, R.string.exchange_status)
                    + getStringRes(context, R.string.exchange_under_control));
        }
        // lp is read here and written back with the final size once the content is set.
        Window dialogWindow = detailDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        String useUrl = itemInfo.getUseUrl();
        // With a use URL, the link row shows and clicking its text opens the URL; otherwise the
        // row is hidden.
        if (!"".equals(useUrl) && null != useUrl) {
            ll_use_link.setVisibility(View.VISIBLE);
            tv_use_link.setText(useUrl);
            tv_use_link.setOnClickListener(new UseLinkClickListener(this, hostCtx, itemInfo));
        } else {
            String keyNum = itemInfo.getKeyNum();
            if (keyNum != null && !"".equals(keyNum)) {
                // A card number without a URL takes 430dp instead of 450dp.
                dialogHeight = DensityUtils.dpToPx(hostCtx, 430);
            }
            ll_use_link.setVisibility(View.GONE);
        }
        // A record without shipping information (such as a card code) may have a null express.
        String express = itemInfo.getExpress() == null ? null : URLDecoder.decode(itemInfo.getExpress());
        Logger.info(tag, "express:" + express);
        if (express != null && !"".equals(express)) {
            // Format is provider|number; the -1 limit keeps trailing empty fields. An express
            // string with no '|' leaves s with one element: the provider alone.
            String[] s = express.split("\\|", -1);
            Logger.info(tag, "express array:" + Arrays.toString(s));
            if (s[0] != null && !"".equals(s[0])) {// 快递名称|快递单号
                tv_express_provider.setText(s[0]);
            } else {
                tv_express_provider.setText("  ");
            }
            if (s.length > 1 && s[1] != null && !"".equals(s[1])) {
                tv_express_number.setText(s[1]);
            } else {
                tv_express_number.setText("   ");
            }
            Logger.info(tag, "s[0]:" + s[0]);
            Logger.info(tag, "s[1]:" + (s.length > 1 ? s[1] : ""));
        } else {
            // No shipping data: the two express text views show the card number and password
            // instead, or a thanks line when there is no card number.
            String keyNum = itemInfo.getKeyNum();
            String keyPass = itemInfo.getKeyPass();
            if (null != keyNum && !"".equals(keyNum)) {
                int length = keyNum.length();
                // Card numbers of 16 or more characters drop both rows to 12 sp so the longer text
                // fits; a 16-character number shrinks, a 15-character one keeps the layout size.
                if (length >= 16) {
                    tv_express_provider.setTextSize(12);
                    tv_express_number.setTextSize(12);
                }
                tv_express_provider.setText(getStringRes(context, R.string.exchange_card_num)
                        + keyNum);
                tv_express_number.setText(getStringRes(context, R.string.exchange_card_pwd)
                        + keyPass);
            } else {
                // No express and no card number: 425dp, replacing 450dp or the status "1" value.
                dialogHeight = DensityUtils.dpToPx(hostCtx, 425);
                tv_express_provider.setText(getStringRes(context, R.string.exchange_thanks));
                tv_express_number.setText("   ");
            }
        }
        // This is re-applied last because the branches above can overwrite the height, so status
        // "1" always ends at 350dp. Example: status 1 with no express and no card would otherwise
        // end at 425dp.
        if ("1".equals(status)) {
            dialogHeight = DensityUtils.dpToPx(hostCtx, 350);
        }
        detailDialog.setContentView(view);
        Window window = detailDialog.getWindow();
        // Runs before AppConfig's screen size is read, and needs hostCtx to be an Activity.
        CommonUtils.readScreenMetrics((Activity) hostCtx);
        int width = AppConfig.screenWidth;
        int height = AppConfig.screenHeight;
        int minNum = width >= height ? height : width;
        float f = 0.10f;
        // Width is the shorter side minus 10% of the current width. Example: portrait 1080x1920
        // gives 1080 - 108 = 972; landscape 1920x1080 gives 1080 - 192 = 888.
        int w = (int) (minNum - width * f);
        lp.width = w;// 宽度
        lp.height = dialogHeight;// 高度
        window.setAttributes(lp);
        // The close button dismisses this detail dialog directly; the dialog is not stored in the
        // dialog field, so this manager's dismiss() won't close it.
        ibtn_close_exchange_detail
                .setOnClickListener(new DialogDismissListener(this, detailDialog));
        return detailDialog;
    }

    //生成一个按钮的dialog
    public Dialog createOneBtnDialog(String message, String confirmText, ConfirmCallback callback) {
        // One-button dialog built from the arguments, not the builder fields. Its button cancels
        // the dialog and then calls callback, which may be null.
        View view = inflater.inflate(R.layout.dialog_layout_one_btn_one_msg, null);
        Dialog dialog = new Dialog(context, R.style.dialog_has_dim_mvp);

        View iv_dialog_bg = view.findViewById(R.id.iv_dialog_bg);
        resizeBackground(iv_dialog_bg, 2.5f);
        TextView tv_dialog_message1 = (TextView) view
                .findViewById(R.id.tv_dialog_message1);

        tv_dialog_message1.setText(message);
        Button btn_dialog_comfirm = (Button) view
                .findViewById(R.id.btn_dialog_comfirm);
        btn_dialog_comfirm.setText(confirmText);

        btn_dialog_comfirm.setOnClickListener(new ConfirmClickListener(this, dialog, callback));

        dialog.setContentView(view);
        return dialog;
    }

    //生成两个按钮的dialog
    public Dialog createTwoBtnDialog(String message, String confirmText, String cancelText, ConfirmCallback confirmCallback) {
        // The confirm button cancels and then runs confirmCallback; the cancel button only
        // cancels, and the manager's cancelCallback field is not used.
        View view = inflater.inflate(R.layout.dialog_layout_two_btn_one_msg, null);
        View iv_dialog_bg = view.findViewById(R.id.iv_dialog_bg);
        resizeBackground(iv_dialog_bg, 2.5f);
        Dialog dialog = new Dialog(context, R.style.dialog_has_dim_mvp);
        TextView tv_dialog_message1 = (TextView) view
                .findViewById(R.id.tv_dialog_message1);

        tv_dialog_message1.setText(message);
        Button btn_dialog_comfirm = (Button) view
                .findViewById(R.id.btn_dialog_comfirm);
        btn_dialog_comfirm.setText(confirmText);
        Button btn_dialog_cancel = (Button) view
                .findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setText(cancelText);

        btn_dialog_comfirm.setOnClickListener(new ConfirmCancelClickListener(this, dialog, confirmCallback));
        btn_dialog_cancel.setOnClickListener(new CancelOnClickListener(this, dialog));

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * params needs at least four entries: [0] and [1] are the two messages, [2] the confirm label
     * and [3] the cancel label. Cancel closes without a callback; confirm closes and then calls
     * confirmCallback.
     */
    public Dialog createTwoBtnTwoMsgDialogFromArray(String[] params, ConfirmCallback confirmCallback) {
        View view = inflater.inflate(R.layout.dialog_layout_two_btn_two_msg, null);
        Dialog dialog = new Dialog(context, R.style.dialog_has_dim_mvp);
        View iv_dialog_bg = view.findViewById(R.id.iv_dialog_bg);
        resizeBackground(iv_dialog_bg, 2f);
        TextView tv_dialog_message1 = (TextView) view
                .findViewById(R.id.tv_dialog_message1);
        TextView tv_dialog_message2 = (TextView) view
                .findViewById(R.id.tv_dialog_message2);

        tv_dialog_message1.setText(params[0]);
        tv_dialog_message2.setText(params[1]);
        Button btn_dialog_cancel = (Button) view
                .findViewById(R.id.btn_dialog_cancel);
        Button btn_dialog_comfirm = (Button) view
                .findViewById(R.id.btn_dialog_comfirm);
        btn_dialog_comfirm.setText(params[2]);
        btn_dialog_cancel.setText(params[3]);

        btn_dialog_cancel
                .setOnClickListener(new DismissOnCancelClickListener(this, dialog));
        btn_dialog_comfirm
                .setOnClickListener(new ConfirmCallbackClickListener(this, dialog, confirmCallback));

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Builder setters return this so calls can chain before show(); they affect only dialogs built
     * by show().
     */
    public DialogManager setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public DialogManager setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
        return this;
    }

    /**
     * Stored as given, null included; show() reads its length, so it must be set before show().
     */
    public DialogManager setMessages(String[] messages) {
        this.messages = messages;
        return this;
    }

    /**
     * Two-step full-screen guide: btn_guide_1 swaps to the second image, shows btn_guide_2 and
     * hides itself; btn_guide_2 cancels the dialog.
     */
    public Dialog createGuideDialog() {
        Logger.info(tag, "getGuidenceDialog()");
        View view = inflater.inflate(R.layout.dialog_guidence, null);
        ImageView iv_guide_1 = (ImageView) view.findViewById(R.id.iv_guide_1);
        ImageView iv_guide_2 = (ImageView) view.findViewById(R.id.iv_guide_2);
        Button btn_guide_1 = (Button) view.findViewById(R.id.btn_guige_1);
        Button btn_guide_2 = (Button) view.findViewById(R.id.btn_guige_2);
        Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        // The buttons are passed swapped: btn_guide_2 becomes the listener's firstButton (made
        // visible) and btn_guide_1 its secondButton (hidden).
        btn_guide_1.setOnClickListener(new GuideClickListener(this, iv_guide_1, iv_guide_2, btn_guide_2, btn_guide_1));
        btn_guide_2.setOnClickListener(new GuideDismissListener(this, dialog));

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * A null or empty array is ignored and the earlier labels stay, unlike setMessages.
     */
    public DialogManager setButtonTexts(String[] buttonTexts) {
        if (null != buttonTexts && buttonTexts.length > 0) {
            this.buttonTexts = buttonTexts;
        }
        return this;
    }

    /**
     * Closes only the dialog last built by show(); it does nothing before the first show().
     */
    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Shared handler for all builder buttons: the cancel id dismisses and then runs
     * cancelCallback, and every other view dismisses and then runs confirmCallback. dismiss is
     * used, so Dialog cancel listeners do not fire.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_cancel) {
            this.dismiss();
            if (null != cancelCallback) {
                cancelCallback.onCancel();
            }
        } else {
            this.dismiss();
            if (null != confirmCallback) {
                confirmCallback.onConfirm();
            }
        }
    }

}
