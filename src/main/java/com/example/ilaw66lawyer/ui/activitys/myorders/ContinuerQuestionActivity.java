/*
 * Shows a lawyer their missed continue-asking questions in a vertical RecyclerView. The list is
 * requested for the stored lawyerId in initWidget and again on every onResume. Each usable reply
 * is parsed into a new list and handed to the adapter through myNotifyDataSetChanged. A reply that
 * is empty or the text null leaves the current list as it is.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.ContinuerQuestion;
import com.example.ilaw66lawyer.ui.adapters.ContinuerQuestionAdapter;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 错过的继续问
 */

public class ContinuerQuestionActivity extends BaseActivity {
    private RecyclerView continuer_question_recyclerview;
    /**
     * Starts empty so the adapter has a list before the first reply; later replies assign a new
     * list rather than filling this one.
     */
    private ArrayList<ContinuerQuestion> continuerQuestions = new ArrayList<>();
    private ContinuerQuestionAdapter continuerQuestionAdapter;
    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_continuer_question;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("错过的继续问");
        titleBar.setLeftImgDefaultBack(this);
        continuer_question_recyclerview=findViewById(R.id.continuer_question_recyclerview);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        continuer_question_recyclerview.setLayoutManager(linearLayoutManagers);
        continuerQuestionAdapter=new ContinuerQuestionAdapter( this,continuerQuestions);
        continuer_question_recyclerview.setAdapter(continuerQuestionAdapter);
        params.put("lawyerId",SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETCONTINEASKNOANSWERLIST,params,REQUEST_SUCCESS,"get");
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case REQUEST_SUCCESS:
                // An empty body or the literal null would make Gson return a null list, so such
                // replies are skipped before reaching the adapter.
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
        // Only lawyerId is put, overwriting its earlier value, and the list is fetched again each
        // time the screen returns to the foreground.
        params.put("lawyerId",SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETCONTINEASKNOANSWERLIST,params,REQUEST_SUCCESS,"get");
    }
}
