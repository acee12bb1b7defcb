/*
 * Static wrappers that return the device brand, model and release version from android.os.Build,
 * and the per-app memory class from ActivityManager, for callers that report device information.
 */
package demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The memory class, in MB, that the system gives the app.
     */
    public static int getAppMemory(Activity activity) {
        return ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }
}
