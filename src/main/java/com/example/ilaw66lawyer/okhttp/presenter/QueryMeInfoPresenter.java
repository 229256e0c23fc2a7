/*
 * onQueryMeInfo takes no arguments, and onSuccess delivers the result as a MyMessage.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.okhttp.bean.MyMessage;

public interface QueryMeInfoPresenter extends BasePresenter {
    void onQueryMeInfo();

    void onSuccess(MyMessage result);
}
