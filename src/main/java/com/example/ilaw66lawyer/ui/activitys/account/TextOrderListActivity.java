package com.example.ilaw66lawyer.ui.activitys.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.ui.fragments.ConsultFragment;

/**
 * 图文咨询: hosts ConsultFragment (the consultation hall and my consultations). The title bar's
 * filter button opens the fragment's filter drawer; the fragment shows the button only on its
 * second tab. Opened from a service announcement that names this class.
 */
public class TextOrderListActivity extends BaseRxActivity implements ConsultFragment.FilterListener {

    TextView title;
    TextView confirmText;
    RelativeLayout confirm;

    private Unbinder unbinder;
    private ConsultFragment consultFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_text_order_list;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        // 本界面只有 _ViewBinding，没有 _ViewBinder，基类的 ButterKnife.bind 找不到它，这里直接绑定
        unbinder = new TextOrderListActivity_ViewBinding<>(this, Finder.ACTIVITY, this);
        title.setText("图文咨询");
        confirmText.setText("筛选");
        consultFragment = new ConsultFragment();
        // ConsultFragment calls the listener as soon as its view is made
        consultFragment.setFilterListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.text_order_list_content, consultFragment).commit();
    }

    @Override
    protected void initData() {

    }

    public void showFilter(View view) {
        consultFragment.isShow();
    }

    public void finish(View view) {
        finish();
    }

    @Override
    public void showFilter() {
        confirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilter() {
        confirm.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // back closes the open filter drawer first
        if (consultFragment.IsCloseDrawer()) {
            consultFragment.isShow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
