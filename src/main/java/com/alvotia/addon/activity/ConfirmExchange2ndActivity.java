/*
 * Second step of a goods exchange: shows the receiver name, phone and address handed over by
 * ExchangeActivity, lets the user edit them, and submits the exchange. findViewsById reads the
 * intent extras before it looks up the views, and setContentViewsData then fills the fields and
 * binds the listeners. Pressing OK checks the phone and then the other fields. submitExchange then
 * starts an ExchangeTask whose ExchangeResultCallback shows a success or a failure dialog. The
 * receiver fields kept here are what SaveReceiverInfoRunnable stores after a successful exchange.
 */
package com.alvotia.addon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvotia.addon.R;
import com.alvotia.addon.analytics.TalkingDataHelper;
import com.alvotia.addon.common.ExchangeTask;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.alvotia.addon.exchange.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class ConfirmExchange2ndActivity extends BaseContainerActivity {
	private EditText nameEdit;
	EditText phoneEdit;
	private EditText addressEdit;
	private ImageView wrongInputFlag;
	private Button okButton;
	TextView tipText;
	// Set by the OK click and by ConfirmPhoneValidateHandler from the current phone text.
	boolean validPhone;
	// ConfirmPhoneValidateHandler compares this time with the clock and runs its check only when
	// more than 2000 ms have passed since it.
	long lastInputTime;
	private final String logTag = "ConfirmRealEntityExchange2ndActivity";
	private MerchandiseInfo merchandise;
	// The three receiver fields start out as the intent extras and are overwritten with the
	// trimmed input on every submit; SaveReceiverInfoRunnable saves them after a successful
	// exchange.
	String receiverAddress = "";
	String receiverPhone = "";
	String receiverName = "";
	private String appId = "";

	TextWatcher phoneWatcher = new ConfirmPhoneWatcher(this);

	final int requestCode = 111;
	// Checks the phone field whenever it receives a message, using lastInputTime and phoneEdit.
	Handler handler = new ConfirmPhoneValidateHandler(this);

	private void bindListeners() {
		okButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneWatcher);
		// Tapping the wrong-input flag clears the phone field.
		wrongInputFlag.setOnClickListener(new ClearReceiverPhoneListener(this));

	}

	// Shows the values that loadIntentExtras read, so it must run after findViewsById has both
	// read the extras and found the edit fields.
	private void fillFields() {
		nameEdit.setText(receiverName);
		phoneEdit.setText(receiverPhone);
		addressEdit.setText(receiverAddress);
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			String jsonString = intent.getStringExtra("MerchandiseInfo_jsonString");
			try {
				merchandise = new MerchandiseInfo(new JSONObject(jsonString));
			} catch (JSONException e) {
				// Malformed JSON leaves no item to exchange: the screen closes.
				e.printStackTrace();
				finish();
			}
			Logger.info(logTag, "mMerchandiseInfo == " + merchandise);
			receiverAddress = intent.getStringExtra("receiverAddress");
			receiverPhone = intent.getStringExtra("receiverPhone");
			receiverName = intent.getStringExtra("receiverName");
			appId = intent.getStringExtra("appId");

		}

	}


	
	// Shows a toast and returns when the network is unavailable. Otherwise it copies the trimmed
	// input into the receiver fields and starts the exchange, whose result reaches
	// ExchangeResultCallback. SubmitListener calls it again when the user retries.
	final void submitExchange() {
		Logger.info(logTag, "goExchange");
		if (!CommonUtils.isNetworkAvailable(this)) {
			Toast.makeText(getPackageContext(), "网络异常",
					Toast.LENGTH_SHORT).show();
			return;
		}
		ExchangeTask task = new ExchangeTask();
		task.setCallback(new ExchangeResultCallback(this));
		// The receiver fields are refreshed before the request so that SaveReceiverInfoRunnable
		// later stores exactly the values that were sent.
		receiverPhone = phoneEdit.getText().toString().trim();
		receiverAddress = addressEdit.getText().toString().trim();
		receiverName = nameEdit.getText().toString().trim();
		task.exchange(this, merchandise, appId, receiverName, receiverPhone,
				receiverAddress);

	}

	// Reports the purchase and the coins spent to analytics, using the item price, then shows a
	// one-button dialog whose confirm closes this screen.
	final void showSuccessDialog() {
		TalkingDataHelper.onPurchase(merchandise.shortName, "1",
				merchandise.price);
		TalkingDataHelper.onUse("金币", merchandise.price);
		Logger.info(logTag, "showSucDialog");
		new DialogManager(this,
				getPackageContext())
				.setMessages(new String[] { "兑换成功", "请耐心等待审核！" })
				.setButtonTexts(new String[] { "确定" })
				.setConfirmCallback(new ConfirmDismissListener(this)).show()
				.show();
	}

	// One-button notice for invalid or missing input; no confirm or cancel callback is set on it
	// here.
	private void showIncompleteInfoDialog() {
		new DialogManager(this, getPackageContext()).setMessages(
				new String[] { "资料未完善", "保证发货无误先完善资料吧!" }).setButtonTexts(
				new String[] { "返回" }).show().show();
	}

	// True only when both name and address are non-empty; the phone is checked separately in
	// onClick. A NullPointerException from the views is logged and counts as incomplete.
	private boolean isInputComplete() {
		boolean isComplete = false;
		try {
			// Trimmed as submitExchange sends them, so a value of only spaces fails.
			String name = nameEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(nameEdit.getText().toString())
					&& !TextUtils.isEmpty(address) && !TextUtils.isEmpty(name)) {
				isComplete = true;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return isComplete;
	}

	@Override
	public void readIntent(Intent intent) {
		super.readIntent(intent);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
	}

	@Override
	public void findViewsById(View contentView) {
		loadIntentExtras();
		nameEdit = (EditText) findViewById(R.id.et_receiver_name);
		phoneEdit = (EditText) findViewById(R.id.et_receiver_phone);
		addressEdit = (EditText) findViewById(R.id.et_address);
		wrongInputFlag = (ImageView) findViewById(R.id.iv_flag_wrong_input);
		okButton = (Button) findViewById(R.id.btn_ok);
		tipText = (TextView) findViewById(R.id.tv_tip);
		// Any touch on the container hides the soft keyboard.
		contentView.findViewById(R.id.rl_container).setOnTouchListener(
				new ConfirmHideKeyboardTouchListener(this));

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_confirm_exchenge_2nd;
	}

	@Override
	public void setContentViewsData(View contentView) {
		fillFields();
		bindListeners();
	}

	// Shown by ExchangeResultCallback when the request fails. 重试 resubmits through SubmitListener,
	// and 返回 closes this screen through FinishListener.
	void showSubmitFailedDialog() {
		new DialogManager(
				this, getPackageContext())
				.setMessages(
						new String[] { "提交失败",
								"重新试一下咯" })
				.setButtonTexts(new String[] { "重试", "返回" })
				.setCancelCallback(new FinishListener(this))
				.setConfirmCallback(new SubmitListener(this))
				.show()
				.show();
	}

	@Override
	public void onClick(View v) {
		// The phone is checked first, so an invalid phone brings up the incomplete-info dialog
		// even when the other fields are filled; validPhone keeps the result.
		if (v.getId() == R.id.btn_ok) {
			validPhone = CommonUtils.isPhoneNumber(phoneEdit.getText()
					.toString());
			if (!validPhone) {
				showIncompleteInfoDialog();
				return;
			}
			if (isInputComplete()) {
				submitExchange();
			} else {
				showIncompleteInfoDialog();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		okButton.requestFocus();
	}

}
