// Replacement for the channel SDK's response callback (the SDK is not served by any registry).
package com.shjuhe.sdk.net;

public interface Response {
	void onSuccess(int code, String header, String body);
	
	void onFailure(int code, String error);
}
