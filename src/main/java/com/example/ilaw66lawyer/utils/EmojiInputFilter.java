/*
 * Strips emoji from each edit before it lands in a text field, then enforces a maximum length on
 * what remains. The text is walked one code point at a time, emoji are dropped, and the result is
 * handed to the platform length filter, which may shorten it further.
 */
package com.example.ilaw66lawyer.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框过滤：去掉表情符号，并限制最大长度
 */
public class EmojiInputFilter implements InputFilter {

    private InputFilter.LengthFilter lengthFilter;

    /**
     * maxLength counts UTF-16 chars, not code points, because the platform length filter works on
     * chars.
     */
    public EmojiInputFilter(int maxLength) {
        lengthFilter = new InputFilter.LengthFilter(maxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            // codePointAt joins a surrogate pair, so count is 2 for characters above 0xFFFF and
            // the loop steps over both halves together.
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                sb.appendCodePoint(codePoint);
            }
            i += count;
        }
        // When nothing was removed, the original slice is passed on, so the length filter sees
        // exactly what was typed.
        CharSequence text = removed ? sb : source.subSequence(start, end);
        CharSequence limited = lengthFilter.filter(text, 0, text.length(), dest, dstart, dend);
        if (limited != null) {
            return limited;
        }
        // If the length filter had no objection, returning null accepts the edit unchanged.
        // Returning the stripped text replaces it; for example, "a😀" becomes "a".
        return removed ? text : null;
    }

    private static boolean isEmoji(int codePoint) {
        // Any code point above 0xFFFF counts as emoji, as do the three listed ranges, the
        // zero-width joiner 0x200D and the variation selector 0xFE0F.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F;
    }
}
