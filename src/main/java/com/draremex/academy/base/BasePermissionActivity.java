/*
 * Gives each activity subclass its own PermissionProcessor. Requests started through
 * getPermissionProcessor are resumed when the system delivers onRequestPermissionsResult, and the
 * processor is destroyed with the activity after the superclass onDestroy.
 */
package com.draremex.academy.base;

import android.support.annotation.NonNull;

import com.draremex.academy.utils.PermissionProcessor;

public abstract class BasePermissionActivity extends BaseActivity{

    /**
     * Created with the activity instance, so it exists before any lifecycle callback.
     */
    private PermissionProcessor permissionProcessor = new PermissionProcessor();

    public PermissionProcessor getPermissionProcessor() {
        return permissionProcessor;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionProcessor != null) {
            permissionProcessor.continueProcessPermission(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(permissionProcessor != null) {
            permissionProcessor.destroy();
        }
    }
}
