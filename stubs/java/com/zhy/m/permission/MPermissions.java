// Stand-in for MPermissions (not served by any registry): requestPermissions asks the system
// through the Activity (ActivityCompat) or the androidx Fragment. The app has no
// @PermissionGrant/@PermissionDenied methods, so onRequestPermissionsResult has nothing to call
// back and does nothing.
package com.zhy.m.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public final class MPermissions {

    private MPermissions() {
    }

    public static void requestPermissions(Object object, int requestCode, String... permissions) {
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        } else {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
    }
}
