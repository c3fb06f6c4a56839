/*
 * Home screen listing mall merchandise in a ListView. The list header shows the avatar, the login
 * text and the coin balance. setContentViewsData binds the header, builds HomePageAdapter over
 * productList (read from the local database) and recommendList (refilled through loadProducts),
 * and starts both loads. onResume re-checks server status while logged out, then calls
 * refreshList. refreshList re-reads the database and applies any tab switch left in
 * AppConfig.pendingAction. Small helper classes handle header clicks, merchandise clicks, tab
 * changes and network replies; each holds this activity and uses its package-private fields and
 * methods.
 */
package com.alvotia.addon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvotia.addon.R;
import com.alvotia.addon.adapter.HomePageAdapter;
import com.alvotia.addon.adapter.OnMerchandiseClickListener;
import com.alvotia.addon.adapter.OnTabChangeListener;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.RequestUtils;
import com.alvotia.addon.common.ServerStatusChecker;
import com.alvotia.addon.data.CodeCallback;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.MessageCallback;
import com.alvotia.addon.data.ObservableList;
import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.database.DatabaseManager;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.alvotia.addon.entity.MissionListDBInfo;
import com.alvotia.addon.exchange.DialogManager;
import com.alvotia.addon.exchange.PhoneBindChecker;
import com.alvotia.addon.account.LoginManager;
import com.alvotia.addon.common.LoginLauncher;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.view.MyTabRadioGroup;
import com.alvotia.addon.view.RoundedImageView;

import java.util.List;

@SuppressLint("InflateParams")
public class HomeActivity extends BaseContainerActivity {

	// 头部
	private RoundedImageView avatarView;
	ImageView redDotView;
	private TextView loginTextView;
	TextView coinsTextView;
	Button collectButton;

	// 我的福利所用的
	MyTabRadioGroup tabGroup;

	private ListView listView;
	HomePageAdapter adapter;

	// db 数据
	ObservableList productList = new ObservableList();
	ObservableList recommendList = new ObservableList();

	// 是否正在加载更多数据
	boolean isLoadingMore = false;

	// 当前页码
	int pageIndex = 1;

	protected LoginManager loginManager;

	@Override
	public int getLayoutId() {
		return R.layout.activity_mvp4;
	}

	@Override
	@SuppressLint("InflateParams")
	public void setContentViewsData(View root) {
		setTitleMiddleVisible(false);
		setTitleIconsVisible(true);

		// 把头部加入listv
		View header = LayoutInflater.from(getPackageContext()).inflate(R.layout.home_page_header, null);
		bindHeaderViews(header);
		// The header is bound and added before setAdapter, because older ListView versions accept
		// header views only before an adapter is set.
		listView.addHeaderView(header);

		// tabGroup must already be bound by findViewsById, since the adapter receives it here.
		adapter = new HomePageAdapter(getPackageContext(), productList, recommendList, tabGroup);
		adapter.setOnTabChangeListener(tabChangeListener);
		adapter.setOnMerchandiseClickListener(merchandiseClickListener);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new EndlessScrollListener(this));

