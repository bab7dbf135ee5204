// Stand-in for the Cry3D engine's native activity (not rebuilt here): its content view is the
// player view, mCryPlayer.
package com.cry3d.player;

import android.app.Activity;
import android.os.Bundle;

public class CryPlayerNativeActivity extends Activity {
    protected CryPlayer mCryPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCryPlayer = new CryPlayer(this);
        setContentView(mCryPlayer);
    }
}
