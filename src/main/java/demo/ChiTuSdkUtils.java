/*
 * Connects the game to the channel SDK through ChannelSdkContext and SdkFunction. init registers
 * one result listener, binds the SDK to the activity and starts a login; the listener turns SDK
 * status codes into JSBridge calls that notify the game script. SendPay and yytxUpDateRole take
 * JSON strings from the game, read fixed key names and build the maps passed to SdkFunction.pay
 * and SdkFunction.uploadRole. JSBridge posts these calls onto the main thread through
 * MainActivity.chiTuSdkUtils, so a single instance carries the sdkInited state across repeated
 * logins.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.shjuhe.sdk.ChannelSdk;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.ChannelSdkListener;
import com.shjuhe.sdk.SdkFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChiTuSdkUtils {
    /**
     * Declared as a Context, but setContxt casts it to MainActivity; this is the context passed to
     * ChannelSdkContext.init.
     */
    private Context contxt;
    private Bundle bundle;
    private MainActivity activity;
    private static String logTag = "Tag";
    private static String userId = "";
    /**
     * Guards the one-time SDK registration in init; once it is true, later init calls go straight
     * to login.
     */
    private boolean sdkInited = false;
    public String accessToken = null;

    /**
     * contxt is always null on a new instance, so all three setters run; a context or activity
     * that is not a MainActivity makes the casts in the setters throw ClassCastException.
     */
    public ChiTuSdkUtils(Context contxt, MainActivity activity, Bundle savedInstanceState) {
        if (this.contxt == null) {
            setContxt(contxt);
            setActivity(activity);
            setBundle(savedInstanceState);
        }
    }

    public Context getContxt() {
        return contxt;
    }

    public void setContxt(Context contxt) {
        this.contxt = (MainActivity) contxt;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = (MainActivity) activity;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * @method 初始化方法
     */
    public void init() {
        // Runs on the first call only. The flag is set after both SDK calls, so if either throws
        // it stays false and the next init call tries the registration again.
        if (!sdkInited) {
            Log.d(logTag, "sdk  init");
            ChannelSdkContext.init(contxt, new ChannelSdkListener() {
                @Override
                public void onResult(int executeStatus, String message, HashMap<String, Object> hashMap) {
                    Log.d(logTag, "sdk  onResult：" + executeStatus);
                    switch (executeStatus) {
                        case 0:
                            try {
                                // Token and uid come from the SDK's stored login data, not from
                                // this callback's hashMap. A missing entry leaves that key out of
                                // dataJson, because JSONObject.put with a null value removes the
                                // name.
                                String token = (String) SdkFunction.getLoginData().get("token");
                                String uid = (String) SdkFunction.getLoginData().get("uid");
                                JSONObject dataJson = new JSONObject();
                                dataJson.put("token", token);
                                dataJson.put("uid", uid);
                                JSBridge.UpDataLoginSuccess(dataJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Statuses 10 and 7 both report a logout with code 0, and
                        // UpDataLogoutSuccess also clears JSBridge.jsIsInIt; status 7 additionally
                        // resets SdkFunction.isLogining.
                        case 10:
                            Log.d(logTag, "sdk  onResult：" + executeStatus);
                            JSBridge.UpDataLogoutSuccess(0);
                            break;
                        case 7:
                            Log.d(logTag, "sdk  onResult：" + executeStatus);
                            SdkFunction.isLogining = false;
                            JSBridge.UpDataLogoutSuccess(0);
                            break;
                        case 997:// 通知游戏账号已注销
                            Log.i(logTag, "账号已注销");
                            JSBridge.destroySdkAccountSuccess(0);
                            break;
                    }
                }
            });
            // Uses the activity field, which the constructor sets, so the SDK is bound to the same
            // MainActivity that JSBridge works with.
            ChannelSdk.getInstance().initMainActivity(this.activity);
            sdkInited = true;
        }
        // Sits outside the guard, so every init call, including repeats from JSBridge.yytxLogin,
        // opens the SDK login again.
        SdkLogin();
    }

    /**
     * @method sdk登录
     */
    public void SdkLogin() {
        SdkFunction.login(activity);
        Log.i(logTag, "我执行了sdkLogin");

    }

    /**
     * @method sdk登出
     */
    public void SdkLogout() {
        SdkFunction.logout();
    }

    /**
     * Expects a JSON object string with every key read below. A missing key or a wrong type throws
     * JSONException, which is caught and printed, and then no payment starts.
     */
    public void SendPay(String orderInfo) {
        try {
            JSONObject paydata = new JSONObject(orderInfo);
            Log.d(logTag, "SendPay: " + orderInfo);
            String productId = paydata.getString("product_id");
            int amount = paydata.getInt("amount");
            String productDesc = paydata.getString("productDesc");
            String productName = paydata.getString("product_name");
            String order = paydata.getString("cp_order_id");

            String roleId = paydata.getString("role_id");
            String roleName = paydata.getString("role_name");
            String serverId = paydata.getString("server_id");
            String serverName = paydata.getString("server_name");
            int roleLevel = paydata.getInt("role_level");
            String vipLevel = paydata.getString("vip_level");
            String notifyUrl = paydata.getString("notifyUrl");


            // Every value in the SDK map is a string, so numbers are appended to "" first; for
            // example amount 600 is sent as "600" and role_level 35 as "35". The game order id is
            // stored under both order and extend.
            HashMap<String, String> payInfo = new HashMap<String, String>();
            payInfo.put("role_id", roleId); // 角色id
            payInfo.put("server_id", serverId); // 服务器id

            payInfo.put("order", order); // 订单号
            payInfo.put("amount", amount + ""); // 支付金额
            payInfo.put("product_id", productId); // 商品id

            payInfo.put("role_name", roleName); // 角色名称
            payInfo.put("server_name", serverName); // 服务器名称
            payInfo.put("product_name", productName); // 商品名称
            payInfo.put("extend", order); // 透传字段，回调给服务器
            payInfo.put("level", roleLevel + ""); // 角色等级
            payInfo.put("notify_url", notifyUrl); // 充值回调cp服务器地址
            SdkFunction.pay(payInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the game's role JSON into the map the SDK uploads. Every key read below must be
     * present, or the exception is logged and nothing is uploaded.
     */
    public void yytxUpDateRole(String roleInfo) {
        try {
            JSONObject roleData = new JSONObject(roleInfo);
            Log.e(logTag, "yytxUpDateRole: " + roleInfo);
            int postType = roleData.getInt("action");
            String roleId = roleData.getString("role_id");
            String roleName = roleData.getString("role_name");
            String level = roleData.getString("role_level");
            String serverId = roleData.getString("server_id");
            String serverName = roleData.getString("server_name");
            String vip = roleData.getString("vip_level");
            String createTime = roleData.getString("role_ctime");
            String gender = roleData.getString("gender");
            String power = roleData.getString("power");
            String partyName = roleData.getString("guild_name");
            String partyId = roleData.getString("guildId");
            String profession = roleData.getString("job");
            String professionId = roleData.getString("job_id");

            String turnLevel = roleData.getString("turn_level");

            Map<String, Object> leRoleInfo = new HashMap<String, Object>();
            // Maps action 0, 1, 2 and 3 to create, start, upgrade and pay, so action 2 gives type
            // "upgrade". Any other action leaves type unset, and the map is still uploaded.
            switch (postType) {
                case 0:
                    leRoleInfo.put("type", "create");
                    break;

                case 1:
                    leRoleInfo.put("type", "start");
                    break;

                case 2:
                    leRoleInfo.put("type", "upgrade");
                    break;
                case 3:
                    leRoleInfo.put("type", "pay");
                    break;
            }

            leRoleInfo.put("server_id", serverId);
            leRoleInfo.put("server_name", serverName);
            leRoleInfo.put("role_id", roleId);
            leRoleInfo.put("role_name", roleName);
            leRoleInfo.put("level", level);
            // The three balance fields are fixed values and are not read from the input.
            leRoleInfo.put("balanceid", 0);
            leRoleInfo.put("balancename", "钻石");
            leRoleInfo.put("balancenum", "1");
            leRoleInfo.put("vip", vip);
            leRoleInfo.put("power", power);
            leRoleInfo.put("gender", gender);
            leRoleInfo.put("professionid", professionId);
            leRoleInfo.put("profession", profession);
            leRoleInfo.put("turn_level", turnLevel);
            leRoleInfo.put("create_time", createTime);
            leRoleInfo.put("partyid", partyId);
            leRoleInfo.put("partyname", partyName);

            SdkFunction.uploadRole(leRoleInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "============yytxUpDateRole  Exception: " + e.toString());
        }
    }


}
