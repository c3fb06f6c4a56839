/*
 * Personal zone screen with three tabs: exchange records (0), messages (1) and missions (2). Each
 * tab has its own AutoListView, data list, adapter, page counter and loaded flag. Selecting a tab
 * either shows the stored state or fetches page 1 through a tab callback. Pull-to-refresh and
 * load-more go through per-tab listener, callback and data-handler classes that write back into
 * these package-private fields. StateHandler decides which single view is visible.
 */
package com.alvotia.addon.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.adapter.ExchangeRecordAdapter;
import com.alvotia.addon.adapter.MessageAdapter;
import com.alvotia.addon.adapter.MissionAdapter;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.data.DensityUtils;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.view.AutoListView;
import com.alvotia.addon.view.OnLoadMoreListener;
import com.alvotia.addon.view.OnRefreshListener;
import com.alvotia.addon.view.OnTabSelectedListener;
import com.alvotia.addon.view.RecordTabView;

import java.util.ArrayList;

public class PersonalZoneActivity extends BaseContainerActivity implements
		OnTabSelectedListener {
	/**
	 * Log tag used by this class and by the helper callbacks.
	 */
	protected String tag = "PersonalZoneActivity";
	private RecordTabView tabBar;
	/**
	 * The three lists share one area; StateHandler keeps at most one of them visible.
	 */
	AutoListView exchangeListView, messageListView, missionListView;

	/**
	 * Page counters start at 2 because the first load always asks for page 1; the data handlers
	 * reset them to 2 on refresh and add one per non-empty appended page.
	 */
	protected int missionPage = 2;
	/**
	 * Null until a tab load returns a list; the tab callbacks assign the fetched list itself, and
	 * the data handlers clear and append into it.
	 */
	protected ArrayList missionData;
	ArrayList messageData, exchangeData;
	MissionAdapter missionAdapter;
	MessageAdapter messageAdapter;
	ExchangeRecordAdapter exchangeAdapter;

	/**
	 * Set only when a fetch returned a list, even an empty one, so a failed fetch is retried the
	 * next time the tab is selected.
	 */
	boolean messageLoaded, taskLoaded, exchangeLoaded;
	/**
	 * Defaults to 0, matching the exchange load that findViewsById starts; callbacks compare it so
	 * a result for another tab leaves the screen alone.
	 */
	int currentTab;
	View loadingErrorView, noDataView;
	private TextView noRecordText, goLookText;

	/**
	 * The states that StateHandler switches on.
	 */
	static final int MSG_LOADING = 0, MSG_ERROR = 1, MSG_EMPTY = 2,
			MSG_SHOW_EXCHANGE = 3, MSG_SHOW_MESSAGE = 4, MSG_SHOW_MISSION = 5;
	/**
	 * Created during construction, so it uses the looper of the thread that builds the activity,
	 * and state changes posted from callbacks run there.
	 */
	Handler stateHandler = new StateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(AppConfig.TAG, "PersonalZoneActivity onCreate()");
	}

	/**
	 * requestWindowFeature only takes effect before the content view is set, so this depends on
	 * readIntent running first.
	 */
	@Override
	public void readIntent(Intent intent) {
		super.readIntent(intent);
		Log.i(AppConfig.TAG, "PersonalZoneActivity initVariables()");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void setContentViewsData(View view) {
		setTitleText("个人中心");
	}

	/**
	 * Fills the two texts of the no-data view; goLookText is also the clickable link handled by
	 * GoLookClickListener.
	 */
	void setEmptyHint(String text1, String text2) {
		noRecordText.setText(text1);
		goLookText.setText(text2);
	}

	/**
	 * For a tab already loaded, the stored list decides the state: null shows the error view,
	 * empty shows the no-data view with a tab-specific hint, otherwise the tab's list is shown.
	 * For a tab not yet loaded, it shows loading and fetches page 1, and the tab callback finishes
	 * the change. For example, the first switch to tab 1 sends MSG_LOADING and calls
	 * loadMessages(1).
	 */
	@Override
	public void onTabSelected(int checkedID) {
		currentTab = checkedID;
		switch (checkedID) {
		case 0:
			if (exchangeLoaded) {
				if (exchangeData == null) {
					stateHandler.sendEmptyMessage(MSG_ERROR);
				} else if (exchangeData.size() == 0) {
					stateHandler.sendEmptyMessage(MSG_EMPTY);
					setEmptyHint("你还没有任何兑换记录哦~~", "去看看有什么逛");
				} else {
					stateHandler.sendEmptyMessage(MSG_SHOW_EXCHANGE);
				}
			} else {
				stateHandler.sendEmptyMessage(MSG_LOADING);
				loadExchange(1);
			}
			break;

		case 1:
			Logger.info(tag, "msgPageInit == " + messageLoaded);
			if (messageLoaded) {
				if (messageData == null) {
					stateHandler.sendEmptyMessage(MSG_ERROR);
				} else if (messageData.size() == 0) {
					stateHandler.sendEmptyMessage(MSG_EMPTY);
					setEmptyHint("你还没有任何消息记录哦~~", "去看看有什么好玩");
				} else {
					stateHandler.sendEmptyMessage(MSG_SHOW_MESSAGE);
				}
			} else {
				stateHandler.sendEmptyMessage(MSG_LOADING);
				loadMessages(1);
			}
			break;
		case 2:
			if (taskLoaded) {
				if (missionData == null) {
					stateHandler.sendEmptyMessage(MSG_ERROR);
				} else if (missionData.size() == 0) {
					stateHandler.sendEmptyMessage(MSG_EMPTY);
					setEmptyHint("你还没有任何任务记录哦~~", "去看看有什么好玩");
				} else {
					stateHandler.sendEmptyMessage(MSG_SHOW_MISSION);
				}
			} else {
				stateHandler.sendEmptyMessage(MSG_LOADING);
				loadMission(1);
			}
			break;
		}

	}

	/**
	 * Builds the tab bar in code at 50 dp high and attaches each list's refresh and load-more
	 * listeners, which are field initializers and so already exist.
	 */
	@Override
	public void findViewsById(View view) {
		Logger.error(tag, "findViewsById()");
		LinearLayout tabBarContainer = (LinearLayout) view
				.findViewById(R.id.ll_redio_group_container);

		LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.dpToPx(
						getPackageContext(), 50.0f));

		tabBar = new RecordTabView(getPackageContext());
		tabBar.setOnCheckChangedListener(this);

		tabBarContainer.addView(tabBar, tabBarParams);

		exchangeListView = (AutoListView) view
				.findViewById(R.id.lv_exchange_container);
		messageListView = (AutoListView) view
				.findViewById(R.id.lv_message_container);
		missionListView = (AutoListView) view
				.findViewById(R.id.lv_mission_container);

		exchangeListView.setOnRefreshListener(exchangeRefreshListener);
		exchangeListView.setOnLoadListener(exchangeLoadListener);

		missionListView.setOnRefreshListener(missionRefreshListener);
		missionListView.setOnLoadListener(missionLoadListener);

		messageListView.setOnRefreshListener(messageRefreshListener);
		messageListView.setOnLoadListener(messageLoadListener);

		loadingErrorView = findViewById(R.id.loading_error);
		noDataView = findViewById(R.id.no_data_layout);
		findViewById(R.id.btn_data_reload)
				.setOnClickListener(reloadClickListener);
		noRecordText = (TextView) findViewById(R.id.tv_no_record1);
		goLookText = (TextView) findViewById(R.id.tv_go_and_have_a_look);
		goLookText.setOnClickListener(new GoLookClickListener(this));

		// Comes last because StateHandler touches all three lists and both state views found
		// above.
		stateHandler.sendEmptyMessage(MSG_LOADING);
		loadExchange(1);
	}

	@Override
	public int getLayoutId() {
		return R.layout.mvp_personal_zone_layout;
	}

	private View.OnClickListener reloadClickListener = new ReloadClickListener(
			this);

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The tab loaders use callbacks that set the whole screen state and rebuild the adapter,
	 * unlike the refresh and load-more callbacks, which only edit the list.
	 */
	final void loadMessages(int page) {
		UserInfoManager.getInstance().fetchMessages(
				new MessageTabDataCallback(this), page);
	}

	final void loadMission(int page) {
		UserInfoManager.getInstance().fetchTaskLog(this,
				new MissionTabDataCallback(this), page);
	}

	final void loadExchange(int page) {
		Logger.info(tag, "initExData()");
		UserInfoManager.getInstance().fetchOrderList(
				new ExchangeTabDataCallback(this), page);
	}

	/**
	 * Refresh and load-more listeners hold this activity and are attached in findViewsById.
	 */
	private OnRefreshListener exchangeRefreshListener = new ExchangeRefreshListener(
			this);

	protected int exchangePage = 2;
	private OnLoadMoreListener exchangeLoadListener = new ExchangeLoadListener(
			this);

	/**
	 * Receives refresh and load-more results for the exchange list; the mission and message
	 * handlers below do the same for their lists.
	 */
	Handler exchangeDataHandler = new ExchangeDataHandler(this);

	private OnLoadMoreListener missionLoadListener = new MissionLoadListener(
			this);

	private OnRefreshListener missionRefreshListener = new MissionRefreshListener(
			this);

	Handler missionDataHandler = new MissionDataHandler(this);

	private OnRefreshListener messageRefreshListener = new MessageRefreshListener(
			this);

	private OnLoadMoreListener messageLoadListener = new MessageLoadListener(
			this);

	protected int messagePage = 2;

	Handler messageDataHandler = new MessageDataHandler(this);

	/**
	 * Builds a new adapter over the current exchangeData on each successful tab load, replacing
	 * any earlier adapter on the list view.
	 */
	protected void initExchangeList() {
		exchangeAdapter = new ExchangeRecordAdapter(this,
				exchangeData);
		exchangeListView.setAdapter(exchangeAdapter);
	}

	protected void initMissionList() {
		missionAdapter = new MissionAdapter(this, missionData);
		missionListView.setAdapter(missionAdapter);
	}

	protected void initMessageList() {
		messageAdapter = new MessageAdapter(this, messageData);
		messageListView.setAdapter(messageAdapter);
	}

}
