/*
 * Adds runtime permission requests and the app-update prompt on top of the base activity. The
 * applyPermissions methods choose a permission group and return true only when a system request
 * was launched; on false the caller proceeds directly. On true the outcome arrives in
 * onRequestPermissionsResult, which calls onPerformOperations or shows a dialog linking to app
 * settings. chooseVersion stores the download URL, and one dialog button asks for storage
 * permission and calls downloadApk when nothing needs requesting.
 */
package com.example.ilaw66lawyer.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.okhttp.bean.VersionInfoBean;
import com.example.ilaw66lawyer.ui.dialog.IlawDialog;
import com.example.ilaw66lawyer.ui.dialog.VersionDialog;
import com.example.ilaw66lawyer.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测权限
 */
public abstract class CheckPermissionsActivity extends BaseRxActivity {

    /**
     * 剩下的权限
     */
    private String[] needPermissions = {};
    /**
     * Built on first denial only, so its message text stays the one from that first call.
     */
    private IlawDialog ilawDialog;

    /**
     * 申请打电话权限
     */
    protected boolean applyPermissionsCallPhone() {
        // Below Android M permissions are granted at install, so nothing is requested and false is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            return checkPermissions(needPermissions);
        }
        return false;
    }

    /**
     * 申请读写内存权限
     */
    protected boolean applyPermissionsReadAndWriteMemory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            return checkPermissions(needPermissions);
        }
        return false;
    }

    /**
     * 权限的检测
     *
     * @return 是否发起了权限申请
     */
    private boolean checkPermissions(String... neededPermission) {
        // Also requires targetSdkVersion of M or higher, since apps targeting older versions use
        // install-time permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            List<String> needRequestPermissionList = findDeniedPermissions(neededPermission);
            if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {
                // 申请权限的请求
                ActivityCompat.requestPermissions(this, needRequestPermissionList
                        .toArray(new String[needRequestPermissionList.size()]), PERMISSION_REQUEST_CODE);
                // True tells the caller the result comes later through onRequestPermissionsResult.
                return true;
            }
        }
        return false;
    }

    /**
     * Request code 0; onRequestPermissionsResult compares against it.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 检测没有开启的权限
     */
    private List<String> findDeniedPermissions(String[] neededPermission) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : neededPermission) {
            // A permission is requested if not granted, or if a rationale should be shown, which
            // is true only after an earlier denial.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 权限通过后执行的操作
     **/
    protected void onPerformOperations() {

    }

    /**
     * 确认所有的权限是否都已授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty results array, as from a cancelled request, counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code also fall to onPerformOperations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && requestCode == PERMISSION_REQUEST_CODE && !verifyPermissions(grantResults)) {
            // 如果没有允许所有权限 提示信息
            String denied = "：";
            // Labels every requested permission, not only the denied ones. For example, a storage
            // request with one denial lists both storage labels.
            for (String perm : permissions) {
                if (perm.equals(Manifest.permission.READ_PHONE_STATE)) {
                    denied += "读取电话状态权限，";
                } else if (perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    denied += "访问外部存储权限，";
                } else if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    denied += "写入外部存储权限，";
                } else {
                    denied += perm + "，";
                }
            }
            // Drops the trailing separator; with no permissions, the lone "：" is removed and an
            // empty string remains.
            String de = denied.substring(0, denied.length() - 1);
            showMissingPermissionDialog(getString(R.string.permissionHint) + de);
        } else {
            onPerformOperations();
        }
    }

    /**
     * 版本对话框
     */
    public VersionDialog mVersionDialog;

    /**
     * 版本逻辑判断
     */
    protected void chooseVersion(final VersionInfoBean versionInfoBeans) {
        // The key must match the one downloadApk reads in BaseRxActivity.
        SPUtils.put("apk_loadUrl", versionInfoBeans.getDownLoadUrl());
        SPUtils.put("apk_loadName", "ilaw66");
        if (mVersionDialog == null) {
            mVersionDialog = new VersionDialog(this);
        }
        mVersionDialog.setTitleText(versionInfoBeans.getContent());
        // The listener passed to setCancelListener starts the download; the one passed to
        // setConfirmListener only dismisses.
        mVersionDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mVersionDialog.dismiss();
                // True means the system permission prompt is showing, and the download then
                // depends on what onPerformOperations does in the subclass.
                boolean needOpen = applyPermissionsReadAndWriteMemory();
                if (!needOpen) {
                    downloadApk();
                }
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVersionDialog.dismiss();
            }

        });
        mVersionDialog.setCanceledOnTouchOutside(false);
        mVersionDialog.show();
    }

    /**
     * 显示提示去应用管理中开启权限
     **/
    private void showMissingPermissionDialog(String deny) {
        // The dialog and its button listeners are created once and reused by later denials.
        if (ilawDialog == null) {
            ilawDialog = new IlawDialog(this).setViewInfo(getString(R.string.dialog_hint), deny,
                    getString(R.string.go_appSetting), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startAppSettings();
                            ilawDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ilawDialog.dismiss();
                        }
                    });
        }
        ilawDialog.show();
    }
}
