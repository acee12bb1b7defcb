/*
 * Adapts the MiCommplatform game SDK to the PluginProtocol interface. initActivity stores the
 * Activity that later login, pay and exit calls hand to the SDK, so it must run first. Login and
 * pay results from SDK callbacks become channel result codes for ChannelSdkManager, and successes,
 * along with activation and role uploads, are sent as tracking events through UpdateInspect. The
 * uid and session kept from a successful login feed getLoginData and getPayData.
 */
package com.privevia.mi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPlugin implements PluginProtocol {
	
	/**
	 * Set only by a successful login callback and null until then.
	 */
	private String uid;
	private String token;
	
	private Activity activity;
	
	@Override
	public void initApplication(Context context) {
	}
	
	@Override
	public void splashAction(Context context) {
	}
	
	@Override
	public void initActivity(Context context) {
		activity = (Activity) context;
		UpdateInspect.report(context, 0, null, null, null);
	}
	
	@Override
	public void login(Context context) {
		// Uses the stored activity rather than the passed context, so initActivity must already
		// have run.
		MiCommplatform.getInstance().onUserAgreed(activity);
		login(context, 0);
	}
	
	@Override
	public void login(Context context, int state) {
		MiCommplatform.getInstance().miLogin((Activity) context, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
				Log.e("sdkiiii", "login:" + code);
				// SDK codes map to channel codes 1 for success, 3 for cancel and 2 for any other
				// failure; -18006 sends nothing, so the caller gets no result for that attempt.
				switch (code) {
					case 0:
						// 登陆成功
						// 从miAccountInfo中获取UID，以及Session
						uid = miAccountInfo.getUid();
						token = miAccountInfo.getSessionId();
						ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
						UpdateInspect.report(activity, 1, null, null, null);
						break;
					case -12:
						// 取消登陆
						ChannelSdkManager.getInstance().onChannelLogined(3, "login canel", null);
						break;
					case -18006:
						// 操作正在进行中
						break;
					default:
						ChannelSdkManager.getInstance().onChannelLogined(2, "login fail:" + code, null);
						// 登陆失败
						break;
				}
			}
		});
	}
	
	@Override
	public boolean isLogined() {
		return false;
	}
	
	@Override
	public void passPayInfo(Map map) {
	}
	
	@Override
	public void pay(JSONObject payInfo) throws JSONException {
		// The config value is compared as text, so only the exact string "true" selects
		// product-code pricing.
		String isPoint = Configurationer.getChannelConf().getValue("is_point").toString();
		
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(payInfo.optString("order"));
		miBuyInfo.setCpUserInfo(payInfo.optString("extend"));
		if (isPoint.equals("true")) {
			// getString throws JSONException when product_id is missing, and that propagates to
			// the caller before the SDK is called.
			miBuyInfo.setProductCode(payInfo.getString("product_id"));
			miBuyInfo.setCount(1);
		} else {
			// The fraction is dropped, not rounded: "12.99" splits to "12" and gives 12. The
			// amount must begin with digits, or parseInt throws.
			miBuyInfo.setAmount(Integer.parseInt(payInfo.optString("amount").split("\\.")[0]));
		}
		
		Log.e("sdkiiiii", "miBuyInfo = " + miBuyInfo.toString());
		
		MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
			@Override
			public void finishPayProcess(int code) {
				switch (code) {
					// 购买成功
					case 0:
						ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
						// The tracking event gets the raw amount string, such as "12.99", not the
						// truncated integer.
						UpdateInspect.report(activity, 2, payInfo.optString("amount"), payInfo.optString("order"), null);
						break;
					// 购买取消
					case -18004:
						ChannelSdkManager.getInstance().onChannelPay(3, "pay cancel", null);
						break;
					// 购买进行中
					case -18006:
						break;
					// 购买失败
					default:
						Log.e("sdkiiiii", "pay failed = " + code);
						ChannelSdkManager.getInstance().onChannelPay(2, "pay fail:" + code, null);
						break;
				}
			}
		});
	}
	
	@Override
	public void uploadRole(Map map) {
		// A missing, empty or "null" role_id is reported as an empty string.
		UpdateInspect.report(activity, 3, null, null, safelyGet(map, "role_id", ""));
	}
	
	@Override
	public void onDestory(Context context) {
	}
	
	@Override
	public void onExit(final ExitListener exitListener) {
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
			
			@Override
			public void onExit(int code) {
				// Only code 10001 confirms the exit; every other code is passed on as a cancel.
				if (code == 10001) {
					exitListener.onConfirm();
				} else {
					exitListener.onCancel();
				}
			}
		});
	}
	
	@Override
	public void verifyRealName(RealNameCallBack callBack) {
	}
	
	@Override
	public HashMap<String, Object> getLoginExt() {
		HashMap<String, Object> params = new HashMap<>();
		try {
			// If the config lookup throws JSONException, the map is returned empty.
			params.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	@Override
	public HashMap<String, Object> getPayExt() {
		HashMap<String, Object> params = new HashMap<>();
		try {
			params.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	private String safelyGet(Map info, String target, String replace) {
		// String.valueOf turns a null entry into the text "null", which is replaced just like the
		// empty string; a null map throws inside the try and also yields the fallback. For
		// example, {"role_id": null} returns replace.
		String parse = replace;
		try {
			parse = String.valueOf(info.get(target));
			if (parse.equals("") || parse.equals("null")) {
				parse = replace;
			}
		} catch (Exception e) {
			parse = replace;
		}
		return parse;
	}
	
	@Override
	public JSONObject getLoginData() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Before a login both values are null, and org.json removes a key when null is put, so
			// the object comes back empty.
			jsonObject.put("uid", uid);
			jsonObject.put("session", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public JSONObject getPayData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public HashMap<String, Object> getLoginResult() {
		return null;
	}
	
	@Override
	public HashMap<String, Object> geyPayResult() {
		return null;
	}
	
	@Override
	public void loginDataCallback(JSONObject object) {
		
	}
	
	@Override
	public void accountSwitch(Context context) {
	}
	
	@Override
	public void logout() {
		// Logout goes straight to the listener container with result 7; the SDK itself is not
		// called.
		ChannelListenerContainer.getInstance().onResult(7, null, null);
	}
	
	@Override
	public void startCustomService() {
	}
	
	@Override
	public void ownLogined(JSONObject jsonObject) {
		try {
			//登录回调
			JSONObject params = jsonObject.getJSONObject("params");
			if (params.optInt("errcode") == 200) {
				int isAdult = params.optInt("adult");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
