package demo;

import android.app.Activity;

public class NotchUtil {

    /**
     * Whether the screen has a display cutout (a notch).
     */
    public static boolean getScreenType(Activity activity) {
        // Display.getCutout needs API 29 and returns null when there is no cutout.
        return activity.getWindowManager().getDefaultDisplay().getCutout() != null;
    }
}
