package com.example.ilaw66lawyer.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;

import java.util.ArrayList;

/**
 * 图片选择器的裁剪引擎：不裁剪，直接把原图作为裁剪结果交回选择器
 */
public class ilawImageFileCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Intent data = new Intent();
        data.putExtra(MediaStore.EXTRA_OUTPUT, srcUri);
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
    }
}
