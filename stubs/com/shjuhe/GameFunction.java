// Stand-in for the channel SDK's forum service: the forum server is not here, so it logs what it
// was asked to open.
package com.shjuhe;

import android.app.Activity;
import android.util.Log;

public final class GameFunction {
	public static final GameFunction INSTANCE = new GameFunction();
	
	private GameFunction() {
	}
	
	public void openForum(Activity activity, String gameName, String roleId, String roleName, String serverName) {
		Log.i("GameFunction", "openForum: " + gameName + ", " + roleId + ", " + roleName + ", " + serverName);
	}
}
