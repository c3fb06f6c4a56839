/*
 * Converts the mission list reply into MissionListInfo objects, in array order, for a
 * ListResultCallback. A null result signals failure: status -1 or any parse error. An empty list
 * means the server answered with a non-zero code, empty data or no missions. Status 1 with an
 * empty body gets no callback.
 */
package com.alvotia.addon.data;

import android.text.TextUtils;

import com.alvotia.addon.common.HttpCallback;
import com.alvotia.addon.entity.MissionListInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MissionListResponse implements HttpCallback {

	final UserInfoManager manager;
	final ListResultCallback callback;
	
	MissionListResponse(UserInfoManager manager, ListResultCallback callback){
		this.manager = manager;
		this.callback = callback;
	}
	@Override
	public void onResponse(int status, String content) {
		Logger.info(UserInfoManager.tag, "Mission Data status:" +status);
    	Logger.info(UserInfoManager.tag, "Mission Data content:" +content);
    	
    	// status 1 means the request succeeded and -1 that it failed; other codes get no
    	// callback.
    	if(status == 1){
    		if(!TextUtils.isEmpty(content)){
    			try {
    				JSONObject json = new JSONObject(content);
					String codeStr = json.getString("code");
					Logger.info(UserInfoManager.tag, "code:" + codeStr);
					
					// A code that is not an integer throws here and ends in the null-result
					// handler below.
					switch (Integer.parseInt(codeStr)) {
					case 0:
						Logger.info(UserInfoManager.tag, "success!");
						String missionData = json.getString("data");
						if(!TextUtils.isEmpty(missionData)){
							JSONArray missionArr = new JSONArray(missionData);
							
							ArrayList<MissionListInfo> infoList = new ArrayList<MissionListInfo>();
							
							if( missionArr.length() > 0){
								for (int i = 0; i < missionArr.length(); i++) {
									// Each element is read as a string and parsed again as an
									// object, so an element that is not a JSON object lands in the
									// exception handler.
									JSONObject mission = new JSONObject(missionArr.getString(i));
									MissionListInfo info = new MissionListInfo(mission);
									infoList.add(info);
								}
							}
							
							if(callback != null){
								callback.onItemsResult(infoList);
							}
						}else{
							if(callback != null){
								callback.onItemsResult(new ArrayList<MissionListInfo>());
							}
						}
						break;

					default:
						if(callback != null){
							callback.onItemsResult(new ArrayList<MissionListInfo>());
						}
						break;
					}
				} catch (Exception e) {
					if(callback != null){
						callback.onItemsResult(null);
					}
					e.printStackTrace();
				}
    		}
    	} else if(status == -1){
    		if(callback != null){
				callback.onItemsResult(null);
			}
    	}
    	
	}

	
}
