/*
 * Single no-argument callback, onRefreshLawyerInfo, for implementers to fill in.
 */
package com.example.ilaw66lawyer.listeners;

public interface OnRefreshLawyerInfoListener {
    public void onRefreshLawyerInfo();
}
