/*
 * Reports the app's own version name and version code from the package manager, using the
 * application context.
 */
package com.example.ilaw66lawyer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.ilaw66lawyer.base.InitApplication;

/**
 * 当前应用的版本名和版本号
 */
public class VersionUtils {

    private static PackageInfo getPackageInfo() {
        Context context = InitApplication.getAppContext();
        try {
            // The flags value 0 asks for basic package information only, which includes both
            // version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, so the checked exception is rethrown unchecked
            // and callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }
}
