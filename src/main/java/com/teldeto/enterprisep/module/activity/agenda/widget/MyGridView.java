/*
 * Adds nothing to the recording module's grid view. Each of the three constructors passes its
 * arguments straight up, so every behaviour is inherited.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开全部高度的 GridView: 与录音模块的 MyGridView 相同
 */
public class MyGridView extends com.teldeto.enterprisep.module.luyin.MyGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
