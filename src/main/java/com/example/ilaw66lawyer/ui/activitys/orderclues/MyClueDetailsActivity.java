/*
 * Shows one callback lead passed in the extra "clue". The title bar shows its province, city and
 * total amount. The list has one row per counted lead, each with a number, a callback state, the
 * creation time and, for expired leads, the expiry time. Counts arrive as strings and are parsed
 * by count.
 */
package com.example.ilaw66lawyer.ui.activitys.orderclues;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;
import com.example.ilaw66lawyer.entity.viewholder.MyClueDetailsViewHolder;

/**
 * 我的线索详情：列表里点开的一份回拨线索（extra "clue"），每条线索一行：
 * 编号、回访状态（前 calledCount 条已回访，其余未回访）、获客时间；已过期的线索标出过期时间
 */
public class MyClueDetailsActivity extends BaseActivity {

    private MyCallbackClue clue;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_my_clue_details;
    }

    @Override
    protected void initWidget() {
        // The extra must be present, because the title line dereferences clue right away.
        clue = (MyCallbackClue) getIntent().getSerializableExtra("clue");
        titleBar.setTitleText(clue.getProvince() + " " + clue.getCity() + " ￥" + clue.getTotalAmount());
        titleBar.setLeftImgDefaultBack(this);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<MyClueDetailsViewHolder>() {
            @Override
            public MyClueDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyClueDetailsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_my_clue_details, parent, false));
            }

            @Override
            public void onBindViewHolder(MyClueDetailsViewHolder holder, int position) {
                // Rows are numbered from 1, so position 0 shows 线索1.
                holder.item_my_clue_details_id.setText("线索" + (position + 1));
                // The first calledCount rows count as called back. With allCount "5" and
                // calledCount "2", rows 0 and 1 show 已回访 and rows 2 to 4 show 未回访.
                holder.item_my_clue_details_state.setText(position < count(clue.getCalledCount()) ? "已回访" : "未回访");
                holder.item_my_clue_details_time.setText(clue.getCreateTime());
                // Every row reads the same lead object, so every row shows the same time and
                // expiry state.
                if ("过期".equals(clue.getCaseStatus())) {
                    holder.item_my_clue_details_btn.setText("过期：" + clue.getInvalidTime());
                    holder.item_my_clue_details_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.item_my_clue_details_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public int getItemCount() {
                return count(clue.getAllCount());
            }
        });
    }

    /**
     * A null or non-numeric value becomes 0. A bad allCount therefore shows no rows, and a bad
     * calledCount marks every row as not called back.
     */
    private static int count(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
