/*
 * Robolectric tests that launch the app, fix ANDROID_ID to device-1 and start the local report
 * server, then call JSBridge's SDK entry points. They check three things: the JSON that JS gets
 * back, the MiCommplatform calls logged under sdkiiiii, and the GET requests that reach
 * ReportServer. Report checks wait up to five seconds for a request to arrive, and sdkResults
 * collects the status codes the SDK logs under the tag "Tag".
 */
package demo;

import static demo.AppStart.js;
import static demo.AppStart.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.privevia.mi.UpdateInspect;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 13 to 20 and 26: the game's calls through the channel SDK to the Xiaomi plugin. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * A complete pay request; missingKeyStopsPayAndRoleReport renames notifyUrl to test what
     * happens when a key is missing.
     */
    private static final String PAY = "{\"product_id\":\"p1\",\"amount\":6,\"productDesc\":\"60 gems\",\"product_name\":\"gems\","
            + "\"cp_order_id\":\"o1\",\"role_id\":\"r9\",\"role_name\":\"Li\",\"server_id\":\"s1\",\"server_name\":\"S1\","
            + "\"role_level\":30,\"vip_level\":\"2\",\"notifyUrl\":\"https://game.example/notify\"}";
    /**
     * A role report with action 2; the missing-key test renames guildId.
     */
    private static final String ROLE = "{\"action\":2,\"role_id\":\"r9\",\"role_name\":\"Li\",\"role_level\":\"30\","
            + "\"server_id\":\"s1\",\"server_name\":\"S1\",\"vip_level\":\"2\",\"role_ctime\":\"1700000000\",\"gender\":\"1\","
            + "\"power\":\"900\",\"guild_name\":\"G\",\"guildId\":\"g1\",\"job\":\"mage\",\"job_id\":\"3\",\"turn_level\":\"0\"}";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppStart.launch().get();
        // A fixed ANDROID_ID lets the login answer's DeviceId be asserted.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Also clears requests left over from earlier tests.
        ReportServer.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the game does and returns what JS got back. */
    private static JSONObject login() throws Exception {
        JSBridge.yytxLogin();
        idle();
        // Reads the JSON inside the first yytxLoginBack call, with its closing parenthesis
        // dropped.
        return sent("window.yytxLoginBack(");
    }

    private static String sdkResults() {
        StringBuilder results = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tag")) {
            // Keeps only lines with this exact prefix (with its full-width colon) and joins the
            // codes with spaces, so one result of 2 gives "2 ".
            if (item.msg.startsWith("sdk  onResult：")) {
                results.append(item.msg.substring("sdk  onResult：".length())).append(' ');
            }
        }
        return results.toString();
    }

    @Test
    public void loginAnswersJsAndTracksActivationAndLogin() throws Exception {
        JSONObject back = login();
        String uid = back.getString("uid");
        assertFalse(uid.isEmpty());
        assertFalse(back.getString("token").isEmpty());
        assertEquals("device-1", back.getString("DeviceId"));
        assertEquals(1, back.getInt("appType"));
        // Login must send both an activation report and a login report, and the login report
        // carries the uid that JS received.
        assertNotNull(ReportServer.next("GET /logstores/xiaomi-activation/track?", 5000));
        assertTrue(ReportServer.next("GET /logstores/xiaomi-login/track?", 5000).contains("uid=" + uid));
    }

    @Test
    public void logoutAnswersJsAndClearsReadyFlag() throws Exception {
        login();
        // Set by hand so the test can see logout clear it.
        JSBridge.jsIsInIt = true;
        JSBridge.yytxLogout();
        assertFalse(JSBridge.jsIsInIt);
        idle();
        assertTrue(js().endsWith("window.yytxLogoutBack({\"code\":0})\n"));
    }

    @Test
    public void payReachesXiaomiBillingWhichAnswersUnpaid() throws Exception {
        login();
        // Cleared so that index 0 of the sdkiiiii log is the pay call, not a login line.
        ShadowLog.clear();
        JSBridge.yytxSendPay(PAY);
        idle();
        String buy = ShadowLog.getLogsForTag("sdkiiiii").get(0).msg;
        // Without is_point, amount 6 is sent with no product code, and the default pay answer of
        // -1 gives status 2.
        assertTrue(buy, buy.contains("cpOrderId=o1, cpUserInfo=o1, productCode=null, count=0, amount=6"));
        assertEquals("2 ", sdkResults());
    }

    @Test
    public void paidPayIsTrackedWithAmountAndOrder() throws Exception {
        String uid = login().getString("uid");
        ShadowLog.clear();
        // Answer 0 makes the pay succeed; the finally block restores -1 so later tests see the
        // default again.
        MiCommplatform.getInstance().setPayAnswer(0);
        try {
            JSBridge.yytxSendPay(PAY);
            idle();
        } finally {
            MiCommplatform.getInstance().setPayAnswer(-1);
        }
        assertEquals("1 ", sdkResults());
        String pay = ReportServer.next("GET /logstores/xiaomi-pay/track?", 5000);
        // The pay report must carry the amount, the order and the uid from login.
        assertTrue(pay, pay.contains("amount=6&") && pay.contains("order=o1&") && pay.contains("uid=" + uid));
    }

    @Test
    public void roleReportIsTrackedWithSortedParams() throws Exception {
        String uid = login().getString("uid");
        JSBridge.yytxUpDateRole(ROLE);
        idle();
        String role = ReportServer.next("GET /logstores/xiaomi-role/track?", 5000);
        // The query parameters arrive in alphabetical order; time may be any number and oaid is
        // empty.
        assertTrue(role, role.matches("GET /logstores/xiaomi-role/track\\?APIVersion=0\\.6\\.0&channel=xiaomi&channel_id=28"
                + "&game_appid=3002&imei=null&oaid=&role_id=r9&sendType=role&time=\\d+&uid=" + uid));
    }

    @Test
    public void missingKeyStopsPayAndRoleReport() throws Exception {
        login();
        ShadowLog.clear();
        // Renaming one required key in each request must stop both: no buy log, and no role report
        // within 1 s.
        JSBridge.yytxSendPay(PAY.replace("notifyUrl", "notify"));
        JSBridge.yytxUpDateRole(ROLE.replace("guildId", "guild"));
        idle();
        assertTrue(ShadowLog.getLogsForTag("sdkiiiii").isEmpty());
        assertNull(ReportServer.next("GET /logstores/xiaomi-role/", 1000));
    }

    @Test
    public void unknownTrackingTypeSendsNothing() throws Exception {
        // Type 4 is not a tracking type, so no request may reach any /logstores/ path.
        UpdateInspect.report(main, 4, null, null, null);
        assertNull(ReportServer.next("GET /logstores/?", 1000));
    }

    @Test
    public void accountDeletionAnswersJs() throws Exception {
        login();
        JSBridge.destroySdkAccount("{\"uid\":\"1\"}");
        idle();
        // A successful deletion answers 0 through destroySdkAccountSBack.
        assertTrue(js().endsWith("window.destroySdkAccountSBack(0)\n"));
    }

    @Test
    public void forumOpensForRole() {
        JSBridge.openForum("{\"game_name\":\"cq\",\"role_id\":\"r9\",\"role_name\":\"Li\",\"server_name\":\"S1\"}");
        idle();
        assertEquals("openForum: cq, r9, Li, S1", ShadowLog.getLogsForTag("GameFunction").get(0).msg);
    }

    @Test
    public void chatStartsWithRoleData() {
        JSBridge.startChat("{\"game_name\":\"cq\",\"level\":\"30\",\"vip\":\"2\",\"server_name\":\"S1\",\"uid\":\"u1\",\"role_name\":\"Li\"}");
        idle();
        // Only game_name, level, vip and server_name stay in the JSON; uid and role_name are
        // passed as separate arguments.
        assertEquals("startChatWeb: {\"game_name\":\"cq\",\"level\":\"30\",\"vip\":\"2\",\"server_name\":\"S1\"}, u1, Li",
                ShadowLog.getLogsForTag("SdkFunction").get(0).msg);
    }
}
