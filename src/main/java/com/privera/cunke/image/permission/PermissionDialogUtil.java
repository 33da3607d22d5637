package com.privera.cunke.image.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Asks the user to grant a refused permission in the system settings.
 */
public class PermissionDialogUtil {
    private final Activity activity;

    private PermissionDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionDialogUtil create(Activity activity) {
        return new PermissionDialogUtil(activity);
    }

    /**
     * Shows title and message; 去设置 opens this app's page in the system settings (where the
     * permission is switched on) and then reports onSuccess only when permission is granted, else
     * onFail; 取消 reports onFail. The dialog cannot be dismissed otherwise, so one of the two is
     * always reported.
     */
    public void startSystemPermissionSetting(String title, String message, final String permission, final PermissionSystemSettingCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFail();
                    }
                })
                .show();
    }
}
