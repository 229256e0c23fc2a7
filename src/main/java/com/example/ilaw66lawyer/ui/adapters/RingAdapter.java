/*
 * Lists ringtones and lets a tap both preview one and choose it. A click stops the stream last
 * started and unloads the last loaded sample. It then loads the tapped ring into the shared
 * SoundPool and plays it once loading finishes. Finally it marks only that ring as selected and
 * stores its address and name in preferences under "ring" and "ringname". The list is then redrawn
 * so the chosen row shows the highlighted bell icon.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.entity.ilawentity.Ring;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 设置铃声的列表适配器
 *
 *
 */

public class RingAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<Ring> lists;
	private SoundPool mSoundPool;
	/**
	 * Sample id from the latest load and stream id from the latest play, kept across clicks so the
	 * next tap can stop and unload the previous preview.
	 */
	private int sourceid;
	private int streamid;

	public RingAdapter(Context context, ArrayList<Ring> lists, SoundPool mSoundPool) {
		this.context = context;
		this.lists = lists;
		this.mSoundPool=mSoundPool;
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
	public View getView(final int position, View view, ViewGroup group) {

		// A new row view is inflated on every call; the view passed in is not reused.
		view = View.inflate(context, R.layout.item_ring_list, null);
		TextView item_ring_name = (TextView) view.findViewById(R.id.item_ring_name);
		ImageView item_ring_select = (ImageView) view.findViewById(R.id.item_ring_select);
		if (lists.get(position).isselect()) {

			item_ring_select.setBackgroundResource(R.mipmap.button_the_bell_v);
	
		} else {


			item_ring_select.setBackgroundResource(R.mipmap.button_the_bell);

		}
		item_ring_name.setText(lists.get(position).getName());
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mSoundPool.stop(streamid);
				mSoundPool.unload(sourceid);
				// Uses the SoundPool.load overload that takes a context and a resource id, so the
				// ring's address is loaded as a resource through the application context, with
				// priority 0.
				sourceid = mSoundPool.load(InitApplication.getInstance(), lists.get(position).getAddress(), 0);
				// Playback waits for the load-complete callback because the sample is not ready
				// right after load. The listener replaces any earlier one. It plays the latest
				// sourceid at full left and right volume, with no loop and at normal rate.
				mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool sound, int sampleId, int status) {
						streamid = mSoundPool.play(sourceid, 1f, 1f, 0, 0, 1f);
					}
				});
				// Every flag is cleared first so that exactly one ring is marked selected after
				// the tap.
				for (int i = 0; i < lists.size(); i++) {
					lists.get(i).setIsselect(false);
				}
				lists.get(position).setIsselect(true);
				SPUtils.put("ring", lists.get(position).getAddress());
				SPUtils.put("ringname", lists.get(position).getName());
				notifyDataSetChanged();
				ToastUtils.show("设置成功");

			}
		});

		return view;
	}

	public synchronized void notifyDataSetChanged(ArrayList<Ring> dataList) {
		lists = dataList;
		notifyDataSetChanged();
	}

}
