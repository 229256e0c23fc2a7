/*
 * Adds nothing to MyOrderFragmentAdapter; it only passes the fragments and their titles through
 * under another type name.
 */
package com.example.ilaw66lawyer.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 笔记（共享/我的）分页适配器，与订单的带标题分页相同
 */
public class NoteFragmentAdapter extends MyOrderFragmentAdapter {

    public NoteFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
