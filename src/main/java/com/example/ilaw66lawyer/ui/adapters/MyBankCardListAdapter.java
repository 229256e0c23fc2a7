/*
 * Builds one card view per BankCard for an AdapterView, showing the bank name, the display form of
 * the account number and the draw type. The bank icon and card background are chosen by matching
 * the account type exactly against a fixed set of bank names. Any other name gets a default icon
 * and background. Every getView call inflates a fresh item_my_bank_card view and looks up its
 * children, so convertView is never reused. The list can be swapped through
 * notifyDataSetChanged(ArrayList).
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.BankCard;

import java.util.ArrayList;

/**
 * 银行卡列表
 */
public class MyBankCardListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<BankCard> lists;

    public MyBankCardListAdapter(Context context, ArrayList<BankCard> lists) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Because a new card is inflated on every call, no icon or background from an earlier card
        // can carry over.
        View viewCard = View.inflate(context, R.layout.item_my_bank_card, null);
        ImageView bankImg = viewCard.findViewById(R.id.item_bank_card_img);
        TextView bankName = viewCard.findViewById(R.id.item_bank_card_name);
        TextView bankNumber = viewCard.findViewById(R.id.item_bank_card);
        LinearLayout myBankCardBg = viewCard.findViewById(R.id.my_banK_card_bg);
        TextView card_type = viewCard.findViewById(R.id.card_type);
        // The account type must be non-null, because a switch on a null String throws
        // NullPointerException.
        String name = lists.get(position).getAccountType();

        // Names must match exactly; a name with surrounding spaces, for example, falls to the
        // default. The three background shapes are shared among banks: 交通银行 gets shape one, 中国工商银行
        // shape two and 中国农业银行 shape three.
        switch(name) {
            case "交通银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_jiaotong);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_one);
                break;
            case "中国工商银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_gongshang);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_two);
                break;
            case "中国建设银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_jianshe);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_one);
                break;
            case "招商银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_zhaoshang);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_two);
                break;
            case "中国农业银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_nongye);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_three);
                break;
            case "光大银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_guangda);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_one);
                break;
            case "中信银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_zhongxin);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_two);
                break;
            case "民生银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_mincheng);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_three);
                break;
            case "中国邮政储蓄银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_youzheng);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_three);
                break;
            case "浦发银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_pufa);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_one);
                break;
            case "中国银行":
                bankImg.setBackgroundResource(R.mipmap.icon_bank_zhongguo);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_two);
                break;
            // Any bank not listed above gets the default icon and shape two, the same background
            // as 中国银行.
            default:
                bankImg.setBackgroundResource(R.mipmap.icon_bank_default);
                myBankCardBg.setBackgroundResource(R.drawable.shape_bank_card_two);
        }
        // The raw account type is shown as the name even when the default icon was used.
        bankName.setText(lists.get(position).getAccountType());
        // The card shows the BankCard's display form of the number, not the raw account number.
        bankNumber.setText(lists.get(position).getAccountNumberForDisplay());
        card_type.setText(lists.get(position).getDrawType());
        return viewCard;
    }

    /**
     * The list is stored by reference and becomes what getCount and getView index. synchronized
     * only orders calls to this adapter's synchronized methods.
     */
    public synchronized void notifyDataSetChanged(ArrayList<BankCard> dataList)
    {
        this.lists = dataList;
        notifyDataSetChanged();
    }
}
