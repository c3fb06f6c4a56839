/*
 * Static helpers for screen metrics, date and number formatting, an animated counter, URL opening,
 * a package-named private preference store, network and phone-number checks, and image loader
 * setup. Shared state is a cached width in this class plus metrics and image options written into
 * AppConfig's static fields. animateCounter pairs CounterTask on a timer thread with
 * TextCounterHandler on the caller's thread.
 */
package com.alvotia.addon.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.alvotia.addon.common.AppConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

	/**
	 * Cache for getScreenWidth; 0 until the first read.
	 */
	static int screenWidth = 0;

	/**
	 * 获取屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		// Re-reads the display while the cache holds less than 11, including the initial 0;
		// afterwards the stored width is returned.
		if (screenWidth < 11) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		}

		return screenWidth;
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String currentDateTime() {
		// Date and time are separated by two spaces.
		return formatDate("yyyy-MM-dd  HH:mm:ss");
	}

	/**
	 * 对长数字进行格式化并显示
	 * 
	 * @param num
	 * @return
	 */
	public static String formatNumber(int num) {
		// Thousands grouping: 1234567 becomes "1,234,567" and -4500 becomes "-4,500".
		DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###,###");
		return decimalFormat.format(num);
	}

	/**
	 * 数字滚动显示，从0到<code>target</code>
	 * 
	 * @param context
	 * @param textView
	 * @param target
	 * @param durationMs
	 * @param delayMs
	 */
	public static void animateCounter(Context context, TextView textView,
			int target, int durationMs, int delayMs) {
		// Handler() binds to the calling thread's Looper, so call this from a thread that has one,
		// such as the main thread.
		TextCounterHandler handler = new TextCounterHandler(textView);
		Timer timer = new Timer();
		// The task runs every 10 ms after delayMs and cancels its own timer when done.
		timer.schedule(new CounterTask(durationMs, handler, target, timer), delayMs,
				10);
	}

	/**
	 * 访问外部url
	 * 
	 * @param context
	 * @param url
	 */
	public static void openUrl(Context context, String url) {
		// Failures to start the activity, such as no app handling the URI, are only logged.
		try {
			Intent it = new Intent();
			it.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(url);
			it.setData(uri);

			context.startActivity(it);
		} catch (Exception ex) {
			Log.e("CommonUtils", "No browser !!");
		}
	}

	/**
	 * 保存字符串
	 * 
	 * @param context
	 * @param name
	 * @param value
	 */
	public static void saveString(Context context, String name, String value) {
		// Same package-named private file as loadString, so values round-trip; commit writes
		// synchronously.
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		preferences.edit().putString(name, value).commit();
	}

	/**
	 * 判断网络状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// No active network counts as unavailable.
		if (activeNetInfo == null) {
			return false;
		} else {
			return activeNetInfo.isAvailable();
		}
	}

	/**
	 * 校验手机号码格式
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isPhoneNumber(String mobile) {
		if ( TextUtils.isEmpty(mobile) ) {
			return false;
		}

		// Eleven digits: a listed three-digit prefix plus eight digits, so "13812345678" matches;
		// 15[^4,\D] allows any third digit except 4, so "15412345678" fails.
		String regex = "^((14[5,7])|(17[0,6,7,8])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	/**
	 * 从缓存中加载字符串
	 * 
	 * @param context
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public static String loadString(Context context, String name,
			String defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreferences.getString(name, defaultValue);
	}

	/**
	 * 将字符串转为数字，并格式化显示
	 * 
	 * @param str
	 * @return
	 */
	public static String formatNumberString(String str) {
		// Null or non-numeric input leaves 0, which is then formatted.
		int num = 0;
		try {
			num = Integer.valueOf(str);
		} catch (Exception e) {

		}

		return CommonUtils.formatNumber(num);
	}

	public static void readScreenMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Results go to AppConfig's static fields rather than being returned.
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.densityDpi = dm.densityDpi;
		AppConfig.density = dm.density;
	}

	public static String formatDate(String formatStr) {
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
		return dateFormat.format(date);
	}

	public static void initImageLoader(Context context) {
		// Images stretch to exactly fill their target and are cached in memory and on disk.
		AppConfig.imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(context);
		// Weak memory cache keeping one size per image, a 104857600-byte (100 MB) disk cache with
		// hash-code file names, 480 by 800 as the largest size kept in memory, eight threads, and
		// newest requests first.
		configuration.threadPriority(-1).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).diskCacheSize(104857600)
				.memoryCacheExtraOptions(480, 800).threadPoolSize(8).tasksProcessingOrder(QueueProcessingType.LIFO);

		ImageLoaderConfiguration config = configuration.build();
		ImageLoader.getInstance().init(config);
	}
}
