/*
 * Puts a fixed gap under every RecyclerView row, the last one included, by setting only the bottom
 * offset and leaving the other edges as passed in.
 */
package com.example.ilaw66lawyer.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 订单列表的分割：每一项下方留出 space 像素的间距
 */
public class OrderListItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public OrderListItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
