// Stand-in for the channel SDK's activity hook (the SDK is not served by any registry).
package com.shjuhe.sdk;

import android.app.Activity;

public class ChannelSdk {
	private static final ChannelSdk INSTANCE = new ChannelSdk();
	
	public static ChannelSdk getInstance() {
		return INSTANCE;
	}
	
	public void initMainActivity(Activity activity) {
		ChannelSdkContext.plugin.initActivity(activity);
	}
}
