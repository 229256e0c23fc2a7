/*
 * A form where a lawyer marks a case lead as litigation or arbitration. The lawyer picks a party
 * role, a province and city, one case subtype from two grids, an amount and details, and the form
 * then posts a save request. initWidget wires the views and adapters and starts two loads.
 * Provinces come back through handleMessage under a request flag, and each province selection
 * fetches its cities the same way. Case subtypes are fetched with Retrofit and split by color into
 * the two grids, which share one selection through selectedDetail and the isSelected flags. submit
 * validates the fields, sends the request and finishes the host activity on success.
 */
package com.example.ilaw66lawyer.moudle.casergister.ui;

import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.moudle.casemanager.CaseDetailActivity;
import com.example.ilaw66lawyer.moudle.casergister.adapter.LitigationArbitrationAdapter;
import com.example.ilaw66lawyer.moudle.casergister.vo.CaseType;
import com.example.ilaw66lawyer.moudle.casergister.vo.CaseTypeResponse;
import com.example.ilaw66lawyer.moudle.casergister.vo.SaveCaseRequest;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.SpannableStyleBuilder;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 诉讼仲裁标记
 */
public class LitigationArbitrationFragment extends BaseFragmentSupportV4 implements View.OnClickListener {
    private TextView tvPlaintiff;
    private TextView tvDefendant;
    private Spinner clue_user_province;
    private Spinner clue_user_city;
    private TextView tv_remind;
    private RecyclerView recycler_view_case_types;
    private RecyclerView recycler_view_case_types_other;
    private EditText quotation;
    private EditText remarks;
    private Button btn_submit;

    private ProvinceAdapter userProvinceAdapter;
    private ArrayList<Province> userProvinces = new ArrayList<>();
    private ProvinceAdapter userCityAdapter;
    private ArrayList<Province> userCitys = new ArrayList<>();
    /**
     * Request flags that return as msg.what in handleMessage, telling the province response apart
     * from the city response.
     */
    private final int USERPROVINCE = 1001;
    private final int USERCITY = 1002;

    /**
     * At most one of these two is true after any tap; both may be false when the chosen role is
     * tapped again.
     */
    private boolean isPlaintiff; //原告
    private boolean isDefendant; //被告
    /**
     * caseTypes holds the BLUE children of the SSZC type and caseTypesOther the RED ones; a tap in
     * either grid clears every flag in the other, so at most one item across both is marked
     * selected.
     */
    private ArrayList<CaseType.Detail> caseTypes = new ArrayList<>();
    private ArrayList<CaseType.Detail> caseTypesOther = new ArrayList<>();
    private LitigationArbitrationAdapter caseTypesAdapter;
    private LitigationArbitrationAdapter caseTypesOtherAdapter;
    private CaseType.Detail selectedDetail;
    /**
     * Only the save call's subscription is kept here; the case-type request is not tracked.
     */
    private Disposable saveDisposable;


