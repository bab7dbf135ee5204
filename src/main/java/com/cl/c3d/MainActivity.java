/*
 * Hosts the Cocos2d-x game, passes each lifecycle callback on to the Sdk plugin, and lets the game
 * start only after the SDK (and, when enabled, the permission check) reports success. onCreate
 * shows a timed splash image over the game frame and then initializes the Sdk. When the Sdk
 * reports success, the activity either enters the game directly or runs the PermissionChecker,
 * whose own success path also calls enterGame. enterGame creates the SystemUtil and the battery
 * receiver that onDestroy releases. Each window focus gain reapplies immersive system UI flags
 * and, from API 28, a short-edge cutout layout.
 */
package com.cl.c3d;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cl.plugin.CLResourceUtil;
import com.cl.plugin.PermissionChecker;
import com.cl.plugin.Sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.SystemUtil;

public class MainActivity extends Cocos2dxActivity {
    public static final int VIVO_FILLET = 8;
    public static final int VIVO_NOTCH = 32;
    /**
     * Set by entry from getPackageName; it is static, so its value is shared across instances.
     */
    static String packageName = "";
    private SystemUtil mSystemUtil = null;
    PermissionChecker mCheck = null;
    /**
     * While this is false, the Sdk success callback enters the game without checking permissions.
     */
    private boolean isCheckPermission = false;
    /**
     * mBg is the tap-to-request-permissions background and sBg is the splash image. Each is null
     * while it is not attached, which the matching remove method checks.
     */
    ImageView mBg = null;
    ImageView sBg = null;

    private void delayEntry() {
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Lets the Sdk hook into the base context right after the framework attaches it.
        Sdk.attachBaseContext(this, context);
    }

    /**
     * Each lifecycle override calls the superclass first and then the matching Sdk hook, so the
     * SDK sees each event after Cocos2d-x has handled it.
     */
    public void onStart() {
        super.onStart();
        Sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.onPause(this);
    }

