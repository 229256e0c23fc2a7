/*
 * Uploads one local file as a multipart form with OkHttp on a new background thread, so the method
 * returns at once. The JSON reply's result string, tagged with the caller's uploadFlag, is posted
 * as an UploadFileInfo event on the default EventBus. Callers learn the outcome only through that
 * event.
 */
package com.example.ilaw66lawyer.utils;

import com.example.ilaw66lawyer.entity.ilawentity.UploadFileInfo;
import com.orhanobut.logger.Logger;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * 上传文件
     *
     */
    public static void uploadFile(final String URL, final String filePath, final String Key, final String time, final String fileType ,final int uploadFlag) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                File file = new File(filePath);

                // fileType is parsed as the MIME type of the file part.
                MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse(fileType);
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
                // The file part's filename is the full filePath as given, not just the file's own
                // name.
                RequestBody multi = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("files", filePath, fileBody)
                        .addFormDataPart("Key", Key)
                        .addFormDataPart("time", time)
                        .build();
                Logger.i("okhttp3 上传文件 start url = %s, files = %s, time = %s, fileType = %s",
                        URL,
                        filePath,
                        time,
                        fileType);
                Request request = new Request.Builder().url(URL).post(multi).build();
                try {
                    // A blocking execute is used because this already runs on the thread started
                    // above.
                    final Response response = client.newCall(request).execute();
                    JSONObject data = new JSONObject(response.body().string());
                    // A reply without a string result key throws JSONException; every failure is
                    // only printed, so no event is posted and subscribers hear nothing.
                    UploadFileInfo uploadFileInfo = new UploadFileInfo(data.getString("result"),uploadFlag);
                    EventBus.getDefault().post(uploadFileInfo);
                    Logger.i("okhttp3 上传文件 end result = %s", data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