    @Override
    protected void initWidget(View view) {
        // initView must run first because initData attaches adapters to the RecyclerViews it looks
        // up, and the adapters must exist before any response reaches handleMessage.
        initView(view);
        initData();
        initProvinceAndCity();
        getCaseType();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_litigation_arbitration;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a late save response from running onNext, which casts the context and
        // finishes the activity after the view is gone.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        tvPlaintiff = (TextView) view.findViewById(R.id.tv_plaintiff);
        tvPlaintiff.setOnClickListener(this);
        tvDefendant = (TextView) view.findViewById(R.id.tv_defendant);
        tvDefendant.setOnClickListener(this);
        clue_user_province = (Spinner) view.findViewById(R.id.clue_user_province);
        clue_user_city = (Spinner) view.findViewById(R.id.clue_user_city);
        tv_remind = (TextView) view.findViewById(R.id.tv_remind);
        recycler_view_case_types = (RecyclerView) view.findViewById(R.id.recycler_view_case_types);
        recycler_view_case_types_other = (RecyclerView) view.findViewById(R.id.recycler_view_case_types_other);
        quotation = (EditText) view.findViewById(R.id.quotation);
        remarks = (EditText) view.findViewById(R.id.remarks);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        // Keys are limited to the ten digits, so the amount has no sign or decimal point and
        // submit can hand it straight to BigInteger; TYPE_CLASS_PHONE only picks the soft keyboard
        // layout.
        quotation.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    private void initData() {
        caseTypesAdapter = new LitigationArbitrationAdapter();
        caseTypesAdapter.setAdapterListener(new LitigationArbitrationAdapter.AdapterListener() {
            @Override
            public void onClick(View v) {
                // The adapter's view tag is unboxed as an int position; only that index is marked,
                // so tapping position 2 of five items sets index 2 true and indexes 0, 1, 3 and 4
                // false.
                int position = (int) v.getTag();
                for (int i = 0; i < caseTypes.size(); i++) {
                    if (i == position) {
                        selectedDetail = caseTypes.get(i);
                        caseTypes.get(i).isSelected = true;
                    } else {
                        caseTypes.get(i).isSelected = false;
                    }
                }
                // Clearing the other grid keeps a single subtype selected across both lists.
                for (int i = 0; i < caseTypesOther.size(); i++) {
                    caseTypesOther.get(i).isSelected = false;
                }

                // Both data sources are reassigned so the two grids redraw their selection state.
                caseTypesAdapter.setDataSource(caseTypes);
                caseTypesOtherAdapter.setDataSource(caseTypesOther);
            }
        });
        recycler_view_case_types.setAdapter(caseTypesAdapter);
        // Subtypes are laid out three per row.
        recycler_view_case_types.setLayoutManager(new GridLayoutManager(getContext(), 3));

        caseTypesOtherAdapter = new LitigationArbitrationAdapter();
        caseTypesOtherAdapter.setAdapterListener(new LitigationArbitrationAdapter.AdapterListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first grid's handler with the roles of the two lists swapped.
                int position = (int) v.getTag();
                for (int i = 0; i < caseTypesOther.size(); i++) {
                    if (i == position) {
                        selectedDetail = caseTypesOther.get(i);
                        caseTypesOther.get(i).isSelected = true;
                    } else {
                        caseTypesOther.get(i).isSelected = false;
                    }
                }
                for (int i = 0; i < caseTypes.size(); i++) {
                    caseTypes.get(i).isSelected = false;
                }
                caseTypesAdapter.setDataSource(caseTypes);
                caseTypesOtherAdapter.setDataSource(caseTypesOther);
            }
        });
        recycler_view_case_types_other.setAdapter(caseTypesOtherAdapter);
        recycler_view_case_types_other.setLayoutManager(new GridLayoutManager(getContext(), 3));

        tv_remind.setText(new SpannableStyleBuilder(getContext())
                .setText("提交即表示同意遵守《云端律师案源信息标记规则》，若违反规则可能影响您的系统积分或推单。")
                .setForegroundResColor(R.color.red_d33b32, 9, 23).build());
        tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sticky post keeps the URL and title available to WebActivity, which can only
                // receive the event after it starts and registers.
                EventBus.getDefault().postSticky(new WebInfoEvent("http://test.caseapp.example/rules/case", "云端律师案源信息标记规则"));
                Intent intent = new Intent(getContext(), WebActivity.class);
                startActivity(intent);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 初始化省份和城市
     */
    private void initProvinceAndCity() {
        //省份
        userProvinceAdapter = new ProvinceAdapter(getContext(), userProvinces);
        // The adapter starts on an empty list and is refilled in handleMessage once provinces
        // load.
        clue_user_province.setAdapter(userProvinceAdapter);
        // Every selection the spinner reports triggers a city request for the chosen province, so
        // the city list follows the province.
        clue_user_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                requestCity(USERCITY, userProvinces, clue_user_province);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //城市
        userCityAdapter = new ProvinceAdapter(getContext(), userCitys);
        clue_user_city.setAdapter(userCityAdapter);

        // The response arrives later in handleMessage under USERPROVINCE.
        requestProvince(USERPROVINCE);
    }

