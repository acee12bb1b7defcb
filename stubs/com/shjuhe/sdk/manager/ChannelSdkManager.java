// Stand-in for the channel SDK's result manager (the SDK is not served by any registry).
package com.shjuhe.sdk.manager;

import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.login.LoginManager;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelSdkManager {
	private static final ChannelSdkManager INSTANCE = new ChannelSdkManager();
	
	public static ChannelSdkManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * On 1 (success) the plugin's login data is kept and 0 goes to the listener; other statuses
	 * pass on unchanged.
	 */
	public void onChannelLogined(int status, String message, HashMap<String, Object> data) {
		if (status == 1) {
			JSONObject login = ChannelSdkContext.plugin.getLoginData();
			Map<String, Object> held = LoginManager.getInstance().getLoginData();
			held.put("uid", login.optString("uid"));
			held.put("token", login.optString("session"));
			status = 0;
		}
		ChannelListenerContainer.getInstance().onResult(status, message, data);
	}
	
	public void onChannelPay(int status, String message, HashMap<String, Object> data) {
		ChannelListenerContainer.getInstance().onResult(status, message, data);
	}
}
