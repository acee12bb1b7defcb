// Stand-in for the channel SDK's plugin interface (the SDK is not served by any registry).
package com.shjuhe.sdk.plugin;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
	void initApplication(Context context);
	
	void splashAction(Context context);
	
	void initActivity(Context context);
	
	void login(Context context);
	
	void login(Context context, int state);
	
	boolean isLogined();
	
	void passPayInfo(Map map);
	
	void pay(JSONObject payInfo) throws JSONException;
	
	void uploadRole(Map map);
	
	void onDestory(Context context);
	
	void onExit(ExitListener exitListener);
	
	void verifyRealName(RealNameCallBack callBack);
	
	HashMap<String, Object> getLoginExt();
	
	HashMap<String, Object> getPayExt();
	
	JSONObject getLoginData();
	
	JSONObject getPayData();
	
	HashMap<String, Object> getLoginResult();
	
	HashMap<String, Object> geyPayResult();
	
	void loginDataCallback(JSONObject object);
	
	void accountSwitch(Context context);
	
	void logout();
	
	void startCustomService();
	
	void ownLogined(JSONObject jsonObject);
}
