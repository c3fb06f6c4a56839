/*
 * Parses an HTTP reply that carries a list of messages and hands the result to an ArrayCallback.
 * onResponse first checks the transport status: 1 means a body arrived and -1 means the request
 * failed. A body whose code is 0 turns each element of its data array into a MessageInfo. Any
 * other code yields an empty list, while a parsing exception or status -1 yields null, so the
 * receiver can tell "nothing" apart from "failed". With status 1 and an empty body, or with any
 * other status, no callback is made at all.
 */
package com.alvotia.addon.data;

import android.text.TextUtils;

import com.alvotia.addon.common.HttpCallback;
import com.alvotia.addon.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表回调
 *
 */
class MessageListResponse implements HttpCallback {
    /**
     * May be null; every delivery below checks it first, so a null callback silently drops the
     * result.
     */
    ArrayCallback callback;
    UserInfoManager manager;

    MessageListResponse(UserInfoManager manager, ArrayCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int status, String result) {
        Logger.info(UserInfoManager.tag, "status:" + status);
        if (status == 1) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    Logger.info(UserInfoManager.tag, "code:" + code);
                    // A missing "code" key or non-numeric code throws here and ends in the outer
                    // catch, which delivers null.
                    int iCode = Integer.parseInt(code);
                    switch (iCode) {
                        case 0://请求成功
                            Logger.info(UserInfoManager.tag, "success!");
                            // getString throws when "data" is absent, which also ends in the outer
                            // catch and delivers null instead of an empty list.
                            String data = jsonObject.getString("data");
                            // On success an empty data field delivers an empty list.
                            if (!TextUtils.isEmpty(data)) {
                                JSONArray array = new JSONArray(data);
                                ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each element has its own try, so one bad element is
                                        // printed and skipped while the rest still arrive; for
                                        // example, three elements where the second fails deliver a
                                        // list of two.
                                        try {
                                            // The element is read back as text and parsed again,
                                            // so it must itself be a JSON object string or object.
                                            JSONObject json = new JSONObject(array.getString(i));
                                            MessageInfo msg = new MessageInfo(json);
                                            messages.add(msg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (callback != null) {
                                    callback.onArrayResult(messages);
                                }
                            } else if (callback != null) {
                                callback.onArrayResult(new ArrayList<MessageInfo>());
                            }

                            break;
                        // Any non-zero server code is reported as an empty list, not as null.
                        default:
                        	if (callback != null) {
                        		callback.onArrayResult(new ArrayList<MessageInfo>());
                        	}
                            break;
                    }
                }
            } catch (Exception e) {
            	// Parse failures report null, which differs from the empty list given for a
            	// non-zero code.
            	if (callback != null) {
            		callback.onArrayResult(null);
            	}
                e.printStackTrace();
            }
        } else if (status == -1) {
        	// Transport failure also reports null.
        	if (callback != null) {
        		callback.onArrayResult(null);
        	}
        }
    }

}
