/*
 * Declares a single no-argument callback, onResetFilter, for a reset action.
 */
package com.example.ilaw66lawyer.listeners;

/**
 * 案源筛选条件，重置点击事件
 */
public interface FilterResetListener {
    void onResetFilter();
}
