/*
 * Shows the disconnected-network layout inside a vertical LinearLayout and turns a tap on its
 * reload button into a callback. Every constructor inflates the same layout, then calls init to
 * wire the button, and the click goes to whatever listener setNetErrorListener last stored.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.listeners.NetErrorClickListener;

/**
 * description:网络是否连接提示
 */

public class NoNetWorkView extends LinearLayout{

	private NetErrorClickListener netErrorClickListener;
	private View contentView;

	public NoNetWorkView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Passing this as the root attaches the layout's children to this view, and inflate then
		// returns that same root, so contentView and this are one object.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_network_disconnected, this);
		init(context);

	}

	public NoNetWorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_network_disconnected, this);
		init(context);
	}

	public NoNetWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_network_disconnected, this);
		init(context);
	}

	public void setNetErrorListener(NetErrorClickListener errorListener) {
		this.netErrorClickListener = errorListener;
	}

	private void init(Context context) {
		Button button = contentView.findViewById(R.id.network_reload);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it must be set before the reload button
				// is tapped, though it can be set or replaced any time after construction.
				netErrorClickListener.onNetClick();
			}
		});
	}
}
