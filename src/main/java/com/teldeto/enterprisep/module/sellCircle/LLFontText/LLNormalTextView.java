/*
 * A text view whose constructors chain to the three-argument one. Its setTypeface override only
 * turns off font padding and never hands the typeface to the superclass.
 */
package com.teldeto.enterprisep.module.sellCircle.LLFontText;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 加载normal字体自定义控件
 */
public class LLNormalTextView extends android.support.v7.widget.AppCompatTextView {

    public LLNormalTextView(Context context) {
        this(context, null);
    }

    public LLNormalTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LLNormalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Because of this, calling setTypeface on this view changes padding but never the font.
     */
    @Override
    public void setTypeface(@Nullable Typeface tf) {
        setIncludeFontPadding(false);
    }


}
