/*
 * Robolectric tests that launch the app through AppStart and check what each JSBridge call does on
 * the Android side, and what script reaches the game, read back from the LayaJS log with js() and
 * sent(). setUp resets jsIsInIt and clears the log, so each test sees only its own output. Many
 * calls take effect only once the main looper runs, so most tests idle it, or advance its clock,
 * before asserting.
 */
package demo;

import static demo.AppStart.js;
import static demo.AppStart.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelio.cqsy3002.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 12, 17 and 21: the app's side of the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // This static flag survives from test to test in the same JVM, so it is reset before each
        // launch.
        JSBridge.jsIsInIt = false;
        controller = AppStart.launch();
        main = controller.get();
        // Cleared after launch so that launch-time lines do not show up in js() results.
        ShadowLog.clear();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, unlike
        // idleMainLooper with a duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject jsInitedAnswer() throws Exception {
        // Sends JsInited with value "main", then returns the JSON carried by the CallBackToJS line
        // it produced.
        JSBridge.JsInited("{\"value\":\"main\"}");
        idle();
        return sent("CallBackToJS JSBridge.JsInited ");
    }

    /** Starts the launcher and returns its splash image once it has shown for just under 2 s. */
    private static Drawable splashShownUntilMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Expects the splash content's first child to be a group whose first child is the image.
        Drawable image = ((ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getDrawable();
        // Advancing 1999 ms and then 1 ms proves MainActivity starts at exactly 2000 ms and not
        // before.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return image;
    }

    @Test
    public void launchOpensMainActivityWithLoadingDialog() {
        assertSame(main, JSBridge.mMainActivity);
        assertSame(main, JSBridge.mContext);
        assertSame(main, MainActivity.chiTuSdkUtils.getActivity());
        // The dialog is shown during onCreate, so it is already showing when launch returns.
        assertTrue(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void splashIsPortraitImageForTwoSeconds() {
        Drawable image = splashShownUntilMainActivity();
        // In portrait the image must be taller than it is wide; the land-qualified test checks the
        // reverse.
        assertTrue(image.getIntrinsicHeight() > image.getIntrinsicWidth());
    }

    @Test
    @Config(qualifiers = "land")
    public void splashIsLandscapeImageInLandscape() {
        Drawable image = splashShownUntilMainActivity();
        assertTrue(image.getIntrinsicWidth() > image.getIntrinsicHeight());
    }

    @Test
    public void loadingDialogFollowsJs() throws Exception {
        JSBridge.setTips(new JSONArray("[\"tip one\",\"tip two\"]"));
        // 42.9 is shown as 42, so the percent is truncated to an int, not rounded.
        JSBridge.loading(42.9);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        idle();
        TextView tips = MainActivity.mSplashDialog.findViewById(R.id.tipsView);
        assertEquals("tip one 42%", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) MainActivity.mSplashDialog.findViewById(R.id.layout).getBackground()).getColor());
        // Two seconds later the rotation has moved on to the second tip.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("tip two 42%", tips.getText().toString());
        JSBridge.showTextInfo(false);
        idle();
        assertEquals(View.INVISIBLE, tips.getVisibility());
        // The dismissal is delayed 1700 ms: the dialog still shows at 1699 ms and is gone at 1700
        // ms.
        JSBridge.hideSplash();
        ShadowLooper.idleMainLooper(1699, TimeUnit.MILLISECONDS);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void loadFailurePromptQuitsTheGame() {
        // The prompt appears after the same 1700 ms delay, and its positive button finishes
        // MainActivity.
        JSBridge.exetaaa();
        ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void jsInitedAnswersDeviceInfoThenBatteryAndNetwork() throws Exception {
        JSONObject answer = jsInitedAnswer();
        // Each listed key must be present in the JsInited answer, whatever its value.
        for (String key : new String[] {"appVer", "subChannel", "newPa", "androidSdkVer", "liuHaiHeight", "deviceBrand",
                "systemModel", "systemVersion", "appMemory", "agreementStatus", "agreementReadStatus"}) {
            assertTrue(key, answer.has(key));
        }
        // The launched test build must report these exact version and subchannel strings.
        assertEquals("1.0.0", answer.getString("appVer"));
        assertEquals("xiaomi", answer.getString("subChannel"));
        assertTrue(JSBridge.jsIsInIt);
        String js = js();
        // Checks the order: the callback line comes before the battery update, which comes before
        // the network update.
        assertTrue(js, js.indexOf("CallBackToJS") < js.indexOf("window.game_upDataBattery(")
                && js.indexOf("window.game_upDataBattery(") < js.indexOf("window.game_upDataNetWork("));
        // JsNotInited clears the ready flag that JsInited set.
        JSBridge.JsNotInited("{\"value\":\"reload\"}");
        assertFalse(JSBridge.jsIsInIt);
    }

    @Test
    public void pauseAndResumeReachJsWhileReady() throws Exception {
        jsInitedAnswer();
        // Lifecycle calls reach JS only while jsIsInIt is true; the next test checks that they
        // stay out once it is false.
        controller.pause().resume();
        assertTrue(js().endsWith("window.LifeCycleOnPause()\nwindow.LifeCycleOnResume()\n"));
    }

    @Test
    public void pauseAndResumeStayFromJsWhenNotReady() throws Exception {
        jsInitedAnswer();
        JSBridge.JsNotInited("{\"value\":\"reload\"}");
        controller.pause().resume();
        assertFalse(js().contains("LifeCycle"));
    }

    @Test
    public void batteryAndNetworkBroadcastsReachJs() {
        // Level 55 of scale 100 goes into PhoneUtils and then to JS as {"value":55,"max":100}.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // An active Wi-Fi network must be set before the connectivity broadcast, so the receiver
        // reads type 1.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(55, PhoneUtils.batteryValue);
        assertEquals(100, PhoneUtils.batteryMax);
        assertEquals(ConnectivityManager.TYPE_WIFI, PhoneUtils.netWorkType);
        // An exact match, so no other script line may reach JS during these two broadcasts.
        assertEquals("window.game_upDataBattery({\"value\":55,\"max\":100})\nwindow.game_upDataNetWork({\"value\":1})\n", js());
    }

    @Test
    public void openBrowserViewsUrlOrToastsFailure() {
        JSBridge.openBrowser("https://example.com/news");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());
        // checkActivities(true) makes startActivity fail when no activity resolves the intent, so
        // the second call reaches the failure toast.
        shadowOf(main.getApplication()).checkActivities(true);
        JSBridge.openBrowser("https://example.com/news");
        assertEquals("打开浏览器失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewLoadsUrlAndCloses() {
        JSBridge.showWebView("https://example.com/notice");
        idle();
        // Builds the web activity from the intent that showWebView started, so its "url" extra is
        // the one passed in.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("https://example.com/notice", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.closeBtn).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void openQQViewsChatUrl() {
        JSBridge.openQQByNum("10001");
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001"), shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main.getApplication()).checkActivities(true); // no chat app installed
        // When no app resolves the chat link, openQQByNum returns the string "openQQByNum".
        assertEquals("openQQByNum", JSBridge.openQQByNum("10001"));
    }

    @Test
    public void copyTxtFillsClipboard() {
        JSBridge.copyTxt("invite-42");
        idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void noticeTimeIsStoredUnderUserId() {
        // The time is stored as an int under the userId key, so user u7 gets 1700.
        JSBridge.upDateNoticeLastTime("{\"userId\":\"u7\",\"time\":1700}");
        idle();
        assertEquals(1700, main.getSharedPreferences("gameNoticeTime", Context.MODE_PRIVATE).getInt("u7", 0));
    }

    @Test
    public void agreementReadStatusReachesNextJsInited() throws Exception {
        // The stored read status must come back as true in the next JsInited answer.
        JSBridge.UpdateAgreementReadStatus("true");
        idle();
        assertTrue(jsInitedAnswer().getBoolean("agreementReadStatus"));
    }

    @Test
    public void exitFinishesMainActivity() {
        JSBridge.yytxExit();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void javaNoticesRunInJs() {
        // These calls need no idle: each line is already in the log, in call order, when js()
        // reads it.
        JSBridge.sendSerialNumber("SN1");
        JSBridge.UpDataRegisterSuccess("u1");
        JSBridge.SwitchAccountSuccess(0);
        JSBridge.PaySuccessed(6);
        assertEquals("window.game_getSerialNumber({\"value\":\"SN1\"})\nwindow.yytxRegisterBack({\"UserID\":\"u1\"})\n"
                + "window.yytxSwitchAccountBack({\"code\":0})\nwindow.SdkPaySuccessed({\"money\":6})\n", js());
    }
}