    public void onStop() {
        super.onStop();
        Sdk.onStop(this);
        Log.d("cl", "onStop!!!!!!!");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.onNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.onDestroy(this);
        // mSystemUtil and the battery receiver exist only once enterGame has run.
        if (this.mSystemUtil != null) {
            SystemUtil.unregisterBatteryReceiver(this);
            this.mSystemUtil.destroy();
        }
        this.mCryPlayer.quit();
        // Ends the whole process once the Activity and its helpers have been torn down.
        System.exit(0);
        Log.d("cl", "onDestroy!!!!!!!");
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Sdk.onSaveInstanceState(this, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Sdk.onActivityResult(this, requestCode, resultCode, intent);
    }

    public void onBackPressed() {
        super.onBackPressed();
        Sdk.onBackPressed(this);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Sdk.onConfigurationChanged(this, configuration);
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes. It
     * returns null if that list is null or has no matching entry.
     */
    public static String getProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == myPid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    /**
     * Looks up a vendor feature class by reflection and asks whether the VIVO_NOTCH feature is
     * supported. A missing class, a missing method or any other throwable yields false, so devices
     * without that class report no notch.
     */
    public static boolean hasNotchAtVivo(Context context) {
        try {
            try {
                Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
                return (Boolean) ftFeature.getMethod("isFeatureSupport", Integer.TYPE).invoke(ftFeature, VIVO_NOTCH);
            } catch (ClassNotFoundException e) {
                Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
                return false;
            } catch (NoSuchMethodException e) {
                Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
                return false;
            } catch (Exception e) {
                Log.e("Notch", "hasNotchAtVivo Exception");
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Stores the package name in the static field and initializes the Cocos2dx helper with this
     * Activity.
     */
    private void entry() {
        packageName = getPackageName();
        getProcessName(this);
        Cocos2dxHelper.init(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The splash is added first, so it covers the game frame during SDK setup;
        // addSplashScreen's own timer removes it 2.5 seconds later.
        addSplashScreen();
        Sdk.init(this);
        // The checker is built before Sdk.onCreate so the SDK success callback can use it. Its
        // onFail does nothing, so the game is not entered when permissions are refused.
        this.mCheck = new PermissionChecker(this, new PermissionChecker.RequestCallback() {

            @Override
            public void onSuccess() {
                MainActivity.this.enterGame();
            }

            @Override
            public void onFail() {
            }
        });
        Sdk.onCreate(this, new Sdk.OnSdkInited() {

            @Override
            public void onSuccess() {
                // Permissions are checked only when isCheckPermission is set and the device runs
                // API 23 or later, where runtime permissions apply; otherwise the game starts
                // right away.
                if (!MainActivity.this.isCheckPermission || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    MainActivity.this.enterGame();
                } else {
                    System.out.println("M2 Sdk.onCreate : ");
                    if (MainActivity.this.mCheck.checkPermissions()) {
                        System.out.println("M2 Sdk.onCreate enter: ");
                        MainActivity.this.enterGame();
                    } else {
                        System.out.println("M2 Sdk.onCreate need requestPermissions: ");
                        // If the user then grants permission, the checker's onSuccess calls
                        // enterGame; onRequestPermissionsResult forwards the outcome to the
                        // checker.
                        MainActivity.this.mCheck.requestPermissions();
                    }
                }
            }
        });
        entry();
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Reached from either the Sdk callback or the permission checker. Each call creates a new
     * SystemUtil, registers the battery receiver and removes the permission background if one is
     * attached.
     */
    protected void enterGame() {
        this.mSystemUtil = new SystemUtil(this);
        SystemUtil.registerBatteryReceiver(this);
        setPermissionState(true);
        removePermissionBg();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is dropped if either array is null. Otherwise the Sdk and the checker both
        // receive the same result, the Sdk first.
        if (!(permissions == null || grantResults == null)) {
            Sdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            this.mCheck.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags 5894 are reapplied on every focus gain on API 19 and later, not only once at
        // startup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        Sdk.onWindowFocusChanged(this, hasFocus);
        // From API 28, lets window content extend into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hasFocus) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Applies the same flags as onWindowFocusChanged whenever the given visibility lacks the
     * fullscreen bit, and sets the same cutout mode on API 28 and later.
     */
    protected void setHideVirtualKey(int visibility) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : 1799;
        // Flags are applied only when SYSTEM_UI_FLAG_FULLSCREEN is clear in the given visibility.
        // Below API 19 the set 1799 is used instead.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Covers the game frame with a full-screen, stretched background image; tapping it asks the
     * checker to request permissions again. enterGame removes it through removePermissionBg.
     */
    public void addPermissionBg() {
        this.mBg = new ImageView(this);
        this.mBg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.mBg.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mBg.setImageBitmap(getImageFromAssetsFile(this, "assets/icon/login/enterBg.png"));
        this.mCryPlayer.addView(this.mBg);
        this.mBg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (MainActivity.this.mCheck != null) {
                    MainActivity.this.mCheck.requestPermissions();
                }
            }
        });
    }

    public void removePermissionBg() {
        if (this.mBg != null) {
            this.mCryPlayer.removeView(this.mBg);
            this.mBg = null;
        }
    }

    /**
     * Adds a full-screen splash image to the game frame and schedules its removal after 2500 ms on
     * a Handler bound to the current thread's looper.
     */
    public void addSplashScreen() {
        System.out.println("addSplashScreen1");
        this.sBg = new ImageView(this);
        this.sBg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.sBg.setScaleType(ImageView.ScaleType.FIT_XY);
        this.sBg.setImageBitmap(getImageFromAssetsFile(this, "assets/icon/login/splash1.jpg"));
        this.mCryPlayer.addView(this.sBg);
        System.out.println("addSplashScreen2");
        new Handler().postDelayed(new Runnable() {

            public void run() {
                MainActivity.this.removeSplashScreen();
            }
        }, 2500);
    }

    public void removeSplashScreen() {
        // The null check makes removal safe to repeat: a second call finds sBg null and does
        // nothing.
        if (this.sBg != null) {
            this.mCryPlayer.removeView(this.sBg);
            this.sBg = null;
        }
    }

    /**
     * Decodes an asset file into a Bitmap. On IOException it prints the stack trace and returns
     * null; it also returns null whenever decodeStream cannot decode the data.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream stream = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    public void showFixDialog1() {
        // The layout, view ids, animation and style are all looked up by name at runtime through
        // CLResourceUtil rather than by compile-time R ids.
        View view = LayoutInflater.from(this).inflate(CLResourceUtil.getLayoutId(this, "cl_loading_dialog"), null);
        int id = CLResourceUtil.getId(this, "dialog_view");
        int imgId = CLResourceUtil.getId(this, "img");
        LinearLayout dialogView = view.findViewById(id);
        ImageView imageView = view.findViewById(imgId);
        int animId = CLResourceUtil.getAnimId(this, "load_animation");
        imageView.startAnimation(AnimationUtils.loadAnimation(this, animId));
        final Dialog dialog = new Dialog(this, CLResourceUtil.getStyleId(this, "cl_loading_dialog"));
        // The dialog cannot be cancelled by the user; the delayed runnable below dismisses it
        // after 200 ms.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
        new Handler().postDelayed(new Runnable() {

            public void run() {
                dialog.dismiss();
            }
        }, 200);
    }
}
