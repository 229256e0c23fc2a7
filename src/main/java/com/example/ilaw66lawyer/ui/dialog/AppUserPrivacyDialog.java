/*
 * Shows the user agreement and privacy notice. The constructor fills a fixed first paragraph and a
 * second paragraph in which two character ranges carry the caller's ClickableSpans, so tapping
 * each agreement title runs the matching span. Callers attach the cancel and confirm actions
 * through the chained setters before show, which logs and then shows the dialog.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.utils.LogUtil;

public class AppUserPrivacyDialog extends Dialog  implements Handler.Callback{

    private TextView dialog_first_text;
    private TextView dialog_second_text;

    private TextView hintdialog_cancel;
    private TextView hintdialog_confirm;


    public AppUserPrivacyDialog(final Context context,ClickableSpan clickableSpan_1,ClickableSpan clickableSpan_2) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_app_user_privacy);
        dialog_first_text = (TextView) findViewById(R.id.dialog_first_text);
        dialog_second_text = (TextView) findViewById(R.id.dialog_second_text);

        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);

        dialog_first_text.setText("      请你务必审慎阅读、充分理解\"注册协议\"和\"隐私协议\"各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用体验");

        SpannableStringBuilder builder = new SpannableStringBuilder("      你可阅读《分秒律师端注册协议》和《隐私协议》了解详细信息。如果你同意，请点击下面\"同意并接受\"按钮，开始接受我们的服务。");

        // The offsets are tied to the text above. Six leading spaces and four characters put the
        // first bracketed title at indices 10 to 20, with end 21 exclusive, and the second
        // bracketed title at 22 to 27; changing the wording means recomputing both ranges.
        builder.setSpan(clickableSpan_1, 10, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan_2, 22, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_second_text.setMovementMethod(LinkMovementMethod.getInstance());//该方法必须调用，否则无法实现点击
        dialog_second_text.setText(builder);

    }


    public AppUserPrivacyDialog setCancelListener(View.OnClickListener listener)
    {
        hintdialog_cancel.setOnClickListener(listener);
        return this;
    }

    public AppUserPrivacyDialog setConfirmListener(View.OnClickListener listener)
    {
        hintdialog_confirm.setOnClickListener(listener);
        return this;
    }

    /**
     * Returns false, so the message counts as not handled by this callback.
     */
    public boolean handleMessage(Message msg) {

        return false;

    }

    @Override
    public void show() {
        LogUtil.d("--------show--------");
        super.show();
    }
}
