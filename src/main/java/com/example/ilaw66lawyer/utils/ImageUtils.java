/*
 * Builds PictureSelector models that either pick one image from the system gallery or take one
 * with the camera. Both are wired to the app's compress and crop engines and to the same
 * permission-denied handler. Callers receive the model and configure or launch it themselves. When
 * a permission is refused, the handler shows a reminder dialog whose button opens the app's system
 * settings.
 */
package com.example.ilaw66lawyer.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.ilaw66lawyer.utils.photo.ilawImageFileCompressEngine;
import com.example.ilaw66lawyer.utils.photo.ilawImageFileCropEngine;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionSystemModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;

public class ImageUtils {

    public static PictureSelectionSystemModel getPictureSelectorModel(Activity context) {
        return PictureSelector.create(context)
                .openSystemGallery(SelectMimeType.ofImage())
                .setCompressEngine(new ilawImageFileCompressEngine())
                .setCropEngine(new ilawImageFileCropEngine())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener());
    }

    public static PictureSelectionCameraModel getPictureCameraModel(Activity context) {
        return PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ilawImageFileCompressEngine())
                .setCropEngine(new ilawImageFileCropEngine())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener());
    }

    private static class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {
        @Override
        public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
            String message;
            // Only the first denied permission chooses the message: camera first, then audio
            // recording, otherwise storage; an empty array would throw.
            if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
                message = "缺少相机权限\n可能会导致不能使用摄像头功能";
            } else {
                if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
                    message = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
                } else {
                    message = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
                }
            }
            RemindDialog dialog = RemindDialog.buildDialog(fragment.getContext(), message);
            dialog.setButtonText("去设置");
            dialog.setButtonTextColor(0xFF7D7DFF);
            dialog.setContentTextColor(0xFF333333);
            dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the app's settings page with the same requestCode, then closes the
                    // dialog.
                    PermissionUtil.goIntentSetting(fragment, requestCode);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
