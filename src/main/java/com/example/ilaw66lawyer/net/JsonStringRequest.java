/*
 * Sends a Volley POST whose form parameters are the map passed to the constructor. The response
 * body goes to the listener as a string, and failures go to the error listener.
 */
package com.example.ilaw66lawyer.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST 请求：参数以表单形式提交（SpecialAnalyzeJson 覆盖 getBody 改为 JSON）
 */
public class JsonStringRequest extends StringRequest {
    private final HashMap<String, String> params;

    public JsonStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                             HashMap<String, String> params) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    /**
     * Returns the stored map itself. Volley encodes it into the form body, and a null or empty map
     * sends no body.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
