/*
 * Tests for the Sdk bridge once the game has started. Each test launches MainActivity, sets the
 * Lua handle to 7 and calls one Sdk entry point. It then reads what QILINSDKManager logged under
 * QILINSDK and what reached Lua under the Lua tag. Each Lua message is the handle, a space and a
 * JSON answer carrying CALLBACK_TYPE and resultCode.
 */
package com.cl.plugin;

import static com.cl.c3d.StartApp.launch;
import static com.cl.c3d.StartApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.cl.c3d.MainActivity;
import com.cl.c3d.R;
import com.ql.sdk.QILINSDKManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private MainActivity activity;

    @Before
    public void startTheGame() {
        activity = launch().get();
        // Every Lua answer in these tests goes to this handle, which lua() expects as the prefix
        // "7 ".
        Sdk.setCallback(7);
    }

    /** The last JSON that Lua got, checked to have gone to the handle set with setCallback. */
    static JSONObject lua(String type, int resultCode) throws JSONException {
        List<String> calls = logs("Lua");
        // Only the newest Lua message is checked, so a test that expects no new one compares
        // counts instead; an empty log throws here.
        String last = calls.get(calls.size() - 1);
        assertTrue(last, last.startsWith("7 "));
        // Drops the two characters "7 ", which works only because the handle is one digit.
        JSONObject json = new JSONObject(last.substring(2));
        assertEquals(type, json.getString("CALLBACK_TYPE"));
        assertEquals(resultCode, json.getInt("resultCode"));
        return json;
    }

    private static long sdkCalls(String prefix) {
        return logs("QILINSDK").stream().filter(message -> message.startsWith(prefix)).count();
    }

    private static void assertSent(String message, String... fields) {
        for (String field : fields) {
            // A field matches only as a whole space-separated token, so serverId=9 does not match
            // serverId=90.
            assertTrue(message, message.contains(" " + field + " ") || message.endsWith(" " + field));
        }
    }

    @Test
    public void initSdkSetsTheFlagAndRegistersTheSdkLogoutListener() throws JSONException {
        Sdk.isInited();
        lua("CALLBACK_IS_INITED", 1);
        // Calling the SDK's logout directly shows that the listener registered by initSdk forwards
        // to Lua.
        QILINSDKManager.getInstance().logout(activity);
        lua("CALLBACK_LOGOUT", 1);
    }

    @Test
    public void loginAnswersLuaWithTheSdkAccount() throws JSONException {
        Sdk.login();
        JSONObject json = lua("CALLBACK_LOGIN", 1);
        // userId is the SDK answer's username; QILINSDKManager.login here always answers guest
        // with random sign and token and a timestamp in seconds.
        assertEquals("guest", json.getString("userId"));
        assertFalse(json.getString("sign").isEmpty());
        assertFalse(json.getString("token").isEmpty());
        assertTrue(json.getLong("timestamp") > 0);
        assertEquals("2", json.getString("channelID"));
        // channelID is the fixed string 2, while gameChannelID comes from the app's string
        // resource.
        assertEquals(activity.getString(R.string.gameChannelID), json.getString("gameChannelID"));
    }

    @Test
    public void payHandsTheOrderToTheSdkWithTheLastServerNameAndAnswersLua() throws JSONException {
        // Type 4 only records the server name, which pay later sends as serverName; it sends no
        // role event.
        Sdk.uploadUserInfo("{\"type\":4,\"server_name\":\"S4\"}");
        Sdk.pay("{\"orderId\":\"o1\",\"roleUid\":\"u1\",\"roleName\":\"R\",\"serverId\":\"9\",\"productName\":\"Gem\","
                + "\"realPayMoney\":\"6\",\"PayMoney\":\"600\",\"roleLevel\":\"3\",\"ext\":\"x\",\"power\":\"50\"}");
        List<String> sdk = logs("QILINSDK");
        // Mapping: realPayMoney becomes money (PayMoney is not sent), productName fills both
        // productName and productDesc, and orderId goes into attach.
        assertSent(sdk.get(sdk.size() - 1), "roleId=u1", "money=6", "serverid=9", "serverName=S4", "productName=Gem",
                "productDesc=Gem", "attach=o1", "power=50", "ext=x", "roleName=R", "roleLevel=3");
        // QILINSDKManager.pay here always calls payError, yet Lua still gets resultCode 1.
        lua("CALLBACK_PAY", 1);

        int luaCalls = logs("Lua").size();
        // Unparseable JSON is dropped: no second SDK pay and no new Lua answer.
        Sdk.pay("{not json");
        assertEquals(1, sdkCalls("pay"));
        assertEquals(luaCalls, logs("Lua").size());
    }

    @Test
    public void uploadUserInfoSendsRoleEventsForKnownTypesOnly() {
        String role = ",\"server_id\":\"9\",\"server_name\":\"S\",\"role_id\":\"u1\",\"role_name\":\"R\",\"role_level\":\"3\"}";
        Sdk.uploadUserInfo("{\"type\":1" + role);
        Sdk.uploadUserInfo("{\"type\":2" + role);
        Sdk.uploadUserInfo("{\"type\":3" + role);
        Sdk.uploadUserInfo("{\"type\":4" + role);
        List<String> sdk = logs("QILINSDK");
        // Only the last three SDK lines are role reports, because the type 4 call adds none.
        int first = sdk.size() - 3;
        for (int i = 0; i < 3; i++) {
            // Types 1, 2 and 3 map to role events 3, 1 and 2, and each report carries ext=1.
            assertSent(sdk.get(first + i), "roleEvent=" + new int[] {3, 1, 2}[i], "ext=1", "serverId=9",
                    "serverName=S", "roleId=u1", "roleName=R", "roleLevel=3");
        }
        assertEquals(3, sdkCalls("updateGameRoleData"));
    }

    @Test
    public void logoutAndChangeAccountReachLuaThroughTheListener() throws JSONException {
        Sdk.logout();
        lua("CALLBACK_LOGOUT", 1);
        Sdk.changeAccount();
        lua("CALLBACK_LOGOUT", 1);
        // One Lua answer per call: changeAccount also goes through the SDK's logout and the same
        // listener.
        assertEquals(2, logs("Lua").size());
        assertEquals(2, sdkCalls("logout"));
    }

    @Test
    public void exitGameRunsTheSdkExit() {
        Sdk.exitGame();
        assertEquals(1, sdkCalls("exit"));
        // The first SDKSET line is the answer from the SDK's exit callback.
        assertEquals("exit success", logs("SDKSET").get(0));
    }

    @Test
    public void getSdkPlayerInfoAnswersLua() throws JSONException {
        Sdk.getSdkPlayerInfo();
        lua("CALLBACK_PLAYER_INFO", 1);
    }

    @Test
    public void infoGetters() {
        assertEquals("android_fl_wushuang", Sdk.getSdkType());
        assertEquals("", Sdk.getSdkGameId());
        assertEquals("2", Sdk.getSdkChannelId());
        assertEquals(activity.getString(R.string.gameChannelID), Sdk.getSdkGameChannelId());
        assertTrue(Sdk.getSupportList().startsWith("initSdk|login|pay|"));
        assertEquals("C3D", Sdk.getAppName(activity));
        assertEquals(activity, Sdk.getContext());
        assertEquals(R.string.gameChannelID, Sdk.getStringResIDByName(activity, "gameChannelID"));
        // An unknown string name falls back to the default error string's id.
        assertEquals(R.string.ppgame_sdk_error_default, Sdk.getStringResIDByName(activity, "no_such_string"));

        // getApiInfor reads the application meta-data and gives an int value as its decimal text;
        // a missing key gives null.
        assertNull(Sdk.getApiInfor("APP_ID"));
        Bundle metaData = new Bundle();
        metaData.putInt("APP_ID", 123);
        // Sets the meta-data on the package info that the shadow package manager keeps, which the
        // next lookup reads.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("123", Sdk.getApiInfor("APP_ID"));
        assertNull(Sdk.getApiInfor("NO_SUCH_KEY"));
    }

    @Test
    public void doRestartStartsTheGameInAFreshTaskAndEndsTheProcess() {
        Sdk.doRestart();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags are set; ShadowProcess records the kill instead of ending the
        // test JVM.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
