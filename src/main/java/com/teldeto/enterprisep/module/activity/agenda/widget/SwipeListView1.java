/*
 * A ListView whose rows can be swiped left to reveal a right-hand panel, done by scrolling the
 * row's item_left_lianxi view by up to the width of item_right_lianxi. On ACTION_DOWN,
 * onInterceptTouchEvent records the start point, shifts the previous and current row views, and
 * closes an open panel on another row. onTouchEvent then settles the direction on the first clear
 * move, drags the current row with scrollTo, and on release either opens it (showRight) or returns
 * it (hiddenRight). Both post to a new MoveHandler, which animates scrollX in steps. mIsShown
 * tracks whether a panel is open, and flag picks fine or coarse steps for the next animation.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldeto.enterprisep.R;

/**
 * item向左滑动，出现删除
 * 
 */
public class SwipeListView1 extends ListView {

	/**
	 * null means undecided; judgeScrollDirection sets it on a later move.
	 */
	private Boolean mIsHorizontal;// 用来记录滑动的方向
	private int mRightViewWidth = 0;

	private float mFirstX;
	private float mFirstY;
	private boolean mIsShown; // 用于判断删除按钮是否显示。true显示
	public View mCurrentItemView;// 保存按下时的item，主要用来做删除时使用
	private View mPreItemView;// 保存前一次按下的item

	/**
	 * Step size is distance * mDurationStep / mDuration. For example, opening 200 px with step 10
	 * moves 20 px every 10 ms.
	 */
	private final int mDuration = 100;
	private int mDurationStep = 10;

	int motionPosition;// 按下的时候item的位置

	private boolean flag = true;

	/**
	 * Set to 1 on a row press and to 0 after each animation step.
	 */
	public int ii = 1;

	public SwipeListView1(Context context) {
		this(context, null);
	}

