/*
 * A single static relaunch helper that can be called with any Context.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: starts the given activity in a fresh task, then ends this process.
 */
public class RestartUtil {

    public static void phoenix(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK removes the activities already
        // in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Comes after startActivity so the launch request has already gone to the system before
        // this process dies.
        Process.killProcess(Process.myPid());
    }
}
