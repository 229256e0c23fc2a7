/*
 * Sends Volley GET and POST requests for a caller, then hands each result back by posting a
 * Message to the caller's Handler. Message.what is the caller's request id on success, or a fixed
 * negative code on failure. requestData picks a path through connectForHttp: doGet, doPost with a
 * JSON body, or doPostHeaders with client Basic auth. All three parse the raw body as UTF-8. Most
 * success paths read the response envelope and call analyzeJsonData. The flag setters change how
 * every later request on the same instance behaves, so call them before requestData.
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

/**
 * 网络数据请求类
 */
public class SpecialAnalyzeJson {
    private boolean isShowDialog = true; // true弹出dialog
    private boolean isAddHeaders = false;// true 是否添加头headers
    private boolean isAddToken = true;// true 加token  false不加token
    /**
     * Created lazily by showProgressDialog and reused by every request from this instance, so
     * requests that overlap share one dialog.
     */
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * The caller's only channel for results: data arrives with the request's own what, and
     * failures arrive as -1, -3 or -4.
     */
    private Handler handler;
    /**
     * Holds only the most recent Message built by analyzeJsonData; a fresh one is obtained from
     * the handler on every delivery.
     */
    private Message msg;
    /**
     * Set only by the five-argument requestData, and never cleared afterwards, so it stays in
     * place for later requests on this instance.
     */
    private Bundle callbackmaps;
    private Context context;
    private boolean isHttp500Return = false; //true 500回调
    private boolean isReturnCode = true;//true解析code  false不解析code

