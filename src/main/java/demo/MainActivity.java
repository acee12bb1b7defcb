/*
 * Hosts the game. On creation it publishes itself to JSBridge's static fields, builds the channel
 * SDK helper and the loading dialog, shows the dialog, and registers one receiver for both battery
 * and connectivity broadcasts. The receiver stores each reading in PhoneUtils' static fields
 * before forwarding it through JSBridge, so anyone reading those fields sees the latest value.
 * Pause and resume are forwarded to JSBridge, and the receiver is unregistered on destroy.
 */
package demo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;

/**
 * The game's activity: it joins JSBridge and the channel SDK, shows the loading dialog and
 * passes battery and network changes on to JS.
 */
public class MainActivity extends Activity {
    /**
     * Static so other classes and the tests reach them without an activity reference; both stay
     * null until onCreate runs.
     */
    public static SplashDialog mSplashDialog = null;
    public static ChiTuSdkUtils chiTuSdkUtils = null;

    private final BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than a battery change is handled as connectivity, because the
            // filter registers only these two actions.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Level 0 and scale 100 are used when an extra is absent; for example, level 55 of
                // scale 100 is stored and sent to JS as 55 and 100.
                PhoneUtils.batteryValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                PhoneUtils.batteryMax = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                JSBridge.upDataBattery(PhoneUtils.batteryValue, PhoneUtils.batteryMax);
            } else {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // -1 marks no active network; otherwise it is the ConnectivityManager type
                // constant, such as TYPE_WIFI, which is 1.
                PhoneUtils.netWorkType = info == null ? -1 : info.getType();
                JSBridge.upDataNetWork(PhoneUtils.netWorkType);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        JSBridge.mContext = this;
        // Created anew on every onCreate with this activity and its saved state, replacing any
        // earlier static instance.
        chiTuSdkUtils = new ChiTuSdkUtils(this, this, savedInstanceState);
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery reading right
        // after registering rather than waiting for a change.
        registerReceiver(phoneReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSBridge.AppOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridge.AppOnResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering before super.onDestroy keeps the
        // receiver from outliving the activity.
        unregisterReceiver(phoneReceiver);
        super.onDestroy();
    }

    /**
     * Returns an empty string instead of throwing when the package lookup fails.
     */
    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
