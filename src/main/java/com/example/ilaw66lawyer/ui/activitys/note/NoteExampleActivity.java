/*
 * Static screen that shows the activity_note_example layout under the title "查看示例", with the title
 * bar's default back action; it loads no data and handles no clicks.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;

public class NoteExampleActivity extends BaseActivity {

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_note_example;
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("查看示例");
        titleBar.setLeftImgDefaultBack(activity);
    }
}
