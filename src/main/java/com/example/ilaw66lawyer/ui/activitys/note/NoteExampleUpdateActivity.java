/*
 * Shows a sample note page whose create-note button counts down before it becomes usable. A
 * Runnable on mHandler decrements count once per second and sends a message on each tick. The
 * Handler either shows the seconds left on the button or, when count reaches zero, turns it green
 * and attaches the listener that opens a confirm dialog leading to EditNoteActivity. The back key
 * is swallowed, so back cannot close this page.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.ui.dialog.ExampleDialog;

public class NoteExampleUpdateActivity extends BaseActivity {

    private ExampleDialog exampleDialog;
    private Button example_btn;
    /**
     * Starts at 7 because each tick decrements before the button is updated, so the button shows 6
     * down to 1 and then becomes active at 0.
     */
    private int count = 7;//定义变量来继续存储计时
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This branch runs once, when count is zero; the click listener is attached only here,
            // so the tap handling exists only after the countdown ends.
            if (0 == count) {//判断是否值是否为零，为零改变button的text
                example_btn.setBackground(ContextCompat.getDrawable(NoteExampleUpdateActivity.this,
                        R.drawable.example_btn_green));
                example_btn.setTextColor(ContextCompat.getColor(NoteExampleUpdateActivity.this, R.color.white));
                example_btn.setText("创建笔记");
                //添加事件监听
                example_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built on the first tap and reused, so its listeners are
                        // registered once.
                        if (exampleDialog == null) {
                            exampleDialog = new ExampleDialog(NoteExampleUpdateActivity.this).setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exampleDialog.dismiss();
                                }
                            }).setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exampleDialog.dismiss();
                                    Intent intent = new Intent(NoteExampleUpdateActivity.this, EditNoteActivity.class);
                                    startActivity(intent);
                                    finishActivity();
                                }
                            });

                        }

                        exampleDialog.show();

                    }
                });
            } else {
                example_btn.setText("创建笔记 " + count);
            }
        }
    };

    //构建runnable对象，在runnable中更新界面
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            count--;
            // The tick at 0 still reschedules itself, but the next run drops count to -1 and
            // neither reposts nor sends a message, so the chain stops and the enable branch runs
            // only once.
            if (-1 != count) {
                mHandler.postDelayed(this, 1000);
                mHandler.sendEmptyMessage(10010);
            }
        }
    };

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_note_example_update;
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("笔记示例");

        example_btn = (Button) findViewById(R.id.example_btn);
        // Posting without delay makes the first decrement happen right after the widgets are set
        // up.
        mHandler.post(mRunnable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exampleDialog != null && exampleDialog.isShowing()) {
            exampleDialog.dismiss();
        }
        // Removes any pending tick so the Runnable stops rescheduling itself once the activity is
        // gone.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it cannot close the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
