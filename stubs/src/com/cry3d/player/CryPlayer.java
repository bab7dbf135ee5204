// Stand-in for the Cry3D engine's player view (a native renderer, not rebuilt here): a plain
// FrameLayout that holds the views the game adds over it, and logs each one added or removed.
package com.cry3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class CryPlayer extends FrameLayout {

    public CryPlayer(Context context) {
        super(context);
    }

    @Override
    public void onViewAdded(View child) {
        Log.i("CryPlayer", "view added " + child.getClass().getSimpleName());
    }

    @Override
    public void onViewRemoved(View child) {
        Log.i("CryPlayer", "view removed " + child.getClass().getSimpleName());
    }

    public void quit() {
        Log.i("CryPlayer", "quit");
    }
}
