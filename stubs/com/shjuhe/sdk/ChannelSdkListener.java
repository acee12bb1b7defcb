// Stand-in for the channel SDK's result listener (the SDK is not served by any registry).
package com.shjuhe.sdk;

import java.util.HashMap;

public interface ChannelSdkListener {
	void onResult(int executeStatus, String message, HashMap<String, Object> hashMap);
}
