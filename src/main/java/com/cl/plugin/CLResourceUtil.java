/*
 * Resolves resource ids by name for four resource types; each method only fixes the type string
 * (layout, id, anim or style) that goes with the name to Sdk.getId, which does the lookup.
 */
package com.cl.plugin;

import android.content.Context;

/**
 * Looks up the app's resource ids by name, so code can reach resources without R.
 */
public class CLResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return Sdk.getId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return Sdk.getId(context, name, "id");
    }

    public static int getAnimId(Context context, String name) {
        return Sdk.getId(context, name, "anim");
    }

    public static int getStyleId(Context context, String name) {
        return Sdk.getId(context, name, "style");
    }
}
