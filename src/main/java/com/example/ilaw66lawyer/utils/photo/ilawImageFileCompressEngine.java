/*
 * A compression step for the picture selector that compresses nothing. It tells the selector to
 * keep each original image.
 */
package com.example.ilaw66lawyer.utils.photo;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

/**
 * 图片选择器的压缩引擎：不压缩，原图返回（结果路径为 null 时选择器使用原图）
 */
public class ilawImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            // 选择器按原路径（content:// 字符串或文件路径）对应回每张图片
            String srcPath = "content".equals(uri.getScheme()) ? uri.toString() : uri.getPath();
            // A null compressed path makes the selector fall back to the original file.
            call.onCallback(srcPath, null);
        }
    }
}
