/*
 * Shows the user's notes as list rows. Each row has comment and like counts, title, body, the date
 * part of the update time and one tag chip per comma-separated note type. It also has a public or
 * private label with a matching icon, an award amount and a quality badge. Rows are recycled
 * through a ViewHolder stored in the view's tag, so getView rewrites each field on every call and
 * empties the tag container before adding chips. The list comes from the constructor or
 * notifyDataSetChanged(ArrayList) and must be non-null, as getCount reads its size directly.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.NoteItem;

import java.util.ArrayList;

public class OriginalNoteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NoteItem> lists;
    private int type;
    public OriginalNoteAdapter(Context context,ArrayList<NoteItem> lists,int type){
        this.context = context;
        this.lists = lists;
        this.type = type;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        NoteItem noteItem = lists.get(position);
        if (v == null){
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_original_note,null);
            viewHolder.item_share_commentCount = (TextView) view.findViewById(R.id.item_share_commentCount);
            viewHolder.item_share_likeCount = (TextView) view.findViewById(R.id.item_share_likeCount);
            viewHolder.item_share_noteMain = (TextView) view.findViewById(R.id.item_share_noteMain);
            viewHolder.item_share_notePrice = (TextView) view.findViewById(R.id.item_share_notePrice);
            viewHolder.item_share_noteQuality = (TextView) view.findViewById(R.id.item_share_noteQuality);
            viewHolder.item_share_noteTitle = (TextView) view.findViewById(R.id.item_share_noteTitle);
            viewHolder.item_share_notePublic = (TextView) view.findViewById(R.id.item_share_notePublic);
            viewHolder.item_share_note_income = (TextView) view.findViewById(R.id.item_share_note_income);
            viewHolder.item_share_noteType = (LinearLayout) view.findViewById(R.id.item_share_noteType);
            viewHolder.item_share_notePublic_img = (ImageView)view.findViewById(R.id.item_share_notePublic_img);
            view.setTag(viewHolder);
        }else {
            view = v;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.item_share_commentCount.setText(noteItem.getCommentCount()+"评论");
        viewHolder.item_share_likeCount.setText(noteItem.getLikeCount()+"点赞");
        viewHolder.item_share_noteMain.setText(noteItem.getNoteMain());
        viewHolder.item_share_noteTitle.setText(noteItem.getNoteTitle());
        // An empty or null update time leaves the field blank rather than splitting.
        if(!TextUtils.isEmpty(noteItem.getUpdateTimeStr())){
            // Only the text before the first space is kept, e.g. a value shaped "yyyy-MM-dd HH:mm"
            // shows "yyyy-MM-dd".
            viewHolder.item_share_note_income.setText(noteItem.getUpdateTimeStr().split(" ")[0]);
        }else {
            viewHolder.item_share_note_income.setText("");
        }
        // A recycled row still holds the previous note's chips; without this they would pile up
        // with each scroll.
        viewHolder.item_share_noteType.removeAllViews();
        // note types come as a comma-separated list, one tag view each
        String tags = noteItem.getNoteType();
        if (!TextUtils.isEmpty(tags)){
            // String.split drops trailing empty strings, so "a,b," yields two chips while "a,,b"
            // yields three, the middle one empty.
            String[] tag = tags.split(",");

            for (int i = 0; i < tag.length ; i++){
                TextView textView = new TextView(context);
                textView.setText(tag[i]);
                textView.setTextColor(ContextCompat.getColor(context,R.color.gray_666666));
                textView.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_grey_textview));
                // setTextSize(float) takes scaled pixels, so chips follow the user's font size.
                textView.setTextSize(12);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in raw pixels: 9 px to the right of each chip, not scaled by
                // density.
                params.setMargins(0,0,9,0);
                textView.setLayoutParams(params);
                viewHolder.item_share_noteType.addView(textView);
            }
        }
        // Only "0" and "1" are handled; any other value leaves the label and icon as they were.
        if("0".equals(noteItem.getNotePublic())){
            viewHolder.item_share_notePublic.setText("私密");
            viewHolder.item_share_notePublic_img.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_private));
        }else if("1".equals(noteItem.getNotePublic())){
            viewHolder.item_share_notePublic.setText("共享中");
            viewHolder.item_share_notePublic_img.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_share));
        }

        // The amount must be a parseable number string, since parseFloat throws on null or
        // non-numeric text. Zero or less shows nothing. Otherwise the original string is printed,
        // so "12.50" shows "已获得打赏 ￥12.50" and not the parsed float.
        if(Float.parseFloat(noteItem.getAwardIncome()) <= 0){
            viewHolder.item_share_notePrice.setText("");
        }else {
            viewHolder.item_share_notePrice.setText("已获得打赏 ￥"+noteItem.getAwardIncome());
        }

        // The colour is set on every binding, whether or not text is shown.
        viewHolder.item_share_notePrice.setTextColor(ContextCompat.getColor(context,R.color.red_d33b32));

        // Values other than "1" and "0" leave the badge's visibility unchanged.
        if("1".equals(noteItem.getNoteQuality())){
            viewHolder.item_share_noteQuality.setVisibility(View.VISIBLE);
        }else  if("0".equals(noteItem.getNoteQuality())){
            viewHolder.item_share_noteQuality.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Replaces the list reference and redraws; the lock covers only this method.
     */
    public synchronized void notifyDataSetChanged(ArrayList<NoteItem> dataList) {
        this.lists = dataList;
        notifyDataSetChanged();
    }
    class ViewHolder {
        private TextView item_share_commentCount;
        private TextView item_share_likeCount;
        private TextView item_share_noteMain;
        private TextView item_share_notePrice;
        private TextView item_share_notePublic;
        private ImageView item_share_notePublic_img;
        private TextView item_share_noteQuality;
        private TextView item_share_noteTitle;
        private TextView item_share_note_income;
        private LinearLayout item_share_noteType;
    }
}
