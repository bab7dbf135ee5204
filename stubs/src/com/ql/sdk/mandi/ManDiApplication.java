// Stand-in for the channel SDK's application class (not rebuilt here).
package com.ql.sdk.mandi;

import android.app.Application;

public class ManDiApplication extends Application {
}
