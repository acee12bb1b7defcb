/*
 * Robolectric tests that drive the channel SDK's plugin directly and check how each MiCommplatform
 * answer code becomes a status at the SDK listener. setUp initialises the SDK context with a
 * listener that records every status, then takes the plugin it loaded. tearDown restores the
 * MiCommplatform answers (login 0, pay -1, exit 10001) so no test inherits another's settings. The
 * answers helper sets one code at a time and collects the first status from each call.
 */
package com.privevia.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.shjuhe.sdk.ChannelSdk;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.SdkFunction;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 22 to 25: the Xiaomi plugin as the channel SDK loads it. */
@RunWith(RobolectricTestRunner.class)
public class MiPluginTest {
	/**
	 * Filled by the listener passed to ChannelSdkContext.init in setUp; answers clears it before
	 * each call.
	 */
	private final List<Integer> results = new ArrayList<>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private PluginProtocol plugin;
	
	@Before
	public void setUp() {
		// The plugin is read only after both init calls, so it is the one the SDK loaded for this
		// activity.
		ChannelSdkContext.init(activity, (status, message, data) -> results.add(status));
		ChannelSdk.getInstance().initMainActivity(activity);
		plugin = ChannelSdkContext.plugin;
	}
	
	@After
	public void tearDown() {
		MiCommplatform.getInstance().setLoginAnswer(0);
		MiCommplatform.getInstance().setPayAnswer(-1);
		MiCommplatform.getInstance().setExitAnswer(10001);
	}
	
	/** The statuses that reach the SDK's listener when Xiaomi answers each code in turn. */
	private List<Integer> answers(int[] codes, boolean pay) throws Exception {
		List<Integer> all = new ArrayList<>();
		for (int code : codes) {
			results.clear();
			if (pay) {
				MiCommplatform.getInstance().setPayAnswer(code);
				plugin.pay(new JSONObject("{\"order\":\"o1\",\"amount\":\"6.90\",\"product_id\":\"p1\"}"));
			} else {
				MiCommplatform.getInstance().setLoginAnswer(code);
				plugin.login(activity);
			}
			// null records a code that produced no status at the listener; only the first status
			// of each call is kept.
			all.add(results.isEmpty() ? null : results.get(0));
		}
		return all;
	}
	
	@Test
	public void loginCodesBecomeChannelStatuses() throws Exception {
		// onChannelLogined(1) reaches the listener as the SDK's 0.
		assertEquals(Arrays.asList(0, 3, null, 2), answers(new int[] {0, -12, -18006, -5}, false));
		// The login data must expose the SDK's uid as uid and its token as session.
		JSONObject data = plugin.getLoginData();
		assertEquals(SdkFunction.getLoginData().get("uid"), data.getString("uid"));
		assertEquals(SdkFunction.getLoginData().get("token"), data.getString("session"));
	}
	
	@Test
	public void payCodesBecomeChannelStatuses() throws Exception {
		// Pay maps answer 0 to status 1, where login maps it to 0; -18006 again gives no status.
		assertEquals(Arrays.asList(1, 3, null, 2), answers(new int[] {0, -18004, -18006, -5}, true));
	}
	
	@Test
	public void payIsByProductCodeOnlyWhenIsPointIsTrue() throws Exception {
		answers(new int[] {-5}, true);
		// is_point is switched on between the two purchases. The buy log at index 0 shows amount
		// "6.90" cut to 6 with no product code, and index 2 shows product p1, count 1 and amount
		// 0.
		Configurationer.getChannelConf().put("is_point", "true");
		answers(new int[] {-5}, true);
		List<ShadowLog.LogItem> buys = ShadowLog.getLogsForTag("sdkiiiii");
		assertTrue(buys.get(0).msg, buys.get(0).msg.contains("productCode=null, count=0, amount=6}"));
		assertTrue(buys.get(2).msg, buys.get(2).msg.contains("productCode=p1, count=1, amount=0}"));
	}
	
	@Test
	public void exitConfirmsOnlyOn10001() {
		List<String> choices = new ArrayList<>();
		ExitListener listener = new ExitListener() {
			@Override
			public void onConfirm() {
				choices.add("confirm");
			}
			
			@Override
			public void onCancel() {
				choices.add("cancel");
			}
		};
		// With the default exit answer 10001 the first call confirms; after switching to 10000 the
		// second call cancels.
		plugin.onExit(listener);
		MiCommplatform.getInstance().setExitAnswer(10000);
		plugin.onExit(listener);
		assertEquals(Arrays.asList("confirm", "cancel"), choices);
	}
	
	@Test
	public void channelDataCarriesSdkVersionAndUid() throws Exception {
		plugin.login(activity);
		// Both the login and pay extras carry the same channel SDK version, and the pay data
		// reuses the uid the SDK holds after login.
		assertEquals("3.6.1", plugin.getLoginExt().get("channel_sdk_version"));
		assertEquals("3.6.1", plugin.getPayExt().get("channel_sdk_version"));
		assertEquals(SdkFunction.getLoginData().get("uid"), plugin.getPayData().getString("uid"));
	}
}
