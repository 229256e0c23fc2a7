/*
 * A package card that inflates its own layout, exposes setters for the title, price and count
 * texts, and switches between two looks. setStyle toggles the isSelect flag and then paints the
 * look from the new value, while setSelect only writes the flag. A caller that wants a fixed state
 * must therefore set the flag to the opposite of the target and then call setStyle.
 */
package com.example.ilaw66lawyer.moudle.casesource.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class CaseSourceSetMealView extends LinearLayout {
	// 套餐名称
	private TextView title;
	// 小计 价格
	private TextView price;
	// 切换后为 false 时显示选中样式
	private boolean isSelect;

	private LinearLayout root_view;



	// 小计 单位
	private TextView unit;

	// 套餐条数
	private TextView sum;



	public CaseSourceSetMealView(Context context) {
		super(context);
		init();
	}

	public CaseSourceSetMealView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CaseSourceSetMealView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}





	/**
	 * inflate attaches the layout to this view, so the findViewById lookups must come after it.
	 */
	private void init() {
		inflate(getContext(), R.layout.item_case_source_set_meal_view, this);
		root_view = (LinearLayout) findViewById(R.id.root_view);
		title = (TextView) findViewById(R.id.title);
		unit = (TextView) findViewById(R.id.unit);
		price = (TextView) findViewById(R.id.price);
		sum = (TextView) findViewById(R.id.sum);
		// This first call flips the flag from its default false to true and applies the unselected
		// look, which is the starting state that the group's click handling relies on.
		setStyle();

	}

	public void setTitle(String titleStr) {
		if (!TextUtils.isEmpty(titleStr)) {
			title.setText(titleStr);
		}
	}

	/**
	 * The currency unit is set only together with a non-empty price. A null or empty price leaves
	 * both the price and the unit texts as they were.
	 */
	public void setPrice(String priceStr) {
		if (!TextUtils.isEmpty(priceStr)) {
			price.setText(priceStr);
			unit.setText("￥");
		}
	}

	public void setSum(String sumStr) {
		if (!TextUtils.isEmpty(sumStr)) {
			sum.setText(sumStr);
		}
	}

	/**
	 * The flag is inverted before it is read. For example, false becomes true and the card gets
	 * the no-background with a red price, while true becomes false and the card gets the
	 * yes-background with gold text.
	 */
	public void setStyle() {
		isSelect = !isSelect;
		if (!isSelect) {//选中
			root_view.setBackgroundResource(R.drawable.shape_set_meal_yes);
			title.setTextColor(getResources().getColor(R.color.gray_925C05));
			price.setTextColor(getResources().getColor(R.color.gray_925C05));
			unit.setTextColor(getResources().getColor(R.color.gray_925C05));
		} else {//未选中
			root_view.setBackgroundResource(R.drawable.shape_set_meal_no);
			title.setTextColor(getResources().getColor(R.color.gray_333333));
			price.setTextColor(getResources().getColor(R.color.red_d33b32));
			unit.setTextColor(getResources().getColor(R.color.red_d33b32));
		}
	}

	/**
	 * Returns the raw flag, so after setStyle a value of true corresponds to the unselected look.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Writes the flag without repainting. The view changes only on the next setStyle call, which
	 * inverts the value written here.
	 */
	public void setSelect(boolean select) {
		isSelect = select;
	}
}
