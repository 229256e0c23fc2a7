/*
 * Renders shared lawyer notes as list rows. Each row shows comment and like counts, the author
 * with authorized time, the body, the title and the author photo. It also shows tag labels built
 * from the comma-separated note type, the date part of the update time and a quality badge. Rows
 * reuse a holder stored in the view tag, and the tag labels are rebuilt on every bind. The list
 * can be replaced and redrawn through notifyDataSetChanged(ArrayList).
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.NoteItem;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;

import java.util.ArrayList;

/**
 * 律师共享笔记的适配器
 * 
 */
public class SharedNoteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NoteItem> lists;
	@SuppressWarnings("unused")
	private ListView mListView;
	@SuppressWarnings("unused")
	private int type;

	public SharedNoteAdapter(Context context, ArrayList<NoteItem> lists, int type) {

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
	public View getView(int position, View view, ViewGroup group) {
		if (mListView == null) {
			mListView = (ListView) group;
		}

		NoteItem noteitem = null;
		if (lists != null) {
			noteitem = lists.get(position);
		}
		ViewHolder holder;
		// On first use the row layout is inflated and its nine child views are cached in the
		// holder tag; recycled rows fetch the holder instead of searching again.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_share_note, null);
			holder.item_share_commentCount = (TextView) view
					.findViewById(R.id.item_share_commentCount);
			holder.item_share_likeCount = (TextView) view
					.findViewById(R.id.item_share_likeCount);
			holder.item_share_name_authorizedTime = (TextView) view
					.findViewById(R.id.item_share_name_authorizedTime);
			holder.item_share_noteMain = (TextView) view
					.findViewById(R.id.item_share_noteMain);
			holder.item_share_notePrice = (TextView) view
					.findViewById(R.id.item_share_notePrice);
			holder.item_share_noteQuality = (TextView) view
					.findViewById(R.id.item_share_noteQuality);
			holder.item_share_noteTitle = (TextView) view
					.findViewById(R.id.item_share_noteTitle);
			holder.item_share_noteType = (LinearLayout) view.findViewById(R.id.item_share_noteType);
			holder.item_share_image = (ImageView) view.findViewById(R.id.item_share_image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.item_share_commentCount.setText(noteitem.getCommentCount()
				+ "评论");
		holder.item_share_likeCount.setText(noteitem.getLikeCount() + "点赞");
		// Author and authorized time share one text view, joined by a middle dot.
		holder.item_share_name_authorizedTime
				.setText(noteitem.getLawyerName()
						+ "·" + noteitem.getAuthorizedTime());
		holder.item_share_noteMain.setText(noteitem.getNoteMain());
		holder.item_share_noteTitle.setText(noteitem.getNoteTitle());
		ImageLoadUtils.getInstance().loadImageView(holder.item_share_image, noteitem.getFormalPhoto());
		// Labels are added at run time, so those left on a recycled row must be removed first or
		// they would pile up across binds.
		holder.item_share_noteType.removeAllViews();
		String type = noteitem.getNoteType();
		// An empty note type adds no labels. Otherwise each comma-separated part becomes one gray
		// 12sp label with a rounded grey background; for example "a,b" gives two labels, "a" and
		// "b".
		if (!("".equals(type))) {
			String[] labels = type.split(",");
			for (int i = 0; i < labels.length; i++){
				TextView textView = new TextView(context);
				textView.setText(labels[i]);
				textView.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
				textView.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_grey_textview));
				textView.setTextSize(12);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins takes raw pixels, so the 9 is a pixel gap to the right of each label,
				// not dp.
				textParams.setMargins(0, 0, 9, 0);
				textView.setLayoutParams(textParams);
				holder.item_share_noteType.addView(textView);
			}
		}
		// Only the text before the first space of the update time is shown; a value "A B" shows
		// "A". An empty or null value clears the field so a recycled row does not keep old text.
		if (!TextUtils.isEmpty(noteitem.getUpdateTimeStr()))
			holder.item_share_notePrice.setText(noteitem.getUpdateTimeStr().split(" ")[0]);
		else
			holder.item_share_notePrice.setText("");

		// Quality "1" shows the badge and "0" hides it; any other value leaves whatever visibility
		// the recycled row already had.
		if ("1".equals(noteitem.getNoteQuality())) {
			holder.item_share_noteQuality.setVisibility(View.VISIBLE);
		} else if ("0".equals(noteitem.getNoteQuality())) {
			holder.item_share_noteQuality.setVisibility(View.GONE);
		}

		return view;
	}

	public synchronized void notifyDataSetChanged(ArrayList<NoteItem> dataList) {
		lists = dataList;
		notifyDataSetChanged();
	}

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