	public SwipeListView1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeListView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The styled attributes are obtained and recycled without any being read.
		TypedArray localTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.swipelistviewstyle);
		localTypedArray.recycle();
	}

	/**
	 * @return View
	 */
	public View getPreItemView() {
		return mPreItemView;
	}

	/**
	 * @return boolean
	 */
	public boolean isShowns() {
		return mIsShown;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mIsHorizontal = null;// 让ACTION_MOVE时执行判断
			mFirstY = y;
			mFirstX = x;
			motionPosition = pointToPosition((int) mFirstX, (int) mFirstY);// 按下的时候item的位置

			if (motionPosition == AdapterView.INVALID_POSITION) {
				if (mIsShown) {// 当前有删除按钮显示时
					hiddenRight(mCurrentItemView, true);
				}
				break;
			}

			ii = 1;

			if (motionPosition >= 0) {
				// If the row lacks the right panel, DOWN handling stops here and the previous and
				// current views keep their values.
				View view = getChildAt(motionPosition - getFirstVisiblePosition());
				View fr = view.findViewById(R.id.item_left_lianxi);
				LinearLayout localLinearLayout = (LinearLayout) view.findViewById(R.id.item_right_lianxi);
				if (localLinearLayout == null) {
					break;
				}

				mRightViewWidth = localLinearLayout.getWidth();
				// Keeping the prior row lets a panel left open there be closed.
				mPreItemView = mCurrentItemView;
				mCurrentItemView = fr;
			}

			if (mIsShown) {
				if (mPreItemView != mCurrentItemView) {// 当按下的item不是当前item
					hiddenRight(mPreItemView, true);
				}
			}

			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			if (mIsShown) {// 当右边按钮显示时，满足条件之一隐藏右边按钮
				// On release, an open panel closes if the press hit another row or landed left of
				// the panel area.
				if (mPreItemView != mCurrentItemView || isHitCurItemLeft(x)) {
					hiddenRight(mPreItemView, true);
				}
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			float dx = x - mFirstX;
			float dy = y - mFirstY;
			// Intercepts only a diagonal move of at least 20 px on both axes.
			if (Math.abs(dx) >= 20 && Math.abs(dy) >= 20) {
				return true;
			}
			break;
		}

		default:
			break;
		}

		return super.onInterceptTouchEvent(event);
	}

	/**
	 * 判断x是否落在当前item右按钮区域的左侧
	 * 
	 * @param x
	 */
	private boolean isHitCurItemLeft(float x) {
		// True when x is left of the list width minus the panel width.
		return x < this.getWidth() - mRightViewWidth;
	}

	/**
	 * summary 判断是否用户是左右滑动
	 */
	private boolean judgeScrollDirection(float dx, float dy) {
		boolean result = false;
		// An axis wins only past 30 px and at more than twice the other. For example, dx 40 with
		// dy 15 is horizontal, while dx 40 with dy 25 stays undecided until the next move.
		if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {
			mIsHorizontal = true;
			result = true;
		} else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
			mIsHorizontal = false;
			result = true;
		}

		return result;
	}

	/**
	 * 手指按下和抬起时的x坐标
	 */
	private float down_x = 0;
	private float up_x = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			down_x = x;

			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			up_x = x;
			clearPressedState();

			// A rightward move of more than 8 px on release closes an open panel.
			if (mIsShown && up_x - down_x > 8) {
				hiddenRight(mPreItemView, true);
			}

			if (mIsHorizontal != null && mIsHorizontal) {

				float dx = mFirstX - x;

				// Opens if the row moved left more than an eighth of the panel width (integer
				// division); for example, a 160 px panel needs over 20 px.
				if (dx > mRightViewWidth / 8) {// 左滑距离足够大，显示右边按钮

					showRight(mCurrentItemView);
				} else {// 左滑距离小，复位
					mIsShown = true;// 此处为解决扯小幅度情况下，无删除按钮
					hiddenRight(mCurrentItemView, true);

				}
				return true;// 手指向左滑动时，消费此事件，不再向上传递（否则响应长按事件）
			}

			break;
		}

		case MotionEvent.ACTION_MOVE: {

			if (motionPosition == AdapterView.INVALID_POSITION) {// 在空白区域滑动
				break;
			}

			float dx = x - mFirstX;
			float dy = y - mFirstY;

			if (mIsHorizontal == null && !judgeScrollDirection(dx, dy)) {
				break;
			}

			if (mIsHorizontal) {

				if (mIsShown) {// 当前有删除按钮显示时
					if (mPreItemView != mCurrentItemView) {// 按下的item不是当前item
						hiddenRight(mPreItemView, true);
					}

				}

				// With its own panel open, the drag starts from the open position. For example,
				// with a 160 px panel, a finger moving right 40 gives dx -120 and scrollTo(120).
				if (mIsShown && mPreItemView == mCurrentItemView) {// 显示自己的删除按钮
					dx = dx - mRightViewWidth;
				}

				// The bounds keep scrollX strictly between 0 and the panel width.
				if (dx < 0 && dx > -mRightViewWidth) {

					mCurrentItemView.scrollTo(-(int) dx, 0);
				}

				return true;// 向左移动时，禁止向上传递，（否则响应长按事件）

			} else {
				if (mIsShown) {// 在删除显示时，上下滚动隐藏删除按钮
					// flag false makes the handler close with a 100 ms step.
					hiddenRight(mPreItemView, false);
				}
			}

			break;
		}

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private void clearPressedState() {

		// Any exception from the current row, including none having been pressed yet, is ignored.
		try {
			mCurrentItemView.setPressed(false);
		} catch (Exception e) {
		}

		setPressed(false);
		refreshDrawableState();
	}

	private void showRight(View view) {
		if (!mIsShown) {
			// A new handler is created per call, bound to the calling thread's Looper. arg1
			// carries the start scroll and arg2 the target.
			Message message = new MoveHandler().obtainMessage();
			message.obj = view;
			message.arg1 = view.getScrollX();
			message.arg2 = mRightViewWidth;
			message.sendToTarget();
			mIsShown = true;
		}
	}

	public void hiddenRight(View view, boolean isAnim) {
		// flag is read by the handler's first message and then reset to true.
		this.flag = isAnim;
		if (mCurrentItemView == null) {
			return;
		}

		// A null view falls back to the current row.
		if (view == null) {
			view = mCurrentItemView;
		}

		if (mIsShown) {// 当删除按钮可见时
			Message message = new MoveHandler().obtainMessage();
			message.obj = view;
			message.arg1 = view.getScrollX();
			message.arg2 = 0;
			message.sendToTarget();
			mIsShown = false;
		}
	}

	@SuppressLint("HandlerLeak")
	class MoveHandler extends Handler {
		int stepX = 0;
		private boolean mIsInAnimation = false;
		int fromX;
		int toX;
		View view;

		private void animatioOver() {
			this.mIsInAnimation = false;
			this.stepX = 0;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean isover = false;

			if (this.stepX == 0) {
				// Returns if a start message arrives while this instance is already animating.
				if (this.mIsInAnimation) {
					return;
				}
				this.mIsInAnimation = true;
				view = (View) msg.obj;
				fromX = msg.arg1;
				toX = msg.arg2;

				if (flag) {
					mDurationStep = 10;
				} else {
					mDurationStep = 100;
				}

				stepX = (int) ((toX - fromX) * mDurationStep * 1.0 / mDuration);
				flag = true;
				mDurationStep = 10;

				if ((stepX < 0) && (stepX > -1)) {
					stepX = -1;
				} else if ((stepX > 0) && (stepX < 1)) {
					stepX = 1;
				}
				// Distances under 10 px jump straight to the target.
				if (Math.abs(toX - fromX) < 10) {
					view.scrollTo(toX, 0);
					animatioOver();
					return;
				}

			}

			// An overshoot is clamped to toX, and animatioOver then clears the state.
			fromX += stepX;
			isover = ((stepX > 0) && (fromX > toX))
					|| ((stepX < 0) && (fromX < toX));
			if (isover) {
				fromX = toX;
			}
			view.scrollTo(fromX, 0);
			invalidate();
			if (!isover) {
				this.sendEmptyMessageDelayed(0, mDurationStep);
			} else {
				animatioOver();
			}

			ii = 0;

		}
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	public void setRightViewWidth(int mRightViewWidth) {
		this.mRightViewWidth = mRightViewWidth;
	}
}
