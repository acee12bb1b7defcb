// Stand-in for Xiaomi's game-center SDK exit-dialog callback.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
