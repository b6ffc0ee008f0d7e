/*
 * An ImageSpan whose draw places the drawable centred on the text line instead of resting on the
 * baseline.
 */
package com.teldeto.enterprisep.module.sellCircle.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }
    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        // These metrics feed the centre below. For example, a baseline y of 100, ascent -30 and
        // descent 8 give (108 + 70) / 2 = 89, and a drawable bottom of 20 gives 89 - 10 + 2 = 81.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //取文字的垂直中线，减去图片高度的一半，使图片与文字垂直居中
        int transY = (y+fm.descent+ y + fm.ascent) / 2 -  b.getBounds().bottom / 2+2;
        // Save and restore bracket the translation, so later drawing on this canvas is not
        // shifted.
        canvas.save();
        //将画布平移到transY位置去绘制
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
