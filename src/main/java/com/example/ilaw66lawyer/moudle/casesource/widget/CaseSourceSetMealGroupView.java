/*
 * A horizontal row that builds two fixed package cards in code, each with a title, price and count
 * text, and makes them act as a single-choice group. A tap on either card walks all child cards,
 * resets every card except the tapped one to unselected, and then calls setStyle on each card. The
 * card flips its own flag inside setStyle, so this order of calls is what gives the tapped card
 * the selected look.
 */
package com.example.ilaw66lawyer.moudle.casesource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 *
 * 多个相同组件的集合  套餐列表
 * 主要用来处理相同组件的点击事件
 */
public class CaseSourceSetMealGroupView extends LinearLayout {


	public CaseSourceSetMealGroupView(Context context) {
		super(context);
		init();
	}

	public CaseSourceSetMealGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CaseSourceSetMealGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
        // Sets full width and content height on the group itself.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.HORIZONTAL);

		CaseSourceSetMealView caseSourceSetMealView1 = new CaseSourceSetMealView(getContext());
		caseSourceSetMealView1.setTitle("套餐一");
		caseSourceSetMealView1.setPrice("0.01");
		caseSourceSetMealView1.setSum("1条赠送1条");

		// Trace: after init, both cards hold isSelect true and the unselected look. A tap on card
		// one sets card two to false, and setStyle flips it back to true (unselected). Card one
		// flips from true to false and takes the selected look. A second tap on card one flips it
		// back to unselected.
		caseSourceSetMealView1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < getChildCount(); i++) {
					View temp = getChildAt(i);
					// The instanceof check skips any child that is not a package card.
					if (temp instanceof CaseSourceSetMealView) {
						CaseSourceSetMealView caseSourceSetMealView = (CaseSourceSetMealView) temp;
						if (!caseSourceSetMealView.equals(v)) {
							Log.i("xxx","2");
							caseSourceSetMealView.setSelect(false);
						}
						Log.i("xxx","1");
						caseSourceSetMealView.setStyle();
					}
				}
			}
		});


		CaseSourceSetMealView caseSourceSetMealView2 = new CaseSourceSetMealView(getContext());
		caseSourceSetMealView2.setTitle("套餐二");
		caseSourceSetMealView2.setPrice("0.1");
		caseSourceSetMealView2.setSum("2条赠送1条");
		// Same handler as for the first card, so tapping either card runs the same
		// reset-then-restyle pass.
		caseSourceSetMealView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < getChildCount(); i++) {
					View temp = getChildAt(i);
					if (temp instanceof CaseSourceSetMealView) {
						CaseSourceSetMealView caseSourceSetMealView = (CaseSourceSetMealView) temp;
						if (!caseSourceSetMealView.equals(v)) {
							Log.i("xxx","2");
							caseSourceSetMealView.setSelect(false);
						}
						Log.i("xxx","1");
						caseSourceSetMealView.setStyle();
					}
				}
			}
		});

		// This clears the container so that it holds exactly these two cards at the end of init.
		removeAllViews();

		addView(caseSourceSetMealView1);
		addView(caseSourceSetMealView2);
	}


}
