/*
 * Single no-argument click callback, onNetClick, that passes nothing to implementers.
 */
package com.example.ilaw66lawyer.listeners;

public interface NetErrorClickListener {
    public void onNetClick();
}
