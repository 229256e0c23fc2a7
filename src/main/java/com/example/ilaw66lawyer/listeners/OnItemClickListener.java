/*
 * Click callback that receives the clicked View and its integer position.
 */
package com.example.ilaw66lawyer.listeners;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view,int position);
}
