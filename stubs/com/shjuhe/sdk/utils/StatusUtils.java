// Replacement for the channel SDK's StatusUtils (the SDK is not served by any registry).
package com.shjuhe.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class StatusUtils {
	
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
