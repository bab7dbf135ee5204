// Stand-in for the channel SDK's log upload (a remote service, not rebuilt here): init only logs.
package com.qilin.sdk;

import android.content.Context;
import android.util.Log;

public class LogUpload {
    private static final LogUpload instance = new LogUpload();

    public static LogUpload getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.i("LogUpload", "init");
    }
}
