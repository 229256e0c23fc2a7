/*
 * Sends Volley GET or POST requests and hands each outcome to the caller's Handler as a Message
 * whose what is the caller's num and whose obj is the extracted string. requestData picks the
 * path: header-authenticated POST, plain POST or GET, each optionally showing a shared progress
 * dialog. Per-instance flags, set through the setters before requestData, decide the path, the
 * token query parameter, whether the body is unwrapped from a code/message/result envelope, and
 * whether code 500 is forwarded. Failures arrive as negative what values: -3 for no connectivity,
 * -1 for network or 401 errors, -4 for JSON that cannot be parsed.
 */
package com.example.ilaw66lawyer.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.ActivityManager;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.dialog.CustomProgressDialog;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeJson {
    private Context context;
    private Handler handler;
    /**
     * Set only by the five-argument requestData and never reset, so once set the same Bundle is
     * attached to every later message from this instance.
     */
    private Bundle callbackmaps;
    private boolean isShowDialog = true;
    private boolean isAddHeaders = false;//是否带请求头
    private boolean isAddToken = true;//是否在地址上添加access_token
    private boolean isHttp500Return = false;//是否接收500返回数据
    private boolean isReturnCode = true;//是否解析带有编码的返回
    private CustomProgressDialog mCustomProgressDialog;

    public AnalyzeJson(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * GET forwards a code-500 message only when num is 14561, while POST forwards it for any num;
     * in both cases the message is also toasted when non-empty.
     */
    public void setHttp500Return(boolean ishttp500Return){
        isHttp500Return = ishttp500Return;
    }

    /**
     * Overwritten on each delivery, so it only holds the most recently sent message.
     */
    private Message msg;

    /**
     * 以HTTP的POST或GET方式发送请求
     *
     * @param urls  网络连接
     * @param param 请求参数,可为空
     * @param num   在handry中msg.what对应的值
     */
    public void requestData(String urls, HashMap<String, String> param, int num, String function) {
        // Only POST values are re-encoded by toIso8859one; function must be non-null whenever
        // param is non-null, because equals is called on it.
        if (param != null && function.equals("post")) {
            try {
                param = toIso8859one(param);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        connectForHttp(urls, param, num, function, isAddHeaders);
    }

    public void requestData(String urls, HashMap<String, String> param, int num, String function, Bundle callbackmaps) {
        this.callbackmaps = callbackmaps;
        // This overload skips the ISO-8859-1 conversion, so POST values go to the request
        // unchanged.
        connectForHttp(urls, param, num, function, isAddHeaders);
    }

    /**
     * Header mode takes priority over function, so "get" is ignored once setAddHeaders(true) is
     * set; the comparison is case-sensitive, and a function other than "post" or "get" queues
     * nothing and shows no dialog.
     */
    private void connectForHttp(String urls, HashMap<String, String> param, int num, String function, boolean isAddHeaders) {
        // Without connectivity no request is queued and no dialog is shown; the caller only
        // receives what -3.
        if (!ToolsUtils.isAccessNetwork(context)) {
            handler.sendEmptyMessage(-3);
            ToastUtils.show(context, "当前网络不可访问");
            return;
        }
        if (isAddHeaders) {// POST 带请求头
            if (isShowDialog) {
                showProgressDialog();
            }
            doPostHeaders(urls, param, num);
        } else if ("post".equals(function)) {// POST
            if (isShowDialog) {
                showProgressDialog();
            }
            doPost(urls, param, num);
        } else if ("get".equals(function)) {// GET
            if (isShowDialog) {
                showProgressDialog();
            }
            doGet(urls, param, num);
        }
    }

    /**
     * HTTP GET
     */
    private void doGet(String urls_, final HashMap<String, String> param, final int num) {
        // With params, the token is put into the caller's own map and encoded by getUrl; without
        // params it is appended raw, e.g. "/a" with token "t" becomes "/a?access_token=t". An
        // empty token skips it entirely.
        if (isAddToken && !TextUtils.isEmpty(SPUtils.getString("access_token"))){// 带有token验证
            if (param!=null){
                param.put("access_token",SPUtils.getString("access_token"));
                urls_ = getUrl(urls_, param);
            }else {
                urls_ = urls_+"?access_token="+SPUtils.getString("access_token");
            }
        }else {
            if (param != null) {
                urls_ = getUrl(urls_, param);
            }
        }

        final String strUrl = urls_;
        StringRequest stringRequest = new StringRequest(strUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                dismissProgressDialog();
                Logger.i("GET url = %s \ndata = %s", strUrl, result);
                try {
                    // With setReturnCode(false) the whole body is delivered untouched and no
                    // envelope keys are required.
                    if (!isReturnCode) {
                        analyzeJsonData(result, num);
                    } else {
                        JSONObject jo = new JSONObject(result);
                        LogUtil.d("-----网络数据--------" + jo.toString());
                        // getInt and getString throw when a key is missing, which lands in the
                        // catch and produces what -4; code 200 delivers "result", and any code
                        // other than 200 or 500 delivers "data".
                        int code = jo.getInt("code");
                        if (code==200){
                            String m = jo.getString("message");
                            if (!"".equals(m)){
                                ToastUtils.show(context, m);
                            }
                            analyzeJsonData(jo.getString("result"),num);
                        }else if (code==500){
                            String data = jo.getString("message");
                            // When the 500 message is not forwarded, GET sends no handler message
                            // at all, so the caller sees only the toast.
                            if (isHttp500Return){
                                if (num == 14561) {
                                    analyzeJsonData(data, num);
                                }
                            }
                            if (!"".equals(data)){
                                ToastUtils.show(context, data);
                            }
                        }else {
                            analyzeJsonData(jo.getString("data"), num);
                        }
                    }
                } catch (JSONException e) {
                    Logger.e("GET url = %s \nerr = %s", strUrl, e.toString());
                    handler.sendEmptyMessage(-4);
                    ToastUtils.show(context, "数据解析异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissProgressDialog();
                Logger.e("GET url = %s \nerr = %s", strUrl, arg0.toString());
                // A 401 clears the stored login state, sends -1, opens LoginActivity and finishes
                // other activities; every other error, including one without an HTTP response,
                // sends -1 with a timeout toast.
                if(arg0 != null&& null != arg0.networkResponse){
                    if (arg0.networkResponse.statusCode == 401){// Unauthorized:token过期
                        ToastUtils.show(context, "登录信息过期，请重新登录");
                        handler.sendEmptyMessage(-1);
                        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not
                        // an Activity.
                        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        SPUtils.saveBoolean("loginStatus",false);
                        SPUtils.saveString("access_token","");
                        ActivityManager.getActivityManager().finishWithoutLogin();
                    }else {
                        ToastUtils.show(context, "网络连接超时");
                        handler.sendEmptyMessage(-1);
                    }
                }else {
                    ToastUtils.show(context, "网络连接超时");
                    handler.sendEmptyMessage(-1);
                }
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // The body is always decoded as UTF-8, whatever charset the response headers
                    // declare.
                    parsed = new String(response.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

        };
        // A 5000 ms timeout with one retry; with a backoff multiplier of 1 the retry waits 10000
        // ms, so a request can take about 15 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The static queue on InitApplication must already exist before any request is made.
        InitApplication.mRequestQueue.add(stringRequest);
    }

    /**
     * HTTP POST
     *
     * @param urls  网络连接
     * @param param 请求参数
     * @param num   在handry中msg.what对应的值
     */
    private void doPost(String urls, final HashMap<String, String> param, final int num) {
        final String strUrl;
        // Only the token goes into the URL; param is handed to JsonStringRequest instead.
        if (isAddToken&&!"".equals(SPUtils.getString("access_token"))){
            strUrl = urls+"?access_token="+SPUtils.getString("access_token");
        }else {
            strUrl = urls;
        }

        JsonStringRequest jsonStringRequest = new JsonStringRequest(strUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                dismissProgressDialog();
                // param is logged on every success and may be null.
                Logger.i("POST url = %s \nparams = %s \ndata = %s ", strUrl, String.valueOf(param), result);
                try {
                    if (!isReturnCode) {
                        analyzeJsonData(result, num);
                    } else {
                        JSONObject jo = new JSONObject(result);
                        LogUtil.d("-----网络数据--------" + jo.toString());
                        int code = jo.getInt("code");
                        if (code==200){
                            String m = jo.getString("message");
                            if (!"".equals(m)){
                                ToastUtils.show(context, m);
                            }
                            analyzeJsonData(jo.getString("result"),num);
                        }else if (code==500){
                            String data = jo.getString("message");
                            // Unlike GET, a POST with code 500 always sends something: the message
                            // under the caller's num when forwarding is on, otherwise what -1.
                            if (isHttp500Return){
                                analyzeJsonData(data, num);
                            }else {
                                handler.sendEmptyMessage(-1);
                            }
                            if (!"".equals(data)){
                                ToastUtils.show(context, data);
                            }
                        }else {
                            analyzeJsonData(jo.getString("data"), num);
                        }
                    }
                } catch (JSONException e) {
                    Logger.e("POST url = %s \nerr = %s", strUrl, e.toString());
                    handler.sendEmptyMessage(-4);
                    ToastUtils.show(context, "数据解析异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissProgressDialog();
                Logger.i("POST url = %s \nerr = %s", strUrl, arg0.toString());
                if(arg0 != null&& null != arg0.networkResponse){
                    if (arg0.networkResponse.statusCode == 401){// Unauthorized:token过期
                        ToastUtils.show(context, "登录信息过期，请重新登录");
                        handler.sendEmptyMessage(-1);
                        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        SPUtils.saveBoolean("loginStatus",false);
                        SPUtils.saveString("access_token","");
                        ActivityManager.getActivityManager().finishWithoutLogin();
                    }else {
                        // Non-401 POST errors are only logged, with no toast, unlike the GET path.
                        Log.e("xxx","网络连接超时");
                        handler.sendEmptyMessage(-1);
                    }
                }else {
                    Log.e("xxx","网络连接超时");
                    handler.sendEmptyMessage(-1);
                }
            }
        }, param) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        jsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        InitApplication.mRequestQueue.add(jsonStringRequest);
    }

    /**
     * HTTP POST(带请求头)
     */
    private void doPostHeaders(final String url, final HashMap<String, String> param, final int num) {
        // The URL is used as given with no token, and isReturnCode is ignored: the body must be a
        // JSON object whose access_token string becomes msg.obj.
        JsonStringRequest jsonStringRequest = new JsonStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                dismissProgressDialog();
                Logger.i("POST url = %s", url);
                try {
                    JSONObject jo = new JSONObject(result);
                    analyzeJsonData(jo.getString("access_token"), num);
                } catch (JSONException e) {
                    Logger.e("POST url = %s \nerr = %s", url, e.toString());
                    handler.sendEmptyMessage(-4);
                    ToastUtils.show(context, "数据解析异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissProgressDialog();
                // No handler message is sent on any error in this path; a 400 shows the
                // wrong-credentials toast, and anything else is only logged.
                if (arg0.networkResponse != null && arg0.networkResponse.statusCode == 400){
                    ToastUtils.show(context, "手机号或密码错误");
                }else {
                    Logger.e("POST url = %s \nerr = %s", url, arg0.toString());
                }
            }
        }, param) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // The Basic credential is client_id:client_secret in Base64, and NO_WRAP keeps a
                // trailing newline out of the header value.
                String auth = UrlConstant.client_id + ":" + UrlConstant.client_secret;

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
                // 请求头含客户端密钥，只记录地址
                Logger.i("POST url = %s", url);
                return headers;
            }
        };
        jsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        InitApplication.mRequestQueue.add(jsonStringRequest);
    }

    /**
     * 解析字符串
     */
    private void analyzeJsonData(String str, int num) {
        // obtainMessage takes a pooled Message already targeted at handler, and sendToTarget
        // queues it there, so delivery happens on the handler's thread.
        msg = handler.obtainMessage();
        msg.obj = str;
        msg.what = num;
        if (callbackmaps != null) {
            // The same Bundle object is attached to every message, so changes the receiver makes
            // to it are seen by later messages.
            msg.setData(callbackmaps);
        }
        msg.sendToTarget();
    }

    /**
     * 显示加载动画
     */
    private void showProgressDialog() {
        // A single dialog is created lazily and reused for every request from this instance, and
        // isShowing stops it from being shown twice when requests overlap.
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = new CustomProgressDialog(context,
                    R.drawable.anim_progressr);
        }
        mCustomProgressDialog.setCancelable(true);
        if (!mCustomProgressDialog.isShowing()) {
            try {
                // If show throws, the error is logged and the request still proceeds without a
                // dialog.
                mCustomProgressDialog.show();
            } catch (Exception e) {
                Logger.e("err = %s", e.toString());
            }
        }
    }

    /**
     * 关闭加载动画
     */
    private void dismissProgressDialog() {
        // The dialog is dismissed only while isShowDialog is true, so turning the flag off after a
        // request has shown the dialog leaves it on screen.
        if (isShowDialog) {
            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                try {
                    mCustomProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Takes effect for requests made after the call; it also governs whether a dialog that is
     * already showing gets dismissed.
     */
    public void setShowDialog(boolean flag) {
        isShowDialog = flag;
    }

    /**
     * Once true, every later requestData on this instance goes through doPostHeaders, whatever
     * function is passed.
     */
    public void setAddHeaders(boolean addHeaders) {
        isAddHeaders = addHeaders;
    }

    /**
     * The first pair gets "?" and the rest get "&", in HashMap iteration order. Example: {a=1,
     * b=2} gives url?a=1&b=2 or url?b=2&a=1. Values are percent-encoded as UTF-8 (a space is
     * %20), and a null value becomes the text "null".
     */
    private String getUrl(String urls, HashMap<String, String> param) {
        if (param != null) {
            StringBuffer sf = null;
            for (String key : param.keySet()) {
                String value = param.get(key);
                if (sf == null) {
                    sf = new StringBuffer();
                    sf.append("?");
                } else {
                    sf.append("&");
                }
                // Only values are encoded; keys are appended as given.
                sf.append(key).append("=").append(Uri.encode(value));
            }
            if (sf != null) {
                urls = urls + sf.toString();
            }
        }
        return urls;
    }

    /**
     * Each UTF-8 byte becomes one ISO-8859-1 character; for example, é (U+00E9) encodes to the
     * bytes C3 A9 and comes back as the two characters Ã©. A new map is returned and the caller's
     * map is left unchanged, but a null value throws NullPointerException.
     */
    private HashMap<String, String> toIso8859one(HashMap<String, String> param)
            throws UnsupportedEncodingException {
        HashMap<String, String> response = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            response.put(
                    entry.getKey(),
                    new String(entry.getValue().getBytes("utf-8"),
                            "iso8859-1"));
        }
        return response;
    }

    public boolean isAddToken() {
        return isAddToken;
    }

    /**
     * When false, neither GET nor plain POST appends the stored access_token; the
     * header-authenticated POST never appends it.
     */
    public void setAddToken(boolean addToken) {
        isAddToken = addToken;
    }

    /**
     * When false, GET and plain POST deliver the raw body instead of unwrapping the code envelope.
     */
    public void setReturnCode(boolean returnCode) {
        isReturnCode = returnCode;
    }
}
