package com.example.ilaw66lawyer.okhttp.presenter;

/**
 * Callbacks shared by every request. onPre and onFinish bracket a request, while onNetError and
 * onCheckParam come without either.
 */
public interface BasePresenter {
    /**
     * 请求前的动作
     */
    void onPre();

    /**
     * 错误回调
     * @param reqCode 自定义错误码
     * @param reqHint 错误提示
     */
    void onError(String reqCode, String reqHint);


    void onCheckParam(String reqCode);

    /**
     * 失败回调
     * @param reqCode 错误码
     * @param reqHint 错误提示
     */
    void onFailure(String reqCode, String reqHint);

    /**
     * 用户token过期
     */
    void onTokenInvalid();

    /**
     * 请求后动作
     */
    void onFinish();

    /**
     * 网络不可以用
     */
    void onNetError();
}
