package com.privera.cunke.image.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks. A permission already granted is reported at once; otherwise it is
 * requested, and the activity must pass its onRequestPermissionsResult on to
 * PermissionUtil.onRequestPermissionsResult, which reports the answer to the waiting callback.
 */
public class PermissionUtil {
    private static final int REQUEST_CODE = 0x50;

    private static PermissionCallback pending;

    private final Activity activity;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtil create(Activity activity) {
        return new PermissionUtil(activity);
    }

    public void checkCameraePermission(PermissionCallback callback) {
        checkSinglePermission(Manifest.permission.CAMERA, callback);
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGuarantee(permission, 0, true);
        } else {
            pending = callback;
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }

    /**
     * Empty results mean the request was interrupted (onClose).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        pending = null;
        if (grantResults.length == 0) {
            callback.onClose();
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGuarantee(permissions[0], 0, true);
        } else {
            callback.onDeny(permissions[0], 0);
        }
    }
}