		// 加载网络数据
		loadProducts();
		// 加载本地数据
		loadLocalProducts();
	}

	private void bindHeaderViews(View header) {
		// ---------------------头部
		avatarView = (RoundedImageView) header.findViewById(R.id.iv_user_head);
		redDotView = (ImageView) header.findViewById(R.id.iv_red_circle);
		loginTextView = (TextView) header.findViewById(R.id.tv_click_login);
		coinsTextView = (TextView) header.findViewById(R.id.tv_my_coins);
		collectButton = (Button) header.findViewById(R.id.btn_collect);
		avatarView.setOnClickListener(this);// 头像
		loginTextView.setOnClickListener(this);// 未登录点击
		collectButton.setOnClickListener(this);

		updateHeaderInfo();
	}

	// 条目点击
	private OnMerchandiseClickListener merchandiseClickListener = new MerchandiseClickListener(this);

	final String getStringById(int id) {
		return getPackageContext().getResources().getString(id);
	}

	final void showLoginDialog() {
		new DialogManager(this, getPackageContext()).setMessages(new String[] { getStringById(R.string.please_login), getStringById(R.string.waite_for_you) })
				.setButtonTexts(new String[] { getStringById(R.string.login_now), getStringById(R.string.back) })

				.setConfirmCallback(new ReloadListener(this)).show().show();
	}

	/**
	 * 领取奖励
	 */
	private void handleCollect() {
		// 查询用户登录信息
		if (AppConfig.isLoggedIn()) {
			// The uncollected amount is compared as the string "0". With nothing to collect, the
			// user is told so, and both the balance and the uncollected amount are requested
			// again. Otherwise a confirm dialog leads to CollectConfirmListener.
			if ("0".equals(AppConfig.userInfo.unCollectedPoint)) {// 领取奖励0的判断
				new DialogManager(this, getPackageContext()).createOneBtnDialog("当前无奖励可领", "确定", null).show();
				// 请求数据
				registerBalanceListener();
				registerCoinListener();
			} else {
				new DialogManager(this, getPackageContext()).createTwoBtnDialog("是否领取该奖励", "确定", "返回", new CollectConfirmListener(this)).show();
			}
		} else {
			showLoginDialog();
		}
	}

	/**
	 * Both fetches report to callback fields declared further down, each created once per activity
	 * instance.
	 */
	final void registerCoinListener() {
		UserInfoManager.getInstance().fetchUnCollected(this, pendingCoinCallback);
	}

	final void registerBalanceListener() {
		UserInfoManager.getInstance().fetchPoint(balanceCallback);
	}

	/**
	 * 登录
	 */
	private void onLoginClick() {
		if (!AppConfig.isLoggedIn()) {
			new LoginLauncher().login(getPackageContext(), false, new ReloadListener(this));
		}
	}

	/**
	 * 头像
	 */
	private void onAvatarClick() {
		if (AppConfig.isLoggedIn()) {
			// Logged-in users open PersonalZoneActivity through the host via ProxyApi. Others
			// enter the login flow, and ReloadListener gets this activity for the result.
			ProxyApi.startHostActivity(PersonalZoneActivity.class.getName(), new Intent());
		} else {
			new LoginLauncher().login(getPackageContext(), false, new ReloadListener(this));
		}
	}

	final void refreshList() {
		// 更新头部信息
		updateHeaderInfo();
		// pendingAction is a one-shot flag: "1" selects the first tab and "2" the second. It is
		// cleared before the switch is posted, so a later resume does not repeat it.
		if ("1".equals(AppConfig.pendingAction)) {
			AppConfig.pendingAction = null;
			// 延迟执行：
			new Handler().postDelayed(new SelectFirstTabRunnable(this), 500);
		} else if ("2".equals(AppConfig.pendingAction)) {
			AppConfig.pendingAction = null;
			// 延迟执行：
			new Handler().postDelayed(new SelectSecondTabRunnable(this), 500);
		}
		// productList is cleared before the read. If the read fails, the list stays empty,
		// notifyDataSetChanged is skipped and the exception is only printed.
		try {
			// 从数据库读取商品列表
			productList.clear();
			List<MissionListDBInfo> list = DatabaseManager.getInstance(getPackageContext()).getInfoList();
			productList.addAll(list);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新头部信息
	 */
	private void updateHeaderInfo() {
		// When logged out, the uncollected amount is still requested, but the balance is not
		// fetched and shows 0.
		if (AppConfig.isLoggedIn()) {
			// Display user info
			ImageLoader.getInstance().displayImage(AppConfig.userInfo.avatarUrl, avatarView, AppConfig.avatarOptions);
			loginTextView.setText(AppConfig.currentUser.nickname);
			registerBalanceListener();
			registerCoinListener();
		} else {
			avatarView.setImageResource(R.drawable.avartar_not_login);
			loginTextView.setText("点击登录");
			// 金额显示为0
			coinsTextView.setText("我的金币：0");
			registerCoinListener();
		}
	}

	/**
	 * Field initializers run at construction, so these callbacks exist before setContentViewsData
	 * and updateHeaderInfo first use them.
	 */
	private MessageCallback pendingCoinCallback = new PendingCoinListener(this);
	private CodeCallback balanceCallback = new CoinBalanceListener(this);
	private OnTabChangeListener tabChangeListener = new ListLoadListener(this);

	/**
	 * 加载数据.
	 */
	final void loadProducts() {
		// Skipped while isLoadingMore is true. pageIndex and the SDK app id are placed into the
		// request path, and MerchandiseListCallback receives the reply with this activity.
		if (!isLoadingMore) {
			String url = "http://m.gamemall.example/mall/apps/product_action-sdk_page-" + pageIndex + "_appId-" + ProxyApi.getSdkAppId() + ".html";
			RequestUtils.fetch(url, null, new MerchandiseListCallback(this));
		}
	}

	@Override
	public void readIntent(Intent intent) {
		super.readIntent(intent);

		CommonUtils.initImageLoader(getPackageContext());

		// requestWindowFeature has effect only if called before any content is added to the
		// window.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕的现实为竖屏
	}

	protected void openProduct(MerchandiseInfo model) {
		// Category "2" opens ExchangeActivity, and any other category opens
		// ConfirmExchangeActivity. Both get the item's raw JSON and the SDK app id as extras.
		if ("2".equals(model.category)) {
			Intent intent = new Intent();
			intent.putExtra("MerchandiseInfo_jsonString", model.jsonString);
			intent.putExtra("appId", ProxyApi.getSdkAppId());
			ProxyApi.startHostActivity(ExchangeActivity.class.getName(), intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("MerchandiseInfo_jsonString", model.jsonString);
			intent.putExtra("appId", ProxyApi.getSdkAppId());
			ProxyApi.startHostActivity(ConfirmExchangeActivity.class.getName(), intent);
		}
	}

	/**
	 * 显示内容不可兑换的弹框
	 * 
	 * @param message
	 */
	protected void showMessageDialog(String message, String detail) {
		new DialogManager(this, getPackageContext()).setMessages(new String[] { message, detail }).setButtonTexts(new String[] { "返回" }).show().show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_user_head) {
			onAvatarClick();

		} else if (id == R.id.tv_click_login) {
			onLoginClick();

		} else if (id == R.id.btn_collect) {
			handleCollect();

		}
	}

	@Override
	public void findViewsById(View root) {
		// Both views must be bound here before setContentViewsData, which adds the header to
		// listView and passes tabGroup to the adapter.
		listView = (ListView) root.findViewById(R.id.pinned_section_listview);

		tabGroup = (MyTabRadioGroup) root.findViewById(R.id.my_tab_group_main);
	}

	protected void loadUserInfo() {
		new PhoneBindChecker().checkPhoneBind(0, new ResultToastListener(this), false);
	}

	protected void collectReward() {
		UserInfoManager.getInstance().collectPoints(getPackageContext(), new CollectSuccessListener(this));
	}

	protected void loadLocalProducts() {
		List<MissionListDBInfo> list = DatabaseManager.getInstance(getPackageContext()).getInfoList();
		// Uses the database rows when there are any. Otherwise it asks UserInfoManager for the app
		// detail with a null callback and leaves productList unchanged.
		if (list.size() != 0) {
			productList.clear();
			productList.addAll(list);
		} else {
			UserInfoManager.getInstance().fetchAppDetail(getApplicationContext(), ProxyApi.getSdkAppId(), null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CommonUtils.readScreenMetrics(this);// 初始化屏幕密度

		// The guide dialog appears only while the stored flag is false. The flag is committed
		// right after showing, so later launches skip it.
		SharedPreferences sp = getPackageContext().getSharedPreferences(getPackageName(), MODE_PRIVATE);
		final boolean isGuidenceShow = sp.getBoolean("isGuidenceShow", false);
		if (!isGuidenceShow) {
			new DialogManager(this, getPackageContext()).createGuideDialog().show();
			sp.edit().putBoolean("isGuidenceShow", true).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While logged out, each resume shows the loading dialog and checks server status through
		// ServerStatusListener. refreshList runs either way, without waiting.
		if (!AppConfig.isLoggedIn()) {
			showCommonDialog(true, "正在处理...");
			new ServerStatusChecker().check(getPackageContext(), false, new ServerStatusListener(this));
		}
		refreshList();
	}
}