    public SpecialAnalyzeJson(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    /**
     * Only the GET path reads this flag; doPost treats a 500 envelope the same way whatever its
     * value.
     */
    public void setHttp500Return(boolean isHttp500Return){
        this.isHttp500Return=isHttp500Return;
    }

    /***
     *
     * @param baseUrl
     *            请求url
     * @param map
     *            请求参数
     * @param what
     *            请求what
     */
    public void requestData(String baseUrl,
                            HashMap<String, String> map, int what, String postOrGet) {
        // The map is re-encoded only for POST with a non-null map, and never for the CASE_RECHARGE
        // URL. The "post" comparison is case-sensitive.
        if (map != null && postOrGet.equals("post")&&!UrlConstant.CASE_RECHARGE.equals(baseUrl)) {
            try {
                // On failure the exception is printed and the original, unconverted map is sent.
                map = toIso8859one(map);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        connectForHttp(baseUrl, map, what, postOrGet, isAddHeaders);

    }

    /***
     *
     * @param baseUrl
     *            请求url
     * @param map
     *            请求参数
     * @param what
     *            请求what
     */
    public void requestData(String baseUrl,
                            HashMap<String, String> map, int what, String postOrGet, Bundle callbackmaps) {
        // This overload skips the ISO-8859-1 conversion that the four-argument requestData applies
        // to POST maps.
        this.callbackmaps=callbackmaps;
        connectForHttp(baseUrl, map, what, postOrGet, isAddHeaders);
    }

    private void connectForHttp(String baseUrl,
                                HashMap<String, String> map, int what, String postOrGet, boolean isAddHeaders) {
        // When offline, no dialog is shown and no request is queued; the handler gets -3 at once.
        if (!ToolsUtils.isAccessNetwork(context)) {
            handler.sendEmptyMessage(-3);
            ToastUtils.show(context, "当前网络不可访问");
            return;
        }
        // 添加请求头
        if (isAddHeaders) {
            // With headers enabled, postOrGet is ignored and the request is always a
            // client-authenticated POST.
            if (isShowDialog) {
                showProgressDialog();
            }
            doPostHeaders(baseUrl, map, what);
        } else {
            // Any value other than exactly "post" or "get" falls through both branches, so nothing
            // is sent and no message is posted.
            if ("post".equals(postOrGet)) {
                if (isShowDialog) {
                    showProgressDialog();
                }
                doPost(baseUrl, map, what);
            } else if ("get".equals(postOrGet)) {
                if (isShowDialog) {
                    showProgressDialog();
                }
                doGet(baseUrl, map, what);
            }
        }

    }

    private void doGet(final String urls, final HashMap<String, String> params, final int what) {

        String requestUrl = urls;
        // The token is added only if token sending is on and a non-empty token is stored.
        if (isAddToken && !TextUtils.isEmpty(SPUtils.getString("access_token"))) {
            if (params != null) {
                // This writes the token into the caller's own map, so the caller still sees the
                // access_token entry after the call.
                params.put("access_token", SPUtils.getString("access_token"));
                requestUrl = getUrl(requestUrl, params);
            } else {
                // With no params the token becomes the whole query string. If baseUrl already has
                // a "?", a second one is added.
                requestUrl += "?access_token=" + SPUtils.getString("access_token");
            }
        } else {
            if (params != null) {
                requestUrl = getUrl(requestUrl, params);
            }
        }

        final String strUrl = requestUrl;
        StringRequest request = new StringRequest(requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before parsing, so it closes even when parsing fails.
                dismissProgressDialog();
                Logger.i("GET url = %s \ndata = %s", strUrl, response);
                try {
                    // With isReturnCode off, the raw body goes to the handler unparsed and
                    // unchecked.
                    if(isReturnCode){
                        JSONObject jsonObject = new JSONObject(response);
                        LogUtil.d("-----网络数据--------"+jsonObject.toString());
                        // A missing or non-integer code throws JSONException, which ends up as -4
                        // below; a missing message, result or data key does the same.
                        int code = jsonObject.getInt("code");
                        switch (code) {
                            case 200:
                                String message_200 = jsonObject.getString("message");
                                if (!"".equals(message_200)) {
                                    ToastUtils.show(context, message_200);
                                }
                                // A nested object or array in "result" comes through as its JSON
                                // text. For example, {"code":200,"message":"","result":{"id":1}}
                                // shows no toast and delivers the string {"id":1}.
                                analyzeJsonData(jsonObject.getString("result"), what);
                                break;
                            case 500:
                                String message = jsonObject.getString("message");
                                // A 500 envelope reaches the handler only for this one what value,
                                // and only if setHttp500Return(true) was called; the message text
                                // is delivered as obj.
                                if (isHttp500Return&&(what == 0x38E1)) {
                                    analyzeJsonData(message, what);
                                }
                                if (!"".equals(message)) {
                                   ToastUtils.show(context, message);
                                }
                                break;
                            default:
                                // 错误直接把封装的数据返回
                                analyzeJsonData(jsonObject.getString("data"), what);
                                break;
                        }
                    }else{
                        analyzeJsonData(response, what);
                    }

                } catch (JSONException e) {
                    Logger.e("GET url = %s \nerr = %s", strUrl, e.toString());
                    // -4 marks a body that came back but could not be parsed as the expected
                    // envelope.
                    handler.sendEmptyMessage(-4);
                    ToastUtils.show(context, "数据解析异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                Logger.e("GET url = %s \nerr = %s", strUrl, error.toString());
                // A 401 clears the stored login state and opens LoginActivity; every other Volley
                // error, including timeouts and other HTTP statuses, gets -1.
                if (error!=null&&error.networkResponse!=null&&error.networkResponse.statusCode==401) {
                    ToastUtils.show(context, "登录信息过期，请重新登录");
                    handler.sendEmptyMessage(-1);
                    // The new-task flag is needed because context may not be an Activity, and
                    // starting an activity from a non-Activity context needs it.
                    context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    SPUtils.saveBoolean("loginStatus",false);
                    SPUtils.saveString("access_token","");
                    ActivityManager.getActivityManager().finishWithoutLogin();
                }else {
                    // Any other Volley error shows a toast and posts -1.
                    ToastUtils.show(context, "网络连接超时");
                    handler.sendEmptyMessage(-1);
                }
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // Decoding as UTF-8 here ignores the Content-Type charset. Volley's default
                    // decoding falls back to ISO-8859-1 when no charset is given, which would
                    // garble Chinese text.
                    parsed = new String(response.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Volley's retry policy: a 5000 ms first timeout and one retry. With a multiplier of 1.0
        // the retry's timeout grows to 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        InitApplication.mRequestQueue.add(request);
    }

    //post请求，json格式
    private void doPost(final String urls, final HashMap<String, String> params, final int what) {
        //添加token
        final String strUrl = isAddToken && !"".equals(SPUtils.getString("access_token"))
                ? urls+"?access_token="+ SPUtils.getString("access_token") : urls;
        // The token travels as a URL query parameter even though the params go in the JSON body.
        JsonStringRequest postRequest = new JsonStringRequest(strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        Logger.i("POST url = %s \nparams = %s \ndata = %s ", strUrl, String.valueOf(params), response);
                        try {
                            if(isReturnCode){
                                JSONObject jsonObject = new JSONObject(response);
                                LogUtil.d("-----网络数据--------"+jsonObject.toString());
                                int code = jsonObject.getInt("code");
                                switch (code) {
                                    case 200:
                                        String message_200 = jsonObject.getString("message");
                                        if (!"".equals(message_200)) {
                                           ToastUtils.show(context, message_200);
                                        }
                                        analyzeJsonData(jsonObject.getString("result"), what);
                                        break;
                                    // Unlike doGet, a 500 on POST never reaches the handler,
                                    // whatever isHttp500Return holds; it only shows a toast when
                                    // the message is non-empty.
                                    case 500:
                                        String message = jsonObject.getString("message");
                                        if (!"".equals(message)) {
                                            ToastUtils.show(context, message);
                                        }
                                        break;
                                    default:
                                        // 错误直接把封装的数据返回
                                        analyzeJsonData(jsonObject.getString("data"), what);
                                        break;
                                }
                            }else{
                                analyzeJsonData(response, what);
                            }

                        } catch (JSONException e) {
                            Logger.e("POST url = %s \nerr = %s", strUrl, e.toString());
                            handler.sendEmptyMessage(-4);
                            ToastUtils.show(context, "数据解析异常");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                Logger.i("POST url = %s \nerr = %s", strUrl, error.toString());
                if (error!=null&&error.networkResponse!=null&&error.networkResponse.statusCode==401) {
                    ToastUtils.show(context, "登录信息过期，请重新登录");
                    handler.sendEmptyMessage(-1);
                    context.startActivity(new Intent(context,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    SPUtils.saveBoolean("loginStatus",false);
                    SPUtils.saveString("access_token","");
                    ActivityManager.getActivityManager().finishWithoutLogin();
                }else {
                    // Unlike doGet, a non-401 POST error only logs and shows no toast; the handler
                    // still gets -1.
                    Log.e("xxx","网络连接超时");
                    handler.sendEmptyMessage(-1);
                }
            }
        }, params){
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
            public byte[] getBody() {
                // The body is the params map as one flat JSON object of string values, and a null
                // map sends {}. The conversion uses the platform default charset.
                JSONObject json=params == null ? new JSONObject() : new JSONObject(params);
                return json.toString().getBytes();
            }
            @Override
            public String getBodyContentType() {
                // Overriding this together with getBody makes Volley send the JSON body in place
                // of form-encoded params.
                return "application/json";
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        InitApplication.mRequestQueue.add(postRequest);
    }

    // 提交数据方法(带客户端认证头，获取access_token)
    private void doPostHeaders(final String url, final HashMap<String, String> params, final int what) {
        // Used only when setAddHeaders(true) is set. It posts to the given URL with client
        // credentials, reads no code envelope and adds no access token.
        JsonStringRequest postRequest = new JsonStringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                            Logger.i("POST url = %s \nparams = %s \ndata = %s", url, String.valueOf(params), response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                LogUtil.d("-----网络数据--------"+jsonObject.toString());
                                // Only the access_token field is delivered; a body without it ends
                                // up as -4.
                                analyzeJsonData(jsonObject.getString("access_token"),what);
                            } catch (JSONException e) {
                                Logger.e("POST url = %s \nerr = %s", url, e.toString());
                                handler.sendEmptyMessage(-4);
                                ToastUtils.show(context, "数据解析异常");
                            }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // A 400 is shown as a wrong phone number or password. Any error on this path posts
                // no handler message.
                if (error.networkResponse != null && error.networkResponse.statusCode == 400) {
                    ToastUtils.show(context,"手机号或密码错误");
                } else {
                    Logger.e("POST url = %s \nerr = %s", url, error.toString());
                }
            }
        }, params) {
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
                HashMap<String, String> headers = new HashMap<String, String>();
                // Standard HTTP Basic auth: client_id and client_secret joined by a colon, then
                // Base64-encoded on a single line (NO_WRAP) so the header value has no newline.
                String tmp = UrlConstant.client_id + ":" + UrlConstant.client_secret;
                headers.put("Accept", "application/json");
                final String basicAuth = "Basic " + Base64.encodeToString(tmp.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", basicAuth);
                Logger.i("POST url = %s  \nheaders = %s", url, headers.toString());
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        InitApplication.mRequestQueue.add(postRequest);
    }


    private void analyzeJsonData(String jsonStr, int what) {
        // obj carries the payload string and what carries the caller's request id, so one Handler
        // can tell concurrent requests apart.
        msg = handler.obtainMessage();
        msg.obj = jsonStr;
        msg.what = what;
        msg.sendToTarget();
        if(callbackmaps!=null){
            msg.setData(callbackmaps);
        }
    }

    private void showProgressDialog() {
        // The dialog is built once per instance with the given animation drawable, then reused.
        if (mCustomProgressDialog == null)
            mCustomProgressDialog = new CustomProgressDialog(context,
                    R.drawable.anim_progressr);
        // The user can dismiss it with the back key; that does not cancel the request.
        mCustomProgressDialog.setCancelable(true);
        if (!mCustomProgressDialog.isShowing()) {
            // Any exception from show, such as a window token failure when the activity is gone,
            // is logged instead of reaching the caller.
            try {
                mCustomProgressDialog.show();
            } catch (Exception e) {
                Logger.e("err = %s", e.toString());
            }
        }
    }

    private void dismissProgressDialog() {
        // This does nothing while isShowDialog is false, whatever state the dialog is in.
        if (isShowDialog) {
            if (mCustomProgressDialog != null
                    && mCustomProgressDialog.isShowing()) {
                try {
                    mCustomProgressDialog.dismiss();

                } catch (Exception e) {

                }
            }
        }
    }

    public void setShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public void setAddHeaders(boolean isAddHeaders) {
        this.isAddHeaders = isAddHeaders;
    }


    /**
     * Keys are appended as they are and values percent-encoded, in HashMap iteration order, which
     * is not insertion order.
     */
    private String getUrl(String baseUrl,
                          HashMap<String, String> hashMap) {
        if (hashMap != null) {
            StringBuffer buffer = null;
            for (String key : hashMap.keySet()) {
                String val = hashMap.get(key);
                // The first pair opens the query with "?" and every later pair is joined with "&".
                if (buffer == null) {
                    buffer = new StringBuffer();
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                // Uri.encode percent-encodes the value, such as a space as %20. A null value is
                // not encoded and is appended as the text "null".
                buffer.append(Uri.encode(val));
            }
            if (buffer != null) {
                baseUrl += buffer.toString();
            }
        }
        return baseUrl;
    }

    private HashMap<String, String> toIso8859one(HashMap<String, String> hashMap)
            throws UnsupportedEncodingException {
        // A new map is built, so the caller's map keeps its original strings.
        HashMap<String, String> s2one = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            // Each value's UTF-8 bytes are read back one byte per char. For example, "é" (0xC3
            // 0xA9) becomes the two-char string "Ã©". A null value throws NullPointerException.
            String value = new String(entry.getValue().getBytes("utf-8"),
                    "iso8859-1");
            s2one.put(entry.getKey(), value);
        }
        return s2one;
    }
    public boolean isAddToken() {
        return isAddToken;
    }

    public void setAddToken(boolean addToken) {
        isAddToken = addToken;
    }
    /**
     * Turning this off passes every response body through raw on both the GET and POST paths;
     * doPostHeaders does not read this flag.
     */
    public void setReturnCode(boolean returnCode) {
        isReturnCode = returnCode;
    }
}
