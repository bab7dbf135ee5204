// Stand-in for the Cocos2d-x helper (the engine is not rebuilt here): init only logs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {

    /**
     * Cocos2d-x initialises engine assets and audio here.
     */
    public static void init(Activity activity) {
        Log.i("Cocos2dx", "Cocos2dxHelper init " + activity.getPackageName());
    }
}
