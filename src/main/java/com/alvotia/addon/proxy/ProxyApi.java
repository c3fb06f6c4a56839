/*
 * Holds the addon's process-wide static state and the entry points a host calls. init records the
 * activity, application and context, and on its first call reads the app id, game activity and
 * data key from the params bundle, starts tracking and local records, and shows a waiting dialog.
 * Later requests go through dispatchRequest or requireLogin, which answer at once with a response
 * event when the addon is not ready. Payment runs from requireLogin, through login via
 * LoginCallback if needed, to checkPhoneBindAndPay, optionally through the bind check and
 * PayResultCallback, and ends in launchPayActivity. Settings missing from init fall back to
 * manifest meta-data, while channel and version come from an ini file in the assets and are
 * cached; appContext and getApplication stay null until init has run.
 */
package com.alvotia.addon.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.privetix.addonsdk.api.AddonTools;
import com.privetix.addonsdk.api.PrivetixBus;
import com.privetix.addonsdk.api.HostEnvironment;
import com.alvotia.addon.activity.PayActivity;
import com.alvotia.addon.activity.WaitingDialogActivity;
import com.alvotia.addon.exchange.PhoneBindChecker;
import com.alvotia.addon.callback.ActivityLifecycleTracker;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.LoginLauncher;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.account.LoginManager;
import com.alvotia.addon.account.SessionInfo;
import com.alvotia.addon.database.DatabaseManager;
import com.alvotia.addon.analytics.TalkingDataHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.qualeren.jointops.protocols.ResponInvokeEvent;

public class ProxyApi {

	/**
	 * Set by the first init and never cleared here; it gates the one-time setup in init and the
	 * readiness checks in requireLogin, dispatchRequest and TaskApi.
	 */
	public static boolean initialized = false;
	/**
	 * Set only when init receives an Activity; an Application leaves it as it was.
	 */
	public static Activity currentActivity;
	static Context appContext;
	private static Application application;

	private static boolean sdkFlag = false;
	private static String appId = null;
	private static String channel = null;

	private static String gameActivityName = null;

	private static String dataKey = null;

	private static String TAG = "ProxyAPI";
	private static String userId;
	private static boolean updateAvailable = false;

	/**
	 * -1 means the ini file has not been read; getVersion replaces it with the parsed value, or
	 * with 0 when there is no usable version line or the file cannot be opened, and later calls
	 * then skip the file.
	 */
	private static int configVersion = -1;
	public static Context getContext() {
		return appContext;
	}

	/**
	 * 设置 app对应的context
	 */
	@SuppressLint("NewApi")
	public static void init(Context act, Context context, Bundle params) {

		// An Activity supplies both the current activity and its application, and an Application
		// supplies only the application; any other Context leaves both fields as they were, so
		// getApplication may still be null.
		if (act instanceof Activity) {
			currentActivity = (Activity) act;
			application = ((Activity) act).getApplication();
		} else if (act instanceof Application) {
			application = (Application) act;
		}

		// Replaced on every call, even after initialization.
		appContext = context;

		Log.i(AppConfig.LOG_TAG, "inited:" + initialized);
		// Only the first call runs this block; later calls just refresh the fields above.
		if (!initialized) {
			try {
				Log.i(AppConfig.LOG_TAG, "reg Callback !");
				// Needs the application from the branch above; if it is null the resulting
				// exception is caught here and setup continues.
				getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
			} catch (Exception e) {
				e.printStackTrace();
			}
			SessionInfo.init();
			Log.i(AppConfig.LOG_TAG,"SDK version:"+getVersion());
			// Absent keys give null, and getAppId, getGameActivity and getDataKey then fall back
			// to manifest meta-data.
			appId = params.getString("com.zhwsdk.appid");
			gameActivityName = params.getString("com.zhwsdk.gameactivity");
			dataKey = params.getString("com.zhwsdk.datakey");
			// Set before the calls that follow, so if one of them throws the addon still counts as
			// initialized and a later init will not rerun this block.
			initialized = true;

			TalkingDataHelper.init(context);
			// 获取 app 的详情信息
			UserInfoManager.getInstance().fetchAppDetail(context,
					getSdkAppId(), null);
			DatabaseManager.getInstance(context).updateLastLaunch();
			DatabaseManager.getInstance(context).setGameStatus(1);
			UserInfoManager.getInstance().recordAppStart(context);
			showWaitDialog();
		}
	}

	public static void setUserId(String value) {
		userId = value;
	}

	/**
	 * 启动 宿主内的 Activity
	 */
	public static void startHostActivity(String component, Intent intent) {
		// setClassName with the host application resolves the class name inside the host's
		// package, so the component is started there and not in the addon's own context.
		intent.setClassName(HostEnvironment.getApplication(), component);
		AddonTools.showActivityFromHost(intent);
	}

	public static void setUpdateAvailable(boolean flag) {
		updateAvailable = flag;
	}

	public static Application getApplication() {
		return application;
	}

	public static String getSdkAppId() {
		return getAppId();
	}

