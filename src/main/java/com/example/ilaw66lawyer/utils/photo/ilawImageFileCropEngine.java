/*
 * A crop step for the picture selector that does not crop. It streams the source image into the
 * destination file and reports the outcome by calling the fragment's onActivityResult directly,
 * with the request code the selector passed in.
 */
package com.example.ilaw66lawyer.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片选择器的裁剪引擎：不裁剪，把原图复制到选择器给出的结果文件（destinationUri），作为裁剪结果交回选择器；
 * 复制失败时交回取消
 */
public class ilawImageFileCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // destinationUri is treated as a file URI, so its path is a local file.
        File out = new File(destinationUri.getPath());
        // Creates any missing parent folders so the FileOutputStream can be opened.
        out.getParentFile().mkdirs();
        try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(srcUri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each pass copies up
            // to 8192 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // A failed copy is reported as a cancel with no data.
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        Intent data = new Intent();
        // EXTRA_OUTPUT carries the destination URI, which the selector takes as the cropped
        // result.
        data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
    }
}
