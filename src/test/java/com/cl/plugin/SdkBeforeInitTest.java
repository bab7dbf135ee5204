/*
 * Checks the Sdk bridge between Sdk.init and initSdk. In that window only login reacts, with a
 * toast, while pay, logout and the role upload reach neither the channel SDK nor Lua. The one Lua
 * message is the is-inited answer with resultCode 0.
 */
package com.cl.plugin;

import static com.cl.c3d.StartApp.logs;
import static org.junit.Assert.assertEquals;

import com.cl.c3d.MainActivity;

import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Its own JVM (surefire does not reuse forks), so initSdk has not run yet. */
@RunWith(RobolectricTestRunner.class)
public class SdkBeforeInitTest {

    @Test
    public void beforeInitLoginOnlyToastsAndTheOtherCallsDoNothing() throws JSONException {
        // As MainActivity.onCreate does before Sdk.onCreate runs initSdk.
        Sdk.init(Robolectric.buildActivity(MainActivity.class).get());
        // Handle 7 is where every Lua answer goes; SdkTest.lua checks for that prefix.
        Sdk.setCallback(7);
        Sdk.isInited();
        SdkTest.lua("CALLBACK_IS_INITED", 0);
        Sdk.login();
        assertEquals("游戏尚未初始化", ShadowToast.getTextOfLatestToast());
        Sdk.pay("{\"orderId\":\"o1\"}");
        Sdk.logout();
        Sdk.uploadUserInfo("{\"type\":1}");
        // The channel SDK log stops at attachBaseContext: no onCreate, login, pay, logout or
        // updateGameRoleData.
        assertEquals(Arrays.asList("init", "initApplication", "attachBaseContext"), logs("QILINSDK"));
        assertEquals(1, logs("Lua").size());
    }
}
