// Stand-in for the engine's native call into a Lua function (the Lua engine is not part of this
// project): it logs the handle and the string, tag "Lua", so a run and a test read what Lua got.
package com.cry3d.player;

import android.util.Log;

public class ReflectionHelper {

    public static void nativeCallLuaFunctionWithString(int handle, String value) {
        Log.i("Lua", handle + " " + value);
    }
}
