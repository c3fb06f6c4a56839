/*
 * Turns the server reply to a mission-reward request into either a new point total for the
 * IntCallback or a short toast. With status 1 and a non-empty body it reads the numeric "code".
 * Code 0 passes the integer "point" of the "data" object to the callback, and each listed error
 * code shows its own fixed toast text. Any other code, a parsing exception or status -1 shows a
 * generic retry toast. The callback is only reached on code 0 with non-empty data, and because
 * Toast needs a Looper thread, onResponse must run on such a thread.
 */
package com.alvotia.addon.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.common.HttpCallback;
import com.alvotia.addon.view.ToastUtil;

import org.json.JSONObject;

/**
 * 任务结果回调
 */
class TaskResultCallback implements HttpCallback {
	
	UserInfoManager manager;
	IntCallback callback;
	Context context;
	
	TaskResultCallback(UserInfoManager manager, IntCallback callback, Context context) {
		this.manager = manager;
    	this.callback = callback;
    	this.context = context;
	}
	
	
	@Override
	public void onResponse(int status, String result) {
        if (status == 1) {
            if (!TextUtils.isEmpty(result)){
                try {
                    JSONObject jsonObject= new JSONObject(result);
                    String code = jsonObject.getString("code");
                    Logger.info(UserInfoManager.tag, "code:" + code);
                    // A non-numeric code throws NumberFormatException, which the catch below turns
                    // into the generic toast.
                    int iCode = Integer.parseInt(code);
                    switch (iCode) {
                        case -300:// 网络连接失败
                        	Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                            break;
                        case -200:// 未知异常
                        	Toast.makeText(context, "未知异常", Toast.LENGTH_SHORT).show();
                            break;
                        case -100:// 没有收到数据
                        	Toast.makeText(context, "没有收到数据", Toast.LENGTH_SHORT).show();
                            break;
                        case 0://请求成功
                        	Logger.info(UserInfoManager.tag, "success!");
                            String data = jsonObject.getString("data");
                            // On success with empty data, neither a toast nor a callback happens.
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject point= new JSONObject(data);
                                String coin = point.getString("point");
                                // The point must be a plain integer: "120" gives 120, while "12.5"
                                // throws and lands in the catch, showing the generic toast instead
                                // of calling back.
                                int newPoint = Integer.parseInt(coin);
                            	// With no callback set, the parsed point is dropped after a
                            	// successful reply.
                            	if (callback != null) {
	                                callback.onIntResult(newPoint);
                            	}
                            }
                            break;
                        case 26://非法请求
                            ToastUtil.show(context, "非法请求");
                            break;
                        case 27://请先登录
                            ToastUtil.show(context, "请先登录");
                            break;
                        case 25200:// 任务不存在
                        	Toast.makeText(context, "任务不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case 25201:// 任务过期或未开始
                        	Toast.makeText(context, "任务过期或未开始", Toast.LENGTH_SHORT).show();
                            break;
                        case 25202:// 任务不属于该游戏
                        	Toast.makeText(context, "任务不属于该游戏", Toast.LENGTH_SHORT).show();
                            break;
                        case 25003:// 不能重复领取
                        	Toast.makeText(context, "不能重复领取", Toast.LENGTH_SHORT).show();
                            break;
                        // Codes not listed above, including success codes other than 0, fall back
                        // to the generic retry toast.
                        default:
                            ToastUtil.show(context, "请求失败，请稍后再试！");
                            break;
                    }
                }catch (Exception e) {
                	ToastUtil.show(context, "请求失败，请稍后再试！");
                    e.printStackTrace();
                }
            }
        }else if(status == -1){
        	ToastUtil.show(context, "请求失败，请稍后再试！");
        }
	}
	
}
