/*
 * Shows plain text first and then overlays colour and size spans on chosen substrings. The
 * three-argument setTextStyle stores the text, parts and sizes and displays the text unstyled. The
 * one-argument call reads those stored fields, so it must come after the three-argument call. It
 * builds spans over the stored text and replaces what is shown.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * 分段变色、变字号的 TextView。
 * setTextStyle(text, "part1|part2", "14|16") names the parts of text to style and their sizes in
 * dp ("null" keeps the size); setTextStyle("#color1|#color2") then colours part i with colour i.
 * Parts are looked up in order, each after the previous one; a part that is not in the text is
 * skipped.
 */
public class ColorFontTextView extends AppCompatTextView {

    private static final String SEPARATOR = "\\|";
    private static final String NONE = "null";

    private String mText = "";
    private String[] mParts = new String[0];
    private String[] mSizes = new String[0];

    public ColorFontTextView(Context context) {
        super(context);
    }

    public ColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColorFontTextView setTextStyle(String text, String parts, String sizes) {
        mText = text == null ? "" : text;
        mParts = split(parts);
        mSizes = split(sizes);
        setText(mText);
        return this;
    }

    public void setTextStyle(String colors) {
        String[] colorArray = split(colors);
        SpannableStringBuilder builder = new SpannableStringBuilder(mText);
        int from = 0;
        for (int i = 0; i < mParts.length; i++) {
            String part = mParts[i];
            // Each search resumes where the previous match ended, so a repeated substring takes
            // its next occurrence. For text "a1a2" with parts "a|a", the spans cover 0–1 and 2–3.
            // An empty or absent part is skipped without moving the position.
            int start = TextUtils.isEmpty(part) ? -1 : mText.indexOf(part, from);
            if (start < 0) {
                continue;
            }
            int end = start + part.length();
            from = end;
            // Colours and sizes pair with parts by index. A shorter list leaves later parts
            // unstyled in that respect, and a "null" entry skips just that one part.
            if (i < colorArray.length && !NONE.equals(colorArray[i])) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(colorArray[i])), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (i < mSizes.length && !NONE.equals(mSizes[i])) {
                // true makes the size dip-based, and trim allows entries with spaces such as "14|
                // 16".
                builder.setSpan(new AbsoluteSizeSpan(Integer.parseInt(mSizes[i].trim()), true), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    private static String[] split(String value) {
        // The whole string "null" means an empty list, unlike a "null" entry inside a list, which
        // skips only that position.
        if (value == null || NONE.equals(value)) {
            return new String[0];
        }
        return value.split(SEPARATOR);
    }
}
