/*
 * First step of a goods exchange. It shows the chosen item and the user's coin count, prefills the
 * receiver name, phone and address saved after the last successful exchange, and checks the input
 * before passing it on. findViewsById does all the setup in a fixed order: it parses the item from
 * the intent, finds the views, fills and binds them, then asks ProductInfoManager for the item so
 * that MerchandiseLoadListener can replace the description. On OK, a valid phone and non-empty
 * fields open ConfirmExchange2ndActivity through ProxyApi, with the item JSON and the receiver
 * fields as extras, and this screen then closes.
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

import com.alvotia.addon.R;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.data.ProductInfoManager;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.alvotia.addon.exchange.DialogManager;
import com.alvotia.addon.proxy.ProxyApi;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ExchangeActivity extends BaseContainerActivity implements
		View.OnClickListener {
	private EditText nameEdit;
	EditText phoneEdit;
	private EditText addressEdit;
	private ImageView wrongInputFlag;
	private Button okButton;
	TextView tipText;
	TextView descText;
	/**
	 * validPhone is set by the OK click and by ExchangePhoneValidateHandler; lastInputTime limits
	 * that handler's check to more than 2000 ms after this time.
	 */
	boolean validPhone;
	long lastInputTime;
	private final String logTag = "ConfirmRealEntityExchangeActivity";
	private MerchandiseInfo merchandise; 

	TextWatcher phoneWatcher = new ExchangePhoneWatcher(this);

	private TextView merchandiseInfoView;
	private TextView coinCountView;
	final int requestCode = 111;
	Handler handler = new ExchangePhoneValidateHandler(this);
	private String merchandiseId = "";

	private void bindListeners() {
		okButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneWatcher);
		wrongInputFlag.setOnClickListener(new ClearExchangePhoneListener(this));

	}

	/**
	 * The summary lines give the item's name, category text and price. The receiver fields come
	 * from the last_receiver_* keys that SaveReceiverInfoRunnable writes, and each defaults to
	 * empty.
	 */
	private void fillFields() {
		// When no item was parsed, the summary and the description keep their layout text.
		if (merchandise != null) {
			String merchandiseShort = "商品：" + merchandise.shortName + "\n"
					+ "类型：" + merchandise.getCategoryText() + "\n"
					+ "消耗金币：" + merchandise.price;
			merchandiseInfoView.setText(merchandiseShort);
			descText.setText(merchandise.desc);
		}
		String receiverPhone = CommonUtils.loadString(this,
				"last_receiver_phone", "");
		String receiverName = CommonUtils.loadString(this, "last_receiver_name",
				"");
		String receiverAddress = CommonUtils
				.loadString(this, "last_receiver_address", "");
		nameEdit.setText(receiverName);
		addressEdit.setText(receiverAddress);
		phoneEdit.setText(receiverPhone);
	}

	/**
	 * If the JSON fails to parse, there is no item to exchange and the screen closes.
	 */
	private void loadIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			String jsonString = intent
					.getStringExtra("MerchandiseInfo_jsonString");
			try {
				merchandise = new MerchandiseInfo(new JSONObject(jsonString));
				// If parsing fails, merchandiseId keeps its empty default, and that value is what
				// fetchProduct later receives.
				merchandiseId = merchandise.id;
			} catch (JSONException e) {
				e.printStackTrace();
				finish();
			}
			Logger.info(logTag, "mMerchandiseInfo == " + merchandise);
		}

	}

	/**
	 * Shown for an invalid phone or for any empty field; no callback is set on it.
	 */
	private void showIncompleteInfoDialog() {
		new DialogManager(this, getPackageContext())
				.setButtonTexts(new String[] { "返回" })
				.setMessages(
						new String[] { "资料未完善", "保证发货无误先完善资料吧!" }).show()
				.show();
	}

	/**
	 * Passes the input untrimmed; ConfirmExchange2ndActivity shows it in its own fields and trims
	 * it on submit. The item travels as its JSON text under the same extra key that
	 * loadIntentExtras reads, and appId comes from ProxyApi.
	 */
	private void submitExchange() {
		String phone = phoneEdit.getText().toString();
		String address = addressEdit.getText().toString();
		String realName = nameEdit.getText().toString();
		Intent i = new Intent();
		i.putExtra("MerchandiseInfo_jsonString", merchandise.jsonString);
		i.putExtra("receiverAddress", address);
		i.putExtra("receiverPhone", phone);
		i.putExtra("receiverName", realName);
		i.putExtra("appId", ProxyApi.getSdkAppId());
		ProxyApi.startHostActivity(ConfirmExchange2ndActivity.class
				.getName(), i);
		// This screen closes, so it does not stay underneath the second step.
		finish();
	}

	/**
	 * True only when phone, address and name are each non-empty after trimming, so a value of
	 * spaces alone fails. A NullPointerException is logged and counts as incomplete.
	 */
	private boolean isInputComplete() {
		boolean isComplete = false;
		try {
			String phone = phoneEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			String name = nameEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)
					&& !TextUtils.isEmpty(phone))
				isComplete = true;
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

	/**
	 * One shared listener hides the keyboard for the container and for the two info views.
	 */
	private View.OnTouchListener touchListener = new ExchangeHideKeyboardTouchListener(this);

	@Override
	public void findViewsById(View contentView) {
		Logger.debug(logTag, "findViewsById");
		loadIntentExtras();
		contentView.findViewById(R.id.rl_exchange_container).setOnTouchListener(
				touchListener);
		coinCountView = (TextView) contentView
				.findViewById(R.id.tv_my_coin_count);
		coinCountView.setOnTouchListener(touchListener);
		// Animates the coin view up to the user's point value over 1000 ms; point must be a
		// decimal integer string, or parseInt throws NumberFormatException.
		CommonUtils.animateCounter(this, coinCountView,
				Integer.parseInt(AppConfig.userInfo.point), 1000, 0);
		merchandiseInfoView = (TextView) contentView
				.findViewById(R.id.tv_merchandise_info);
		merchandiseInfoView.setOnTouchListener(touchListener);
		nameEdit = (EditText) contentView.findViewById(R.id.et_receiver_name);
		phoneEdit = (EditText) contentView.findViewById(R.id.et_receiver_phone);
		addressEdit = (EditText) contentView.findViewById(R.id.et_address);
		wrongInputFlag = (ImageView) contentView.findViewById(R.id.iv_flag_wrong_input);
		okButton = (Button) contentView.findViewById(R.id.btn_ok);
		tipText = (TextView) contentView.findViewById(R.id.tv_tip);
		descText = (TextView) contentView.findViewById(R.id.tv_tip_login_to_see_exchange);
		// Filling and binding come only after every view is found, because both use the edit
		// fields and the button.
		fillFields();
		bindListeners();

		// When the fetch succeeds, its description replaces the one taken from the intent.
		ProductInfoManager.getInstance().fetchProduct(merchandiseId,
				new MerchandiseLoadListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_confirm_exchenge;
	}

	/**
	 * Left empty because findViewsById already fills the fields and binds the listeners.
	 */
	@Override
	public void setContentViewsData(View contentView) {

	}

	@Override
	public void onClick(View v) {
		// The phone is checked first, so an invalid phone shows the dialog even when every other
		// field is filled.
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
	}

}
