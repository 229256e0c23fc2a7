package com.example.ilaw66lawyer.listeners;

import android.view.View;

public interface OnLongClickListener {
    /**
     * 长按recycleview的监听
     * @param v 视图
     * @param position 下标
     */
    public void onLongClick(View v, int position);
}