    @Override
    public void onClick(View v) {
        // Tapping one role flips it and forces the other off; tapping the role already chosen
        // leaves neither selected, which submit rejects.
        if (v.getId() == R.id.tv_plaintiff) {
            isPlaintiff = !isPlaintiff;
            setViewStyle(tvPlaintiff, isPlaintiff);
            isDefendant = false;
            setViewStyle(tvDefendant, false);
        } else if (v.getId() == R.id.tv_defendant) {
            isDefendant = !isDefendant;
            setViewStyle(tvDefendant, isDefendant);
            isPlaintiff = false;
            setViewStyle(tvPlaintiff, false);
        }


    }

    /**
     * Returns the defendant label whenever plaintiff is false; submit calls it only after checking
     * that one role is set.
     */
    private String getIdentity() {
        if (isPlaintiff) {
            return "原告";
        }
        return "被告";
    }

    /**
     * Joins the selected province and city names with two spaces, e.g. province A and city B give
     * "A  B"; an empty city list yields the province name alone.
     */
    private String getLocation() {
        StringBuilder builder = new StringBuilder();
        if (userProvinces.size() > 0) {
            builder.append(userProvinces.get(clue_user_province.getSelectedItemPosition()).getName());
        }
        if (userCitys.size() > 0) {
            builder.append("  " + userCitys.get(clue_user_city.getSelectedItemPosition()).getName());
        }
        return builder.toString();
    }

