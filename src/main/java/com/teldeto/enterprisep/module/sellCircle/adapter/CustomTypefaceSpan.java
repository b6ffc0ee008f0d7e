/*
 * Draws and measures the spanned text in bold; neither override calls the TypefaceSpan versions.
 */
package com.teldeto.enterprisep.module.sellCircle.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * 评论里加粗显示的名字
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    public CustomTypefaceSpan(String family) {
        super(family);
    }

    /**
     * Bold is applied for both drawing and measuring, so measured widths match the drawn text.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        applyBold(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyBold(paint);
    }

    private static void applyBold(Paint paint) {
        Typeface old = paint.getTypeface();
        paint.setTypeface(Typeface.create(old, Typeface.BOLD));
        // 字体本身没有粗体时用伪粗体
        Typeface now = paint.getTypeface();
        if (now == null || !now.isBold()) {
            paint.setFakeBoldText(true);
        }
    }
}
