package com.privera.cunke.image.permission;

/**
 * Answers of PermissionUtil. A single check ends in exactly one of onGuarantee, onDeny or onClose.
 */
public interface PermissionCallback {
    /**
     * The request was interrupted before the user answered.
     */
    void onClose();

    /**
     * A check of several permissions has ended; allPermissionOpen tells whether all are granted.
     */
    void onFinish(boolean allPermissionOpen);

    /**
     * The permission at position was refused.
     */
    void onDeny(String permission, int position);

    /**
     * The permission at position is granted; isFinish is true when it is the last one checked.
     */
    void onGuarantee(String permission, int position, boolean isFinish);
}