    private void submit() {
        // Checking isSelected as well as null means a subtype must still be marked in a grid, not
        // just remembered from an earlier tap.
        if (selectedDetail != null && selectedDetail.isSelected) {
            if (!isPlaintiff && !isDefendant) {
                Toast.makeText(getContext(), "请选择当事人身份", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(quotation.getText().toString())) {
                Toast.makeText(getContext(), "请输入案件标的额", Toast.LENGTH_SHORT).show();
                return;
            }
            // BigInteger parses digit strings of any length without overflow; leading zeros are
            // accepted, so "0299" is read as 299 and rejected as below 300.
            if (new BigInteger(quotation.getText().toString()).compareTo(BigInteger.valueOf(300)) < 0) {
                Toast.makeText(getContext(), "案件标的额最低300元", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(remarks.getText().toString())) {
                Toast.makeText(getContext(), "请填写案件详情", Toast.LENGTH_LONG).show();
                return;
            }
            // A spinner reports -1 when nothing is selected, and this range check keeps the later
            // list lookups in getLocation and below from going out of bounds.
            int cityPosition = clue_user_city.getSelectedItemPosition();
            int provincePosition = clue_user_province.getSelectedItemPosition();
            if (cityPosition < 0 || cityPosition >= userCitys.size()
                    || provincePosition < 0 || provincePosition >= userProvinces.size()) {
                Toast.makeText(getContext(), "请选择所在省市", Toast.LENGTH_SHORT).show();
                return;
            }


            SaveCaseRequest request = new SaveCaseRequest();
            // The parent type code matches the SSZC entry that getCaseType filters on, and
            // childType carries the chosen subtype's code.
            request.type = "SSZC";
            request.typeCnName = "诉讼仲裁";
            request.source = "LAWYER";
            request.serviceType = "CALL";
            request.childType = selectedDetail.type;

            request.identity = getIdentity();
            request.location = getLocation();
            request.casePrice = quotation.getText().toString();
            request.detail = remarks.getText().toString();
            // The host activity must be a CaseDetailActivity, or this cast throws.
            request.serviceId = ((CaseDetailActivity) getContext()).getServiceId();
            request.lawyerId = SPUtils.getString("lawyerId");

            // Cities use the Province entity too, so the city id is read through getProvinceId.
            request.cityId = userCitys.get(clue_user_city.getSelectedItemPosition()).getProvinceId();
            request.provinceId = userProvinces.get(clue_user_province.getSelectedItemPosition()).getProvinceId();

            // The request runs on the io scheduler and its callbacks run on the main thread, where
            // Toasts and finish are allowed.
            RetrofitWrapper.getInstance().create(HttpServices.class)
                    .saveCase(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            saveDisposable = d;
                        }

                        @Override
                        public void onNext(BaseBean basebean) {
                            LogUtil.d("诉讼仲裁标记----onNext------" + basebean.toString());
                            // On success the host activity is closed, so the user leaves the case
                            // page.
                            ToastUtils.show("诉讼仲裁保存成功");
                            ((CaseDetailActivity) getContext()).finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only a Toast is shown and the form keeps its input, so
                            // the user can submit again.
                            LogUtil.d("诉讼仲裁标记----onError------" + e.getMessage());
                            ToastUtils.show("诉讼仲裁保存失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(getContext(), "请选择案件类型", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 样式设置
     */
    private void setViewStyle(TextView view, boolean isPlaintiff) {
        // The flag picks the highlighted red-on-white style or the plain grey style, and it serves
        // both role buttons.
        if (isPlaintiff) {
            view.setBackground(getResources().getDrawable(R.drawable.shape_consulting_summary_btn_red));
            view.setTextColor(getResources().getColor(R.color.white));
        } else {
            view.setBackground(getResources().getDrawable(R.drawable.shape_consulting_summary_btn_grey));
            view.setTextColor(getResources().getColor(R.color.black333333));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case USERPROVINCE:
                // The field is replaced by the parsed list and handed to the adapter, so
                // getLocation, requestCity and submit all index the new list; the selection is
                // reset to the first entry.
                userProvinces = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                userProvinceAdapter.notifyDataSetChanged(userProvinces);
                clue_user_province.setSelection(0);
                break;
            case USERCITY:
                // Same handling for cities; resetting to the first city keeps the spinner position
                // inside the new list's range.
                userCitys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                userCityAdapter.notifyDataSetChanged(userCitys);
                clue_user_city.setSelection(0);
                break;
            default:
                break;
        }
        // The base class still gets the message after the local handling.
        return super.handleMessage(msg);
    }

    private void requestProvince(int requestFlag) {
        // params is shared state, so it is cleared to keep a previous request's values out of this
        // one.
        params.clear();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.PROVINCE, null, requestFlag, "get");
    }

    private void requestCity(int requestFlag, ArrayList<Province> datas, Spinner spinner) {
        params.clear();
        analyzeJson.setShowDialog(false);
        HashMap<String, String> city = new HashMap<>();
        // The city query is keyed by the id of the province at the spinner's current position.
        city.put("provinceId", datas.get(spinner.getSelectedItemPosition()).getProvinceId());
        analyzeJson.requestData(UrlConstant.CITY, city, requestFlag, "get");
    }

    private void getCaseType() {
        // The map is empty, so no filter goes to the server and all types are returned.
        HashMap<String, String> map = new HashMap<>();
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .getCaseTypes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaseTypeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CaseTypeResponse response) {
                        LogUtil.d("获取案源标记页类型----onNext------" + response.toString());
                        ArrayList<CaseType> data = response.data;
                        // Only entries typed SSZC fill the grids; the lists are cleared for each
                        // such entry, so if several appear the last one wins, and children that
                        // are neither BLUE nor RED are dropped.
                        for (int i = 0; i < data.size(); i++) {
                            CaseType caseType = data.get(i);
                            if ("SSZC".equals(caseType.type)) {
                                ArrayList<CaseType.Detail> details = caseType.children;
                                caseTypes.clear();
                                caseTypesOther.clear();
                                for (int j = 0; j < details.size(); j++) {
                                    CaseType.Detail detail = details.get(j);
                                    if ("BLUE".equals(detail.color)) {
                                        caseTypes.add(detail);
                                    } else if ("RED".equals(detail.color)) {
                                        caseTypesOther.add(detail);
                                    }
                                }
                                caseTypesAdapter.setDataSource(caseTypes);
                                caseTypesOtherAdapter.setDataSource(caseTypesOther);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grids stay empty and submit keeps asking for a case type.
                        LogUtil.d("获取案源标记页类型----onError------" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
