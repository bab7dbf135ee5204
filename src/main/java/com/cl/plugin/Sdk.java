/*
 * Connects a Cocos2d-x Lua game to a channel SDK on Android through static methods that script
 * code calls by name. Most calls hop onto the UI thread with runOnUI, call the SDK manager
 * singleton, and report back by building a JSON object with a CALLBACK_TYPE entry and a
 * resultCode. That JSON goes through callbackLua to the GL thread, where the Lua function stored
 * by setCallback receives it. The methods share static state: the activity stored by init,
 * INIT_FLAG set by initSdk, the Lua handle, and serverName, which uploadUserInfo writes and pay
 * reads. init must run before onCreate and before any method that touches mContext, and the
 * hosting activity forwards its lifecycle events to the on* methods.
 */
package com.cl.plugin;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cl.c3d.FloatView;
import com.cl.c3d.MainActivity;
import com.cry3d.player.CryPlayerNativeActivity;
import com.cry3d.player.ReflectionHelper;
import com.ql.sdk.QILINSDKManager;
import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.PayParam;
import com.util.RestartUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Sdk {
    /**
     * Tag under which log writes its info-level messages.
     */
    private static final String TAG = "SDK";

    /**
     * The one activity behind every UI post, resource lookup and SDK call here; only init assigns
     * it, so it is null until init runs.
     */
    private static Cocos2dxActivity mContext;       //CryPlayerNativeActivity实例
    //渠道号
    private static final String channelID = "2";
    public static String CHANNEL_1 = "channel1";
    /**
     * Hook that initSdk calls synchronously, on the caller's thread, right after INIT_FLAG becomes
     * true.
     */
    public interface OnSdkInited {
        void onSuccess();
    }

    /**
     * Stored by onCreate just before it calls initSdk; when null, initSdk skips the notification.
     */
    private static OnSdkInited mOnSdkInited;        //初始化回调
    public static NotificationManager notificationManager;

    /**
     * Every payload sent to Lua carries this key with one of the values below, so the single
     * registered Lua function can tell results apart by type.
     */
    private static final String CALLBACK_TYPE_KEY = "CALLBACK_TYPE";                    //key
    private static final String CALLBACK_TYPE_INIT = "CALLBACK_INIT";
    private static final String CALLBACK_TYPE_LOGIN = "CALLBACK_LOGIN";
    private static final String CALLBACK_TYPE_LOGOUT = "CALLBACK_LOGOUT";
    private static final String CALLBACK_TYPE_PAY = "CALLBACK_PAY";
    private static final String CALLBACK_TYPE_IS_INITED = "CALLBACK_IS_INITED";
    private static final String CALLBACK_TYPE_EXIT = "CALLBACK_EXIT";
    private static final String CALLBACK_TYPE_PLAYER_INFO = "CALLBACK_PLAYER_INFO";
    private static final String CALLBACK_TYPE_CHECK_PERMISSION = "CALLBACK_CHECK_PERMISSION";
    private static final String CALLBACK_TYPE_ON_KEY_BACK = "CALLBACK_TYPE_ON_KEY_BACK";

    /**
     * Lua function handle given to nativeCallLuaFunctionWithString; it holds the default 0 until
     * setCallback stores a real handle.
     */
    private static int mLuaCallback;
    /**
     * Only share writes this handle.
     */
    private static int mShareCallback;
    /**
     * Gate checked by login, pay, logout and uploadUserInfo; initSdk is the only code here that
     * sets it, and nothing here clears it.
     */
    private static boolean INIT_FLAG = false;

    /**
     * Server name from the most recent uploadUserInfo call, copied into every PayParam; it stays
     * empty until a role report arrives.
     */
    public static String serverName = "";
    //渠道区别参数
    private static final String sdkType = "android_fl_wushuang";

    /**
     * 获取参数
     */

    public static String getApiInfor(String key) {

        // Stays null when the package lookup fails or the key is not in the meta-data. Otherwise the
        // text is the stored object's toString, so integer meta-data comes back as decimal text,
        // for example 123 gives "123".
        String value = null;

        // This also needs mContext from init; the broad catch covers a null mContext or a missing
        // metaData bundle as well, and both leave value null.
        try {
            value = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.get(key).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Pipe-separated names handed to script by getSupportList; splitting on "|" gives 15 entries,
     * and changeAccount, isInited and showPrivacy2 are not among them.
     */
    private static final String SUPPORT_LIST = "initSdk" +
            "|login" +
            "|pay" +
            "|getSdkType" +
            "|userCenter" +
            "|share" +
            "|logout" +
            "|exitGame" +
            "|getSdkPlayerInfo" +
            "|uploadUserInfo" +
            "|getApiInfor" +
            "|getSdkGameId" +
            "|getSdkChannelId" +
            "|getSdkGameChannelId" +
            "|showPrivacy";

    /**
     * Info-level logcat output under TAG.
     */
    private static void log(String s) {
        Log.i(TAG, s);
    }

    /**
     * 检测是否初始化
     */
    public static void isInited() {
        // The answer goes out asynchronously through callbackLua instead of as a return value:
        // resultCode is 1 once initSdk has run and 0 before that.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CALLBACK_TYPE_KEY, CALLBACK_TYPE_IS_INITED);
            jsonObject.put("resultCode", INIT_FLAG ? 1 : 0);
            callbackLua(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the activity stored by init, or null if init has not run.
     */
    public static CryPlayerNativeActivity getContext() {
        return mContext;
    }

    /**
     * 重启app
     */
    public static void doRestart() {
        log("=====doRestart====enter===");
        // Hands the stored activity and the launcher activity class to RestartUtil, so init must
        // have run first.
        RestartUtil.phoenix(mContext, MainActivity.class);
        log("=====doRestart====finish===");
    }

    /**
     * 获取参数
     */
    public static String getSdkType() {
        return sdkType;
    }
    //用户部分面板(base)
    public static void userCenter() {
        // Only prints on the UI thread; no SDK panel is opened and nothing is sent to Lua.
        runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("userCenter = " + "ysdk");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

   //分享
    public static void share(String shareTitle, String shareMessage, String imagePath, String
            videoPath, String shareUrl, int scriptHandler) {
        // Only records the script handler; none of the share arguments are read here.
        mShareCallback = scriptHandler;
    }

    /**
     * 获取游戏id
     */
    public static String getSdkGameId() {
        // Always the empty string.
        return "";
    }

    /**
     * 获取渠道id
     */
    public static String getSdkChannelId() {
        // Always the fixed channel "2".
        return channelID;
    }

    /**
     * 获取游戏-渠道id
     */
    public static String getSdkGameChannelId() {
        // Resolves the string resource by name at runtime, so a missing "gameChannelID" falls back
        // as described in getStringResIDByName.
        return mContext.getString(getStringResIDByName(mContext, "gameChannelID"));
    }
    //获取支持的方法名（base）
    public static String getSupportList() {
        return SUPPORT_LIST;
    }

    public static void loadLibrary() {
    }
    //获取资源ID（base base）
    public static int getStringResIDByName(Context context, String name) {
        // getIdentifier yields 0 for an unknown name, so a missing string falls back to
        // "ppgame_sdk_error_default"; if that is also missing, 0 is returned and getString(0) in
        // the caller throws Resources.NotFoundException.
        int id = getId(context, name, "string");

        if (id == 0) {
            name = "ppgame_sdk_error_default";
            id = getId(context, name, "string");
            log("string资源缺失");
        }

        return id;
    }
    static int getId(Context context, String name, String type) {
        // Looks up by name, type and package at runtime instead of through generated R constants,
        // and returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
    //获取应用名称
    public static String getAppName(Context context) {
        System.out.println("getAppName ");
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;

            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // A hard-coded manifest label takes precedence over the label resource.
            if (applicationInfo.nonLocalizedLabel != null && applicationInfo.nonLocalizedLabel.length() > 0) {
                System.out.println("getAppName 1");
            return applicationInfo.nonLocalizedLabel.toString();
            }

            // A labelRes of 0 means there is no label resource, and getString(0) would throw, so
            // an empty name is returned instead.
            if (labelRes == 0) {
                return "";
            }

            System.out.println("getAppName 2");
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only logs; the bundle is not forwarded to the SDK.
     */
    public static void onSaveInstanceState(Activity activity, Bundle bundle) {
        log("onSaveInstanceState");
    }


    public static void attachBaseContext(Activity activity, Context base) {
        log("attachBaseContext");
        // In the activity lifecycle this runs before onCreate, and it uses the passed activity
        // rather than mContext, which may not be set yet.
        QILINSDKManager.getInstance().attachBaseContext(activity,base);
    }


    /**
     * 初始化
     */
    public static boolean init(final Cocos2dxActivity activity) {
        // Must run before onCreate and every other method that dereferences mContext; the return
        // value is always true.
        mContext = activity;
        return true;
    }

    //初始化SDK（区别）
    public static void initSdk() {
        System.out.println("M2 SDK initSdk ");
        // The flag and the onSuccess hook take effect at once on the calling thread, while the
        // logout listener below is only registered when the posted runnable reaches the UI thread.
        INIT_FLAG = true;
        if (mOnSdkInited != null) {
            mOnSdkInited.onSuccess();
        }
        runOnUI(new Runnable() {
            @Override
            public void run() {
                // Each logout the SDK reports through this listener reaches Lua as CALLBACK_LOGOUT
                // with resultCode 1; logout and changeAccount themselves send nothing to Lua.
                QILINSDKManager.getInstance().setUserLogoutCallback(new OnLogoutCallback() {
                    @Override
                    public void onSuccess() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(CALLBACK_TYPE_KEY,CALLBACK_TYPE_LOGOUT);
                            jsonObject.put("resultCode", 1);
                            callbackLua(jsonObject.toString());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
        System.out.println("M2 initSdk ");
    }
    //设置Lua回调
    public static void setCallback(int luaCallback) {
        // One handle serves every callback type; if a posted callback runs before this is called,
        // it reaches handle 0.
        mLuaCallback = luaCallback;
    }
   //登录SDK(区别)
    public static void login() {
        System.out.println("login : ");
        // Before initSdk, login only shows a toast and returns, and Lua gets no login callback.
        if (!INIT_FLAG) {
            showToast("游戏尚未初始化");
            return;
        }
        runOnUI(new Runnable() {
            @Override
            public void run() {
                QILINSDKManager.getInstance().login(mContext,true, new OnLoginCallback() {
                    @Override
                    public void onLoginFailure(int code, String message) {

                    }

                    @Override
                    public void onLoginSuccess(LoginResultParam loginResultParam) {

                        // Read again on each success, so a missing resource falls back exactly as
                        // in getSdkGameChannelId.
                        String gameChannelID = mContext.getString(getStringResIDByName(mContext, "gameChannelID"));
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // userId is taken from the SDK username and timestamp from the login
                            // time, giving for example
                            // {"CALLBACK_TYPE":"CALLBACK_LOGIN","resultCode":1,"userId":...,"channelID":"2",...}.
                            jsonObject.put(CALLBACK_TYPE_KEY, CALLBACK_TYPE_LOGIN);
                            jsonObject.put("resultCode", 1);
                            jsonObject.put("userId", loginResultParam.getUsername());
                            jsonObject.put("sign", loginResultParam.getSign());
                            jsonObject.put("token", loginResultParam.getToken());
                            jsonObject.put("timestamp", loginResultParam.getLogintime());
                            jsonObject.put("channelID", channelID);
                            jsonObject.put("gameChannelID", gameChannelID);
                            callbackLua(jsonObject.toString());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }

//switch登录SDK(区别)
    public static void loginRsp(String rspInfoJs) {
        // Posts an empty runnable; rspInfoJs is never read.
        try {
            runOnUI(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取playerInfo（base）
    public static void getSdkPlayerInfo() {
        // The reply holds only the type and resultCode 1; no player fields are added.
        System.out.println("getSdkPlayerInfo");
        runOnUI(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(CALLBACK_TYPE_KEY, CALLBACK_TYPE_PLAYER_INFO);
                    jsonObject.put("resultCode", 1);
                    callbackLua(jsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
    //退出游戏
    public static void exitGame() {
        try {
            System.out.println("M2 exitGame ");
           runOnUI(new Runnable() {
                @Override
                public void run() {
                    // Both outcomes only write to logcat, and no CALLBACK_EXIT is sent to Lua.
                    QILINSDKManager.getInstance().exit(mContext, new OnExitCallback() {
                        @Override
                        public void fail() {
                            Log.d("SDKSET","exit success");
                        }

                        @Override
                        public void success() {
                            Log.d("SDKSET","exit success");
                        }
                    });
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
   //支付(区别)
    public static void pay(String payInfoJs) {
        log("pay");
        System.out.println("pay : " + payInfoJs);
        try {
            // When initSdk has not run, pay does nothing and sends no callback to Lua.
            if (INIT_FLAG) {
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Malformed JSON throws here and lands in the catch below, which skips
                            // the Lua reply. optString gives "" for absent keys, and keys are
                            // case-sensitive: "productID", "PayMoney" and "Rate" must match
                            // exactly.
                            JSONObject jsonObject = new JSONObject(payInfoJs);
                            //Role角色
                            String orderId = jsonObject.optString("orderId");//订单号
                            String roleUid = jsonObject.optString("roleUid");//playerId
                            String roleName = jsonObject.optString("roleName");//角色名称
                            String serverId = jsonObject.optString("serverId");//服务器ID
                            //Goods商品
                            String productName = jsonObject.optString("productName");//goods名称
                            String productId = jsonObject.optString("productID");//goods的ID（产品ID）
                            String payInfo = jsonObject.optString("payInfo");//道具信息(IOS注释为这个)
                            String productCount = jsonObject.optString("productCount");//商品数量
                            String realPayMoney = jsonObject.optString("realPayMoney");//支付金额
                            String payMoney = jsonObject.optString("PayMoney");
                            String rate = jsonObject.optString("Rate");//兑换比例
                            String payType = jsonObject.optString("PayType");//支付类型，1：充值虚拟货币，2：购买商品
                            String moreCharge = jsonObject.optString("MoreCharge");//是否多次充值,yes,no
                            //CallBack回调函数
                            String notifyUrl = jsonObject.optString("notifyUrl");//该订单的充值回调地址
                            String roleLevel = jsonObject.optString("roleLevel");//角色等级
                            String custom = jsonObject.optString("custom");//该订单的角色自定义信息 //扩展内容（keys）
                            String gameGold = jsonObject.optString("GameGold");
                            String ext = jsonObject.optString("ext");//扩展内容（json格式）

                            String power = jsonObject.optString("power");//角色战力

                            System.out.println("M2 pay orderId: " + orderId); System.out.println("M2 pay roleID: " + roleUid);
                            System.out.println("M2 pay roleName: " + roleName); System.out.println("M2 pay serverId: " + serverId);
                            System.out.println("M2 pay productName: " + productName); System.out.println("M2 pay productID: " + productId);
                            System.out.println("M2 pay payInfo: " + payInfo); System.out.println("M2 pay productCount: " + productCount);
                            System.out.println("M2 pay realPayMoney: " + realPayMoney);
                            System.out.println("M2 pay PayMoney: " + payMoney); System.out.println("M2 pay roleLevel: " + roleLevel);
                            System.out.println("M2 pay custom: " + custom); System.out.println("M2 pay notifyUrl: " + notifyUrl);
                            System.out.println("M2 pay GameGold: " + gameGold); System.out.println("M2 pay ext: " + ext);
                            System.out.println("M2 pay Rate: " + rate); System.out.println("M2 pay PayType: " + payType);
                            System.out.println("M2 pay MoreCharge: " + moreCharge);

                            // money comes from realPayMoney, not PayMoney; attach carries the
                            // game's orderId; productDesc repeats productName; serverName is
                            // whatever uploadUserInfo last recorded. payInfo, productCount,
                            // PayMoney, Rate, PayType, MoreCharge, notifyUrl, custom and GameGold
                            // are only printed.
                            PayParam payParam = new PayParam();
                            payParam.roleId = roleUid;
                            payParam.money = realPayMoney;
                            payParam.serverid = serverId;
                            payParam.serverName = serverName;
                            payParam.productName = productName;
                            payParam.productDesc = productName;
                            payParam.attach = orderId;
                            payParam.power = power;
                            payParam.ext = ext;
                            payParam.roleName = roleName;
                            payParam.roleLevel = roleLevel;

                            // The SDK's pay result callbacks send nothing to Lua.
                            QILINSDKManager.getInstance().pay(mContext, payParam, new OnPayCallback() {
                                @Override
                                public void payError(int code, String message) {

                                }

                                @Override
                                public void paySuccess(int code, String message) {

                                }
                            });
                            System.out.println("M2 pay finish: ");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Returning here skips the CALLBACK_PAY reply whenever parsing or the
                            // SDK call throws.
                            return;
                        }
                        // Sent as soon as the SDK pay call returns, without waiting for paySuccess
                        // or payError, so resultCode 1 means the request was handed to the SDK.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(CALLBACK_TYPE_KEY, CALLBACK_TYPE_PAY);
                            jsonObject.put("resultCode", 1);
                            callbackLua(jsonObject.toString());
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出登录（分渠道）
    public static void changeAccount() {
        // Same SDK call as logout, but without the INIT_FLAG check.
        System.out.println("M2 changeAccount");
        runOnUI(new Runnable() {
            @Override
            public void run() {
                QILINSDKManager.getInstance().logout(mContext);
            }
        });
    }

    //退出登录（分渠道）
    public static void logout(){
        System.out.println("logout : ");
        try {
            // Before initSdk, logout is silently ignored.
            if (INIT_FLAG) {
               runOnUI(new Runnable() {
                   @Override
                   public void run() {
                      QILINSDKManager.getInstance().logout(mContext);
                   }
               });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //展示隐私协议
    public static void showPrivacy(){
        // Only prints, on the UI thread.
        System.out.println("M2 showPrivacy" );
        runOnUI(new Runnable() {
            @Override
            public void run() {
                System.out.println("M2 showPrivacy 11 " );
                System.out.println("M2 showPrivacy 22 " );
            }
        });
    }
    //展示隐私协议
    public static void showPrivacy2(){
        // Only prints, like showPrivacy.
        System.out.println("M2 showPrivacy2" );
        runOnUI(new Runnable() {
            @Override
            public void run() {
                System.out.println("M2 showPrivacy 11112 " );
                System.out.println("M2 showPrivacy 222222 " );
            }
        });
    }
    //上传游戏信息
    public static void uploadUserInfo(String json) {
        // Before initSdk the report is dropped; afterwards parsing and reporting happen on the UI
        // thread.
        System.out.println("M1 uploadUserInfo : " + json);
        try {
            if (INIT_FLAG) {
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing "type" reads as 0 through optInt and falls to the default
                            // branch, so nothing is reported, though serverName is still updated
                            // below.
                            JSONObject jsonObject = new JSONObject(json);
                            //角色事件:1=上线;2=创建角色;3=更新角色
                            int type = jsonObject.optInt("type");
                            //服务器ID
                            String server_id = jsonObject.optString("server_id");
                            //服务器名称
                            String server_name = jsonObject.optString("server_name");
                            //playerID
                            String role_id = jsonObject.optString("role_id");
                            //角色名称
                            String role_name = jsonObject.optString("role_name");
                            //角色等级
                            String role_level = jsonObject.optString("role_level");
                            //VIP等级
                            String role_vip = jsonObject.optString("role_vip");
                            //钻石余额
                            String role_diamond = jsonObject.optString("role_diamond");
                            //角色帮派名称
                            String role_guild = jsonObject.optString("role_guild");
                            //角色创建时间
                            String create_time = jsonObject.optString("create_time");
                            //角色时间更新时间
                            int update_time = jsonObject.optInt("update_time");
                            //角色战力
                            String power = jsonObject.optString("cbp");
                            //军团名
                            String partyName = jsonObject.optString("PartyName");
                            //余额
                            String balance = jsonObject.optString("Balance");

                            // Written on the UI thread, as pay's read is, so a report posted
                            // before a pay call is seen by that pay.
                            serverName = server_name;

                            RoleInfo roleInfo = new RoleInfo();
                            roleInfo.serverId = server_id;             //服ID
                            roleInfo.serverName = server_name;           //服名称
                            roleInfo.roleId = role_id;             //角色ID
                            roleInfo.roleLevel = role_level;           //角色级别
                            roleInfo.vipLevel = role_vip;             //角色VIP级别
                            roleInfo.roleName = role_name;           //角色名称
                            roleInfo.roleBalance = role_diamond;        //游戏币余额
                            roleInfo.partyName = partyName;             //角色所在团体
                            roleInfo.power = power;
                            // ext is always "1"; role_guild, update_time and Balance are parsed
                            // but not copied into roleInfo.
                            roleInfo.ext = "1";
                            roleInfo.roleCreateTime = create_time;
                            // Script type numbers map to different SDK roleEvent values: 1 becomes
                            // 3, 2 becomes 1, and 3 becomes 2. For example, a role-creation report
                            // with type 2 is sent with roleEvent 1.
                            switch (type) {
                                case 1:
                                    roleInfo.roleEvent = 3;
                                    QILINSDKManager.getInstance().updateGameRoleData(mContext, roleInfo, new OnUploadCallback() {
                                        @Override
                                        public void upLoadFail(int code, String message) {

                                        }

                                        @Override
                                        public void upLoadSucced() {

                                        }
                                    });
                                    System.out.println("M2 uploadUserInfo REPORT_ENTER_GAME: " + 1);

                                    break;
                                case 2:
                                    roleInfo.roleEvent = 1;
                                    QILINSDKManager.getInstance().updateGameRoleData(mContext, roleInfo, new OnUploadCallback() {
                                        @Override
                                        public void upLoadFail(int code, String message) {

                                        }

                                        @Override
                                        public void upLoadSucced() {

                                        }
                                    });
                                    System.out.println("M2 uploadUserInfo REPORT_CREATE_ROLE: " + 0);

                                    break;
                                case 3:
                                    roleInfo.roleEvent = 2;
                                    QILINSDKManager.getInstance().updateGameRoleData(mContext, roleInfo, new OnUploadCallback() {
                                        @Override
                                        public void upLoadFail(int code, String message) {

                                        }

                                        @Override
                                        public void upLoadSucced() {

                                        }
                                    });
                                    System.out.println("M2 uploadUserInfo REPORT_UPDATE_ROLE: " + 2);
                                    break;
                                default:
                                    break;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread so that callers on the GL thread can show a toast as well.
     */
    private static void showToast(String msg) {
       runOnUI(new Runnable() {
           @Override
           public void run() {
               Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
           }
       });
    }

    /**
     * Posts an empty runnable through mContext directly.
     */
    public static void enterPlatform() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //显示ToolBar
    public static void showToolBar() {
        // Posts an empty runnable, like enterPlatform.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //检测权限
    public static void checkPermission(int code, String permissionJson) {
        // Neither argument is read, and no CALLBACK_CHECK_PERMISSION is sent back.
        System.out.println("checkPermission");
        try {
            runOnUI(new Runnable() {
                @Override
                public void run() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 推送本地通知
     *
     * @param delay 延时（秒）
     * @param title 标题
     * @param msg   内容
     */
    public static void pushNotification(int delay, String title, String msg) {

        // delay, title and msg are not read; the posted runnable only logs.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("pushNotification1111");
                log("pushNotification111111111111");
            }
        });
    }

    /**
     * Null runnables are ignored; Activity.runOnUiThread runs the task at once when already on the
     * UI thread and otherwise queues it.
     */
    private static void runOnUI(Runnable runnable) {
        if (runnable != null) {
            mContext.runOnUiThread(runnable);
        }
    }

    /**
     * Queues the task on the Cocos2d-x GL thread, where the Lua state runs.
     */
    private static void runOnGL(Runnable runnable) {
        if (runnable != null) {
            mContext.runOnGLThread(runnable);
        }
    }

    /**
     * Every Lua callback goes through the GL thread; mLuaCallback is read when the runnable runs,
     * so a setCallback that lands before then still takes effect.
     */
    private static void callbackLua(final String json) {
        runOnGL(new Runnable() {
            @Override
            public void run() {
                ReflectionHelper.nativeCallLuaFunctionWithString(mLuaCallback, json);
            }
        });
    }

    /**
     * The second post on the decor view defers adding the view until the UI thread has handled its
     * pending work; each call adds one more FloatView.
     */
    public static void showTestView() {
        System.out.println("M2 TEST showTestView 1");
        runOnUI(new Runnable() {
            @Override
            public void run() {
                final ViewGroup decorView = (ViewGroup)mContext.getWindow().getDecorView();
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        FloatView floatView = new FloatView(mContext);
                        decorView.addView(floatView);
                        System.out.println("M2 TEST showTestView 2");
                    }
                });
            }
        });
    }

    //support下面面板
    public static void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        // This and the following lifecycle hooks pass the activity they receive to the SDK
        // manager.
        log("onActivityResult");
        QILINSDKManager.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
        QILINSDKManager.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent i) {
        log("onNewIntent");
        QILINSDKManager.getInstance().onNewIntent(activity,i);
    }

    public static void onPause(Activity activity) {
        log("onPause");
        QILINSDKManager.getInstance().onPause(activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult");
        QILINSDKManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onRestart(Activity activity) {
        log("onRestart");
        QILINSDKManager.getInstance().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        log("onResume");
        // The orientation check and change use mContext instead of the activity argument, so init
        // must have run first; setRequestedOrientation is only called when the orientation is not
        // already sensor landscape.
        if (mContext.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        QILINSDKManager.getInstance().onResume(activity);
    }

    public static void onStart(Activity activity) {
        log("onStart");
        QILINSDKManager.getInstance().onStart(activity);
    }

    public static void onStop(Activity activity) {
        log("onStop");
        QILINSDKManager.getInstance().onStop(activity);
    }

    /**
     * Only logs; focus changes are not forwarded.
     */
    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged");
    }

    public static void onBackPressed(Activity activity) {
        log("onBackPressed");
        QILINSDKManager.getInstance().onBackPressed(activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged");
        QILINSDKManager.getInstance().onConfigurationChanged(activity,newConfig);
    }


    /**
     * Order matters here: the SDK manager gets onCreate first, then the hook is stored so that
     * initSdk can fire it before onCreate returns.
     */
    public static void onCreate(Activity activity, OnSdkInited onSdkInited) {
        log("M2 SDK onCreate");
        QILINSDKManager.getInstance().onCreate(activity);
        mOnSdkInited = onSdkInited;
        initSdk();
        }

}
