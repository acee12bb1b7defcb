// Stand-in for the channel SDK's functions. Login, logout, pay and role reports go to the channel
// plugin; the account and chat services are servers that are not here.
package com.shjuhe.sdk;

import android.app.Activity;
import android.util.Log;

import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.login.LoginManager;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkFunction {
	public static boolean isLogining = false;
	
	public static void login(Activity activity) {
		isLogining = true;
		ChannelSdkContext.plugin.login(activity);
	}
	
	public static void logout() {
		ChannelSdkContext.plugin.logout();
	}
	
	public static void pay(HashMap<String, String> payInfo) throws JSONException {
		ChannelSdkContext.plugin.pay(new JSONObject(payInfo));
	}
	
	public static void uploadRole(Map<String, Object> roleInfo) {
		ChannelSdkContext.plugin.uploadRole(roleInfo);
	}
	
	public static Map<String, Object> getLoginData() {
		return LoginManager.getInstance().getLoginData();
	}
	
	public static String getChannelName() {
		return Configurationer.getInstance().getSdkchannel();
	}
	
	/**
	 * Stands in for the account service, which deletes the account and reports 997.
	 */
	public static void openCancellation(Activity activity, JSONObject info) {
		Log.i("SdkFunction", "openCancellation: " + info);
		ChannelListenerContainer.getInstance().onResult(997, "account cancelled", null);
	}
	
	/**
	 * Stands in for the chat service: logs what it was asked to open.
	 */
	public static void startChatWeb(Activity activity, String roleJson, String uid, String roleName) {
		Log.i("SdkFunction", "startChatWeb: " + roleJson + ", " + uid + ", " + roleName);
	}
}
