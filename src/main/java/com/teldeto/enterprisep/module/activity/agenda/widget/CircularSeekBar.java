/*
 * Draws a circular picker: a ring, a pie sector that sweeps clockwise from the top by angle
 * degrees, an inner disc over the centre that leaves only a band of the sector visible, and a
 * marker bitmap at the sector's end. Progress (in units of maxProgress, 1440 by default), percent
 * and angle are kept in step: setProgress derives the angle, setAngle derives the progress, and
 * each changed progress value goes to the OnSeekChangeListener. Dragging is tracked in degrees by
 * get_JiaoDu, which follows the finger across quadrants and accumulates biaoji_d between
 * zuixiao_keyong_jiaodu and 359, and moved then applies that angle. onMeasure sets the centre and
 * radii that drawing and touch handling use, and setMinProgress sets where the drag starts and its
 * lower bound.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldeto.enterprisep.R;

public class CircularSeekBar extends View {

	private int progress, width, height;

	/** 进度百分比 */
	private int progressPercent;

	/** 在0-360之间的变量 */
	private int angle = 0, startAngle = 270;

	private Bitmap progressMark, progressMarkPressed;

	private Paint circleColor = new Paint();
	private Paint innerColor = new Paint();
	private Paint circleRing = new Paint();

	/** 圆环的宽度 */
	private int barWidth = 5;
	private RectF rect = new RectF();
	/** 用户拖动的时候精确度的变量 */
	private float adjustmentFactor = 100, maxProgress = 60 * 24, cx, cy,
			max_donePercent;
	private float outerRadius, innerRadius;

	/** 标记点 X，Y坐标 */
	private float markPointX, markPointY;

	/** startPoint ： 开始点的坐标*/
	private float startPointX, startPointY;

	/** dx，dy：进度标志的坐标*/
	private float dx, dy;
	private float left, right, top, bottom;
	private boolean IS_PRESSED = false, CALLED_FROM_ANGLE = false,
			SHOW_SEEKBAR = true;
	// biaoji_d 标记点精确的度数；change_d 手指移动的度数
	private float biaoji_d, last_d, change_d;
	// 小于此值标记点不可以移动
	private float zuixiao_keyong_jiaodu;
	/**
	 * Quadrant of the last touch, clockwise from the top: 1 upper right, 2 lower right, 3 lower
	 * left, 4 upper left. A value of -1 means none yet, so the first quadrant seen never triggers
	 * the wrap across the top.
	 */
	private int last_xiangxian;
	/**
	 * Set false when the finger crosses the top while the marker sits at a bound; get_JiaoDu then
	 * rejects every step until ACTION_UP sets it back.
	 */
	private boolean can_change = true;

	/** 进度条监听 */
	private OnSeekChangeListener mListener = new OnSeekChangeListener() {

		@Override
		public void onProgressChange(CircularSeekBar view, int newProgress) {
		}

	};

	private Context mContext;

	/**
	 * All three constructors do the same setup. initDrawable reads mContext, so it must run after
	 * mContext is assigned.
	 */
	public CircularSeekBar(Context context) {
		super(context);

		circleColor.setColor(getResources()
				.getColor(R.color.riqilan_lanse));
		innerColor.setColor(Color.parseColor("#999999"));
		circleRing.setColor(getResources().getColor(
				R.color.xingdong_xuanzeshijian_weixuanzhong));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);
		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5); // 设置圆环的宽度
		circleColor.setStyle(Paint.Style.FILL); // 对其进行设置为默认的样式

		// setAngle ignores angles whose percent reaches 99.9. For example, 360 degrees gives 100
		// and is dropped, while 359 gives about 99.7 and is applied.
		max_donePercent = 99.9f;
		change_d = 0;
		last_xiangxian = -1;

		mContext = context;
		initDrawable();
	}

	/**
	 * Same setup as the single-argument constructor.
	 */
	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		circleColor.setColor(getResources()
				.getColor(R.color.riqilan_lanse));
		innerColor.setColor(Color.parseColor("#999999"));
		circleRing.setColor(getResources().getColor(
				R.color.xingdong_xuanzeshijian_weixuanzhong));

		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);

		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5);

		circleColor.setStyle(Paint.Style.FILL);

		max_donePercent = 99.9f;
		change_d = 0;
		last_xiangxian = -1;

		mContext = context;
		initDrawable();
	}

	/**
	 * Same setup as the single-argument constructor.
	 */
	public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		circleColor.setColor(getResources()
				.getColor(R.color.riqilan_lanse));
		innerColor.setColor(Color.parseColor("#999999"));
		circleRing.setColor(getResources().getColor(
				R.color.xingdong_xuanzeshijian_weixuanzhong));

		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);

		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5);

		circleColor.setStyle(Paint.Style.FILL);

		max_donePercent = 99.9f;
		change_d = 0;
		last_xiangxian = -1;

		mContext = context;
		initDrawable();
	}

	/**
	 * Decodes the normal and pressed marker bitmaps. onDraw measures both, so both must be loaded
	 * before the first draw.
	 */
	public void initDrawable() {

		progressMark = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.scrubber_control_normal_holo);
		progressMarkPressed = BitmapFactory.decodeResource(
				mContext.getResources(),
				R.mipmap.scrubber_control_pressed_holo);

	}

	/**
	 * Fits a square of side min(width, height) centred in the view. For example, 300 x 200 gives w
	 * 200, centre (150, 100), outerRadius 100, and innerRadius 95 with the default barWidth of 5.
	 * Integer halving drops an odd pixel.
	 */
	@Override
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
		super.onMeasure(wMeasureSpec, hMeasureSpec);

		this.width = this.getMeasuredWidth();
		this.height = this.getMeasuredHeight();
		int w = width > height ? height : width;

		cx = width / 2;
		cy = height / 2;

		outerRadius = w / 2;
		innerRadius = (w / 2) - barWidth;
		left = this.cx - outerRadius;
		right = this.cx + outerRadius;
		top = this.cy - outerRadius;
		bottom = this.cy + outerRadius;

		// The starting point
		// startPoint ： 开始点的坐标
		startPointX = cx;
		startPointY = cy - (w / 2);

		// 这将用来确保在第一次绘制时标记点显示在开始点 （0度）
		// the marker which will be drawn at the starting point (0 degrees)
		markPointX = startPointX;
		markPointY = startPointY;

		rect.set(left, top, right, bottom);
	}

	/**
	 * Order matters here. The inner disc is drawn after the sector and covers its middle, so
	 * progress shows only as a band barWidth wide; drawing the disc first would leave a full pie.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		// 绘制圆环
		canvas.drawCircle(this.cx, this.cy, outerRadius, circleRing);
		// 绘制进度
		canvas.drawArc(rect, this.startAngle, this.angle, true, circleColor); // set
																				// this
																				// to
																				// true
																				// if
																				// you
																				// want
																				// it
																				// to
																				// look
																				// pie-shaped
		// 绘制内圆
		canvas.drawCircle(this.cx, this.cy, innerRadius, innerColor);

		// 计算控制点的坐标
		if (SHOW_SEEKBAR) {

			// The angle is measured clockwise from the top, hence sin for x and minus cos for y.
			// For example, angle 90 puts the point at (cx + outerRadius, cy).
			double rad = Math.toRadians(this.angle);
			markPointX = (float) (cx + outerRadius * Math.sin(rad));
			markPointY = (float) (cy - outerRadius * Math.cos(rad));
			// dx and dy are the top-left corner of the bitmap, shifted back by half its size so
			// the marker sits on the ring point.
			dx = getXFromAngle();
			dy = getYFromAngle();
			drawMarkerAtProgress(canvas);

		}

		super.onDraw(canvas);
	}

	public void drawMarkerAtProgress(Canvas canvas) {
		if (IS_PRESSED) {
			canvas.drawBitmap(progressMarkPressed, dx, dy, null);
		} else {
			canvas.drawBitmap(progressMark, dx, dy, null);
		}
	}

	public float getXFromAngle() {
		int w1 = progressMark.getWidth();
		int w2 = progressMarkPressed.getWidth();

		// The larger of the two widths is used, so the normal and pressed bitmaps are drawn at the
		// same corner.
		int width_to_use = (w1 <= w2) ? w2 : w1;

		return (markPointX - width_to_use / 2);
	}

	public float getYFromAngle() {
		int h1 = progressMark.getHeight();
		int h2 = progressMarkPressed.getHeight();

		int height_to_use = (h1 <= h2) ? h2 : h1;

		return (markPointY - height_to_use / 2);
	}

	/**
	 * 在0-360度之间获得当前的角度
	 */
	public int getAngle() {
		return angle;
	}

	// setAngle调用setProgress之前会把CALLED_FROM_ANGLE设置为true，
	// 这样setProgress就不会再反过来调用setAngle。
	public void setAngle(double angle) {
		// The angle is stored truncated, while the percent uses the full double. For example, 90
		// gives percentD 25 and, with maxProgress 1440, progressVal 360.
		this.angle = (int) angle;

		double percentD = (angle / 360) * 100;

		long progressVal = (long) (((percentD / 100) * getMaxProgress()));

		// From max_donePercent on, the progress, the percent and the redraw are all skipped.
		if (percentD < max_donePercent) {
			setProgressPercent(Math.round((float) percentD));

			CALLED_FROM_ANGLE = true;
			// If the rounded value equals the current progress, setProgress returns early, so the
			// flag is cleared here as well.
			setProgress(Math.round(progressVal));
			CALLED_FROM_ANGLE = false;

			invalidate();
		}
	}

	public void setSeekBarChangeListener(OnSeekChangeListener onChangeListener) {
		this.mListener = onChangeListener;
	}

	public OnSeekChangeListener getSeekBarChangeListener() {
		return this.mListener;
	}

	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * Only onMeasure uses barWidth, for innerRadius, so a change shows after the next measure
	 * pass.
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public float getMaxProgress() {
		return maxProgress;
	}

	/**
	 * Tests the drag angle biaoji_d, not progress, so only setMinProgress and touches move it.
	 */
	public boolean isAtEnd() {
		return biaoji_d >= 358;
	}

	/**
	 * Doesn't rescale the current angle or progress; the new maximum applies to later conversions
	 * only.
	 */
	public void setMaxProgress(float max) {
		this.maxProgress = max;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Does nothing when the value is unchanged, so the listener hears only actual changes.
	 */
	public void setProgress(int progress) {

		if (this.progress != progress) {
			this.progress = progress;

			if (!CALLED_FROM_ANGLE) {
				// Progress 100 of 1440 gives percent 6 and angle 25. The stored progress is kept
				// as given.
				int percent = (int) (this.progress * 100 / this.maxProgress);
				int newAngle = (int) (360 * this.progress / this.maxProgress);

				this.angle = newAngle;
				setProgressPercent(percent);
				invalidate();

			}

			// The listener is called for changes from code and from dragging alike. Clearing
			// CALLED_FROM_ANGLE afterwards lets the next direct call recompute the angle.
			mListener.onProgressChange(this, this.getProgress());
			CALLED_FROM_ANGLE = false;
		}
	}

	public int getProgressPercent() {
		return progressPercent;
	}

	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;
	}

	public void setRingBackgroundColor(int color) {
		this.circleRing.setColor(color);
	}

	public void setBackGroundColor(int color) {
		this.innerColor.setColor(color);
	}

	public void setProgressColor(int color) {
		this.circleColor.setColor(color);
	}

	/**
	 * Always returns true, so the view keeps the whole gesture. ACTION_DOWN only seeds last_d and
	 * the quadrant; its step is zero, so biaoji_d stays put.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float xPad = event.getX(), yPad = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			get_JiaoDu(xPad, yPad, true);
			break;

		case MotionEvent.ACTION_MOVE:

			// A rejected step that clamped biaoji_d to a bound still calls moved, so the marker
			// snaps to 359 or to the minimum instead of stopping short.
			if (get_JiaoDu(xPad, yPad, false)) {
				moved(xPad, yPad, false, biaoji_d);
			} else if (biaoji_d == 359 || biaoji_d == zuixiao_keyong_jiaodu) {
				moved(xPad, yPad, false, biaoji_d);
			}

			break;

		case MotionEvent.ACTION_UP:
			// can_change and change_d are reset before the final step, so a frozen drag doesn't
			// block the release.
			can_change = true;
			change_d = 0;

			boolean up = false;
			if (get_JiaoDu(xPad, yPad, false)) {
				moved(xPad, yPad, false, biaoji_d);
				up = true;
			} else if (biaoji_d == 359 || biaoji_d == zuixiao_keyong_jiaodu) {
				moved(xPad, yPad, false, biaoji_d);
				up = true;
				last_xiangxian = -1;
			}
			// up is true if the last step was accepted or the marker is at a bound. moved then
			// clears the pressed state and redraws.
			moved(xPad, yPad, up, biaoji_d);
			last_xiangxian = -1;
			break;
		}
		return true;
	}

	/**
	 * atan of |dy/dx| gives 0-90 inside a quadrant, and each branch maps it onto 0-360 clockwise
	 * from the top. For example, a touch straight right of centre gives 90 and one straight below
	 * gives 180. A touch exactly on an axis matches no branch and keeps the raw value.
	 */
	private boolean get_JiaoDu(float xPad, float yPad, boolean is_down) {
		float now_d = (float) (Math.abs(Math.atan((yPad - cy) / (xPad - cx)))
				/ Math.PI * 180);
		if (xPad > cx && yPad > cy) {
			now_d += 90;
			if (last_xiangxian != 2) {
				last_xiangxian = 2;
			}
		}
		if (xPad < cx && yPad < cy) {
			now_d += 270;

			if (last_xiangxian != 4) {
				if (can_change && last_xiangxian == 1) {

					if (biaoji_d == zuixiao_keyong_jiaodu) {
						can_change = false;
					} else {
						// Crossing the top anticlockwise, from quadrant 1 into 4, subtracts 360.
						// For example, 350 becomes -10 and stays continuous with a last_d near 0.
						// At the lower bound the drag freezes instead.
						now_d -= 360;
					}

				}

				last_xiangxian = 4;
			}
			if (last_d < 0) {
				last_d += 360;
			}
		}
		if (xPad < cx && yPad > cy) {
			now_d = 180 + 90 - now_d;
			if (last_xiangxian != 3) {
				last_xiangxian = 3;
			}
		}
		if (xPad > cx && yPad < cy) {
			now_d = 90 - now_d;

			if (last_xiangxian != 1) {
				if (can_change && last_xiangxian == 4) {

					if (biaoji_d >= 359) {
						can_change = false;
					} else {
						// Crossing the top clockwise, from quadrant 4 into 1, adds 360, so 5
						// becomes 365 after a last_d near 355. At 359 the drag freezes instead.
						now_d += 360;
					}

				}
				last_xiangxian = 1;
			}
			// On later moves inside quadrant 1, last_d is brought back under 360 to match the
			// unshifted now_d.
			if (last_d > 360) {
				last_d -= 360;
			}
		}
		if (is_down) {
			last_d = now_d;
		}

		if (!can_change) {
			return false;
		}
		// Catches a jump across the top, from above 270 to below 90, that the quadrant check did
		// not shift.
		if (last_d > 270 && now_d < 90) {
			now_d += 360;
		}

		// The step is applied to biaoji_d within [zuixiao_keyong_jiaodu, 359], and last_d moves to
		// now_d either way. For example, biaoji_d 355 with a step of 10 clamps to 359 and returns
		// false.
		if (now_d - last_d >= 0) {
			change_d = now_d - last_d;

			last_d = now_d;

			if (biaoji_d + change_d < 359) {
				biaoji_d += change_d;
			} else {
				biaoji_d = 359;
				return false;
			}
		} else {
			change_d = last_d - now_d;

			last_d = now_d;

			if (biaoji_d - change_d >= zuixiao_keyong_jiaodu) {
				biaoji_d -= change_d;
			} else {
				biaoji_d = zuixiao_keyong_jiaodu;
				return false;
			}
		}
		change_d = 0;
		return true;
	}

	/**
	 * Accepts the touch when its distance from the centre lies within the ring widened by
	 * adjustmentFactor. For example, radii 100 and 95 with factor 100 accept any distance under
	 * 200 px. The angle is rounded before setAngle.
	 */
	private void moved(float xPad, float yPad, boolean up, float markAngle) {

		float distance = (float) Math.sqrt(Math.pow((xPad - this.cx), 2)
				+ Math.pow((yPad - this.cy), 2)); // pythagoras theorum; find
													// the distance between 2
													// points

		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor && !up) {

			this.IS_PRESSED = true;

			this.setAngle(Math.round(markAngle));

		} else {
			IS_PRESSED = false;
			invalidate(); // redraw
		}
	}

	public float getAdjustmentFactor() {
		return this.adjustmentFactor;
	}

	public void setAdjustmentFactor(float factor) {
		this.adjustmentFactor = factor;
	}

	/**
	 * Neither toggle redraws; the change shows on the next onDraw.
	 */
	public void ShowSeekBar() {
		SHOW_SEEKBAR = true;
	}

	public void hideSeekBar() {
		SHOW_SEEKBAR = false;
	}

	/**
	 * 设置最小走动的时间
	 * 
	 * @param _biaoji
	 *            表示最小走动的时间在控件上是标记点
	 * @param keyong_keyong
	 *            表示一定要大于可用时间，不然可以调整控件上的最小占用时间了
	 */
	public void setMinProgress(float _biaoji, float keyong_keyong) {
		// Converts progress units to degrees as value * 360 / maxProgress, so maxProgress must be
		// set first. For example, 120 of 1440 puts the marker at 30 degrees, and 60 sets a lower
		// bound of 15. setProgress then moves the drawn arc to match and notifies the listener.
		biaoji_d = (float) ((_biaoji * 100 / maxProgress) * 360.0) / 100.0f; // 标记点精确位置
		zuixiao_keyong_jiaodu = (float) ((keyong_keyong * 100 / maxProgress) * 360.0) / 100.0f; // 可用长度
		setProgress((int) _biaoji);
	}

	// Interface
	public interface OnSeekChangeListener {
		public void onProgressChange(CircularSeekBar view, int newProgress);
	}
}
