/*
 * Another no-argument onNetClick callback, separate from the identical method in
 * NetErrorClickListener.
 */
package com.example.ilaw66lawyer.listeners;

public interface OnNetClickListener {
    /**
     * 网络点击listener
     */
    public void onNetClick();
}
