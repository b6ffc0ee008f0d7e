/*
 * Adds no behaviour of its own: each of the three constructors only passes its arguments to
 * JoeGridView, so all measuring and scrolling comes from there.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teldeto.enterprisep.common.widget.JoeGridView;

/** 创建行动页的标签格: 不滚动、按全部条目撑开高度的GridView */
public class Custom_GridView extends JoeGridView {

	public Custom_GridView(Context context) {
		super(context);
	}

	public Custom_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Custom_GridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
