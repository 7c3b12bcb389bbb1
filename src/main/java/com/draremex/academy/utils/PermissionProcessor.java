/*
 * Holds one pending request at a time. process checks each permission in a group and calls back at
 * once when none is missing; otherwise it stores the callback, the request code and the count
 * already held, then asks for the missing ones through the fragment or the activity.
 * continueProcessPermission later matches the request code, clears the stored callback so a result
 * is delivered once, and chooses the callbacks from the grant results plus the held count. A
 * second request before the first result replaces the stored state.
 */
package com.draremex.academy.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a group of runtime permissions and asks for the missing ones. The screen forwards
 * onRequestPermissionsResult to continueProcessPermission. The callback hears
 * onPermissionsGranted when at least one permission is held, then onPermissionsAllGranted when
 * all are, and onPermissionsDenied when any is refused.
 */
public class PermissionProcessor {

    public interface PermissionCallback {

        void onPermissionsGranted();

        void onPermissionsDenied();

        void onPermissionsAllGranted();
    }

    /**
     * Distinct codes let continueProcessPermission ignore results of requests that this object did
     * not make.
     */
    public static final int REQUEST_CODE_CAMERA = 0x1101;
    public static final int REQUEST_CODE_STORAGE = 0x1102;
    public static final int REQUEST_CODE_LOCATION = 0x1103;
    public static final int REQUEST_CODE_CONTACTS = 0x1104;

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

    private PermissionCallback mCallback;
    private int mRequestCode;
    /**
     * Count of the group's permissions granted before asking, e.g. storage with read held gives 1;
     * if write is then refused, onPermissionsGranted still fires, followed by onPermissionsDenied.
     */
    private int mHeldCount;

    public void checkAndRequestCameraPermission(Activity activity, PermissionCallback callback) {
        process(activity, null, CAMERA, REQUEST_CODE_CAMERA, callback);
    }

    public void checkAndRequestCameraPermission(Fragment fragment, PermissionCallback callback) {
        // Asking through the fragment delivers the result to the fragment's
        // onRequestPermissionsResult, which must then forward it here.
        process(fragment.getActivity(), fragment, CAMERA, REQUEST_CODE_CAMERA, callback);
    }

    public void checkAndRequestStoragePermission(Activity activity, PermissionCallback callback) {
        process(activity, null, STORAGE, REQUEST_CODE_STORAGE, callback);
    }

    public void checkAndRequestLocationPermission(Activity activity, PermissionCallback callback) {
        process(activity, null, LOCATION, REQUEST_CODE_LOCATION, callback);
    }

    public void checkAndRequestReadContactsPermission(Activity activity, PermissionCallback callback) {
        process(activity, null, CONTACTS, REQUEST_CODE_CONTACTS, callback);
    }

    private void process(Activity activity, Fragment fragment, String[] permissions, int requestCode, PermissionCallback callback) {
        // Without an activity or a callback nothing is asked and no callback is ever made.
        if (activity == null || callback == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        // Nothing to ask: both success callbacks fire synchronously and no state is stored.
        if (missing.isEmpty()) {
            callback.onPermissionsGranted();
            callback.onPermissionsAllGranted();
            return;
        }
        mCallback = callback;
        mRequestCode = requestCode;
        mHeldCount = permissions.length - missing.size();
        String[] request = missing.toArray(new String[0]);
        if (fragment != null) {
            fragment.requestPermissions(request, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, request, requestCode);
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Finishes the pending check when requestCode is the one it asked with.
     */
    public void continueProcessPermission(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, after destroy, or after an earlier result was handled
        // are ignored.
        if (mCallback == null || requestCode != mRequestCode) {
            return;
        }
        PermissionCallback callback = mCallback;
        // Cleared before the callbacks run, so a callback can start a new request without its
        // state being wiped afterwards.
        mCallback = null;
        int granted = 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted++;
            }
        }
        if (granted > 0 || mHeldCount > 0) {
            callback.onPermissionsGranted();
        }
        // Empty grantResults count as denied; "all" covers only the permissions asked, e.g. 1
        // granted of 1 asked gives onPermissionsAllGranted.
        if (grantResults.length > 0 && granted == grantResults.length) {
            callback.onPermissionsAllGranted();
        } else {
            callback.onPermissionsDenied();
        }
    }

    /**
     * Drops the pending callback so that a later result reaches no one.
     */
    public void destroy() {
        mCallback = null;
    }
}
