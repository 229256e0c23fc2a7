/*
 * Base fragment: onCreateView inflates the layout, binds views with ButterKnife, registers with
 * EventBus when the class carries BindEventBus, and calls initView. initData runs later, in
 * onActivityCreated, so the host activity exists by then. onDestroyView reverses the binding and
 * EventBus registration, onPause cancels toasts, and the progress dialog helpers mirror the
 * activity ones but make the dialog cancelable.
 */
package com.example.ilaw66lawyer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;
import com.example.ilaw66lawyer.ui.dialog.CustomProgressDialog;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseRxFragment extends RxFragment {

    /**
     * Kept from onCreateView; it is the view passed to ButterKnife and to initView.
     */
    private View rootView;
    private Unbinder bind;
    /**
     * 请求网络回调是否成功
     */
    protected boolean isNetSuccess=true;
    /**
     * 当前加载类型
     */
    protected boolean currentLoadType;

    protected boolean isNetClick; //判断无网状态下，点击刷新,判断子类继不继续加载数据
    /**
     * 获取界面
     */
    protected abstract int getLayoutResId();
    protected  NoDataViewHolder noDataViewHolder;
    protected NoNetViewHolder noNetViewHolder;
    protected abstract void initView(View view);
    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutResId(), container, false);
        bind = ButterKnife.bind(this, rootView);
        // Registration happens per view and is undone in onDestroyView, so a fragment whose view
        // is re-created registers again without being registered twice.
        bindEventBus();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 加载进度条
     */
    private CustomProgressDialog mCustomProgressDialog;

    protected void showProgressDialog() {
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = new CustomProgressDialog(getContext(), R.drawable.anim_progressr);
        }
        // Set on every show, so the back key can dismiss the dialog here.
        mCustomProgressDialog.setCancelable(true);
        if (!mCustomProgressDialog.isShowing()) {
            try {
                mCustomProgressDialog.show();
            } catch (Exception e) {
                Logger.e("err = %s", e.toString());
            }
        }
    }

    /**
     * Does nothing if the dialog was never created or is not showing; exceptions from dismiss are
     * ignored.
     */
    protected void dismissProgressDialog() {
        if (mCustomProgressDialog != null) {
            if (mCustomProgressDialog.isShowing()) {
                try {
                    mCustomProgressDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 绑定eventBus
     */
    private void bindEventBus() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unBindEventBus() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 取消Toast的显示
        ToastUtils.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBindEventBus();
        // The null check and reset let a second onDestroyView pass without unbinding twice.
        if (bind != null)  bind.unbind();
        bind = null;
    }
}
