// Replacement for the channel SDK's settings reader (the SDK is not served by any registry).
package com.shjuhe.sdk.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel settings that ship as plain JSON in assets/channel_config.json.
 */
public class Configurationer {
	private static Configurationer instance;
	private static ChannelConf channelConf;
	
	private final JSONObject settings;
	
	private Configurationer(JSONObject settings) {
		this.settings = settings;
	}
	
	public static void load(Context context) {
		try (InputStream in = context.getAssets().open("channel_config.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			JSONObject settings = new JSONObject(out.toString("UTF-8"));
			channelConf = new ChannelConf(settings.getJSONObject("channel_conf").toString());
			instance = new Configurationer(settings);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("channel settings unreadable", e);
		}
	}
	
	public static Configurationer getInstance() {
		return instance;
	}
	
	public static ChannelConf getChannelConf() {
		return channelConf;
	}
	
	public String getSdkchannel() {
		return settings.optString("sdkchannel");
	}
	
	public String getGame_appid() {
		return settings.optString("game_appid");
	}
	
	public String getChannel_id() {
		return settings.optString("channel_id");
	}
	
	public String getPlugin() {
		return settings.optString("plugin");
	}
	
	/**
	 * The channel's own keys, such as is_point and channel_sdk_version.
	 */
	public static class ChannelConf extends JSONObject {
		ChannelConf(String json) throws JSONException {
			super(json);
		}
		
		public Object getValue(String key) throws JSONException {
			return get(key);
		}
	}
}
