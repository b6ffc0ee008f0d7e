/*
 * Video root view from the ILive SDK that paints a fixed line of text over its content each time
 * it is drawn.
 */
package com.teldeto.enterprisep.module.shipin.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.tencent.ilivesdk.view.ILiveRootView;

/**
 *  自定义视频布局，在画面上绘制文字
 */
public class NameVideoView extends ILiveRootView{

    private String username;
    protected SurfaceHolder sh;

    public NameVideoView(Context context) {
       super(context);
    }
    public void setUsername(String username){
        this.username=username;
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first so the text lands on top of the rendered content; it is drawn in
        // blue at text size 100 with its baseline at x 20, y 200, using a new Paint built on every
        // draw.
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setTextSize(100);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("这是一条测试数据",20, 200, paint);
    }
}
