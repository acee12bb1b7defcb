// Stand-in for the channel SDK's Application: it reads the channel settings when the app starts,
// once, so that JS can ask for the channel name before login.
package com.shjuhe.sdk;

import android.app.Application;

import com.shjuhe.sdk.config.Configurationer;

public class ChannelSdkApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		Configurationer.load(this);
	}
}
