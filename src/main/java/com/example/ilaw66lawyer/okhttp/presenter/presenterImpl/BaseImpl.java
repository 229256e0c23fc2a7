/*
 * Keeps the Context a presenter was built with and returns it as an rxlifecycle LifecycleProvider
 * until doDestroy drops it; after that, getLifecycleProvider returns null.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

public class BaseImpl {

    private Context mContext;

    public BaseImpl(Context mContext) {
        this.mContext = mContext;
    }

    public LifecycleProvider getLifecycleProvider() {
        // The cast means the Context must be a LifecycleProvider; any other Context throws
        // ClassCastException here.
        return mContext != null ? (LifecycleProvider) mContext : null;
    }

    public void doDestroy() {
        if (mContext != null) mContext = null;
    }
}
