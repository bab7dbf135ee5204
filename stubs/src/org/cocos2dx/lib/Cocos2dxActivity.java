// Stand-in for the Cocos2d-x game activity (the engine is not rebuilt here). With no GL thread,
// runOnGLThread runs the runnable on the UI thread.
package org.cocos2dx.lib;

import android.util.Log;

import com.cry3d.player.CryPlayerNativeActivity;

public class Cocos2dxActivity extends CryPlayerNativeActivity {
    /**
     * Cocos2d-x queues this onto its GL render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void setPermissionState(boolean state) {
        Log.i("Cocos2dx", "setPermissionState " + state);
    }
}