	// 检查绑定
	static void checkPhoneBindAndPay(long callbackTaskID, Bundle bundle) {
		// ==================检查绑定
		SharedPreferences sharedPreferences = appContext.getSharedPreferences(
				appContext.getPackageName(), Context.MODE_PRIVATE);
		// A missing preference reads as false, so the bind prompt stays off until the flag has
		// been stored as true.
		boolean firstPaySuccess = sharedPreferences.getBoolean(
				"FIRST_PAY_SUCCESS", false);

		// Only version 100 applies the phone-bind rule; any other version, including 0 when the
		// ini file is absent, opens payment directly. Example: version 100, phone not bound and a
		// first payment already succeeded gives the toast and the bind check; version 100 with a
		// bound phone pays directly.
		if (getVersion() != 100) {
			ProxyApi.launchPayActivity(callbackTaskID, bundle);
		} else {
			if (!AppConfig.currentUser.phoneBound && firstPaySuccess) {
				Toast.makeText(getContext(),
						"为确保安全，请绑定手机才能支付", Toast.LENGTH_SHORT)
						.show();
				// The checker reports back through PayResultCallback, which opens payment only on
				// result 0, so a failed bind ends the flow with at most a toast.
				new PhoneBindChecker().checkPhoneBind(
						0L,
						new PayResultCallback(callbackTaskID,
								bundle), false);
			} else {
				ProxyApi.launchPayActivity(callbackTaskID, bundle);
			}
		}
	}

	public static boolean isUpdateAvailable() {
		return updateAvailable;
	}

