package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.NoteBanner;
import com.example.ilaw66lawyer.entity.ilawentity.NoteDetails;
import com.example.ilaw66lawyer.entity.ilawentity.NoteItem;
import com.example.ilaw66lawyer.entity.ilawentity.NoteList;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.adapters.SharedNoteAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;
import com.example.ilaw66lawyer.utils.SPUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//律师分享笔记列表
public class ShareNoteFragment extends BaseFragmentSupportV4 {
    private View footer_view;
    private View item_head_share_note;
    private TraditionListView mlistview;//类是Listview
    private EmptyView empty;//空布局
    private ArrayList<NoteItem> mlist=new ArrayList<>();//请求回来的数据list
    private SharedNoteAdapter sharedNoteAdapter;//笔记列表适配器
    //自动轮播中需要图片的地址
    private ArrayList<String> localImages = new ArrayList<>();
    private int page = 0;//当前页
    private int sum = 10;//加载的个数
    private int pageNo=1;


    private String noteClass = "";//笔记的分类
    private String city = "";//地区
    private String province = "";//省份
    //Handler接受消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://按筛选条件更新数据
                    empty.setImgAndText(R.mipmap.bg_notebook, "暂无符合条件的笔记", "点击图标，恢复查看全部笔记");
                    // An empty bundle changes no filter and triggers no reload.
                    if (!msg.getData().isEmpty()) {
                        // The value "-1" means no class filter, sent to the server as an empty
                        // code.
                        if (!"-1".equals(msg.getData().getString("noteClass"))) {
                            noteClass = msg.getData().getString("noteClass");
                        } else {
                            noteClass = "";
                        }
                        // The city value is "province,city" and must hold both parts, for example
                        // "-1,-1" for no region. An empty string keeps the previous province and
                        // city.
                        String mcity = msg.getData().getString("city");
                        if (!"".equals(mcity)) {
                            String[] strings = mcity.split(",");
                            if (!strings[0].equals("-1")) {
                                province = strings[0];
                            } else {
                                province = "";
                            }

                            if (!strings[1].equals("-1")) {
                                city = strings[1];
                            } else {
                                city = "";
                            }
                        }
                        // Any filter change restarts from page 0 and replaces the list. pageNo is
                        // never changed and stays 1.
                        page = 0;
                        LoadeMoreData(true);
                    }
                    break;
                case 2://清除筛选条件，重新加载全部笔记
                    empty.setImgAndText(R.mipmap.bg_notebook, "暂无律师分享笔记", "");
                    noteClass = "";
                    city = "";
                    province = "";
                    page = 0;
                    LoadeMoreData(true);

                    break;

