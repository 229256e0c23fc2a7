/*
 * Binds note entries to recycled rows. Each row shows comment and like counts, the author name
 * with authorized time, title, body, author photo, tag labels built at runtime from a
 * comma-separated string, a date cut to its first word, and a quality badge. Rows are reused
 * through a ViewHolder kept in each view's tag, so the fields are rebound on every call. The tag
 * container is emptied before new labels are added. The host replaces the data through
 * notifyDataSetChanged(ArrayList).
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
import com.example.ilaw66lawyer.utils.ImageLoadUtils;

import java.util.ArrayList;

public class BuyNoteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NoteItem> lists;
    private int type;

    public BuyNoteAdapter(final Context context, ArrayList<NoteItem> lists, int type) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fetched once and used for most bindings; the quality check further down reads the same
        // element again through lists.
        NoteItem noteItem = lists.get(position);
        View view;
        // Only a new row pays for inflation and the findViewById lookups; a recycled one gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_share_note, null);
            holder.item_share_commentCount = (TextView) view.findViewById(R.id.item_share_commentCount);
            holder.item_share_likeCount = (TextView) view.findViewById(R.id.item_share_likeCount);
            holder.item_share_name_authorizedTime = (TextView) view.findViewById(R.id.item_share_name_authorizedTime);
            holder.item_share_noteMain = (TextView) view.findViewById(R.id.item_share_noteMain);
            holder.item_share_notePrice = (TextView) view.findViewById(R.id.item_share_notePrice);
            holder.item_share_noteQuality = (TextView) view.findViewById(R.id.item_share_noteQuality);
            holder.item_share_noteTitle = (TextView) view.findViewById(R.id.item_share_noteTitle);
            holder.item_share_noteType = (LinearLayout) view.findViewById(R.id.item_share_noteType);
            holder.item_share_image = (ImageView) view.findViewById(R.id.item_share_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        {
            holder.item_share_commentCount.setText(noteItem.getCommentCount() + "评论");
            holder.item_share_likeCount.setText(noteItem.getLikeCount() + "点赞");
            holder.item_share_name_authorizedTime.setText(noteItem.getLawyerName() + "·" + noteItem.getAuthorizedTime());
            holder.item_share_noteMain.setText(noteItem.getNoteMain());
            holder.item_share_noteTitle.setText(noteItem.getNoteTitle());
            ImageLoadUtils.getInstance().loadImageView(holder.item_share_image, noteItem.getFormalPhoto());
            // 标签
            holder.item_share_noteType.removeAllViews();
            // The container was emptied just above, so labels from the recycled row's previous
            // note do not pile up. An empty string adds no labels, and noteType must be non-null
            // for split to run.
            String noteType = noteItem.getNoteType();
            if (!"".equals(noteType)) {
                // One label per comma-separated part, so "a,b" gives two labels; split drops
                // trailing empty parts, so "a," gives one, while an inner empty part as in "a,,b"
                // still adds an empty label.
                String[] split = noteType.split(",");
                for (int i = 0; i < split.length; i++) {
                    TextView tv = new TextView(context);
                    tv.setText(split[i]);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
                    tv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_grey_textview));
                    tv.setTextSize(12);
                    // -2 is LayoutParams.WRAP_CONTENT for width and height; the right margin of 9
                    // is in pixels and spaces the labels apart, while the text size of 12 set
                    // above is in sp.
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-2, -2);
                    ll.setMargins(0, 0, 9, 0);
                    tv.setLayoutParams(ll);
                    holder.item_share_noteType.addView(tv);
                }
            }

            // 更新日期
            if (!TextUtils.isEmpty(noteItem.getUpdateTimeStr())) {
                // Keeps only the part before the first space, so a value "X Y" shows "X"; an empty
                // or null value sets empty text, so a recycled row shows no earlier date.
                holder.item_share_notePrice.setText(noteItem.getUpdateTimeStr().split(" ")[0]);
            } else {
                holder.item_share_notePrice.setText("");
            }
        }

        //优质
        String noteQuality = lists.get(position).getNoteQuality();
        // Only "1" shows the badge and only "0" hides it; any other value, null included, leaves
        // the visibility the recycled row last had.
        if ("1".equals(noteQuality)) {
            holder.item_share_noteQuality.setVisibility(View.VISIBLE);
        } else if ("0".equals(noteQuality)) {
            holder.item_share_noteQuality.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * description：数据刷新
     */
    public synchronized void notifyDataSetChanged(ArrayList<NoteItem> lists) {
        // Replaces the backing list reference and redraws; items are not copied, so later edits to
        // the passed list show on the next redraw.
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    /**
     * Holds one row's child views, filled once when the row is inflated and reused each time the
     * row is recycled.
     */
    class ViewHolder {

        private TextView item_share_commentCount;
        private TextView item_share_likeCount;
        private TextView item_share_name_authorizedTime;
        private TextView item_share_noteMain;
        private TextView item_share_notePrice;
        private TextView item_share_noteQuality;
        private TextView item_share_noteTitle;
        private LinearLayout item_share_noteType;
        private ImageView item_share_image;
    }
}
