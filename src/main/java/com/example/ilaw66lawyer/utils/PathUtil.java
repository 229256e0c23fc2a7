/*
 * Resolves and creates the app's storage folders. getInstance builds one instance from the
 * application context and calls initDirs. initDirs sets the shared pathPrefix and derives five
 * folders (voice, image, temp, http, chat) under the chosen storage root. Each getter recreates
 * its folder if it has since been deleted. Static helpers give a fixed app folder on external
 * storage, a temp-file name for a file and the free space on external storage.
 */
package com.example.ilaw66lawyer.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.example.ilaw66lawyer.base.InitApplication;

import java.io.File;

public class PathUtil {

    private static PathUtil instance = null;

    private File imagePath = null;

    private File voicePath = null;

    private File tempPath = null;

    private File httpPath = null;

    private File chatPath = null;

    public static final String httpPathName = "/http";

    public static final String chatPathName = "/chat";

    public static final String imagePathName = "/image/";

    public static final String voicePathName = "/voice/";

    public static final String tempPathName = "/temp/";

    /**
     * Written by initDirs and read by every generate method, so initDirs must set it before they
     * run.
     */
    public static String pathPrefix;

    private static File storageDir = null;

    public static String appPath;

    public static  PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
            instance.initDirs("data", InitApplication.getAppContext());
        }
        return instance;
    }

    public void initDirs(String path, Context context) {
        // Example: package p with segment data gives <root>/Android/data/p/data/image/ for images.
        pathPrefix = "/Android/data/" + context.getPackageName() + "/";

        voicePath = generateVoicePath(path,context);
        // mkdirs also creates any missing parent folders.
        if (!voicePath.exists()) {
            voicePath.mkdirs();
        }
        imagePath = generateImagePath(path,context);
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        tempPath = generateTempPath(path,context);
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }
        httpPath = generateHttpPath(path,context);
        if (!httpPath.exists()) {
            httpPath.mkdirs();
        }
        chatPath = generatechatPathName(path,context);
        if (!chatPath.exists()) {
            chatPath.mkdirs();
        }
    }

    public File getImagePath() {
        // Recreates the folder if it was removed after initDirs; the other getters below do the
        // same.
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        return imagePath;
    }

    public File getVoicePath() {
        if (!voicePath.exists()) {
            voicePath.mkdirs();
        }
        return voicePath;
    }

    public File getTempPath() {
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }
        return tempPath;
    }
    public File getHttpPath() {
        if (!httpPath.exists()) {
            httpPath.mkdirs();
        }
        return httpPath;
    }
    public File getChatPath() {
        if (!chatPath.exists()) {
            chatPath.mkdirs();
        }
        return chatPath;
    }

    // 外部存储存在时直接返回（不缓存），否则缓存并使用应用内部files目录
    private static File getStorageDir(Context context) {
        if (storageDir == null) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            if (externalStorageDir.exists()) {
                return externalStorageDir;
            }
            storageDir = context.getFilesDir();
        }

        return storageDir;
    }

    private File generateImagePath(String deviceId, Context context) {
        // deviceId is the segment passed to initDirs, which is data when the instance is built by
        // getInstance.
        String path =  pathPrefix + deviceId + imagePathName;
        return new File(getStorageDir(context), path);
    }

    private File generateVoicePath(String deviceId,Context context) {
        String path = pathPrefix + deviceId + voicePathName;
        return new File(getStorageDir(context), path);
    }

    private File generateTempPath(String deviceId, Context context) {
        String path =  pathPrefix + deviceId + tempPathName;
        return new File(getStorageDir(context), path);
    }
    private File generateHttpPath(String deviceId, Context context) {
        String path =  pathPrefix + deviceId + httpPathName;
        return new File(getStorageDir(context), path);
    }
    private File generatechatPathName(String deviceId, Context context) {
        String path =  pathPrefix + deviceId + chatPathName;
        return new File(getStorageDir(context), path);
    }

    /**
     * Appends .tmp to the absolute path: /a/b.jpg gives /a/b.jpg.tmp.
     */
    public static File getTempPath(File f){
        return new File(f.getAbsoluteFile() + ".tmp");
    }

    public void clearFiles(File dir) {
        // Deletes direct children only; File.delete does not remove a non-empty subfolder, and a
        // null listing (missing folder or not a folder) does nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for(File file: files) {
                file.delete();
            }
        }
    }

    /**
     * 获取app路径
     *
     * @return
     */
    public static String getAppPath(Context mContext) {

        // Caches the external root followed by shandianlvshi; a failure leaves it null, so the
        // next call tries again.
        if (appPath == null || "".equals(appPath)) {
            try {
                String rootPath = Environment.getExternalStorageDirectory().toString();
                appPath = rootPath+"/shandianlvshi/";
            } catch (Exception e) {
                appPath = null;
            }
        }
        return appPath;
    }

    /**
     * 获取SD可用容量
     * （String格式）
     * @return SD可用容量
     */
    public static String getSDAvailableSize(Context mContext) {
        //取得sd卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Free bytes equal block size times available blocks, multiplied as long: 4096-byte blocks
        // times 1,000,000 free blocks is 4,096,000,000, above the int maximum.
        StatFs stat = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        int blockSize = stat.getBlockSize();
        //空闲的数据块的数量
        int availableBlocks = stat.getAvailableBlocks();
        //返回格式化后的字节大小

        return Formatter.formatFileSize(mContext, (long) blockSize * availableBlocks);

    }
}
