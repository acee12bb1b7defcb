// Stand-in for the channel SDK's exit callback (the SDK is not served by any registry).
package com.shjuhe.sdk.callback;

public interface ExitListener {
	void onConfirm();
	
	void onCancel();
}
