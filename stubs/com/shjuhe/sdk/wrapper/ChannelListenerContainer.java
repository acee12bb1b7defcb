// Stand-in for the channel SDK's listener holder (the SDK is not served by any registry).
package com.shjuhe.sdk.wrapper;

import com.shjuhe.sdk.ChannelSdkListener;

import java.util.HashMap;

public class ChannelListenerContainer {
	private static final ChannelListenerContainer INSTANCE = new ChannelListenerContainer();
	
	private ChannelSdkListener listener;
	
	public static ChannelListenerContainer getInstance() {
		return INSTANCE;
	}
	
	public void setListener(ChannelSdkListener listener) {
		this.listener = listener;
	}
	
	public void onResult(int code, String message, HashMap<String, Object> data) {
		listener.onResult(code, message, data);
	}
}
