/*
 * Shows a paged list of cases for sale, lets the user filter it by province and city in a side
 * drawer, and starts a purchase. Every network call goes through SpecialAnalyzeJson with the
 * shared mHandle handler. The handler switches on msg.what (PROVINCE, CITY, GET_CASE_LIST or 1005)
 * to decide how each reply is parsed with Gson. List loads share page, size, currentLoadType,
 * provinceId and cityId. Refresh and filter confirm reset to page 0 and clear data, while
 * load-more moves to the next page and appends to it. onDestroyView nulls data, which the handler
 * checks first, so replies that arrive after the view is gone are dropped.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.listeners.OnNetClickListener;
import com.example.ilaw66lawyer.listeners.OnRecyclerFootAdapterListener;
import com.example.ilaw66lawyer.moudle.casebuy.vo.CreateCaseOrderResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceTopResponse;
import com.example.ilaw66lawyer.net.SpecialAnalyzeJson;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.ui.adapters.base.BaseFootRecyclerAdapter;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CaseBuyFragment extends BaseRxFragment implements OnRecyclerFootAdapterListener, OnRefreshLoadMoreListener, OnItemClickListener, OnNetClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_content)
    LinearLayout drawer_content;


    @BindView(R.id.lawyer_resume_province)
    Spinner lawyer_resume_province;
    @BindView(R.id.lawyer_resume_city)
    Spinner lawyer_resume_city;
    @BindView(R.id.btn_order_all)
    Button btn_order_all;

    /**
     * Zero-based page index sent with each list request; initPage sets it before every getData
     * call.
     */
    private int page;
    /**
     * Page length, which initPage sets to 10 before every request.
     */
    private int size;

    private BaseFootRecyclerAdapter adapter;
    private ArrayList<CaseSourceResponse> data = new ArrayList<>();
    /**
     * True when the last list request was a first-page load (initial, refresh or filter confirm)
     * and false for load-more; the handler uses it to close the right refresh animation, and
     * onNetClick repeats it.
     */
    private boolean currentLoadType;

    private CaseBuyViewHolder caseSourceViewHolder;
    private Gson gson = new Gson();

    /**
     * Request codes passed to requestData and read back as msg.what in mHandle; createOrder uses
     * 1005 in the same way.
     */
    private static final int GET_CASE_LIST = 1002;
    private static final int PROVINCE = 1003;
    private static final int CITY = 1004;

    private ProvinceAdapter provinceAdapter, cityAdapter;
    /**
     * Full province list from the PROVINCE reply; it stays null until that reply arrives, and the
     * touch listener waits for it.
     */
    private ArrayList<Province> provincesSource = null;
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Placeholder entries shown before a choice is made; the selection listener matches them by
     * identity and confirm matches the province one by its id.
     */
    private Province defualtProvince = new Province("99999", "省");
    private ArrayList<Province> citys = new ArrayList<>();
    private Province defualtCity = new Province("99999", "市");
    private CaseSourceTopResponse mTopCaseSourceTopResopnse;

    /**
     * Case id of the last tapped buy button, kept until the 1005 reply so it can be passed on to
     * CaseBuyActivity.
     */
    private int orderId;
    /**
     * True once the all-cities button is pressed; selecting a real province sets it back to false.
     */
    private Boolean isSelectedAllCity = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.case_buy_fragment;
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // releaseView sets data to null, so a recreated view needs a fresh list before the adapter
        // takes it.
        if (data == null) {
            data = new ArrayList<>();
        }
        adapter = new BaseFootRecyclerAdapter(getContext(), false, false, data, this);
        recyclerView.setAdapter(adapter);
        initProvinceAndCity();
    }

    private void initProvinceAndCity() {
        provinces.add(defualtProvince);
        provinceAdapter = new ProvinceAdapter(getContext(), provinces);
        lawyer_resume_province.setAdapter(provinceAdapter);
        lawyer_resume_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The identity check skips the placeholder, so the starting selection at position
                // 0 fetches nothing.
                if (provinces.get(position) != defualtProvince) {
                    // Picking a real province loads its cities and leaves all-cities mode, which
                    // greys the button again.
                    requestCity();
                    isSelectedAllCity = false;
                    switchAllCityMode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing selected puts both spinners back to a single placeholder each.
                resetProvinceAndCity();
            }
        });
        // Fill the province list from the loaded data the first time the spinner is touched
        lawyer_resume_province.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The list is rebuilt only after the province reply has arrived; the copy puts the
                // placeholder back at index 0, so position 0 still means no choice.
                if (provinces.contains(defualtProvince) && provincesSource != null) {
                    provinces = new ArrayList<>(provincesSource);
                    provinces.add(0, defualtProvince);
                    provinceAdapter.notifyDataSetChanged(provinces);
                }
                // Returning false lets the spinner still handle the touch and open its dropdown.
                return false;
            }
        });
        citys.add(defualtCity);
        cityAdapter = new ProvinceAdapter(getContext(), citys);
        lawyer_resume_city.setAdapter(cityAdapter);
        // Provinces are fetched up front but only shown once the spinner is touched.
        requestProvince();
    }

    @Override
    protected void initData() {
        initPage(true);
        getData(true);
    }

    /**
     * Sends one page request, and the result comes back to mHandle as GET_CASE_LIST. Empty or null
     * filter ids are left out, so both the all-cities choice ("" ids) and refresh (null ids) fetch
     * every region.
     */
    private void getData(boolean currentLoadType) {
        this.currentLoadType = currentLoadType;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("size", "" + size);
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        if (!TextUtils.isEmpty(provinceId)) {
            params.put("provinceId", provinceId);
        }
        SpecialAnalyzeJson analyzeJson = new SpecialAnalyzeJson(getContext(), mHandle);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.CASE_MARKET, params, GET_CASE_LIST, "get");
    }

    /**
     * Restores both spinner lists to one placeholder each; used by all-cities mode and when
     * nothing is selected.
     */
    private void resetProvinceAndCity() {
        provinces.clear();
        provinces.add(defualtProvince);
        provinceAdapter.notifyDataSetChanged(provinces);
        citys.clear();
        citys.add(defualtCity);
        cityAdapter.notifyDataSetChanged(citys);
    }

    private void requestProvince() {
        SpecialAnalyzeJson analyzeJson = new SpecialAnalyzeJson(getContext(), mHandle);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.PROVINCE, null, PROVINCE, "get");
    }


    /**
     * Uses the province at the spinner's current position; the handler replaces citys with the
     * reply.
     */
    private void requestCity() {
        SpecialAnalyzeJson analyzeJson = new SpecialAnalyzeJson(getContext(), mHandle);
        analyzeJson.setShowDialog(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("provinceId", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId());
        analyzeJson.requestData(UrlConstant.CITY, params, CITY, "get");
    }

    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (data == null) {
                return; // the view was released (onDestroyView) before this answer came
            }
            switch (msg.what) {
                case PROVINCE:
                    // Only stored here; the spinner list is filled from it on the next touch.
                    provincesSource = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                    }.getType());
                    break;
                case CITY:
                    // The reply replaces the whole city list and adds no placeholder, so position
                    // 0 becomes the first real city.
                    citys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                    }.getType());
                    cityAdapter.notifyDataSetChanged(citys);
                    break;
                case GET_CASE_LIST:
                    // Rows are appended, so callers that want a fresh list clear data before the
                    // request. Example: page 0 brings 10 rows, and a load-more for page 1 adds the
                    // next rows after them.
                    ArrayList<CaseSourceResponse> caseSourceResponseListInfo = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<CaseSourceResponse>>() {
                    }.getType());
                    isNetSuccess = true;
                    if (data != null && caseSourceResponseListInfo != null) {
                        data.addAll(caseSourceResponseListInfo);
                    }
                    // An empty list, even after a successful call, switches the adapter to its
                    // no-data row.
                    if (data.size() <= 0) {
                        adapter.notifyNoDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged(data);
                    }
                    // A first-page load ends the pull-to-refresh and allows load-more again; any
                    // other load closes the load-more indicator.
                    if (currentLoadType) {
                        refreshLayout.finishRefresh(isNetSuccess);
                        refreshLayout.resetNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(isNetSuccess);
                    }
                    break;
                // Reply to createOrder. A missing, empty or literal "null" body shows a toast and
                // stops; otherwise the parsed order and the stored orderId open CaseBuyActivity.
                case 1005:
                    Log.i("xxx", "" + msg.obj);
                    if ("null".equals(msg.obj) || msg.obj == null || TextUtils.isEmpty("" + msg.obj)) {
                        Toast.makeText(getContext(), "未通过认证不允许购买", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CreateCaseOrderResponse createCaseOrderResponse = gson.fromJson("" + msg.obj, CreateCaseOrderResponse.class);
                    Intent intent = new Intent(getContext(), CaseBuyActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("createCaseOrderResponse", createCaseOrderResponse);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * When the mode is on, highlights the all-cities button and clears both spinners; otherwise
     * draws the button grey.
     */
    private void switchAllCityMode() {
        if (isSelectedAllCity) {
            btn_order_all.setTextColor(0xFFFFFFFF);
            btn_order_all.setBackground(getResources().getDrawable(R.drawable.bg_login_button));
            resetProvinceAndCity();
        } else {
            btn_order_all.setTextColor(0xFF666666);
            btn_order_all.setBackgroundColor(0xFFF4F4F4);
        }
    }

    String provinceId;
    String cityId;

    /**
     * Turns on all-cities mode, which only takes effect on the next confirm.
     */
    @OnClick(R.id.btn_order_all)
    public void btnOrderAllClick(Button btn) {
        isSelectedAllCity = true;
        switchAllCityMode();
    }

    /**
     * Turns the drawer's choice into provinceId and cityId, closes the drawer and reloads from
     * page 0. If the province spinner is still on its placeholder, both ids are cleared and any
     * city choice is ignored.
     */
    @OnClick(R.id.order_confirm)
    public void confirm(View v) {
        if (isSelectedAllCity) {
            provinceId = "";
            cityId = "";
        } else {
            provinceId = provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId();
            // After a CITY reply this is the chosen city's id; before any reply, citys holds only
            // the city placeholder, so its id is used.
            cityId = citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId();
            if (provinceId.equals(defualtProvince.getProvinceId())) {
                provinceId = "";
                cityId = "";
            }
        }
        // isShow toggles the drawer, so here it closes the drawer that was opened to make the
        // choice.
        isShow();

        data.clear();
        initPage(true);
        getData(true);
    }

    /**
     * The same toggle, bound to the filter bar.
     */
    @OnClick(R.id.confirm_layout)
    public void filter(View v) {
        isShow();
    }

    @OnClick(R.id.subscribe_layout)
    public void enterSubscribe(View v) {
        startActivity(new Intent(getContext(), CaseSubcribeActivity.class));
    }


    /**
     * Opens the drawer when it is closed and closes it when it is open.
     */
    private void isShow() {
        if (mDrawerLayout.isDrawerOpen(drawer_content)) {
            mDrawerLayout.closeDrawer(drawer_content);
        } else {
            mDrawerLayout.openDrawer(drawer_content);
        }
    }

    /**
     * A first-page load sets page to 0. Load-more adds one to page only when isNetSuccess is true,
     * so otherwise the same page is requested again. Example: after pages 0 and 1 have loaded,
     * load-more asks for page 2.
     */
    private void initPage(boolean currentLoadType) {
        size = 10;
        if (currentLoadType) {
            page = 0;
        } else {
            if (isNetSuccess) {
                page++;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseBuyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_case_buy, parent, false));
    }

    @Override
    public void onBindViewHolder(int itemType, RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches by holder type and keeps each bound holder in a field so releaseView can free
        // it; only the most recent holder of each type is kept.
        if (viewHolder instanceof CaseBuyViewHolder) {
            caseSourceViewHolder = (CaseBuyViewHolder) viewHolder;
            caseSourceViewHolder.setViewHolder(viewHolder, data, position, this);
        } else if (viewHolder instanceof NoDataViewHolder) {
            noDataViewHolder = (NoDataViewHolder) viewHolder;
            noDataViewHolder.setNoDataViewHolder(viewHolder, getString(R.string.no_source_order_hint));
        } else if (viewHolder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) viewHolder;
            noNetViewHolder.setNetViewHolder(viewHolder, this);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        initPage(false);
        getData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh drops the drawer filter: null ids are left out of the request, so the first page
        // of every region loads.
        data.clear();
        adapter.notifyDataSetChanged(data);
        cityId = null;
        provinceId = null;
        initPage(true);
        getData(true);
    }


    @Override
    public void onItemClick(View v, int position) {
        if (v.getId() == R.id.root_view) {
            // CaseBuyViewHolder sets the tags: the root holds the case id, and the buy button
            // holds the id, or -1 when the case is sold.
            int textTag = (int) v.getTag();
            Intent intent = new Intent(getContext(), CaseBuyDetailActivity.class);
            intent.putExtra("orderId", textTag);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_buy) {
            orderId = (int) v.getTag();
            // -1 marks a sold case, so the tap does nothing.
            if (orderId == -1) {
                return;
            }
            createOrder("" + orderId);
        }
    }

    /**
     * Posts the case id; the reply comes back to mHandle as message 1005.
     */
    private void createOrder(String orderId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("caseId", "" + orderId);
        SpecialAnalyzeJson analyzeJson = new SpecialAnalyzeJson(getContext(), mHandle);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.CASE_BUY, params, 1005, "post");
    }

    @Override
    public void onNetClick() {
        // Repeats the last list request when the no-network row is tapped; a load-more retry moves
        // on a page only if isNetSuccess is true.
        isNetClick = true;
        initPage(currentLoadType);
        getData(currentLoadType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseView();
    }

    /**
     * Nulling data makes mHandle drop replies that arrive after the view is gone; the holders and
     * the adapter release their own state before their references are dropped.
     */
    private void releaseView() {
        recyclerView = null;
        refreshLayout = null;
        if (data != null && data.size() > 0) {
            data.clear();
        }
        data = null;
        if (caseSourceViewHolder != null) {
            caseSourceViewHolder.releaseCaseSourceViewHolder();
        }
        caseSourceViewHolder = null;
        if (noDataViewHolder != null) {
            noDataViewHolder.releaseNoDataViewHolder();
        }
        noDataViewHolder = null;
        if (noNetViewHolder != null) {
            noNetViewHolder.releaseNoNetViewHolder();
        }
        noNetViewHolder = null;
        if (adapter != null) {
            adapter.releaseView();
        }
        adapter = null;
    }
}
