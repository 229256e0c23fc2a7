/*
 * Loads images into ImageViews through Glide with centre cropping and full disk caching, and
 * downloads a network image into the device gallery. The static showImg loaders take a Context on
 * each call. The instance loaders, reached through getInstance, read the static mContext instead,
 * so it must be set first. savePicture throttles requests, resolves the save folder into the
 * shared imagePath field and starts a background thread that runs saveFile. saveFile reports back
 * through the caller's Handler, with message 0 for success and 1 for failure.
 */
package com.example.ilaw66lawyer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.ilaw66lawyer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Glide工具类
 */

public class GlideUtil {


    /**
     * Callback that the three-argument loadImageView invokes once it has handed its request to
     * Glide.
     */
    public interface GlideLoadImageListener{
        void onReady();
    }

    /**
     * Context that every instance loader passes to Glide.with, so it must be assigned before
     * loadImageView or loadUserIconImageView runs.
     */
    public static Context mContext;
    /**
     * Save folder set by savePicture; saveFile builds its output file from this field, so saveFile
     * relies on savePicture having set it first.
     */
    public static String imagePath;

    /**
     * Lazily creates the shared instance, taking the class lock only while the instance is still
     * null.
     */
    public static  GlideUtil getInstance(){
        if (mInstance == null){
            synchronized (GlideUtil.class){
                if (mInstance == null){
                    mInstance = new GlideUtil();
                }
            }
        }
        return mInstance;
    }

    private static GlideUtil mInstance;

    public static  void showMrtImg(Context context, String imgUrl, ImageView view){
    }

    public static void showImg(Context context, String imgUrl, ImageView view){
        Glide
                .with(context)
                .load(imgUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
    /**
     * Same as the three-argument showImg, but shows defaltImg while the image is loading.
     */
    public static void showImg(Context context, String imgUrl, ImageView view, int defaltImg){
        Glide
                .with(context)
                .load(imgUrl)
                .centerCrop()
                .placeholder(defaltImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    public void loadImageView(String url, ImageView imageView) {
        Glide.with(mContext).load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存本地，如非必要别随意清除sd卡图库缓存，不可取消缓存
                .into(imageView);

    }

    /**
     * onReady runs as soon as into returns, right after the request is handed to Glide; it does
     * not wait for the image to arrive, and a null listener throws.
     */
    public  void loadImageView(String url, final ImageView imageView,GlideLoadImageListener loadImageListener) {
        Glide.with(mContext).load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存本地，如非必要别随意清除sd卡图库缓存，不可取消缓存
                .into(imageView);
        loadImageListener.onReady();

    }


    /**
     * Falls back to the bg_zzz mipmap when the load fails.
     */
    public  void loadUserIconImageView(String url, ImageView imageView) {
        Glide.with(mContext).load(url)
                .centerCrop()
                .error(R.mipmap.bg_zzz)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存本地，如非必要别随意清除sd卡图库缓存，不可取消缓存
                .into(imageView);

    }

    /**
     * 转long
     *
     * @param object
     * @return
     */
    public static long objectToLong(Object object) {
        // Parses the object's string form, so 42 or "42" both give 42L; non-numeric text throws
        // NumberFormatException and null throws NullPointerException.
        return Long.parseLong(object.toString());
    }



    /**
     * @title setImageBitmapCatchOOM(当imageview设置背景时尽量用这个方法设置背景，内存溢出时回收后重试)
     */

    public static void setImageBitmapCatchOOM(ImageView v, int resId) {
        // Tries once, asks the VM to collect garbage on OutOfMemoryError, then tries once more; a
        // second OutOfMemoryError reaches the caller.
        try {
            v.setImageResource(resId);
        } catch (OutOfMemoryError e) {
            System.gc();
            v.setImageResource(resId);
        }

    }

    /**
     * Time of the last accepted savePicture call, shared by all callers; it starts at zero, so the
     * first call is always accepted.
     */
    private static long firstTime;
    private static long secondTime;
    /**
     * 保存图片网络路径（5秒内只处理一次）
     * @param url
     */
    public static void savePicture(final Context mContext, final String url, final Handler mHandler){
        secondTime = System.currentTimeMillis();

        // Rejected calls do not move firstTime, so the window counts from the last accepted call:
        // after a call accepted at 10000 ms, one at 13000 ms is dropped and one at 16000 ms runs.
        if (secondTime - firstTime< 5 * 1000) {

            return ;
        }else {
            firstTime = secondTime;
        }

        // When no path is available, no thread starts and the handler receives no message.
        imagePath = PathUtil.getAppPath(mContext);

        if (imagePath != null && !"".equals(imagePath)) {
            File file = new File(imagePath);
            if (!file.exists()) {
                // mkdir creates only the last folder level, not missing parents.
                file.mkdir();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveFile(mContext,url, mHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }).start();
        }
    }

    /**
     * 下载图片并保存
     * @param path
     */
    public static void saveFile(Context mContext, String path, final Handler mHandler) {
        File file = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        // The millisecond timestamp gives each saved image its own file name.
        String filename =System.currentTimeMillis()+".jpg";

        file = new File(imagePath, filename);
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection)url.openConnection();
            // Three-second connect timeout; no read timeout is set here.
            conn.setConnectTimeout(3*1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Any status other than 200 sends failure message 1 without creating the file.
            if(conn.getResponseCode() == 200) {
                //如果连接响应成功，则返回 inputstream，即输入流
                inputStream = conn.getInputStream();
                fos = new FileOutputStream(file);
                int len;
                byte [] buffer = new byte[1024];
                //读取输入流并写入输出流
                while((len = inputStream.read(buffer))!=-1){
                    fos.write(buffer,0,len);
                }
                //关闭输入输出流
                inputStream.close();
                fos.close();

                try {
                    /**
                     * 其次把文件插入到系统图库  第一个参数是保存后的路径 第二个参数filename
                     */
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), filename, null);
                } catch (FileNotFoundException e) {
                    // A failed gallery insert is only printed, and the success message below is
                    // still sent.
                    e.printStackTrace();
                }


                //最后通知图库更新  第一个参数指定广播
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + imagePath +"/"+filename)));
                mHandler.sendEmptyMessage(0);
            }else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        } finally {
            // Closes the streams again for paths where an exception skipped the closes above, then
            // disconnects.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


}
