/*
 * Robolectric tests that launch the game through StartApp and check what the activities do,
 * reading logs under fixed tags and shadow state. They cover SDK setup at app start, the timed
 * splash, lifecycle forwarding to the channel SDK, immersive window flags, the permission gate,
 * the loading dialog, asset helpers and the floating icon. Looper time moves only when a test
 * calls idle; the icon's tap check is the exception and reads the wall clock. Shutdown is checked
 * in a child JVM because it ends the process.
 */
package com.cl.c3d;

import static com.cl.c3d.StartApp.idle;
import static com.cl.c3d.StartApp.launch;
import static com.cl.c3d.StartApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cl.plugin.PermissionChecker;
import com.cl.plugin.Sdk;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Must equal the list PermissionChecker requests, since the gate test compares the requested
     * array with it.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE"};

    @Test
    public void launchRunsTheSdkSetupAndSplashOpensTheGame() {
        // The manifest's application class has already run when the test starts, so its SDK and
        // log-upload init lines are logged before any activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        assertEquals(Arrays.asList("init", "initApplication"), logs("QILINSDK"));
        assertEquals(Arrays.asList("init"), logs("LogUpload"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() drives SplashActivity to resumed; by then it must have started MainActivity and
        // be finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameStartShowsTheSplashEntersTheGameAndKeepsTheScreenOn() {
        MainActivity activity = launch().get();
        // sBg is the splash image laid over the game; after 2.5 s of looper time it must be
        // detached and the field cleared.
        ImageView splash = activity.sBg;
        assertNotNull(splash.getDrawable());
        assertNotNull(splash.getParent());
        idle(2500);
        assertNull(splash.getParent());
        assertNull(activity.sBg);
        assertTrue(logs("QILINSDK").contains("onCreate"));
        // An exact list: the game start creates the system helper once and registers the battery
        // receiver once, which matches the single registered receiver checked below.
        assertEquals(Arrays.asList("created", "registerBatteryReceiver"), logs("SystemUtil"));
        assertTrue(logs("Cocos2dx").contains("setPermissionState true"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        assertEquals("com.cl.c3d", MainActivity.packageName);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void lifecycleReachesTheChannelSdk() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // Orientation is fixed at launch. The calls below reach each forwarded callback in the
        // order of the expected log.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        controller.saveInstanceState(new Bundle());
        activity.onActivityResult(3, 4, null);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // With code 5 and null permissions nothing is forwarded, while code 6 with empty arrays
        // is; the expected list holds only the 6.
        activity.onRequestPermissionsResult(5, null, new int[0]);
        activity.onRequestPermissionsResult(6, new String[0], new int[0]);
        activity.onBackPressed();
        assertEquals(Arrays.asList("init", "initApplication", "attachBaseContext", "onCreate", "setUserLogoutCallback",
                        "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult 3 4",
                        "onConfigurationChanged", "onRequestPermissionsResult 6", "onBackPressed"),
                logs("QILINSDK"));
        // onSaveInstanceState is logged under the SDK tag, not QILINSDK, so it is absent from the
        // list above.
        assertTrue(logs("SDK").contains("onSaveInstanceState"));
        // The same instance shows that the landscape configuration change did not recreate the
        // activity.
        assertEquals(activity, controller.get());
    }

    @Test
    public void windowFocusSetsImmersiveFlagsAndCutoutOnlyWhenGained() {
        MainActivity activity = launch().get();
        activity.onWindowFocusChanged(false);
        // While focus has never been gained, both values stay at their defaults.
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(0, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        activity.onWindowFocusChanged(true);
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(1, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        activity.onWindowFocusChanged(false);
        // Losing focus again never clears the flags set on gain.
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());

        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        // Argument 4 leaves the visibility untouched, while 0 applies the same full value that
        // focus gain sets.
        activity.setHideVirtualKey(4);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
        activity.setHideVirtualKey(0);
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    /** Started in a child JVM by the test below: System.exit ends that JVM. */
    @RunWith(RobolectricTestRunner.class)
    public static class Close {
        /**
         * Runs only in the child JVM started below; destroying the activity must end that JVM
         * before fail is reached.
         */
        @Test
        public void destroy() {
            launch().destroy();
            fail("onDestroy returned");
        }
    }

    @Test
    public void closeShutsTheGameDownAndExitsTheProcess() throws Exception {
        // A fresh JVM on the same class path runs only Close through JUnitCore, and stdout logging
        // puts the log lines into the child's output.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"),
                "-Drobolectric.usePreinstrumentedJars=false", "-Drobolectric.logging=stdout",
                "org.junit.runner.JUnitCore", Close.class.getName()).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads until the child closes its output, which happens when it exits; stderr is merged
        // into the same text, so a failure trace shows up in the assertion message.
        child.getInputStream().transferTo(out);
        String output = out.toString("UTF-8");
        // Exit status 0 shows that the JVM ended through an exit with status 0; on any other
        // status the whole output is the failure message.
        assertEquals(output, 0, child.waitFor());
        // Each teardown line must come after the SDK's onDestroy line; a missing line gives -1
        // from indexOf and fails the same check.
        int destroyed = output.indexOf("I/QILINSDK: onDestroy");
        assertTrue(output, destroyed > 0);
        assertTrue(output, output.indexOf("I/SystemUtil: unregisterBatteryReceiver") > destroyed);
        assertTrue(output, output.indexOf("I/SystemUtil: destroy") > destroyed);
        assertTrue(output, output.indexOf("I/CryPlayer: quit") > destroyed);
        assertFalse(output, output.contains("onDestroy!!!!!!!"));
    }

    @Test
    public void permissionGateAsksAgainOnTapAndEntersTheGameOnlyWhenGranted() {
        MainActivity activity = launch().get();
        ShadowActivity shadow = shadowOf(activity);
        // Robolectric grants no runtime permission until a test grants it, so the check fails and
        // the permission background is shown by hand.
        assertFalse(activity.mCheck.checkPermissions());
        activity.addPermissionBg();
        ImageView bg = activity.mBg;
        assertNotNull(bg.getDrawable());
        assertNotNull(bg.getParent());

        // Tapping the background is what asks for the permission again.
        bg.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(PermissionChecker.REQUEST_CODE, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // A denial and an empty answer both keep the same background in place and do not start the
        // game a second time.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {-1});
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[0]);
        assertEquals(bg, activity.mBg);
        assertEquals(1, logs("SystemUtil").stream().filter("created"::equals).count());

        // After granting through the shadow, checkSelfPermission agrees with the granted answer
        // below, so the game starts and logs created a second time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertTrue(activity.mCheck.checkPermissions());
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {0});
        assertNull(activity.mBg);
        assertNull(bg.getParent());
        assertEquals(2, logs("SystemUtil").stream().filter("created"::equals).count());
    }

    @Test
    public void loadingDialogRunsItsAnimationAndIsDismissedAfter200ms() {
        MainActivity activity = launch().get();
        // The dialog must not be cancelable, and its image must carry an animation until the 200
        // ms timeout dismisses it.
        activity.showFixDialog1();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ImageView image = dialog.findViewById(R.id.img);
        assertNotNull(image.getAnimation());
        idle(200);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void helpers() {
        MainActivity activity = launch().get();
        // Under Robolectric the process name equals the package name, and the notch check finds
        // none.
        assertEquals("com.cl.c3d", MainActivity.getProcessName(activity));
        assertFalse(MainActivity.hasNotchAtVivo(activity));
        // The path is passed as shown, including its assets/ folder; a missing file gives null
        // instead of an exception.
        assertNotNull(MainActivity.getImageFromAssetsFile(activity, "assets/icon/login/splash1.jpg"));
        assertNull(MainActivity.getImageFromAssetsFile(activity, "assets/icon/login/none.png"));
    }

    private static void touch(FloatView icon, int action, float x, float y) {
        // Builds an event with zero times and no meta state; x and y go straight to the icon's own
        // touch handling.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static FloatView showIcon() {
        MainActivity activity = launch().get();
        // The icon is added through the looper, so a short idle is needed before it is the decor
        // view's last child.
        Sdk.showTestView();
        idle(10);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FloatView icon = (FloatView) decor.getChildAt(decor.getChildCount() - 1);
        // The icon's side is 11.5% of the shorter screen edge in whole pixels; e.g. a shorter edge
        // of 320 gives 320 * 115 / 1000 = 36.
        int side = Math.min(decor.getWidth(), decor.getHeight()) * 115 / 1000;
        assertEquals(side, icon.getWidth());
        // It starts 80% of the decor height down from the top.
        assertEquals(decor.getHeight() * 0.8f, icon.getY(), 0.01f);
        return icon;
    }

    @Test
    public void floatingIconDragsWithinTheScreenSnapsToTheNearerSideAndToastsATap() throws InterruptedException {
        FloatView icon = showIcon();
        int screenWidth = ((ViewGroup) icon.getParent()).getWidth();
        // The x at which the icon's centre sits on the screen's centre; e.g. screen 320 and icon
        // 36 give 160 - 18 = 142. A release left of it snaps to 0, a release at or right of it
        // snaps to the right edge.
        int midline = screenWidth / 2 - icon.getWidth() / 2;
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        // The move is clamped: y of -10000 ends at 0, while an x inside the screen is kept.
        touch(icon, MotionEvent.ACTION_MOVE, midline - 1, -10000);
        assertEquals(midline - 1, icon.getX(), 0.01f);
        assertEquals(0, icon.getY(), 0.01f);
        Thread.sleep(250); // the tap window runs on the wall clock
        // Held for 250 ms, so the release is not a tap and no toast follows.
        touch(icon, MotionEvent.ACTION_UP, midline - 1, -10000);
        // 150 ms of looper time lets the snap to the side finish.
        idle(150);
        assertEquals(0, icon.getX(), 0.01f);
        assertNull(ShadowToast.getLatestToast());

        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        // A quick release counts as a tap even after a move; at the midline the icon snaps right.
        touch(icon, MotionEvent.ACTION_MOVE, midline, 0);
        touch(icon, MotionEvent.ACTION_UP, midline, 0);
        idle(150);
        assertEquals(screenWidth - icon.getWidth(), icon.getX(), 0.01f);
        assertEquals("触发点击", ShadowToast.getTextOfLatestToast());

        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        // The move is clamped to the bottom-right corner; no release follows, so no snap runs.
        touch(icon, MotionEvent.ACTION_MOVE, 10000, 10000);
        assertEquals(screenWidth - icon.getWidth(), icon.getX(), 0.01f);
        assertEquals(((ViewGroup) icon.getParent()).getHeight() - icon.getHeight(), icon.getY(), 0.01f);
    }

    @Test
    public void floatingIconHidesHalfOffItsSideWhenIdleAndComesBackOnPress() {
        FloatView icon = showIcon();
        // After 5.4 s without touch, the icon has moved half its width past the left edge; a press
        // brings it back at once.
        idle(5400);
        assertEquals(-icon.getWidth() * 0.5f, icon.getX(), 0.01f);
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(0, icon.getX(), 0.01f);
        touch(icon, MotionEvent.ACTION_UP, 0, 0);
        // onDestroy clears the timer, so further idle time no longer hides the icon.
        icon.onDestroy();
        assertNull(icon.timer);
        idle(6000);
        assertEquals(0, icon.getX(), 0.01f);
    }
}
