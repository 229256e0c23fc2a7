/*
 * Asks at runtime for storage read and write access when it has not yet been granted.
 */
package com.example.ilaw66lawyer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 动态权限申请
 */
public class PermissionUtils {

    /**
     * The user's answer comes back to the activity's onRequestPermissionsResult with this request
     * code, 1.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 没有存储权限时申请
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but both permissions are requested together when
        // it is missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
