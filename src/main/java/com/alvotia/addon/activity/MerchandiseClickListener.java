/*
 * Decides what a tap on an item does. It checks, in order: login, status "2" (off shelf), status
 * "4" (out of stock), point balance against price, and phone binding. Only then does it call
 * HomeActivity.openProduct.
 */
package com.alvotia.addon.activity;

import android.widget.Toast;

import com.alvotia.addon.adapter.OnMerchandiseClickListener;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.alvotia.addon.exchange.DialogManager;
import com.alvotia.addon.exchange.PhoneBindChecker;
import com.alvotia.addon.proxy.ProxyApi;

class MerchandiseClickListener implements OnMerchandiseClickListener {

	final HomeActivity activity;

	MerchandiseClickListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onMerchandiseClick(MerchandiseInfo info) {
		if (!AppConfig.isLoggedIn()) {
			activity.showLoginDialog();
		} else if ("2".equals(info.status)) {
			activity.showMessageDialog("该商品已下架！", "asdvasfdvasfdv");
		} else if ("4".equals(info.status)) {
			activity.showMessageDialog("库存不足！", "搬得有点累，歇会先！");
		} else {
			// point and price are strings parsed as ints; a non-numeric value throws
			// NumberFormatException. For example, point "30" and price "50" shows the
			// insufficient-balance dialog, and confirming it switches to the second tab.
			if ((Integer.parseInt(AppConfig.userInfo.point)) < (Integer.parseInt(info.price))) {
				new DialogManager(activity, activity.getPackageContext()).createTwoBtnTwoMsgDialogFromArray(new String[] { "余额不足", "先去赚金币吧", "马上赚", "返回" }, new ExchangeDialogCallback(this)).show();
			} else {
				// 绑定手机号的判断
				if (!AppConfig.currentUser.phoneBound && ProxyApi.getVersion() == 100) {
					Toast.makeText(activity.getPackageContext(), "为确保安全，请绑定手机号才能兑换", Toast.LENGTH_SHORT).show();
					new PhoneBindChecker().checkPhoneBind(0, new PurchaseResultCallback(this, info), false);
				} else {
					activity.openProduct(info);
				}
			}

		}
	}
}
