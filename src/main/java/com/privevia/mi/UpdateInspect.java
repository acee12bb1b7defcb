/*
 * Builds a tracking request for one of four event types and sends it as a GET through
 * RequestManager, ignoring the response. Every event goes through one lazily created instance, and
 * the static report entry point is synchronized, so creating that instance and sending are
 * serialized across threads. Each type appends its own path to the base URL and adds its own
 * fields to the shared device and channel fields.
 */
package com.privevia.mi;

import android.content.Context;

import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.login.LoginManager;
import com.shjuhe.sdk.mdidbridge.MdidHandler;
import com.shjuhe.sdk.net.HttpClient;
import com.shjuhe.sdk.net.RequestBase;
import com.shjuhe.sdk.net.RequestManager;
import com.shjuhe.sdk.net.Response;
import com.shjuhe.sdk.utils.CharUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends activation, login, pay and role tracking events to the report log store.
 */
public class UpdateInspect {
	private static final String REPORT_URL	="https://reports.example/logstores/";
	
	private String imei;

	private static UpdateInspect reporter;
	
	private static UpdateInspect getInstance(){
		if(reporter == null){
			reporter = new UpdateInspect();
		}
		return reporter ;
	}

	/**
	 * The types are 0 for activation, 1 for login, 2 for pay and 3 for role; any other value
	 * returns before a request is built. Login, pay and role events read uid from LoginManager's
	 * login data.
	 */
	private synchronized void doReport(Context context,final int type,final String money,final String order,final String role_id) {
		final Map<String, Object> info = new HashMap<>();
		info.put("APIVersion","0.6.0");
		StringBuilder sb = new StringBuilder(REPORT_URL);
		
		if (type == 0) {
			sb.append("xiaomi-activation/track");
			info.put("sendType","activation");
		} else if (type==1) {
			sb.append("xiaomi-login/track");
			info.put("sendType","login");
			info.put("uid", LoginManager.getInstance().getLoginData().get("uid"));
			
		} else if (type==2){
			sb.append("xiaomi-pay/track");
			info.put("sendType","pay");
			info.put("uid", LoginManager.getInstance().getLoginData().get("uid"));
			info.put("amount",money);
			info.put("order",order);
		}else if (type==3){
			sb.append("xiaomi-role/track");
			info.put("sendType","role");
			info.put("uid", LoginManager.getInstance().getLoginData().get("uid"));
			info.put("role_id",role_id);
		}else{
			return ;
		}
		
		info.put("oaid", MdidHandler.getOaid());
		info.put("time", System.currentTimeMillis());
		info.put("imei", "null");
		info.put("channel", Configurationer.getInstance().getSdkchannel());
		info.put("game_appid", Configurationer.getInstance().getGame_appid());
		info.put("channel_id", Configurationer.getInstance().getChannel_id());
		
			RequestBase<String> requestBase = new RequestBase<>();
			requestBase.setReportFailed(false);
			requestBase.setUrlString(sb.toString());
			requestBase.setTimeOut(5000);
			requestBase.setMethod("GET");
			// CharUtils.getSortString turns the map into the parameter string, and time holds the
			// current epoch milliseconds.
			requestBase.setParams(CharUtils.getSortString(info));
			// Both callbacks are empty, so a failed request, or one that times out after 5000 ms,
			// is dropped without a retry.
			RequestManager.getInstance().excute(new HttpClient(), requestBase, new Response() {

				@Override
				public void onSuccess(int code, String header, String body) {

				}

				@Override
				public void onFailure(int code, String erroress) {

				}
			});

	}
	
	public static synchronized void report(Context context,int type,String money,String order,String role_id) {
		UpdateInspect.getInstance().doReport(context,type,money,order,role_id);
	}
}
