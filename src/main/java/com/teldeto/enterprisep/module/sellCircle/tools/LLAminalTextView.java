package com.teldeto.enterprisep.module.sellCircle.tools;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 转换结果的文字控件
 */
public class LLAminalTextView extends android.support.v7.widget.AppCompatTextView {

    public LLAminalTextView(Context context) {
        super(context);
    }

    public LLAminalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
