/*
 * Confirmation dialog opened by PayActivity with request code 0. Close and No dismiss it without a
 * result. Yes returns RESULT_CANCELED with close=true and the incoming finish flag, logs an
 * abandoned-payment event and closes.
 */
package com.alvotia.addon.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.analytics.TalkingDataHelper;

import java.util.HashMap;
import java.util.Map;

public class PayDialogActivity extends BaseContainerActivity {

	@Override
	public boolean isDialogMode() {
		return true;
	}

	@Override
	public void findViewsById(View contentView) {
		contentView.findViewById(R.id.close).setOnClickListener(this);
		contentView.findViewById(R.id.no).setOnClickListener(this);
		contentView.findViewById(R.id.yes).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.pay_dialog;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.close || id == R.id.no) {
			finish();
		} else if (id == R.id.yes) {
			Intent data = new Intent();
			data.putExtra("close", true);
			data.putExtra("finish", intentExtras.getBoolean("finish"));
			// PayActivity acts only on request 0 with RESULT_CANCELED and close=true, so this
			// result is what ends the payment.
			setResult2(Activity.RESULT_CANCELED, data);
			double finalPrice = -100;
			double price = -100;
			int num = 1;
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				// Same parsing as PayActivity: amounts are divided by 100, and a parse failure
				// reports -1.0 with a count of 1.
				finalPrice = Double.parseDouble(intentExtras
						.getString("final_price"));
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
			String reson = "用户放弃支付";
			map.put("reson", reson);
			TalkingDataHelper.onEvent("支付失败-手游", map);
			finish();
		}
	}

	@Override
	public void setContentViewsData(View contentView) {
		// With finish set, the second text line is hidden and the first offers returning to the
		// game.
		if (intentExtras.getBoolean("finish")) {
			((TextView) contentView.findViewById(R.id.word2))
					.setVisibility(View.GONE);
			((TextView) contentView.findViewById(R.id.word1))
					.setText(R.string.back_to_game);
		}
	}

}
