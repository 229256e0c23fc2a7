/*
 * Shows the same missed continue-asking list as the RecyclerView screen, but in a ListView fed by
 * ContinuerQuestionBateAdapter. It requests the list for the stored lawyerId in initWidget and on
 * every onResume. Each reply that is neither empty nor the text null replaces the adapter's data.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.ContinuerQuestion;
import com.example.ilaw66lawyer.ui.adapters.ContinuerQuestionBateAdapter;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 错过的继续问
 */

public class ContinuerQuestionBateActivity extends BaseActivity {
    /**
     * Holds a ListView; the layout id it is found by carries the same recyclerview name.
     */
    private ListView continuer_question_recyclerview;
    private ArrayList<ContinuerQuestion> continuerQuestions = new ArrayList<>();
    private ContinuerQuestionBateAdapter continuerQuestionAdapter;
    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_continuer_question_bate;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("错过的继续问");
        titleBar.setLeftImgDefaultBack(this);
        continuer_question_recyclerview=findViewById(R.id.continuer_question_recyclerview);
        continuerQuestionAdapter=new ContinuerQuestionBateAdapter( this,continuerQuestions);
        continuer_question_recyclerview.setAdapter(continuerQuestionAdapter);
        params.put("lawyerId",SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETCONTINEASKNOANSWERLIST,params,REQUEST_SUCCESS,"get");
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case REQUEST_SUCCESS:
                // Gson turns an empty body or the text null into a null list, so those replies are
                // skipped and the shown rows stay.
                if(!TextUtils.isEmpty(msg.obj.toString())&&!"null".equals(msg.obj.toString())){
                    continuerQuestions = gson.fromJson( "" + msg.obj.toString(), new TypeToken<ArrayList<ContinuerQuestion>>() {
                    }.getType() );
                    continuerQuestionAdapter.myNotifyDataSetChanged(continuerQuestions);
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again whenever the screen resumes, reusing params with lawyerId overwritten.
        params.put("lawyerId",SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETCONTINEASKNOANSWERLIST,params,REQUEST_SUCCESS,"get");
    }
}
