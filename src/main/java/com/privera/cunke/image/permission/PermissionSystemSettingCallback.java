package com.privera.cunke.image.permission;

/**
 * The user's choice in PermissionDialogUtil's prompt: onSuccess after the app's settings page was
 * opened, onFail when the user declined.
 */
public interface PermissionSystemSettingCallback {
    void onSuccess();

    void onFail();
}
