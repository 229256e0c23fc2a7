/*
 * Feeds a list of bank cards to a list view. Each row shows a bank logo, the account type text,
 * the display form of the card number and the draw type. The logo is picked by exact match of the
 * account type against a fixed set of bank-name literals. The adapter reads straight from the list
 * it holds, and the host swaps in new data with notifyDataSetChanged(ArrayList), after which
 * getCount and getView read from the new list.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.BankCard;

import java.util.ArrayList;

public class ApplySelectBankCardAdapter extends BaseAdapter {
    public Context context;
    /**
     * Backing list, held by reference and not copied; every count, item and row lookup reads it,
     * so changes the host makes to it appear after a refresh.
     */
    public ArrayList<BankCard> lists;

    public ApplySelectBankCardAdapter(final Context context, ArrayList<BankCard> lists) {
        this.context = context;
        this.lists = lists;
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
        // The row id is just the position, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so nothing set on an
        // earlier row can carry into this one.
        View view = View.inflate(context, R.layout.item_apply_select_bank_card, null);
        TextView bankNameTv = (TextView) view.findViewById(R.id.item_bank_name);
        ImageView bankIv = (ImageView) view.findViewById(R.id.item_bank_img);
        TextView bankCardTv = (TextView) view.findViewById(R.id.item_bank_card);
        TextView bankTypeTv = (TextView) view.findViewById(R.id.item_bank_type);
        // Picks the logo by exact match on the account type text; any name not listed, including a
        // variant spelling, falls to the default icon. getAccountType must return non-null,
        // because a switch on a null String throws NullPointerException.
        switch (lists.get(position).getAccountType()) {
            case "中国邮政储蓄银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_youzheng);
                break;
            case "交通银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_jiaotong);
                break;
            case "中国农业银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_nongye);
                break;
            case "中国银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_zhongguo);
                break;
            case "招商银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_zhaoshang);
                break;
            case "中国建设银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_jianshe);
                break;
            case "中国工商银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_gongshang);
                break;
            case "中信银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_zhongxin);
                break;
            case "浦发银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_pufa);
                break;
            case "光大银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_guangda);
                break;
            case "民生银行":
                bankIv.setBackgroundResource(R.mipmap.icon_bank_mincheng);
                break;
            default:
                bankIv.setBackgroundResource(R.mipmap.icon_bank_default);
                break;
        }
        // The same account type text that chose the logo is also shown as the bank name.
        bankNameTv.setText(lists.get(position).getAccountType());
        bankCardTv.setText(lists.get(position).getAccountNumberForDisplay());
        bankTypeTv.setText(lists.get(position).getDrawType());
        return view;
    }

    /**
     * description：数据刷新
     */
    public synchronized void notifyDataSetChanged(ArrayList<BankCard> lists) {
        // Replaces the list reference before notifying, so the redraw reads the new data; the
        // method is synchronized on the adapter, so two swaps do not interleave.
        this.lists = lists;
        this.notifyDataSetChanged();
    }
}
