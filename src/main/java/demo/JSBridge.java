/*
 * Static bridge between the LayaAir game script and Android. Methods marked js to java are called
 * by the script, and most of them post their work to m_Handler so it runs on the UI thread. Java
 * sends results back by building a "window.<function>(<json>)" string and running it with
 * ConchJNI.RunJS. The one exception is JsInited, which answers through
 * ExportJavaFunction.CallBackToJS. Splash methods drive MainActivity.mSplashDialog, and SDK
 * requests go through MainActivity.chiTuSdkUtils, whose listener reports back here. All methods
 * share the static mMainActivity, mContext and jsIsInIt fields.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.shjuhe.GameFunction;
import com.shjuhe.sdk.SdkFunction;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Bound to the main looper, so every Runnable posted through it runs on the UI thread,
     * whatever thread the script call arrives on.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Both fields start as null and must be set before any method that uses them runs; of the two,
     * only copyTxt uses mContext.
     */
    public static Activity mMainActivity = null;
    public static Context mContext = null;
    /**
     * True from a successful JsInited until the next JsNotInited, UpDataLogoutSuccess or
     * yytxLogout. While it is false, AppOnPause and AppOnResume send nothing to the script.
     */
    public static boolean jsIsInIt = false;

    /**
     * @key null
     * @type only java to js
     * @method 关闭开屏动画
     */
    public static void hideSplash() {
        // Waits 1700 ms on the main thread before it dismisses the splash.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        }, 1700);
    }

    public static void exetaaa() {

        final String[] items = new String[]{"退出游戏", "继续游戏"};
        // After the same 1700 ms delay, shows a load-failure dialog on mMainActivity. Its only
        // button is items[0], which finishes the activity.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mMainActivity);
                builder.setMessage("加载游戏失败，可能由于您的网络不稳定，请退出重进!");
                builder.setPositiveButton(items[0], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mMainActivity.finish();
                    }

                });
                builder.show();
            }
        }, 1700);
    }


    public static void setFontColor(String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The value must be in a format Color.parseColor accepts, such as #RRGGBB or
                // #AARRGGBB; otherwise parseColor throws IllegalArgumentException inside the
                // posted task.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(value));
            }
        });

    }


    public static void setTips(JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a String array first. If any element fails
                    // getString, the exception is printed and the splash tips stay as they were.
                    String[] tipTexts = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tipTexts[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tipTexts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static void bgColor(String bgValue) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Follows the same colour format rule as setFontColor.
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(bgValue));
            }
        });
    }

    public static void loading(double value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so a progress of 42.9 shows as 42.
                MainActivity.mSplashDialog.setPercent((int) value);
            }
        });
    }


    public static void showTextInfo(boolean value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(value);
            }
        });

    }

    /**
     * @key {value} 类型为string
     * @type js to java
     * @method js初始化完成（js main文件加载完成），js给java发生一个初始化完成事件，传入一个参数
     */
    public static void JsInited(String jsStr) {
        // Only a payload with a value key sets jsIsInIt. A parse failure is printed, but the
        // device info below is still posted and sent.
        try {
            JSONObject json = new JSONObject(jsStr);
            String value = json.getString("value");
            Log.d("JSBridge", "java: " + value + "-------js已经准备好");
            jsIsInIt = true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

                JSONObject info = new JSONObject();
                // The notch height is the status bar height on screens that NotchUtil reports as
                // notched, and 0 on other screens.
                int liuHaiHeight = 0;
                boolean isScreen = NotchUtil.getScreenType(mMainActivity);
                if (isScreen) {
                    liuHaiHeight = PhoneUtils.getStatusBarHeight(mMainActivity);
                }
                int versionCode = Build.VERSION.SDK_INT;
                try {
                    info.put("appVer", MainActivity.getVersionName(mMainActivity));
                    Log.d("JSBridge", "subChannel: " + SdkFunction.getChannelName());
                    info.put("subChannel", SdkFunction.getChannelName());
                    info.put("newPa", 241226);
                    info.put("androidSdkVer", versionCode);
                    info.put("liuHaiHeight", liuHaiHeight);
                    String deviceBrand = SystemUtil.getDeviceBrand();
                    info.put("deviceBrand", deviceBrand);
                    String systemModel = SystemUtil.getSystemModel();
                    info.put("systemModel", systemModel);
                    String systemVersion = SystemUtil.getSystemVersion();
                    info.put("systemVersion", systemVersion);
                    info.put("appMemory", SystemUtil.getAppMemory(mMainActivity));
                    boolean agreementStatus = PhoneUtils.getAgreementStatus(mMainActivity);
                    boolean agreementReadStatus = PhoneUtils.getAgreementReadStatus(mMainActivity);
                    info.put("agreementStatus", agreementStatus);
                    info.put("agreementReadStatus", agreementReadStatus);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                // Answers the script's JsInited call with the info object as a JSON string.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "JsInited", info.toString());

                // Sends the current battery and network values right after the info, so the script
                // has them as soon as its init is answered.
                upDataBattery(PhoneUtils.batteryValue, PhoneUtils.batteryMax);

                upDataNetWork(PhoneUtils.netWorkType);
            }
        });
    }

    /**
     * @key {value} 类型为string
     * @type js to java
     * @method js通知java取消初始化完成状态
     */
    public static void JsNotInited(String jsStr) {
        try {
            JSONObject json = new JSONObject(jsStr);
            String value = json.getString("value");
            Log.d("JSBridge", "java: " + value + "-------js特殊原因取消准备好");
            jsIsInIt = false;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * @key ｛url｝ 跳转链接
     * @type js to java
     * @method 打开浏览器跳转到指定链接
     */

    public static void openBrowser(String url) {
        // Runs on the calling thread, not through m_Handler. Any failure, including
        // ActivityNotFoundException when no app handles the URI, shows a short toast instead.
        try {
            // js 调用java 的openBrowser 方法，需要跳转到指定的url，
            // 在下面就是 获取url参数后 跳转url的操作
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mMainActivity.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(mMainActivity, "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }

    }

    public static void showWebView(String url) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Passes the url to WebviewActivity as the extra named url.
                bundle.putSerializable("url", url);
                Intent intent = new Intent(mMainActivity, WebviewActivity.class);
                intent.putExtras(bundle);
                mMainActivity.startActivity(intent);

            }

        });
    }

    /**
     * @key {qq} js传过来的QQ号
     * @type 该方法只有js to java
     * @method 打开与该QQ号的聊天
     */
    public static String openQQByNum(String qq) {
        // The number is added as given, with no encoding. If no app handles this scheme,
        // nothing opens.
        String chatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        try {
            mMainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chatUrl)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return "openQQByNum"; //return语句将值返回调用处
    }

    /**
     * @key {value} 类型为string
     * @type 该方法只有js to java
     * @method 复制传过来的string
     */

    public static void copyTxt(final String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("copy_txt:", value);
                // Gets the clipboard service from mContext rather than mMainActivity; the clip
                // label is the fixed text "label".
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", value);
                clipboard.setPrimaryClip(clip);
            }
        });


    }

    /**
     * @key {value, max} 类型为int
     * @type 该方法只有java to js
     * @method 将电量传给js
     */
    public static void upDataBattery(int value, int max) {
        // Builds the script call as text. For value 80 and max 100, it runs
        // window.game_upDataBattery with an object whose value is 80 and max is 100.
        StringBuilder builder = new StringBuilder();
        builder.append("window.game_upDataBattery(");
        JSONObject data = new JSONObject();
        try {
            data.put("value", value);
            data.put("max", max);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        Log.d("suyliang", "java: " + value + "----" + max);
        builder.append(data);
        builder.append(')');
        ConchJNI.RunJS(builder.toString());
    }

    /**
     * @key {value} 类型为Int
     * @type 该方法只有java to js
     * @method 将网络类型传给js
     */
    public static void upDataNetWork(int value) {
        // Uses the same call shape as upDataBattery, with a single value field.
        StringBuilder builder = new StringBuilder();
        builder.append("window.game_upDataNetWork(");
        JSONObject data = new JSONObject();
        try {
            data.put("value", value);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        Log.d("suyliang", "java: " + value);
        builder.append(data);
        builder.append(')');
        ConchJNI.RunJS(builder.toString());
    }

    public static void sendSerialNumber(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append("window.game_getSerialNumber(");
        // Wraps the string in a JSONObject, which quotes and escapes it, so quote characters in
        // value do not end the script argument early.
        JSONObject data = new JSONObject();
        try {
            data.put("value", value);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        Log.d("suyliang", "java: " + value);
        builder.append(data);
        builder.append(')');
        ConchJNI.RunJS(builder.toString());
    }

    public static void upDateNoticeLastTime(String jsStr) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // A null payload is ignored. Otherwise the time is saved in the gameNoticeTime
                // preferences under the userId key, so a later call for the same user overwrites
                // it; userId u1 with time 120 stores 120 under u1.
                if (jsStr != null) {
                    try {
                        JSONObject obj = new JSONObject(jsStr);
                        String userId = obj.getString("userId");
                        int time = obj.getInt("time");
                        SharedPreferences gameNoticeTime = mMainActivity.getSharedPreferences("gameNoticeTime", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = gameNoticeTime.edit();
                        Log.d("Tag", "key:" + userId + "  value:" + String.valueOf(time));
                        edit.putInt(userId, time);
                        // commit writes synchronously, here on the main thread, before the task
                        // returns.
                        edit.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    public static void UpdateAgreementReadStatus(final String agreementReadStatus) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                PhoneUtils.setAgreementReadStatus(mMainActivity, agreementReadStatus);
            }
        });
    }

    public static void AppOnPause() {
        // Skips the lifecycle call while jsIsInIt is false, for example before JsInited has
        // succeeded or after a logout.
        if (!jsIsInIt) {
            return;
        }
        ConchJNI.RunJS("window.LifeCycleOnPause()");
    }

    public static void AppOnResume() {
        if (!jsIsInIt) {
            return;
        }
        ConchJNI.RunJS("window.LifeCycleOnResume()");
    }

    public static void UpDataRegisterSuccess(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append("window.yytxRegisterBack(");
        JSONObject data = new JSONObject();

        try {
            // The SDK user id reaches the script under the key UserID.
            data.put("UserID", value);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        Log.d("suyliang", "java: " + value);
        builder.append(data);
        builder.append(')');
        ConchJNI.RunJS(builder.toString());
    }

    public static void destroySdkAccountSuccess(int value) {
        // The script callback always receives 0, whatever value is passed in.
        ConchJNI.RunJS("window.destroySdkAccountSBack(" + 0 + ")");
    }

    public static void UpDataLoginSuccess(JSONObject value) {
        StringBuilder builder = new StringBuilder();
        builder.append("window.yytxLoginBack(");
        try {
            // Adds DeviceId and appType to the caller's own object before sending it. appType is 3
            // when PhoneUtils reports an emulator and 1 otherwise. A JSONException here is
            // printed, and the object is sent as it stands.
            value.put("DeviceId", PhoneUtils.getDeviceId(mMainActivity));
            boolean isEmulator = PhoneUtils.isEmulator(mMainActivity);
            Log.d("isEmulator", "PhoneUtils.isEmulator(mMainActivity): " + isEmulator);
            value.put("appType", isEmulator ? 3 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.append(value);
        builder.append(')');

        // 回调内容含登录token，不写入日志
        Log.d("sdk登录finsh", "java: window.yytxLoginBack");
        ConchJNI.RunJS(builder.toString());
    }

    public static void UpDataLogoutSuccess(int value) {
        // Cleared before the script call, so pause and resume events stop reaching the script
        // until it reports initialisation again.
        jsIsInIt = false;
        StringBuilder builder = new StringBuilder();
        builder.append("window.yytxLogoutBack(");
        JSONObject data = new JSONObject();
        try {
            data.put("code", value);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        builder.append(data);
        builder.append(')');
        ConchJNI.RunJS(builder.toString());

    }

    public static void SwitchAccountSuccess(int value) {
        StringBuilder builder = new StringBuilder();
        builder.append("window.yytxSwitchAccountBack(");
        JSONObject data = new JSONObject();

        try {
            data.put("code", value);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        builder.append(data);
        builder.append(')');
        ConchJNI.RunJS(builder.toString());
    }

    public static void PaySuccessed(Object value) {

        StringBuilder builder = new StringBuilder();
        builder.append("window.SdkPaySuccessed(");
        JSONObject data = new JSONObject();
        try {
            // Stores value as given under money, so its JSON type in the script follows the Java
            // type that was passed.
            data.put("money", value);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        builder.append(data);
        builder.append(')');

        ConchJNI.RunJS(builder.toString());
    }

    public static void yytxSendPay(final String json) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs SendPay on the main thread; MainActivity.chiTuSdkUtils must exist before
                // the script asks to pay.
                MainActivity.chiTuSdkUtils.SendPay(json);
            }
        });

    }

    public static void yytxPassKeyGameCard() {

    }

    public static void sdkInitWxUserInfo(String msg) {
        Log.e("Tag", "-------------a--------sdkInitWxUserInfo");
    }

    /**
     * @key {json} 角色数据
     * @type 该方法只有js to java
     * @method 上报角色数据
     */
    public static String yytxUpDateRole(final String json) {
        Log.d("JSBridge", "java: " + json);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.chiTuSdkUtils.yytxUpDateRole(json);
            }
        });
        // Returned before the posted upload runs, so it says nothing about whether the upload
        // succeeded.
        return "yytxUpDateRole";
    }

    /**
     * @key null
     * @type 该方法只有js to java
     * @method 登出
     */
    public static void yytxLogout() {
        // Cleared at once, before the SDK logout runs. The logout result comes back only if the
        // SDK reports status 10 or 7 to the ChiTuSdkUtils listener, which then calls
        // UpDataLogoutSuccess.
        jsIsInIt = false;
        Log.d("yytxLogout", "yytxLogout: ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.chiTuSdkUtils.SdkLogout();
            }
        });
    }

    public static void yytxExit() {
        Log.d("yytxExit", "yytxExit: ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.finish();
            }
        });

    }

    public static void yytxSwitchAccount() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void yytxLogin() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // init registers the SDK only on its first call but starts a login on every call,
                // so this method also triggers each repeat login.
                MainActivity.chiTuSdkUtils.init();
            }
        });

    }

    /**
     * @key 注销账号
     * @type js to java
     * @method
     */
    public static void destroySdkAccount(String jsStr) {
        Log.d("destroySdkAccount", "destroySdkAccount: ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Malformed JSON is rethrown as a RuntimeException inside the posted task, not
                    // printed as in most methods here. The deletion result comes back through
                    // ChiTuSdkUtils status 997 and destroySdkAccountSuccess.
                    JSONObject obj = new JSONObject(jsStr);
                    SdkFunction.openCancellation(mMainActivity, obj);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * @key 打开论坛
     * @type js to java
     * @method
     */
    public static void openForum(String jsStr) {
        Log.d("openForum", "openForum: ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Needs game_name, role_id, role_name and server_name. A missing key throws
                    // JSONException, which is rethrown the same way as in destroySdkAccount.
                    JSONObject obj = new JSONObject(jsStr);
                    GameFunction.INSTANCE.openForum(
                            mMainActivity,
                            obj.getString("game_name"),
                            obj.getString("role_id"),
                            obj.getString("role_name"),
                            obj.getString("server_name"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * @key 启动聊天
     * @type js to java
     * @method
     */
    public static void startChat(String jsStr) {
        Log.d("startChat", "startChat: ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(jsStr);

                    // Four role fields are sent to the chat as one JSON string, while uid and
                    // role_name are passed as separate arguments; all six keys must be present in
                    // the input.
                    JSONObject roleObj = new JSONObject();
                    roleObj.put("game_name", obj.getString("game_name"));
                    roleObj.put("level", obj.getString("level"));
                    roleObj.put("vip", obj.getString("vip"));
                    roleObj.put("server_name", obj.getString("server_name"));

                    SdkFunction.startChatWeb(mMainActivity, roleObj.toString(),
                            obj.getString("uid"), obj.getString("role_name"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }


}
