/*
 * A text view whose constructors all chain to the three-argument one. After super, that
 * constructor loads a heavy font from the app assets, turns off font padding and applies the font.
 */
package com.teldeto.enterprisep.module.sellCircle.LLFontText;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 加载Heavy字体自定义控件
 */
public class LLHeavyTextView extends android.support.v7.widget.AppCompatTextView {

    public LLHeavyTextView(Context context) {
        this(context, null);
    }

    public LLHeavyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LLHeavyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * If loading the asset throws, the exception is printed and both later steps are skipped, so
     * the view keeps its default typeface and default font padding.
     */
    private void init(Context context) {
        try {
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Heavy.otf");
            setIncludeFontPadding(false);
            if (type != null) {
                setTypeface(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
