/*
 * Searches notes for the text typed into a box and shows the matches in a paged list, with an
 * empty view that links to the note editor. A tap on the search button or a pull-to-refresh clears
 * mlist, sets page to 0 and calls LoadeMoreData, and load-more raises page and calls it again.
 * LoadeMoreData posts page, rows, q and lawyerId to the search endpoint, and handleMessage appends
 * the NoteItem array parsed from the REQUEST_SUCCESS reply. The text watcher only changes how the
 * clear and search controls look.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.NoteItem;
import com.example.ilaw66lawyer.ui.adapters.SharedNoteAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Describe：搜索
 */

public class SearchNoteActivity extends BaseActivity {
    private TraditionListView mlistview;
    private ArrayList<NoteItem> mlist=new ArrayList<>();
    /**
     * Zero-based page index; LoadeMoreData moves it back by one when it refuses to send.
     */
    private int page=0;
    private int sum=10;
    private SharedNoteAdapter sharedNoteAdapter;
    private EditText search_note_et;
    private TextView search_note_search;
    private View search_note_clear;
    private EmptyView empty;
    /**
     * The list is cleared here only when this flag is set. The search and refresh paths clear
     * mlist themselves before they send.
     */
    private boolean isRemoveListData =false;
    private int type;
    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
       type = getIntent().getIntExtra("type", 0);
        titleBar.setLeftImgDefaultBack(activity);
        titleBar.setTitleText("搜索");
        search_note_et=(EditText)findViewById(R.id.search_note_et);
        search_note_search=(TextView) findViewById(R.id.search_note_search);
        search_note_clear=findViewById(R.id.search_note_clear);
        search_note_clear.setOnClickListener(click);
        search_note_search.setOnClickListener(click);
        search_note_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text shows the clear button and turns the search text red. Empty text hides
                // the clear button with INVISIBLE, so it keeps its space in the layout.
                if(editable.length()>0)
                {
                    search_note_search.setTextColor(getResources().getColor(R.color.title_red));
                    search_note_clear.setVisibility(View.VISIBLE);
                }
                else
                {
                    search_note_clear.setVisibility(View.INVISIBLE);
                    search_note_search.setTextColor(getResources().getColor(R.color.note_text2));
                }
            }
        });
        search_note_search.setOnClickListener(click);
        mlistview=  (TraditionListView) findViewById(R.id.order_list);
        empty= (EmptyView) findViewById(R.id.empty);
        empty.setImgAndText(R.mipmap.bg_notebook,"没有您要搜索的笔记");
        // Tapping the empty view opens the editor with plain startActivity, so no result comes
        // back.
        empty.setMyClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,EditNoteActivity.class);
                activity.startActivity(intent);
            }
        });
        // The list shows this view in place of rows whenever the adapter is empty.
        mlistview.setEmptyView(empty);
        sharedNoteAdapter = new SharedNoteAdapter(activity,mlist,1);
        mlistview.setAdapter(sharedNoteAdapter);
        mlistview.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mlistview.setCanLoadMore(true);
                // Clearing before the request makes the old rows vanish at once, and the reply
                // then appends to an empty list.
                mlist.clear();
                page=0;
                LoadeMoreData();
            }
        });
        mlistview.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                LoadeMoreData();
            }
        });
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // One row sits above the notes, so the mlist index is position minus 1:
                    // position 1 opens mlist[0].
                    Intent intent=new Intent(activity,NoteDetailsActivity.class);
                    intent.putExtra("position",""+(position-1));
                    intent.putExtra("noteId",mlist.get(position-1).getNoteId());
                    startActivityForResult(intent,456);

            }
        });
        // Hidden until the first reply makes it visible, so the empty message does not show before
        // any search.
        empty.setVisibility(View.INVISIBLE);
    }
private View.OnClickListener click=new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_note_clear:
                // Clearing the text fires the watcher, which hides this button again.
                search_note_et.setText("");
                break;
            case R.id.search_note_search:
                // Load-more is turned back on because an earlier short page may have switched it
                // off.
                mlistview.setCanLoadMore(true);
                mlist.clear();
                page = 0;
                LoadeMoreData();
                break;
        }
    }
};
    private void LoadeMoreData() {
        // An empty query sends nothing. If pages 0 and 1 are shown (page 1), and the user empties
        // the box and scrolls, load-more raises page to 2 and the else branch puts it back to 1.
        // The next load-more after typing then asks for page 2.
        if(!search_note_et.getText().toString().isEmpty()) {
            // params is not cleared; the same four keys are overwritten on every call.
            params.put("page", "" + page);
            params.put("rows", "" + sum);
            params.put("q", search_note_et.getText().toString());
            params.put("lawyerId",SPUtils.getString("lawyerId"));
            analyzeJson.requestData(UrlConstant.SEARCH, params, REQUEST_SUCCESS, "post");
        }
        else
        {
            if (page > 0)
                page--;
            // No reply will come, so the refresh and load-more indicators are ended here.
            mlistview.onRefreshComplete();
            mlistview.onLoadMoreComplete();
            ToastUtils.show("请输入搜索内容");
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_search_note;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what)
        {
            case REQUEST_SUCCESS:
                // Made visible on every reply; the list shows it only while there are no rows.
                empty.setVisibility(View.VISIBLE);
                mlistview.onRefreshComplete();
                mlistview.onLoadMoreComplete();
                if(isRemoveListData)
                {
                    mlist.clear();
                }
                // A literal null body adds no rows and leaves load-more as it was.
                if(!"null".equals(message.obj.toString())) {
                    // The reply is read as a JSON array. The TypeToken supplies the element type
                    // that Gson cannot get from the generic ArrayList alone.
                    ArrayList<NoteItem> data = (ArrayList<NoteItem>) gson.fromJson(message.obj.toString(), new TypeToken<ArrayList<NoteItem>>() {
                    }.getType());
                    if (data.size() != 0)
                        mlist.addAll(data);
                    // A page shorter than rows (10) ends paging. Pull-to-refresh or a new search
                    // sets load-more back to true.
                    if (data.size() < sum)
                        mlistview.setCanLoadMore(false);
                }
                sharedNoteAdapter.notifyDataSetChanged(mlist);
                break;
        }
        return super.handleMessage(message);
    }
}