	static void launchPayActivity(long callbackTaskID, Bundle bundle) {
		Intent mintent = new Intent();
		// Writes result type 3 into the caller's own bundle before its extras are copied into the
		// intent; LoginManager then starts PayActivity along with the callback task id.
		bundle.putInt("result_type", 3);
		mintent.putExtras(bundle);
		LoginManager.launchWithCallback(callbackTaskID, mintent,
				PayActivity.class.getName());
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * 获取游戏页面的 activity
	 */
	public static String getGameActivity() {
		// The value from init wins; a null or empty field falls back to the manifest meta-data,
		// and null comes back when neither holds it.
		if (!TextUtils.isEmpty(gameActivityName)) {
			return gameActivityName;
		} else {
			try {
				ApplicationInfo appInfo = appContext.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA);
				// metaData is null when the application declares no meta-data.
				Object value = appInfo.metaData == null ? null : appInfo.metaData
						.get("com.zhwsdk.gameactivity");

				if (null != value) {
					return value.toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();

				Log.e(TAG, "No Game Activity Name Set !");
			}
			return null;
		}
	}

	public static String getDataKey() {
		// Same lookup order as getGameActivity: the init value, then manifest meta-data, otherwise
		// null.
		if (!TextUtils.isEmpty(dataKey)) {
			return dataKey;
		} else {
			// 读取 manifest
			try {
				ApplicationInfo appInfo = appContext.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA);
				Object value = appInfo.metaData == null ? null : appInfo.metaData
						.get("com.zhwsdk.datakey");
				if (null != value) {
					return value.toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Log.e(TAG, "No Data_Key Set !");
			}
			return null;
		}
	}

	public static String getChannel() {
		// An empty cached channel triggers a fresh read of the ini file, so a null result is tried
		// again on the next call.
		if (TextUtils.isEmpty(channel)) {
			channel = readChannelFromConfig();
		}
		Log.i(AppConfig.LOG_TAG, "channel:" + channel);
		return channel;
	}

	public static int getVersion(){
		if(configVersion == -1){
			InputStream assetsStream = null;
			BufferedReader reader = null;
			try {
				InputStreamReader instreamReader;
				assetsStream = ProxyApi.getApplication().getAssets()
						.open("com_privetix_zhw_jf_config.ini");
				instreamReader = new InputStreamReader(assetsStream);
				reader = new BufferedReader(instreamReader);
				String line = null;
				while ((line = reader.readLine()) != null) {
					// Lines starting with ';' are skipped; a line starting with version is split
					// on '=' and its second part is parsed, so version=100 yields 100, while a
					// value of null or empty keeps the previous result. The loop reads to the end,
					// so the last valid version line wins.
					if (!line.startsWith(";")) {
						if (line.startsWith("version")) {
							String[] params = line.split("=");
							if(!"null".equals(params[1]) && !TextUtils.isEmpty(params[1]))
								configVersion = Integer.parseInt(params[1]);
						}
					}
				}
				// With no usable version line the cache becomes 0, which checkPhoneBindAndPay
				// treats like any version other than 100.
				if(configVersion == -1)
					configVersion = 0;
			} catch (IOException e) {
				Log.e(TAG, "No Config File Found! Please Check assets folder! ");
				if(configVersion == -1)
					configVersion = 0;
			}finally{
				try {
					if (assetsStream != null) {
						assetsStream.close();
					}
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
				}
			}
		}
		Log.i(AppConfig.LOG_TAG,"version:"+configVersion);
		return configVersion;
	}


	public static String getAppId() {
		if (!TextUtils.isEmpty(appId)) {
			return appId;
		} else {
			// 读取 manifest
			try {
				ApplicationInfo appInfo = appContext.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA);
				Object value = appInfo.metaData == null ? null : appInfo.metaData.get("com.zhwsdk.appid");
				if (null != value) {
					return value.toString();
				}

			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "No app_id Set !");
			}
			// Reached when neither init nor meta-data gave a value, so this returns the field as
			// it is, null or empty. A value found in meta-data is not stored in appId, so the
			// manifest is queried again on each call.
			return appId;
		}
	}

	private static void showWaitDialog() {
		Log.i(AppConfig.LOG_TAG, "prepareActivity()");
		Intent i = new Intent();
		// Starts WaitingDialogActivity inside the host through startHostActivity; the time extra
		// is put as a long, so it has to be read back with getLongExtra.
		i.putExtra("dialog_handle_return", false);
		i.putExtra("dialog_show_text", "请稍后...");
		i.putExtra("dialog_show_time", 10l);
		ProxyApi.startHostActivity(
				WaitingDialogActivity.class.getName(), i);
	}

	private static String readChannelFromConfig() {
		InputStream assetsStream = null;
		BufferedReader reader = null;
		try {
			InputStreamReader instreamReader;
			assetsStream = ProxyApi.getApplication().getAssets()
					.open("com_privetix_zhw_jf_config.ini");
			instreamReader = new InputStreamReader(assetsStream);
			reader = new BufferedReader(instreamReader);
			String line = null;
			while ((line = reader.readLine()) != null) {
				Log.i(AppConfig.LOG_TAG, "cinfig:" + line);
				if (!line.startsWith(";")) {
					// The first non-comment line starting with channel decides the result:
					// channel=abc returns abc, while channel=null or channel= returns the appId
					// field.
					if (line.startsWith("channel")) {
						Log.i(AppConfig.LOG_TAG, "channel get !");
						String[] params = line.split("=");
						if ("null".equals(params[1]) || TextUtils.isEmpty(params[1]))
							return appId;
						return params[1];
					}
				}

			}
		} catch (IOException e) {
			Log.e(TAG, "No Config File Found! Please Check assets folder! ");
		} finally {
			try {
				if (assetsStream != null) {
					assetsStream.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		// The same appId fallback applies when no channel line exists or the file cannot be
		// opened, so the result can be null.
		return appId;
	}

	/**
	 * Replies to the client id, as text, with result code 4355 when logged in and 4356 otherwise,
	 * and with no result type.
	 */
	public static void postLoginState(long clientID) {
		// 发送登陆检测结果
		if (AppConfig.isLoggedIn()) {
			Bundle data = new Bundle();
			data.putInt("result_code", 4355);

			PrivetixBus.post(new ResponInvokeEvent("", String
					.valueOf(clientID), data));

		} else {
			Bundle data = new Bundle();
			data.putInt("result_code", 4356);
			PrivetixBus.post(new ResponInvokeEvent("", String
					.valueOf(clientID), data));
		}
	}

	/**
	 * Not initialized: replies at once with result type 3 and code 1. Not logged in: starts login,
	 * and LoginCallback resumes with checkPhoneBindAndPay on success. Otherwise goes straight to
	 * the bind check.
	 */
	public static void requireLogin(long callbackTaskID, Bundle bundle) {

		if (!initialized) {// 未初始化， 就提示需要初始化
			Bundle value_init = new Bundle();
			value_init.putInt("result_type", 3);
			value_init.putInt("result_code", 1);
			value_init.putString("result_data", "no initialize 1");

			PrivetixBus.post(new ResponInvokeEvent("", String
					.valueOf(callbackTaskID), value_init));
			return;
		}
		if (!AppConfig.isLoggedIn()) {// 未登陆
			new LoginLauncher().login(appContext, false, new LoginCallback(
					callbackTaskID, bundle));
			return;
		}
		checkPhoneBindAndPay(callbackTaskID, bundle);
	}

	public static void dispatchRequest(Context context, long taskId,
			Bundle data) {
		Logger.info(AppConfig.LOG_TAG, "is Init ? -- " + initialized
				+ ",clientID:" + appId);
		// Requests are forwarded only when the flag is set and an app id is given at init or in
		// the manifest.
		if (initialized && !TextUtils.isEmpty(getAppId())) {
			LoginManager.dispatchFunction(getContext(), context,
					taskId, data);
			return;
		}

		// This error reply uses result type 1, while requireLogin and TaskApi reply with type 3.
		Bundle value_init = new Bundle();

		value_init.putInt("result_type", 1);
		value_init.putInt("result_code", 1);
		// The message depends on the appId field from init. Example: init without the appid param
		// leaves appId null, so the reply asks for app_id in the manifest even when initialized is
		// true.
		if (TextUtils.isEmpty(appId)) {
			value_init.putString("result_data", "请在AndroidManifest.xml配置 app_id");
		}else{
			value_init.putString("result_data", "no initialize 1");
		}

		PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(taskId),
				value_init));
	}

}
