/*
 * Fragment counterpart of the activity permission base: each fragment owns a PermissionProcessor.
 * It forwards onRequestPermissionsResult to continueProcessPermission so pending callbacks, such
 * as the image fragment's camera check, can finish, and destroys the processor in onDestroy.
 */
package com.draremex.academy.base;

import android.support.annotation.NonNull;

import com.draremex.academy.utils.PermissionProcessor;

public abstract class BasePermissionFragment extends BaseFragment {

    /**
     * Created with the fragment instance, so it exists before any lifecycle callback.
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
