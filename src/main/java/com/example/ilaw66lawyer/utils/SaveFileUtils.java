/*
 * Saves a bitmap as an image the gallery can show, and reports success or failure with a toast.
 * saveBitmap writes a JPEG file under the storage root, then asks the media scanner to index it.
 * saveBitmapToShareGallery instead inserts a PNG entry into the shared media store. The storage
 * root comes from getSDCardPath. That method scans the system mount table for an sdcard mount
 * point and otherwise falls back to the platform's external storage directory.
 */
package com.example.ilaw66lawyer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件存储类
 */
public class SaveFileUtils {

    /**
     * Resolved at class load and again on each save, so later storage changes are picked up.
     */
    static String dir = SaveFileUtils.getSDCardPath() + "/layer/image/";

    public static void saveBitmap(Bitmap bitmap, Context context){
        try {
            // The root already ends with a separator, so the result reads like
            // /mnt/sdcard//layer/image/; File treats the doubled slash as one.
            dir = SaveFileUtils.getSDCardPath() + "/layer/image/";
            Log.e("test", "saveBitmap: "+dir );
            Log.e("tag", "can_write:" + Environment.getExternalStorageDirectory().canWrite());
            //判断文件夹是否存在
            File file = new File(dir);
            if (!file.exists()){
                file.mkdirs();
            }
            //在文件夹中创建文件
            File sd =new File(dir+"律师名片"+".jpg");
            //判断文件是否存在
            if (!sd.exists()){
                // The file name is fixed, so each save replaces the previous card image instead of
                // adding another.
                sd.createNewFile();
            }
            //将保存到文件流
            FileOutputStream outs =new FileOutputStream(sd);
            //将位图压缩写入文件流
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,outs);
            //保存
            outs.flush();
            outs.close();
            //创建 Uri 对象
            Uri uri =Uri.fromFile(sd);
            //广播更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            // Any exception, from folder creation through the broadcast, skips this line and shows
            // the failure toast instead.
            ToastUtils.show("图片已保存,请去相册中查看");
        } catch (Exception e) {
            ToastUtils.show("图片保存失败");
            e.printStackTrace();
        }
    }

    public static void saveBitmapToShareGallery(Bitmap bitmap, Context context) {
        Uri imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues imageDetails = new ContentValues();
        imageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, "LawyerCard.png");
        imageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH files the new image under the DCIM folder of shared storage.
        imageDetails.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

        // DATE_ADDED is stored in seconds, so milliseconds are divided by 1000; for example, 5,250
        // ms becomes 5.
        imageDetails.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // The returned Uri names the new media row, and the PNG bytes are then written through it.
        Uri uri = context.getContentResolver().insert(imageCollection, imageDetails);
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            ToastUtils.show("图片已保存,请去相册中查看");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("图片保存失败："+e.toString());
        } finally {
            // Runs even when compress or flush threw before the explicit close, and it accepts a
            // null stream.
            closeIO(outputStream);
        }
    }

    private void ishaveSDCard(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            //既可以读也可以写
        }else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)){
            //但是只能读，不能写
        }
    }

    /**
     * 判断是否存在SD卡
     *
     * @return
     */
    public static boolean isSDCardEnable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * 获得SD卡根目录
     *
     * @return
     */
    public static String getSDCardPath() {
        // When storage isn't mounted this returns null without reading the mount table.
        if (!isSDCardEnable())
            return null;

        String sdcard = null;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Each line of /proc/mounts lists a device, mount point, type, options and two
            // numbers, separated by spaces.
            process = runtime.exec("cat /proc/mounts");
            bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(process.getInputStream())));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("sdcard")) {
                    if (line.contains(".android_secure")) {
                        String cache[] = line.split(" ");
                        if (cache.length >= 5) {
                            // Field 1 is the mount point. For example, /dev/x
                            // /mnt/sdcard/.android_secure tmpfs ro 0 0 yields /mnt/sdcard/.
                            sdcard = cache[1].replace("/.android_secure", "") + File.separator;
                            break;
                        }
                    }
                }
                // Waits for the cat process to exit, and stops reading if it exited with status 1.
                if (process.waitFor() != 0 && process.exitValue() == 1) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIO(bufferedReader);
        }

        if (sdcard == null) {
            // Used when no line matched or the command threw.
            sdcard = Environment.getExternalStorageDirectory().getPath() + File.separator;
        }

        return sdcard;
    }

    /**
     * 关闭IO
     *
     * @param args
     */
    public static void closeIO(Closeable... args) {
        // A null array returns at once. Null entries are skipped, and an IOException from one
        // stream is logged without stopping the others.
        if (args == null)
            return;
        for (Closeable closeable : args) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
