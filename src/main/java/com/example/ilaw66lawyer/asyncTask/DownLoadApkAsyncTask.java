/*
 * Downloads a file on a background thread into the app's download folder and sends percent
 * progress to the dialog. Back on the main thread it dismisses the dialog, then either hands the
 * file to the listener or shows a failure toast. execute takes the URL as its first argument, and
 * doInBackground signals any I/O failure by returning null.
 */
package com.example.ilaw66lawyer.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.example.ilaw66lawyer.ui.dialog.DownloadDialog;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，进度显示在下载对话框上，完成后交给监听去安装
 */
public class DownLoadApkAsyncTask extends AsyncTask<String, Integer, File> {

    public interface DownLoadNewApkListener {
        void onInstallation(File file);
    }

    private DownloadDialog downloadDialog;
    private DownLoadNewApkListener listener;
    private File apkDir;

    public DownLoadApkAsyncTask(DownloadDialog downloadDialog, DownLoadNewApkListener listener) {
        this.downloadDialog = downloadDialog;
        this.listener = listener;
        Context context = downloadDialog.getContext();
        // getExternalFilesDir returns null when shared storage is unavailable, so internal app
        // storage is the fallback.
        apkDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (apkDir == null) {
            apkDir = context.getFilesDir();
        }
    }

    @Override
    protected File doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // This is -1 when the server sends no length; then no progress is ever published and
            // the dialog is not updated.
            int total = connection.getContentLength();
            // The name is a stored preference value, or ilaw66 if none is stored, plus .apk;
            // FileOutputStream truncates any existing file of that name.
            File file = new File(apkDir, SPUtils.get("apk_loadName", "ilaw66") + ".apk");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Checked once per 8 KB chunk; returning here still runs both finally blocks,
                    // so the streams close and the connection disconnects.
                    if (isCancelled()) {
                        return null;
                    }
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // done is a long, so done * 100 cannot overflow an int; 500000 of 2000000
                        // bytes gives 50000000 / 2000000 = 25 percent.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (IOException e) {
            LogUtil.d("下载安装包失败: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        downloadDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        downloadDialog.dismiss();
        if (file == null) {
            ToastUtils.show("下载失败，请稍后重试");
            return;
        }
        listener.onInstallation(file);
    }
}
