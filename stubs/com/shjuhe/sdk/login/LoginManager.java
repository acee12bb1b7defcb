// Replacement for the channel SDK's login holder (the SDK is not served by any registry).
package com.shjuhe.sdk.login;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
	private static final LoginManager INSTANCE = new LoginManager();
	
	private final Map<String, Object> loginData = new HashMap<>();
	
	public static LoginManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * The current login's data: uid and token.
	 */
	public Map<String, Object> getLoginData() {
		return loginData;
	}
}
