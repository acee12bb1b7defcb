// Stand-in for Xiaomi's game-center SDK: sign-in, billing and the exit dialog are Xiaomi's
// services, which are not here. Billing answers unpaid unless a test sets the answer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
	private static final MiCommplatform INSTANCE = new MiCommplatform();
	private static final int PAY_FAILED = -1;
	
	private final String uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
	private int loginAnswer = 0;
	private int payAnswer = PAY_FAILED;
	private int exitAnswer = 10001;
	
	public static MiCommplatform getInstance() {
		return INSTANCE;
	}
	
	public void setLoginAnswer(int code) {
		loginAnswer = code;
	}
	
	public void setPayAnswer(int code) {
		payAnswer = code;
	}
	
	public void setExitAnswer(int code) {
		exitAnswer = code;
	}
	
	public void onUserAgreed(Activity activity) {
		Log.i("MiCommplatform", "user agreed");
	}
	
	/**
	 * Answers at once with the preset code, unlike Xiaomi's SDK, which first shows its sign-in
	 * screen.
	 */
	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginAnswer, new MiAccountInfo(uid, UUID.randomUUID().toString()));
	}
	
	/**
	 * Ignores buyInfo and shows no payment screen, unlike Xiaomi's.
	 */
	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(payAnswer);
	}
	
	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(exitAnswer);
	}
}
