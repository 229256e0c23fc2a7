/*
 * Shows the lawyer's score and two privilege badges. initWidget links the title bar's right text
 * to the score history screen and the rules link to a web page. It then colours fixed character
 * ranges of four layout texts red, shows a score passed in the launching Intent, and requests the
 * current figures with the GETMYSCORE code. handleMessage parses that JSON response, overwriting
 * the provisional score and updating the high-quality note count and the badges.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyScoreActivity extends BaseActivity {
    private TextView my_score_high_quality,my_score_how_to_get_score,my_score_score,my_score_qiangdan_status,my_score_income_status,my_score_qiangdan,my_score_income,my_score_order,my_score_time;
    
    /**
     * Request code routing the score response to handleMessage.
     */
    private final int GETMYSCORE = 1000;

    @Override
    protected void initWidget() {
        titleBar.setTitleText("我的积分");
        titleBar.setLeftImgDefaultBack(activity);
        titleBar.setRightText0("积分明细");
        titleBar.setRightText0Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MyScoreListActivity.class));
            }
        });

        my_score_score = (TextView)findViewById(R.id.my_score_score);
        my_score_how_to_get_score = (TextView)findViewById(R.id.my_score_how_to_get_score);
        my_score_qiangdan_status = (TextView)findViewById(R.id.my_score_qiangdan_status);
        my_score_income_status = (TextView)findViewById(R.id.my_score_income_status);
        my_score_qiangdan = (TextView)findViewById(R.id.my_score_qiangdan);
        my_score_time = (TextView)findViewById(R.id.my_score_time);
        my_score_order = (TextView)findViewById(R.id.my_score_order);
        my_score_income = (TextView)findViewById(R.id.my_score_income);
        my_score_high_quality =  (TextView)findViewById(R.id.my_score_high_quality);

        my_score_how_to_get_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted sticky before WebActivity starts, so the event is still delivered when
                // that activity subscribes after being created; a plain post would already be gone
                // by then.
                EventBus.getDefault().postSticky(new WebInfoEvent(UrlConstant.INTEGRATION, "积分规则"));
                Intent intent = new Intent(activity, WebActivity.class);
                startActivity(intent);
            }
        });
        // Span offsets are hard-coded character positions in the layout strings, end exclusive: 19
        // to 21 colours indices 19 and 20, and 8 to 12 colours four characters. Rewording a string
        // in the layout shifts what gets coloured, and an end past the text length throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(my_score_qiangdan.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.title_red));
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.title_red));
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.title_red));
        builder.setSpan(redSpan1, 19, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        my_score_qiangdan.setText(builder);
        // redSpan is reused on each new builder, which works because each builder is a separate
        // Spannable; within one builder every range needs its own span object, hence redSpan1 and
        // redSpan2.
        builder = new SpannableStringBuilder(my_score_income.getText().toString());
        builder.setSpan(redSpan, 21, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        my_score_income.setText(builder);
        builder = new SpannableStringBuilder(my_score_order.getText().toString());
        builder.setSpan(redSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan1, 22, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan2, 29, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        my_score_order.setText(builder);
        builder = new SpannableStringBuilder(my_score_time.getText().toString());
        builder.setSpan(redSpan, 9, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        my_score_time.setText(builder);

        // Provisional value from the Intent extra "score", or 0 if absent, shown until the
        // response replaces it.
        my_score_score.setText(getIntent().getIntExtra("score", 0)+"");

        // Uses the inherited params map, filled with the lawyer id from SPUtils before the GET.
        params.put("lawyerId",SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETMYSCORE,params,GETMYSCORE,"get");
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_my_score;
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what==GETMYSCORE){
            try {
                // msg.obj is parsed as a JSON object through toString; a parse failure is only
                // printed, which leaves the provisional values on screen.
                final JSONObject obj = new JSONObject(msg.obj.toString());
                // optInt falls back to 0 for a missing or non-numeric key, so an incomplete
                // response shows zero counts and leaves both badges as the layout set them.
                int grabPrivilege = obj.optInt("grabPrivilege", 0);
                int highQuality = obj.optInt("highQuality", 0);
                int score = obj.optInt("score", 0);
                my_score_score.setText(score+"");
                my_score_high_quality.setText("当前已共享【优质】笔记："+highQuality+"篇");
                // Any non-zero value counts as granted, so 1 or 2 both switch the label text and
                // background; zero changes nothing, so a badge is never reset here.
                if (grabPrivilege!=0){
                    my_score_qiangdan_status.setText("已获得");
                    my_score_qiangdan_status.setBackgroundResource(R.drawable.score_privilege_have);
                }
                int incomePrivilege= obj.optInt("incomePrivilege", 0);
                if (incomePrivilege!=0){
                    my_score_income_status.setText("已获得");
                    my_score_income_status.setBackgroundResource(R.drawable.score_privilege_have);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.handleMessage(msg);
    }
}
