// Stand-in for the engine's system helper (not rebuilt here): a real receiver for battery
// changes, which logs the level it is told.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

public class SystemUtil {
    private static final String TAG = "SystemUtil";
    private static final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "battery " + intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        }
    };

    public SystemUtil(Activity activity) {
        Log.i(TAG, "created");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public static void registerBatteryReceiver(Context context) {
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Log.i(TAG, "registerBatteryReceiver");
    }

    public static void unregisterBatteryReceiver(Context context) {
        context.unregisterReceiver(batteryReceiver);
        Log.i(TAG, "unregisterBatteryReceiver");
    }
}
