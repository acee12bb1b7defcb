// Stand-in for the channel SDK's real-name callback (the SDK is not served by any registry).
package com.shjuhe.sdk.callback;

public interface RealNameCallBack {
}
