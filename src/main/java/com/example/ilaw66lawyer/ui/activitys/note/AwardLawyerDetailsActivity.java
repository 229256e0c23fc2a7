/*
 * Shows, in a ListView, the lawyers who tipped a note, taken from the NoteDetails object passed in
 * the intent extra "noteDetails". initWidget sets up the title bar, copies that tip list and hands
 * it to AwardLawyerDetailsAdapter.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.widget.ListView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.entity.ilawentity.AwardLawyerData;
import com.example.ilaw66lawyer.entity.ilawentity.NoteDetails;
import com.example.ilaw66lawyer.ui.adapters.AwardLawyerDetailsAdapter;

import java.util.ArrayList;

/**
 * 打赏列表：笔记详情传来的 noteDetails 中的打赏律师
 */
public class AwardLawyerDetailsActivity extends BaseActivity {

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_award_lawyer_details;
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("打赏列表");
        titleBar.setLeftImgDefaultBack(this);
        NoteDetails noteDetails = (NoteDetails) getIntent().getSerializableExtra("noteDetails");
        // The adapter always gets a fresh list, never null, so a missing extra or a missing tip
        // list shows as an empty list.
        ArrayList<AwardLawyerData> lists = new ArrayList<>();
        if (noteDetails != null && noteDetails.getAwardLawyerDetails() != null) {
            lists.addAll(noteDetails.getAwardLawyerDetails());
        }
        ListView listView = (ListView) findViewById(R.id.award_lawyer_list);
        listView.setAdapter(new AwardLawyerDetailsAdapter(this, lists));
    }
}
