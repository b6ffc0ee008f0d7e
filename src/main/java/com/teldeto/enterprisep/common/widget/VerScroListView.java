/*
 * A ListView that lays out at the full height of all its rows and does not scroll by dragging,
 * while taps still reach its items.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class VerScroListView extends ListView {

	public VerScroListView(Context context) {
		super(context);
	}

	public VerScroListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerScroListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true for ACTION_MOVE consumes the move without passing it to ListView, so
		// drags never scroll the list, while DOWN and UP still arrive for item clicks.
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST, the
		// list measures every row and takes their total height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
