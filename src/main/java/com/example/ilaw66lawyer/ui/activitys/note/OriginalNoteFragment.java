/*
 * Shows the notes of the lawyer whose lawyerId is stored in SPUtils as a paged list under a header
 * with note counts, award income and a formal photo, and lets a tap open a note or start a new
 * one. Requests go out through analyzeJson, and the replies come back in handleMessage keyed by
 * message code: REQUEST_SUCCESS for note pages and GETLAWYERFORMALPHOTO for the photo. A second
 * Handler, exposed by getHandler, takes messages from outside: code 1 applies a class and date
 * filter, 2 drops all filters, and 3 patches one note with edited details. Both paths share page,
 * the filter fields and mlist, and any reload meant to replace the rows asks LoadeMoreData for a
 * replace before it sends.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.NoteDetails;
import com.example.ilaw66lawyer.entity.ilawentity.NoteItem;
import com.example.ilaw66lawyer.entity.ilawentity.NoteList;
import com.example.ilaw66lawyer.ui.adapters.OriginalNoteAdapter;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OriginalNoteFragment extends BaseFragmentSupportV4 {
    private TraditionListView mlistview;
    private ArrayList<NoteItem> mlist=new ArrayList<>();
    /**
     * Zero-based page index sent as page. It goes back to 0 on every replace-load and rises by one
     * on each load-more.
     */
    private int page=0;
    /**
     * Rows asked for per request, and also the size below which a reply counts as the last page.
     */
    private int sum=10;
    /**
     * Fixed value sent as pageNo on every list request; nothing here changes it.
     */
    private int pageNo=2;
    private LinearLayout to_my_award_notes;
    private TextView original_note_sum;
    private TextView original_note_total;
    private TextView original_note_total_money;
    private ImageView original_note_img;
    private View share_note_create;
    private  OriginalNoteAdapter originalNoteAdapter;
    /**
     * Filter values sent with each list request, where an empty string means no filter. Handler
     * codes 1 and 2 set them, and pull-to-refresh clears them.
     */
    private  String noteClass="";
    private  String startTime="";
    private  String endTime="";
    private LinearLayout share_note_top;
    private boolean isRemoveListData=false;
    /**
     * Each branch that reloads resets page to 0 and turns load-more back on before it asks for a
     * replace-load, so the filtered results start from the first page.
     */
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // An empty bundle is ignored, so nothing reloads.
                    if (!msg.getData().isEmpty()) {
                        // A class of -1 means every class and is sent as an empty code.
                        if(!"-1".equals(msg.getData().getString("noteClass"))){
                            noteClass = msg.getData().getString("noteClass");
                        }
                        else
                        {
                            noteClass="";
                        }
                        startTime = msg.getData().getString("startTime");
                        endTime = msg.getData().getString("endTime");
                        page = 0;
                        mlistview.setCanLoadMore(true);
                        LoadeMoreData(true);

                    }

                    break;
                case 3:
                    {
                        // position arrives as a decimal string, the same form sent as the
                        // NoteDetailsActivity extra, and it indexes mlist directly: "0" is the
                        // first note.
                        NoteItem item = mlist.get(Integer.parseInt(msg.getData().getString("position")));
                        NoteDetails serializable = (NoteDetails) msg.getData().getSerializable("noteDetails");
                        item.setCommentCount(serializable.getCommentCount());
                        item.setLikeCount(serializable.getLikeCount());
                        item.setNoteMain(serializable.getNoteMain());
                        item.setNotePrice(serializable.getNotePrice());
                        item.setNoteQuality(serializable.getNoteQuality());
                        item.setNoteTitle(serializable.getNoteTitle());
                        item.setNoteType(serializable.getNoteType());

                        // The item is patched in place, so the row keeps its place and the paging
                        // state is untouched.
                        originalNoteAdapter.notifyDataSetChanged(mlist);
                        break;
                    }
                case 2:
                    // Same reset as pull-to-refresh: all filters are dropped and the first
                    // unfiltered page replaces the rows.
                    noteClass="";
                    startTime="";
                    endTime="";
                    page=0;
                    mlistview.setCanLoadMore(true);
                    LoadeMoreData(true);
                    break;
            }
        }
    };

    @Override
    protected void initWidget(View rootView) {
        mlistview=  (TraditionListView) rootView.findViewById(R.id.order_list);
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // notes.
        View view = View.inflate(getActivity(), R.layout.item_head_original_note, null);
        share_note_create=view.findViewById(R.id.share_note_create);
        share_note_top= (LinearLayout) view.findViewById(R.id.share_note_top);
        original_note_sum= (TextView) view.findViewById(R.id.original_note_sum);
        original_note_total= (TextView) view.findViewById(R.id.original_note_total);
        original_note_total_money= (TextView) view.findViewById(R.id.original_note_total_money);
        original_note_img= (ImageView) view.findViewById(R.id.original_note_img);
        to_my_award_notes= (LinearLayout) view.findViewById(R.id.to_my_award_notes);
        to_my_award_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent=new Intent(getActivity(),MeAwardNotesActivity.class);
                startActivity(intent);
            }
        });
        mlistview.addHeaderView(view);
        share_note_top.setVisibility(View.VISIBLE);
        // The adapter is given the same mlist, so every change to mlist followed by
        // notifyDataSetChanged redraws the rows.
        originalNoteAdapter = new OriginalNoteAdapter(getActivity(),mlist,2);
        mlistview.setAdapter(originalNoteAdapter);
        mlistview.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mlistview.setCanLoadMore(true);
                page=0;
                noteClass="";
                startTime="";
                endTime="";
                LoadeMoreData(true);
            }
        });
        mlistview.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                LoadeMoreData(false);
            }
        });
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are not notes, so the mlist index is position minus
                // 2: position 2 opens mlist[0] and position 5 opens mlist[3].
                if(position>=2) {
                    Intent intent=new Intent(getActivity(),NoteDetailsActivity.class);
                    intent.putExtra("position",""+(position-2));
                    intent.putExtra("noteId",mlist.get(position-2).getNoteId());
                    // It is started from the hosting activity with request code 456, so the result
                    // is delivered to the activity and not to this fragment.
                    getActivity().startActivityForResult(intent,456);
                }
            }
        });
        // The first load appends to the still-empty list. The photo request then uses
        // GETLAWYERFORMALPHOTO as its message code and the reply lands in that case.
        LoadeMoreData(false);
        HashMap<String, String> map=new HashMap<>();
        map.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETLAWYERFORMALPHOTO,map,GETLAWYERFORMALPHOTO,"get");
    }

    /**
     * The flag is kept in a field because the reply comes back later in handleMessage. A pending
     * replace stays set until a reply clears the list, so an append request cannot undo it.
     */
    private void LoadeMoreData(boolean isRemoveListData) {
        this.isRemoveListData=this.isRemoveListData||isRemoveListData;
        // params is shared, so it is cleared to drop any keys left by an earlier request.
        params.clear();
        params.put("code", noteClass);
        // Only the text before the first space is sent; a value of "X Y" sends "X".
        params.put("beginTime", startTime.split(" ")[0]);
        params.put("endTime", endTime.split(" ")[0]);
        params.put("page", ""+page);
        params.put("rows", ""+sum);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("pageNo", ""+pageNo);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETNOTESLIST,params,REQUEST_SUCCESS,"get");
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.original_note_fragment;
    }
    /**
     * Callers post the filter and update messages handled above to this Handler.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Replacing it means outside messages no longer reach the filter and update code above.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    /**
     * Used as the what code of the photo request, so its reply can be told apart from note pages.
     */
    public static final int GETLAWYERFORMALPHOTO=1001;
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what)
        {
            case GETLAWYERFORMALPHOTO:
                try {
                    // If the reply is not JSON or has no formalPhoto, the error is printed and the
                    // image is left as it was.
                    JSONObject object=new JSONObject(message.obj.toString());
                    String formalPhoto = object.getString("formalPhoto");
ImageLoadUtils.getInstance().loadImageView(original_note_img,
        formalPhoto);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_SUCCESS:
                // Both indicators are ended because the reply does not say whether it answers a
                // refresh or a load-more.
                mlistview.onRefreshComplete();
                mlistview.onLoadMoreComplete();
                // The list is cleared only when the reply arrives, so during a replace-load the
                // old rows stay on screen until new ones are ready.
                if(isRemoveListData)
                {
                    mlist.clear();
                    isRemoveListData=false;
                }
                // A literal null body skips parsing. The rows, after any clear, are still redrawn
                // at the end.
                if(!"null".equals(message.obj.toString())) {
                    NoteList mNoteList = gson.fromJson("" + message.obj, NoteList.class);
                    ArrayList<NoteItem> notes = mNoteList.getNotes();
                    if(notes.size()!=0) {
                      mlist.addAll(notes);
                    }
                   // The header counters are refreshed from every parsed reply.
                   original_note_sum.setText(" "+mNoteList.getMyNotes().getTotalNotes()+"篇");
                   original_note_total.setText(" "+mNoteList.getMyNotes().getPublicNotes()+"篇");
                   original_note_total_money.setText("￥"+mNoteList.getMyNotes().getAwardIncome());
                    // The listener is set again on each reply so that it reads the newest
                    // mNoteList. Before the first parsed reply, this code has set no listener on
                    // the button.
                    share_note_create.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mark = SPUtils.getString("mark");
                            // Only a mark of 0, 2 or 4 may create a note; any other value shows a
                            // toast.
                            if("0".equals(mark)||"2".equals(mark)||"4".equals(mark))
                            {
                                // A total of "0" opens NoteExampleUpdateActivity and any other
                                // count opens the editor. Both are started from the activity with
                                // request code 123.
                                if("0".equals(mNoteList.getMyNotes().getTotalNotes())) {
                                    Intent intent = new Intent(getActivity(), NoteExampleUpdateActivity.class);
                                    getActivity().startActivityForResult(intent,123);
                                }
                                else{
                                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                                    getActivity().startActivityForResult(intent,123);
                                }
                            }
                            else
                            {
                                ToastUtils.show("未通过平台认证无法创建笔记！");
                            }

                        }
                    });
                    // A page shorter than rows (10) is taken as the last one. Load-more is
                    // switched back on by pull-to-refresh or a new filter.
                    if (notes.size() < sum) {
                        mlistview.setCanLoadMore(false);
                    }
                }
                // Runs after every reply, including one with a null body.
                originalNoteAdapter.notifyDataSetChanged(mlist);
                break;
        }
        // The base class also sees every message, including the ones handled here.
        return super.handleMessage(message);
    }
}
