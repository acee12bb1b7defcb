/*
 * Keeps the latest battery and network readings in static fields that MainActivity's receiver
 * updates, and reads or writes agreement flags in the private "agreement" preferences file. Other
 * helpers read the status bar height from the system dimension resource, the ANDROID_ID setting,
 * and build properties that suggest an emulator.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone's battery and network state, the agreement flags and the device's identity.
 */
public class PhoneUtils {
    /**
     * Written by MainActivity's receiver; a network type of -1 means no active network.
     */
    public static int batteryValue = 0;
    public static int batteryMax = 100;
    public static int netWorkType = -1;

    private static SharedPreferences agreement(Context context) {
        return context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
    }

    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the resource is missing, and the height is then reported as
        // 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean getAgreementStatus(Context context) {
        return agreement(context).getBoolean("agreementStatus", false);
    }

    /**
     * Stored as a string, not a boolean. parseBoolean gives true only for "true" in any letter
     * case, so any other value, or an absent key, reads as false.
     */
    public static boolean getAgreementReadStatus(Context context) {
        return Boolean.parseBoolean(agreement(context).getString("agreementReadStatus", "false"));
    }

    public static void setAgreementReadStatus(Context context, String agreementReadStatus) {
        agreement(context).edit().putString("agreementReadStatus", agreementReadStatus).apply();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }
}
