package com.example.ilaw66lawyer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.example.ilaw66lawyer.ui.view.CenterAlignImageSpan;

/**
 * Call setText first; style calls made before it, or after setText(null), are silently ignored.
 */
public class SpannableStyleBuilder {

    private SpannableString spannable;
    private Context context;
    private int length;

    public SpannableStyleBuilder(Context context) {
        this.context = context;
    }

    /**
     * 设置内容
     *
     * @param text 内容
     * @return
     */
    public SpannableStyleBuilder setText(String text) {
        if (text != null) {
            // length is the default end for the two-argument overloads and the upper clamp in
            // setSpan. setText(null) keeps the previous text.
            this.length = text.length();
            spannable = new SpannableString(text);
        }
        return this;
    }

    /**
     * 设置文字大小
     *
     * @param id   dimens资源文件id
     * @param from 开始点
     * @return
     */
    public SpannableStyleBuilder setDimenSize(int id, int from) {
        // End defaults to the full text length.
        return setDimenSize(id, from, length);
    }

    /**
     * 设置文字大小
     *
     * @param id   dimens资源文件id
     * @param from 开始点
     * @param to   结束点
     * @return
     */
    public SpannableStyleBuilder setDimenSize(int id, int from, int to) {
        // The dimension is resolved to pixels, and AbsoluteSizeSpan(int) treats its size as
        // pixels.
        return setSize(context.getResources().getDimensionPixelSize(id), from, to);
    }

    /**
     * 设置文字大小
     *
     * @param size 文字大小
     * @param from 开始点
     * @return
     */
    public SpannableStyleBuilder setSize(int size, int from) {
        return setSize(size, from, length);
    }

    /**
     * 设置文字大小
     *
     * @param size 文字大小
     * @param from 开始点
     * @param to   结束点
     * @return
     */
    public SpannableStyleBuilder setSize(int size, int from, int to) {
        setSpan(new AbsoluteSizeSpan(size), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置文字前景色
     *
     * @param id   color资源文件id
     * @param from 开始点
     * @return
     */
    public SpannableStyleBuilder setForegroundResColor(int id, int from) {
        // End defaults to the full text length.
        return setForegroundColor(context.getResources().getColor(id), from, length);
    }

    /**
     * 设置文字前景色
     *
     * @param id   color资源文件id
     * @param from 开始点
     * @param to   结束点
     * @return
     */
    public SpannableStyleBuilder setForegroundResColor(int id, int from, int to) {
        return setForegroundColor(context.getResources().getColor(id), from, to);
    }

    /**
     * 设置文字前景色
     *
     * @param color 文字颜色
     * @param from  开始点
     * @param to    结束点
     * @return
     */
    public SpannableStyleBuilder setForegroundColor(int color, int from, int to) {
        // EXCLUSIVE_EXCLUSIVE: text inserted at either edge of the range is not styled.
        setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 加粗
     *
     * @param from 开始点
     * @param to   结束点
     * @return
     */
    public SpannableStyleBuilder setBold(int from, int to) {
        setSpan(new StyleSpan(Typeface.BOLD), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 用图片替换文字
     *
     * @param id       替换的图片id
     * @param startpos 开始点
     * @param endpos   结束点
     * @return
     */
    public SpannableStyleBuilder setImage(int id, int startpos, int endpos) {
        Drawable d = context.getResources().getDrawable(id);
        // Without bounds the drawable would draw with zero size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(d);
        setSpan(imageSpan, startpos, endpos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStyleBuilder setUnderline(int start, int end) {
        UnderlineSpan underlineSpan = new UnderlineSpan();
        setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 使用样式
     *
     * @param what  使用的样式
     * @param from  开始点
     * @param to    结束点
     * @param flags 使用方式
     */
    private void setSpan(Object what, int from, int to, int flags) {
        if (spannable != null) {
            // Clamps the range to the text. Example: length 5, from -2, to 9 gives 0..5. from
            // greater than to, or beyond length, still throws IndexOutOfBoundsException.
            spannable.setSpan(what, from < 0 ? 0 : from, to > length ? length : to, flags);
        }
    }

    /**
     * 创建spannable
     *
     * @return spannable
     */
    public SpannableString build() {
        // Drops the Context reference; resource-based calls after build throw
        // NullPointerException.
        context = null;
        return spannable;
    }
}
