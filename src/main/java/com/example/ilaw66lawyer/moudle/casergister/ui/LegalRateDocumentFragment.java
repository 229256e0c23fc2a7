/*
 * Lets the user pick one case subtype from a three-column grid, enter the client's needs and save
 * them as a new case. On setup, initView wires the grid adapter and the submit button, then
 * getCaseType loads the case types and fills caseTypes with the "BLUE" children of the "FLWS"
 * entry. A tap marks one entry selected and stores it in selectedDetail. submit checks that choice
 * and the remarks, builds a SaveCaseRequest with ids from the host activity and SPUtils, and
 * closes the host activity on success. The save subscription is kept so onDestroyView can dispose
 * it.
 */
package com.example.ilaw66lawyer.moudle.casergister.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;
import com.example.ilaw66lawyer.moudle.casemanager.CaseDetailActivity;
import com.example.ilaw66lawyer.moudle.casergister.adapter.LitigationArbitrationAdapter;
import com.example.ilaw66lawyer.moudle.casergister.vo.CaseType;
import com.example.ilaw66lawyer.moudle.casergister.vo.CaseTypeResponse;
import com.example.ilaw66lawyer.moudle.casergister.vo.SaveCaseRequest;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 法率文书
 * */
public class LegalRateDocumentFragment extends BaseFragmentSupportV4 {
    private RecyclerView recycler_view_case_types;
    private LitigationArbitrationAdapter caseTypesAdapter;
    private EditText remarks;
    /**
     * Shared by the adapter, the click handler and the network callback; getCaseType refills it
     * and the click handler rewrites its isSelected flags in place.
     */
    private ArrayList<CaseType.Detail> caseTypes = new ArrayList<>();
    private Button btn_submit;
    /**
     * Null until the first tap; it points at an element of caseTypes, so the flag checked in
     * submit is the same object the click handler updates.
     */
    private CaseType.Detail selectedDetail;
    /**
     * Only the save call is tracked here; the case-type request is never disposed.
     */
    private Disposable saveDisposable;

    @Override
    public void onDestroyView() {
        // Disposing stops onNext from casting getContext() and finishing the activity after this
        // view is gone.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected void initWidget(View view) {
        // initView must run first, because getCaseType's callback writes to caseTypesAdapter.
        initView(view);
        getCaseType();
    }

    private void initView(View view) {
        recycler_view_case_types = view.findViewById(R.id.recycler_view_case_types);
        remarks = view.findViewById(R.id.remarks);
        btn_submit = view.findViewById(R.id.btn_submit);

        caseTypesAdapter = new LitigationArbitrationAdapter();
        caseTypesAdapter.setAdapterListener(new LitigationArbitrationAdapter.AdapterListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes the adapter set an Integer position as the tag. Tapping index 1
                // of 3 leaves only item 1 selected. An index outside the list clears every flag
                // but leaves selectedDetail as it was, and submit then rejects it.
                int index = (int) view.getTag();
                for (int i = 0; i < caseTypes.size(); i++) {
                    if (i == index) {
                        selectedDetail = caseTypes.get(i);
                        caseTypes.get(i).isSelected = true;
                    } else {
                        caseTypes.get(i).isSelected = false;
                    }
                }
                // The whole list is handed back so the grid redraws with the new flags.
                caseTypesAdapter.setDataSource(caseTypes);
            }
        });
        recycler_view_case_types.setAdapter(caseTypesAdapter);
        recycler_view_case_types.setLayoutManager(new GridLayoutManager(getContext(), 3));
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /*
     * 提交保存数据
     * */
    private void submit() {
        // A non-null selectedDetail is not enough on its own; its flag must still be set, because
        // a later click can clear it.
        if (selectedDetail == null || !selectedDetail.isSelected) {
            Toast.makeText(getContext(), "请选择案件类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only an empty string is rejected; text made only of spaces still passes.
        if (TextUtils.isEmpty(remarks.getText().toString())) {
            Toast.makeText(getContext(), "请填写客户需求", Toast.LENGTH_LONG).show();
            return;
        }
        /**
         * type: 主类型代码
         * typeCnName: 主类型中文名称
         * childType: 子类型代码
         * detail: 详细描述
         * */
        SaveCaseRequest request = new SaveCaseRequest();
        // The main type code is the same one getCaseType filters on, so childType always belongs
        // to it.
        request.type = "FLWS";
        request.typeCnName = "法律文书";
        request.source = "LAWYER";
        request.serviceType = "CALL";
        request.childType = selectedDetail.type;
        request.detail = remarks.getText().toString();
        // Assumes the fragment sits in CaseDetailActivity; any other host throws
        // ClassCastException here.
        request.serviceId = ((CaseDetailActivity) getContext()).getServiceId();
        // The lawyer id is read from shared preferences, not from the screen.
        request.lawyerId = SPUtils.getString("lawyerId");
        RetrofitWrapper.getInstance().create(HttpServices.class).saveCase(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel a save that is still running.
                        saveDisposable = d;
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("法律文书标记" + "----onNext------" + bean.toString());
                        // Success closes the whole host activity, not just this fragment.
                        ToastUtils.show("法律文书保存成功");
                        ((CaseDetailActivity) getContext()).finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("法律文书标记" + "----onError------" + e.getMessage());
                        // On failure the form keeps its input, so the user can submit again.
                        ToastUtils.show("法律文书保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取案件类型列表
     */
    private void getCaseType() {
        // An empty map, so the request carries no filter parameters.
        HashMap<String, String> map = new HashMap<>();
        RetrofitWrapper.getInstance().create(HttpServices.class).getCaseTypes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaseTypeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CaseTypeResponse bean) {
                        LogUtil.d("获取法率文书标记页类型" + "----onNext------" + bean.toString());
                        ArrayList<CaseType> data = bean.data;
                        // Every entry is scanned; because the list is cleared on each match, a
                        // second "FLWS" entry would replace the first, and with none the grid
                        // stays as it was.
                        for (int i = 0; i < data.size(); i++) {
                            CaseType caseType = data.get(i);
                            if ("FLWS".equals(caseType.type)) {
                                ArrayList<CaseType.Detail> children = caseType.children;
                                caseTypes.clear();
                                for (int i1 = 0; i1 < children.size(); i1++) {
                                    CaseType.Detail detail = children.get(i1);
                                    // Children such as [BLUE, RED, BLUE] give two grid cells.
                                    if ("BLUE".equals(detail.color)) {
                                        caseTypes.add(detail);
                                    }
                                }
                                caseTypesAdapter.setDataSource(caseTypes);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the grid stays empty and submit keeps asking
                        // for a case type.
                        LogUtil.d("获取法率文书标记页类型" + "----onError------" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_legal_rate_document;
    }
}
