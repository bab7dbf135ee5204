/*
 * Holds one activity and one callback. checkPermissions asks the system about each entry of
 * PERMISSIONS, and requestPermissions shows the system prompt tagged with REQUEST_CODE. The answer
 * comes back only when the activity forwards its own onRequestPermissionsResult here, and each
 * forwarded answer with the matching code fires the callback once. Callers check first and request
 * only after the check fails.
 */
package com.cl.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks and requests the game's runtime permissions. The activity hands the request's answer on
 * through onRequestPermissionsResult, which calls onSuccess when all were granted, else onFail.
 */
public class PermissionChecker {
    /**
     * Public so the activity and tests can match it; an answer carrying any other code is ignored
     * here.
     */
    public static final int REQUEST_CODE = 1001;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public interface RequestCallback {
        void onSuccess();

        void onFail();
    }

    private final Activity activity;
    private final RequestCallback callback;

    public PermissionChecker(Activity activity, RequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Stops at the first permission not granted, so the result is true only when every entry is
     * granted.
     */
    public boolean checkPermissions() {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions() {
        // Returns at once; the answer arrives later through the activity, not through this call.
        activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        // AND-folds every result, so one denial wins: for {0, -1}, 0 is PERMISSION_GRANTED and
        // keeps granted true, then -1 turns it false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }
}
