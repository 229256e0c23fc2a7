/*
 * Lets a lawyer file a case summary for a consultation service and posts it as a
 * CaseClueMarkRequest. The summary has a plaintiff or defendant choice, a case type from a
 * server-supplied three-column grid, an optional province and city, an optional numeric quote, a
 * description of at least 15 characters and optional advice. Case types and the submission go
 * through Retrofit with RxJava, with work on the io scheduler and results on the main thread.
 * Provinces and cities go through the base analyzeJson helper, and their replies arrive in
 * handleMessage under USERPROVINCE and USERCITY. Provinces are fetched at start but only moved
 * into the spinner when it is touched. Picking a real province fetches its cities, which then
 * replace the city list.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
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
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.moudle.caseclue.vo.CaseClueMarkRequest;
import com.example.ilaw66lawyer.moudle.caseclue.vo.CaseClueMarkResponse;
import com.example.ilaw66lawyer.moudle.caseclue.vo.CaseClueTypeResponse;
import com.example.ilaw66lawyer.moudle.casergister.adapter.LitigationArbitrationAdapter;
import com.example.ilaw66lawyer.moudle.casergister.vo.CaseType;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.utils.EmojiInputFilter;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class MarkCaseClueDetalActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPlaintiff;
    private TextView tvDefendant;
    private Spinner clue_user_province;
    private Spinner clue_user_city;
    private RecyclerView recycler_view_case_types;
    private EditText quotation;
    private EditText remarks;
    private EditText lawyer_advices;
    private Button btn_submit;
    /**
     * These two toggles are mutually exclusive, but both may be false; getIdentity turns them into
     * the identity field.
     */
    private boolean isPlaintiff;
    private boolean isDefendant;
    private String serviceId;
    private ProvinceAdapter userProvinceAdapter, userCityAdapter;
    private ArrayList<Province> userProvinces = new ArrayList<>();
    private ArrayList<Province> userCitys = new ArrayList<>();
    /**
     * Stays null until the USERPROVINCE reply arrives. It holds the raw province list without the
     * placeholder.
     */
    private ArrayList<Province> provincesSource = null;
    /**
     * The placeholders are detected by reference (==), not by id, so their "99999" id is never
     * sent to the server.
     */
    private Province defualtProvince = new Province("99999", "省");
    private Province defualtCity = new Province("99999", "市");
    private final int USERPROVINCE = 1001;
    private final int USERCITY = 1002;
    private LitigationArbitrationAdapter caseTypesAdapter;
    private ArrayList<CaseType.Detail> caseTypes = new ArrayList<>();
    /**
     * Holds the last tapped case type; submit also requires its isSelected flag to still be true.
     */
    private CaseType.Detail selectedDetail;


    @Override
    protected void initWidget() {
        titleBar.setTitleText("咨询小结");
        titleBar.setLeftImgDefaultBack(this);
        // initView must run before initData because initData attaches the adapter to the recycler
        // view. initProvinceAndCity installs the placeholders before the province request goes
        // out.
        initView();
        initData();
        initProvinceAndCity();
        getCaseType();
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mark_case_clue_detal;
    }

    private void initView() {
        tvPlaintiff = view.findViewById(R.id.tv_plaintiff);
        tvPlaintiff.setOnClickListener(this);
        tvDefendant = view.findViewById(R.id.tv_defendant);
        tvDefendant.setOnClickListener(this);
        clue_user_province = view.findViewById(R.id.clue_user_province);
        clue_user_city = view.findViewById(R.id.clue_user_city);
        recycler_view_case_types = view.findViewById(R.id.recycler_view_case_types);
        quotation = view.findViewById(R.id.quotation);
        remarks = view.findViewById(R.id.remarks);
        lawyer_advices = view.findViewById(R.id.lawyer_advices);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        //设置输入控制
        remarks.setFilters(new InputFilter[]{new EmojiInputFilter(300)});
        lawyer_advices.setFilters(new InputFilter[]{new EmojiInputFilter(300)});
        // The quote accepts only digits, with a phone keypad, so a sign or decimal point cannot be
        // typed. A long enough digit string can still exceed the int range.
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
        serviceId = getIntent().getStringExtra("id");
        caseTypesAdapter = new LitigationArbitrationAdapter();
        caseTypesAdapter.setAdapterListener(new LitigationArbitrationAdapter.AdapterListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the tapped position. Exactly that item is marked selected and all
                // others are cleared, then the whole list is handed back to the adapter to redraw.
                int index = (int) view.getTag();
                for (int i = 0; i < caseTypes.size(); i++) {
                    if (i == index) {
                        selectedDetail = caseTypes.get(i);
                        caseTypes.get(i).isSelected = true;
                    } else {
                        caseTypes.get(i).isSelected = false;
                    }
                }
                caseTypesAdapter.setDataSource(caseTypes);
            }
        });
        recycler_view_case_types.setAdapter(caseTypesAdapter);
        // The case types are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycler_view_case_types.setLayoutManager(layoutManager);
    }


    @Override
    public void onClick(View v) {
        // Tapping a side toggles it and forces the other side off, so at most one is ever active.
        if (v.getId() == R.id.tv_plaintiff) {
            isPlaintiff = !isPlaintiff;
            setViewStyle(tvPlaintiff, isPlaintiff);
            isDefendant = false;
            setViewStyle(tvDefendant, isDefendant);
        } else if (v.getId() == R.id.tv_defendant) {
            isDefendant = !isDefendant;
            setViewStyle(tvDefendant, isDefendant);
            isPlaintiff = false;
            setViewStyle(tvPlaintiff, isPlaintiff);
        } else if (v.getId() == R.id.btn_submit) {

            // A type must be tapped in the grid before anything else is checked.
            if (selectedDetail == null || !selectedDetail.isSelected) {
                Toast.makeText(this, "请选择案件类型", Toast.LENGTH_SHORT).show();
                return;
            }
            String content = remarks.getText().toString();

            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请填写问题简述", Toast.LENGTH_LONG).show();
                return;
            }
            // The minimum is counted in chars, so a 14-character description is refused and a
            // 15-character one passes.
            if (content.length()<15){
                Toast.makeText(this, "问题简述不少于15字", Toast.LENGTH_LONG).show();
                return;
            }

            CaseClueMarkRequest request = new CaseClueMarkRequest();
            // The intent's "id" extra must be a numeric string, because it is parsed to int here.
            request.serviceId = Integer.parseInt(serviceId);
            request.type = selectedDetail.type;
            request.detail = content;
            // When neither side is chosen, identity is left unset on the request.
            if (getIdentity() != null) {
                request.identity = getIdentity();
            }

            // The spinner positions index into the current lists, where the placeholder, if
            // present, sits at index 0.
            Province userProvince_item = userProvinces.get(clue_user_province.getSelectedItemPosition());
            Province userCity_item = userCitys.get(clue_user_city.getSelectedItemPosition());
            // Province and city ids are sent only when neither selected item is a placeholder.
            // After a city reply the city list has no placeholder, so once a real province is
            // chosen the first city counts as selected. Both ids are then parsed to int.
            if (userProvince_item == defualtProvince || userCity_item == defualtCity) {//省市未选择时不设置省市ID
            } else {
                String userProvinceID = userProvinces.get(clue_user_province.getSelectedItemPosition()).getProvinceId();
                int userCityID = Integer.parseInt(userCitys.get(clue_user_city.getSelectedItemPosition()).getProvinceId());
                request.cityId = userCityID;
                request.provinceId = Integer.parseInt(userProvinceID);
            }


            // The quote is optional. Because only digits can be typed, NumberFormatException here
            // means overflow: for example, "3000000000" exceeds the int maximum of 2147483647 and
            // blocks the submission.
            if (!TextUtils.isEmpty(quotation.getText().toString())) {
                try {
                    request.casePrice = Integer.parseInt(quotation.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "报价金额过大", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The advice is attached only when it is non-empty, so an empty field leaves it unset.
            if (!TextUtils.isEmpty(lawyer_advices.getText().toString())) {
                request.lawyerSuggestion = lawyer_advices.getText().toString();
            }
            requestMarkCaseClue(request);
        }
    }

    /**
     * 获取到案件类型。
     */
    private void getCaseType() {
        // getClueTypes is called with an empty parameter map.
        HashMap<String, String> clueParams = new HashMap<>();
        RetrofitWrapper.getInstance().create(HttpServices.class).getClueTypes(clueParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaseClueTypeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CaseClueTypeResponse caseTypeResponse) {
                        // The server list replaces the local one wholesale, including each item's
                        // isSelected value.
                        caseTypes = caseTypeResponse.data;
                        caseTypesAdapter.setDataSource(caseTypes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError------" + e.getMessage());
                        // When loading fails the grid stays empty, so submit is blocked by the
                        // case-type check.
                        Toast.makeText(getApplicationContext(), "案件类型加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 提交线索小结
     */
    private void requestMarkCaseClue(CaseClueMarkRequest request) {
        RetrofitWrapper.getInstance().create(HttpServices.class).markCaseClue(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaseClueMarkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CaseClueMarkResponse bean) {
                        LogUtil.d("----onNext------" + bean.toString());
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success. Errors are logged and shown, and the
                        // form stays open.
                        finishActivity();

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError------" + e.getMessage());
                        Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    //当省改变的时候，通过请求后台把市也改了
    private void initProvinceAndCity() {
        // The placeholder goes in first so the spinner has an item before any data arrives. Its
        // initial selection triggers no city request because of the check in onItemSelected.
        userProvinces.add(defualtProvince);
        userProvinceAdapter = new ProvinceAdapter(this, userProvinces);
        clue_user_province.setAdapter(userProvinceAdapter);
        clue_user_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the placeholder does nothing, so the city list keeps whatever it last
                // held.
                if (userProvinces.get(position) == defualtProvince) {
                } else {
                    // requestCity reads the spinner's current selected position, not the position
                    // passed to this callback.
                    requestCity(USERCITY, userProvinces, clue_user_province);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        clue_user_province.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Before the province reply arrives, a touch changes nothing. Afterwards, every
                // touch rebuilds the list as the placeholder followed by a copy of the fetched
                // provinces. Returning false leaves the touch unconsumed, so the spinner still
                // opens.
                if (userProvinces.contains(defualtProvince) && provincesSource != null) {
                    userProvinces = new ArrayList<Province>(provincesSource);
                    userProvinces.add(0, defualtProvince);
                    userProvinceAdapter.notifyDataSetChanged(userProvinces);
                }
                return false;
            }
        });

        userCitys.add(defualtCity);
        userCityAdapter = new ProvinceAdapter(this, userCitys);
        clue_user_city.setAdapter(userCityAdapter);
        requestProvince(USERPROVINCE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case USERCITY:
                // The city reply replaces the list with no placeholder, and the selection resets
                // to the first city.
                userCitys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                userCityAdapter.notifyDataSetChanged(userCitys);
                clue_user_city.setSelection(0);
                break;
            case USERPROVINCE:
                // The province reply is only stored here; the spinner picks it up on its next
                // touch.
                provincesSource = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                break;
        }
        return super.handleMessage(msg);
    }


    private void requestProvince(int flag) {
        params.clear();
        analyzeJson.setShowDialog(false);
        // No parameters are sent, and flag is echoed back as msg.what to route the reply.
        analyzeJson.requestData(UrlConstant.PROVINCE, null, flag, "get");
    }

    private void requestCity(int flag, ArrayList<Province> provinces, Spinner provinceView) {
        params.clear();
        analyzeJson.setShowDialog(false);
        HashMap<String, String> map = new HashMap<>();
        // The city request carries the province id of the item currently selected in the given
        // spinner.
        map.put("provinceId", provinces.get(provinceView.getSelectedItemPosition()).getProvinceId());
        analyzeJson.requestData(UrlConstant.CITY, map, flag, "get");
    }


    private void setViewStyle(TextView tv, boolean isSelected) {
        // A selected toggle is drawn with the red background and white text; an unselected one
        // uses the grey background and dark text.
        if (isSelected) {
            tv.setBackground(getResources().getDrawable(R.drawable.shape_consulting_summary_btn_red));
            tv.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.shape_consulting_summary_btn_grey));
            tv.setTextColor(getResources().getColor(R.color.black333333));
        }
    }

    private String getIdentity() {
        // Plaintiff is checked first. Since the toggles exclude each other, at most one of the two
        // strings can apply, and null means no side was chosen.
        if (isPlaintiff) {
            return "原告";
        } else if (isDefendant) {
            return "被告";
        }
        return null;
    }


}
