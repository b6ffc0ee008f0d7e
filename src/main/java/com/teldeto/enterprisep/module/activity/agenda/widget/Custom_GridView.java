package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** 创建行动页的标签格: 不滚动、按全部条目撑开高度的GridView */
public class Custom_GridView extends GridView {
	/**
	 * 使用代码实例化对象
	 *
	 * @param context
	 */
	public Custom_GridView(Context context) {
		super(context);	
	}

	/**
	 * 父类控件强制调用
	 * @param context
	 * @param attrs
	 */
	public Custom_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public Custom_GridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 展开全部高度，使其可嵌套在滚动布局中
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in its top two bits, so the size is shifted right by two to
		// fit. AT_MOST with this size lets every row be measured inside a scrolling parent.
		int mexpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, mexpandSpec);
	}
	
}
