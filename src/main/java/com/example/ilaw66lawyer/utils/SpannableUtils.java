/*
 * Wraps plain text in a new SpannableString and styles the characters from startPos up to, but not
 * including, endPos. The style can be a color, an absolute pixel size or a size multiplier. Each
 * call builds a fresh string, so results never share spans.
 */
package com.example.ilaw66lawyer.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/*
* 富文本字符串工具类
*/
public class SpannableUtils {

    /**
     * 设置文本里的某文本高亮显示
     *
     * @param strText  原始文本
     * @param colorRes 需要高亮显示的颜色值
     * @param startPos 需要高亮显示的文本起始位置
     * @param endPos   需要高亮显示的文本大小终点位置
     */
    public static SpannableString setSpannableTextColor(String strText, int colorRes, int startPos, int endPos) {
        SpannableString spanString = new SpannableString(strText);

        // 前景色的改变
        ForegroundColorSpan span = new ForegroundColorSpan(colorRes);
        // colorRes goes straight into ForegroundColorSpan, so it must already be a color value,
        // not a resource id. INCLUSIVE_EXCLUSIVE means text later inserted at startPos takes the
        // style but text inserted at endPos does not. Positions outside the text make setSpan
        // throw IndexOutOfBoundsException.
        spanString.setSpan(span, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * 设置文本里的某文本高亮并显示大小
     *
     * @param strText    原始文本
     * @param colorRes   需要高亮显示的颜色值
     * @param sizeOrRes  需要高亮显示的字体大小
     * @param startPos   需要高亮显示的文本起始位置
     * @param endPos     需要高亮显示的文本大小终点位置
     */
    public static SpannableString setSpannableTextColorOrSize(String strText, int colorRes, int sizeOrRes, int startPos, int endPos) {
        SpannableString spanString = new SpannableString(strText);

        // 前景色的改变
        ForegroundColorSpan span = new ForegroundColorSpan(colorRes);
        spanString.setSpan(span, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置绝对字体大小
        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(sizeOrRes);
        // An int AbsoluteSizeSpan is in pixels; for example, 40 draws the range at 40 px whatever
        // the view's text size.
        spanString.setSpan(span3, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * 为字符串设置文字大小，参数size
     *
     * @param strText    原始文本
     * @param sizeOrRes  设置文字大小倍数0.1 等于0.1倍
     * @param startPos   需要高亮显示的文本起始位置
     * @param endPos     需要高亮显示的文本大小终点位置
     */
    public static SpannableString setSpannableTextSize(String strText, float sizeOrRes, int startPos, int endPos) {
        SpannableString spanString = new SpannableString(strText);

        // 设置文本大小
        RelativeSizeSpan span = new RelativeSizeSpan(sizeOrRes);
        // RelativeSizeSpan scales the surrounding size; for example, 1.5f draws the range 50%
        // larger.
        spanString.setSpan(span, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanString;
    }


    /**
     * Differs from the earlier overload only in the size type. A float argument selects this
     * relative version, while an int literal selects the absolute-pixel one.
     */
    public static SpannableString setSpannableTextColorOrSize(String strText, int colorRes, float sizeOrRes, int startPos, int endPos) {
        SpannableString spanString = new SpannableString(strText);

        // 前景色的改变
        ForegroundColorSpan span = new ForegroundColorSpan(colorRes);
        spanString.setSpan(span, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置文本大小
        RelativeSizeSpan span4 = new RelativeSizeSpan(sizeOrRes);
        spanString.setSpan(span4, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanString;
    }
}