                case 3://用笔记详情更新列表中对应的条目
                    String position = msg.getData().getString("position");
                    // Position must be the decimal string of a current mlist index, as put in the
                    // detail intent. Otherwise the parse or the list lookup throws.
                    NoteItem noteItem = mlist.get(Integer.parseInt(position));
                    NoteDetails noteDetails = (NoteDetails) msg.getData().getSerializable("noteDetails");
                    noteItem.setCommentCount(noteDetails.getCommentCount());
                    noteItem.setLikeCount(noteDetails.getLikeCount());
                    noteItem.setNoteMain(noteDetails.getNoteMain());
                    noteItem.setNotePrice(noteDetails.getNotePrice());
                    noteItem.setNoteQuality(noteDetails.getNoteQuality());
                    noteItem.setNoteTitle(noteDetails.getNoteTitle());
                    noteItem.setNoteType(noteDetails.getNoteType());
                    noteItem.setPurchased(noteDetails.isPurchased());
                    sharedNoteAdapter.notifyDataSetChanged(mlist);
                    break;

            }
        }
    };

    @Override
    protected void initWidget(View rootView) {//初始化控件
        footer_view = View.inflate(getActivity(), R.layout.footer_view, null);
        item_head_share_note = View.inflate(getActivity(), R.layout.item_head_share_note, null);
        mlistview = (TraditionListView) rootView.findViewById(R.id.order_list);
        empty = (EmptyView) rootView.findViewById(R.id.empty);
        empty.setImgAndText(R.mipmap.bg_notebook, "暂无律师分享笔记", "");
        // Tapping the empty view clears every filter and reloads from page 0, like case 2 of the
        // handler.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empty.setImgAndText(R.mipmap.bg_notebook, "暂无律师分享笔记", "");
                noteClass = "";
                city = "";
                province = "";
                page = 0;
                  LoadeMoreData(true);
            }
        });
        // The list shows the empty view whenever the adapter has no rows.
        mlistview.setEmptyView(empty);//判断List无数据展示空布局
        sharedNoteAdapter = new SharedNoteAdapter(getActivity(), mlist, 1);
        mlistview.setAdapter(sharedNoteAdapter);
          mlistview.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
              @Override
              public void onRefresh() {
                  // A short page may have turned load-more off, so a pull-to-refresh turns it back
                  // on before reloading from page 0.
                  mlistview.setCanLoadMore(true);
                  empty.setImgAndText(R.mipmap.bg_notebook, "暂无律师分享笔记", "");
                  noteClass = "";
                  city = "";
                  province = "";
                  page = 0;
                  LoadeMoreData(true);
              }
          });
        mlistview.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and rows are appended rather than
                // replaced.
                page++;
                LoadeMoreData(false);
            }
        });
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View view1, int position, long id) {
                //点击头部或底部布局时不对应任何笔记
                if (position - 2 < 0 || position - 2 >= mlist.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                // The index travels as a string. Case 3 of the filter handler parses it back with
                // Integer.parseInt and uses it to index mlist.
                intent.putExtra("position", "" + (position-2));
                intent.putExtra("noteId", mlist.get(position-2).getNoteId());
                // Request code 456 is started through the activity, which receives the detail
                // result.
                getActivity().startActivityForResult(intent, 456);
            }
        });
        // The first load uses page 0 and does not clear, since the list starts empty.
        LoadeMoreData(false);//刚进来数据为空走的加载方法
    }
    private boolean isRemoveListData=false;//下拉刷新加载是否移除数据
    //请求回来的数据为空或不足条数走的步骤

    private boolean   isAddFooter = false;
    private  void LoadeMoreData(boolean isRemoveListData){//请求网络数据加载的方法
        // The reply arrives later in handleMessage, so the flag is stored until then. Old rows
        // stay visible until the new page comes back, and a pending replace stays set until a
        // reply clears the list, so an append request cannot undo it.
        this.isRemoveListData=this.isRemoveListData||isRemoveListData;//下拉刷新加载是否移除数据

        params.clear();
        params.put("province", province);
        params.put("city", city);
        params.put("code", noteClass);
        params.put("page", "" + page);
        params.put("rows", "" + sum);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("pageNo", "" + pageNo);
        analyzeJson.setShowDialog(false);//true可以展示一个转圈的等待动画
        // The code 8888 must match the case in handleMessage that parses the reply.
        analyzeJson.requestData(UrlConstant.GETNOTESLIST, params, REQUEST_SUCCESS, "get");
    }

    public  Handler getHandler() {
        return handler;
    }

    /**
     * Replacing this handler drops the filter and detail-update handling above for whoever calls
     * getHandler afterwards.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private  ArrayList<NoteBanner> banner;
    @Override
    public boolean handleMessage(Message msg) {
         switch (msg.what) {
             case REQUEST_SUCCESS:
                 mlistview.onRefreshComplete();//关闭下拉刷新状态
                 mlistview.onLoadMoreComplete();//关闭加载更多状态
                 // Clearing happens before the "null" check. A refresh that gets no data leaves
                 // the list empty, so the empty view shows.
                 if(isRemoveListData){//下拉刷新加载是否移除数据
                     mlist.clear();
                     isRemoveListData=false;
                 }
                 if(!"null".equals(msg.obj.toString())) {
                     final NoteList mNoteList = gson.fromJson("" + msg.obj, NoteList.class);
                     this.banner=mNoteList.getBanner();
                     localImages.clear();
                     for (int i = 0;i<mNoteList.getBanner().size();i++){
                         localImages.add(mNoteList.getBanner().get(i).getImage());
                     }
                     // The header is removed before being rebuilt and re-added, so repeated
                     // replies never stack a second copy of it.
                     mlistview.removeHeaderView(item_head_share_note);
                     ConvenientBanner convenientBanner=(ConvenientBanner) item_head_share_note.findViewById(R.id.convenientBanner);
                        LinearLayout item_head_share_note_ll=(LinearLayout) item_head_share_note.findViewById(R.id.item_head_share_note_ll);
                          TextView item_head_share_note_sum=(TextView) item_head_share_note.findViewById(R.id.item_head_share_note_sum);
                       // The message count comes as a string. "0" hides the message row, and any
                       // other value shows it and opens the messages screen.
                       if(!"0".equals(mNoteList.getMessagesCount())){
                          item_head_share_note_ll.setVisibility(View.VISIBLE);
                           item_head_share_note_sum.setText(mNoteList.getMessagesCount());
                           item_head_share_note_ll.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   final Intent intent = new Intent(getActivity(), NoteMessagesActivity.class);
                                   intent.putExtra("count", mNoteList.getMessagesCount());
                                   // The activity starts this screen for result, so the result
                                   // goes to the activity and not to this fragment.
                                   getActivity().startActivityForResult(intent, 789);
                               }
                           });
                       }else{
                           item_head_share_note_ll.setVisibility(View.GONE);
                       }

                     convenientBanner.setPages(
                             new CBViewHolderCreator<LocalImageHolderView>() {
                                 @Override
                                 public LocalImageHolderView createHolder() {
                                     return new LocalImageHolderView();
                                 }
                             }, localImages)
                             .setPageIndicator(new int[]{R.mipmap.bg_spot, R.mipmap.bg_spot_c})
                             .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                     convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                         @Override
                         public void onItemClick(int i) {
                             // The event is posted sticky so that WebActivity, started just after,
                             // can still receive it.
                             EventBus.getDefault().postSticky(new WebInfoEvent(banner.get(i).getLink(), banner.get(i).getTitle()));//这里是发送事件
                             Intent intent = new Intent(getActivity(), WebActivity.class);
                             startActivity(intent);

                         }
                     });
                     mlistview.addHeaderView(item_head_share_note);

                     ArrayList<NoteItem> notes = mNoteList.getNotes();
                     if (notes.size() != 0) {
                         mlist.addAll(notes);
                     }
                     // A page shorter than sum means the last page. With sum 10, a reply of 7
                     // notes turns off load-more and shows the footer. isAddFooter keeps the
                     // footer from being added twice.
                     if (notes.size() < sum) {
                         mlistview.setCanLoadMore(false);
                         if (!isAddFooter) {
                             mlistview.addFooterView(footer_view);
                             isAddFooter = true;
                         }
                     } else {
                         mlistview.setCanLoadMore(true);
                         mlistview.removeFooterView(footer_view);
                         isAddFooter = false;
                     }
                 }
                 sharedNoteAdapter.notifyDataSetChanged(mlist);
                 break;
         }
        return super.handleMessage(msg);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private  ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            ImageLoadUtils.getInstance().loadImageView(imageView,data);
        }
    }
    @Override
    protected int initPageLayoutID() {
        return R.layout.share_note_fragment;
    }
}
