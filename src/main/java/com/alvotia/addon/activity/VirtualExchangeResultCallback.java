/*
 * Turns the result of an exchange into the dialog the confirm screen shows next. A code of "0"
 * means success and the numeric category picks the follow-up; any other code shows the server's
 * result text, and a transport failure offers a retry.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.analytics.TalkingDataHelper;
import com.alvotia.addon.common.ExchangeCallback;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.entity.ExchangeReturnedData;

class VirtualExchangeResultCallback
		implements ExchangeCallback {

	final ConfirmExchangeActivity activity;

	VirtualExchangeResultCallback(ConfirmExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExchangeResult(ExchangeReturnedData data) {
		if ("0".equals(data.code)) {
			Logger.info("ConfirmVirtualEntityExchangeActivity","兑换成功");
			// Integer.parseInt throws NumberFormatException for a category that is not an integer;
			// categories other than 1, 2 and 3 show nothing and leave the screen as it is.
			int category = Integer.parseInt(data.category);
			switch (category){
				// Categories 1 and 3 record the purchase and the coin use in analytics; category 2
				// only shows the server message.
				case 1:
					Logger.info("ConfirmVirtualEntityExchangeActivity","exchange 1 !");
					Logger.info("ConfirmVirtualEntityExchangeActivity","intem info:" + activity.merchandise.toString());
					TalkingDataHelper.onPurchase(activity.merchandise.shortName,"1",activity.merchandise.price);
					TalkingDataHelper.onUse("金币",activity.merchandise.price);
					activity.showConfirmDialog("确定", "兑换成功!", new SuccessFinishClickListener(this));
					break;
				case 2:
					Logger.info("ConfirmVirtualEntityExchangeActivity","exchange 2 !");
					Logger.info("ConfirmVirtualEntityExchangeActivity","intem info:" + activity.merchandise.toString());
					activity.showConfirmDialog("确定", data.msg, new MessageFinishClickListener(this));
					break;
				case 3:
					Logger.info("ConfirmVirtualEntityExchangeActivity","exchange 3 !");
					Logger.info("ConfirmVirtualEntityExchangeActivity","intem info:" + activity.merchandise.toString());
					TalkingDataHelper.onPurchase(activity.merchandise.shortName,"1",activity.merchandise.price);
					TalkingDataHelper.onUse("金币",activity.merchandise.price);
					activity.showSuccessDialog("兑换成功！", data.keyNum, data.keyPass, data.useUrl);
					break;
				default:
					break;
			}
		} else {
			activity.showConfirmDialog("确定", data.getResultText(), new FailureFinishClickListener(this));
		}
	}

	/**
	 * errorMsg is not shown; every transport failure ends in the same retry dialog.
	 */
	@Override
	public void onExchangeFailure(String errorMsg) {
		activity.showRetryDialog();
	}
}
