package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 城市列表的字母索引条：the same A–Z index bar as SideBar, under the name the city list uses.
 */
public class MyLetterListView extends SideBar {

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTouchingLetterChangedListener extends SideBar.OnTouchingLetterChangedListener {
    }
}
