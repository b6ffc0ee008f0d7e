/*
 * Draws a month calendar as a 7-column, 6-row grid under a row of weekday labels, and lets the
 * user tap a day of the shown month that is not before today. Cells before and after the shown
 * month are filled with days from the neighbouring months. onDraw rebuilds the grid from curDate
 * through calculateDate, paints circles behind the selected range, then colors each number by
 * month and by position relative to today. onTouch maps a press to a cell and sets the selected
 * dates; an up event without movement reports a click, and a held press fires the long-press
 * runnable. Surface holds sizes and paints, rebuilt from onLayout when the size changes.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.teldeto.enterprisep.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义集成View的控件
 */
@SuppressLint("WrongConstant")
public class CalendarView extends View implements View.OnTouchListener {
    private static final String TAG = "anCalendar";
    /**
     * Raw pixel distance on either axis beyond which a press counts as a move and cancels the long
     * press; it is not scaled by density.
     */
    private static final int TOUCH_SLOP = 20;
    private Date today;
    private Date curDate;
    /**
     * Set true when the long-press runnable fires and passed to the listener as its last argument;
     * each down event resets it.
     */
    private boolean ischangan;

    private Calendar calendar;

    private Context context;

    private OnItemClickListener onItemClickListener;

    private Date selectedStartDate;
    private Date selectedEndDate;
    private Date downDate;
    /**
     * Grid index of the last pressed cell, or -1 after a press in the header; onDraw replaces -1
     * with todayIndex.
     */
    private int downIndex = -1;
    /**
     * Grid index of today when the shown month is today's month, otherwise -1; recomputed on every
     * draw and used by onTouch to refuse earlier days.
     */
    private int todayIndex;
    private Surface surface;
    // 7*6日历表(前几月或后几月用于填充用,要显示,以便区分);
    private int[] date = new int[7 * 6];
    /**
     * Cells from curStartIndex up to but not including curEndIndex hold the shown month; lower
     * cells belong to the previous month and the rest to the next.
     */
    private int curStartIndex;
    private int curEndIndex;
    /**
     * Set by drawDownOrSelectedBg to the last cell it paints; onDraw draws that cell's number in
     * textDownColor. When nothing is painted it keeps its old value.
     */
    private int curIndex;
    private boolean completed = false;
    private boolean isSelectMore = false;
    /**
     * Dates of the first and last grid cells, set by calculateDate; drawDownOrSelectedBg skips
     * drawing when the selection lies wholly outside them.
     */
    private Date showFirstDate;
    private Date showLastDate;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Holds downIndex during ACTION_DOWN so a refused press can put the previous value back.
     */
    int index = -1;

    private void init(Context context) {

        this.context = context;
        // Runs after the long-press timeout unless a move, up or cancel removes it first; it flags
        // the press as long before calling the listener.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                ischangan = true;
                onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate, ischangan);

            }
        };

        // All four fields refer to one Date holding the creation instant, time of day included.
        // Grid dates are built by changing only the day on a calendar set from curDate, so they
        // carry the same time and findSelectedIndex's exact comparison can match them.
        today = selectedEndDate = curDate = selectedStartDate = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(curDate);

        // Surface reads color resources through the outer context, so it is created only after
        // context is assigned above.
        surface = new Surface();

        // Density scales the border width in Surface.init.
        surface.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(surface.bgColor);
        this.setOnTouchListener(this);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always two fifths of the screen height, whatever the spec says; for example a
        // 1920 px screen gives 768 px. Width comes from the spec only in EXACTLY mode, otherwise
        // the previous width is kept.
        surface.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            surface.width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int w = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(w, h);
        super.onMeasure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left + " top:" + top + " right:" + right
                + " bottom:" + bottom);
        // Geometry and paints are rebuilt only when the size changes.
        if (changed) {
            surface.init();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w, x;
        int i;
        // Weekday labels sit on a baseline three quarters down the header row.
        float offsetY = surface.monthHeight + (surface.weekHeight * 3 / 4);
        for (i = 0; i < surface.weekText.length; i++) {
            w = surface.weekPaint.measureText(surface.weekText[i]);
            // Centers each label in its column: column index times cellWidth plus half the unused
            // width.
            x = i * surface.cellWidth + (surface.cellWidth - w) / 2;
            canvas.drawText(surface.weekText[i], x, offsetY, surface.weekPaint);
        }
        // Must run before drawDownOrSelectedBg, which reads the grid, curStartIndex, curEndIndex
        // and the shown first and last dates.
        calculateDate();
        drawDownOrSelectedBg(canvas);
        todayIndex = -1;
        calendar.setTime(curDate);
        // Year and zero-based month are concatenated into one string for each date, so the two
        // strings match only when both dates fall in the same year and month.
        String c1 = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String c2 = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        if (c1.equals(c2)) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Example: a month whose day 1 sits at index 3 puts day 10 at index 12.
            todayIndex = curStartIndex + day - 1;
        }
        for (i = 0; i < date.length; i++) {
            int color = surface.textColor;
            // Color rules are applied in order and later ones win: neighbouring-month and earlier
            // days are grey, today gets todayNumberColor, a past month other than today's is
            // greyed throughout, and the last painted selected cell gets white text.
            if (isLastMonth(i)) {
                // 上个月的
                color = surface.borderColor;
            } else if (isNextMonth(i)) {
                // 下个月的
                color = surface.borderColor;
            }
            // 当前月的当前日之前的日期颜色
            if (i < todayIndex) {
                color = surface.borderColor;
            }
            // 设置当前日颜色
            if (todayIndex != -1) {
                if (i == todayIndex) {
                    // 设置当前日期文字颜色
                    color = surface.todayNumberColor;
                }
            }
            // 设置某天是否可点击
            if (todayIndex == -1) {
                // Reached only when the shown month is not today's; a curDate earlier than now
                // greys every cell.
                if (curDate.before(new Date())) {
                    color = surface.borderColor;
                }
            }
            if (downIndex == -1) {
                downIndex = todayIndex;
            }
            if (curIndex == i) {
                color = surface.textDownColor;
            }
            drawCellText(canvas, i, date[i] + "", color);

        }
        super.onDraw(canvas);
    }

    /**
     * Fills all 42 cells with day numbers and records where the shown month starts and ends.
     * DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7; Sunday is moved to 8 and one is
     * subtracted, so day 1 lands in the column of its weekday and a month starting on Sunday
     * begins on the second row. Example: a month starting on Wednesday gives index 3.
     */
    private void calculateDate() {
        calendar.setTime(curDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        Log.e(TAG, "day in week:" + i);
        if (i == Calendar.SUNDAY) {
            i = 8;
        }
        i--;
        curStartIndex = i;
        date[curStartIndex] = 1;
        // 上个月的日数
        if (i > 0) {
            // Day 0 rolls the calendar back to the last day of the previous month; with 31 days,
            // cells 2, 1 and 0 get 31, 30 and 29.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            for (int j = i - 1; j >= 0; j--) {
                date[j] = day--;
            }
            // The calendar, now in the previous month, moves to the day in cell 0 so showFirstDate
            // is the first shown day.
            calendar.set(Calendar.DAY_OF_MONTH, date[0]);
        }
        showFirstDate = calendar.getTime();

        calendar.setTime(curDate);
        // Adding a month and then setting day 0 lands on the last day of the shown month, whose
        // day number is the month's length.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int month_date_count = calendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 is already at curStartIndex, so the loop starts at day 2; a 30-day month starting
        // at index 3 fills cells 3 to 32.
        for (int j = 1; j < month_date_count; j++) {
            // 当月设数据
            date[i + j] = j + 1;
        }
        // First next-month cell; 33 in the example above, so cells 33 to 41 get 1 to 9.
        curEndIndex = i + month_date_count;
        for (int ii2 = curEndIndex; ii2 < 42; ii2++) {
            date[ii2] = ii2 - curEndIndex + 1;
        }
        if (curEndIndex < 42) {
            // From the last day of the shown month, one more day moves into the next month before
            // the day is set from cell 41.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, date[41]);
        showLastDate = calendar.getTime();
    }

    // 绘制日期数据
    private void drawCellText(Canvas canvas, int index, String text, int color) {

        // Column and row are 1-based, so both are reduced by one when turned into pixels.
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        // 设置居中
        surface.datePaint.setColor(color);
        float baseX = (surface.cellWidth - surface.datePaint.measureText(text)) / 2;
        // Baseline sits three quarters down the cell, then is raised 10 px when drawn.
        float baseY = surface.monthHeight + surface.weekHeight + surface.cellHeight * (y - 1)
                + (surface.cellHeight * 3 / 4);
        canvas.drawText(text, (x - 1) * surface.cellWidth + baseX, baseY - 10, surface.datePaint);
    }

    private void drawCellBg(Canvas canvas, int index, int color) {
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        // Neighbouring-month cells never get a background circle.
        if (isLastMonth(index)) {
            return;
        }
        if (isNextMonth(index)) {
            return;
        }
        surface.cellBgPaint.setColor(color);
        float left = surface.cellWidth * (x - 1) + surface.borderWidth;
        float gridTop = surface.monthHeight + surface.weekHeight;
        float top = gridTop + surface.cellHeight * (y - 1) + surface.borderWidth;
        float right = left + surface.cellWidth - surface.borderWidth;
        float bottom = top + surface.cellHeight - surface.borderWidth;

        // The circle is centered in the cell inset by the border width, with radius half the cell
        // height less the border, minus 5 px.
        canvas.drawCircle((left + right) / 2, (top + bottom) / 2, (surface.cellHeight - surface.borderWidth) / 2 - 5, surface.cellBgPaint);
    }

    /**
     * 绘制选中或者点击的日期背景
     */
    private void drawDownOrSelectedBg(Canvas canvas) {
        // Scans the previous-month, shown-month and next-month segments in turn, each with the
        // calendar moved into that month and the day taken from the grid, and stops once the end
        // date is found. A start not found becomes cell 0 and an end not found becomes cell 41, so
        // a range crossing the grid edge is painted to that edge. Example: start and end both on
        // day 10 at index 12 paint one circle and set curIndex to 12.
        if (selectedEndDate.before(showFirstDate) || selectedStartDate.after(showLastDate)) {
            return;
        }
        int[] selectedIndex = {
                -1, -1
        };// 开始,结束
        // 上个月的数据
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, -1);
        findSelectedIndex(0, curStartIndex, calendar, selectedIndex);
        // 当月的数据
        if (selectedIndex[1] == -1) {
            calendar.setTime(curDate);
            findSelectedIndex(curStartIndex, curEndIndex, calendar, selectedIndex);
        }
        // 下个月数据
        if (selectedIndex[1] == -1) {
            calendar.setTime(curDate);
            calendar.add(Calendar.MONTH, 1);
            findSelectedIndex(curEndIndex, 42, calendar, selectedIndex);
        }
        if (selectedIndex[0] == -1) {
            selectedIndex[0] = 0;
        }
        if (selectedIndex[1] == -1) {
            selectedIndex[1] = 42 - 1;
        }
        // Cells of neighbouring months in this range are skipped by drawCellBg but still update
        // curIndex.
        for (int i = selectedIndex[0]; i <= selectedIndex[1]; i++) {
            curIndex = i;
            drawCellBg(canvas, curIndex, surface.cellSelectedColor);
        }

    }

    // 查询选中的是哪天
    private void findSelectedIndex(int startIndex, int endIndex, Calendar selectedCalendar, int[] selectedIndex) {
        // Compares exact instants, time included, and mutates the calendar it is given; the break
        // stops the scan at the end date.
        Date d;
        for (int i = startIndex; i < endIndex; i++) {
            selectedCalendar.set(Calendar.DAY_OF_MONTH, date[i]);
            d = selectedCalendar.getTime();
            if (d.compareTo(selectedStartDate) == 0) {
                selectedIndex[0] = i;
            }
            if (d.compareTo(selectedEndDate) == 0) {
                selectedIndex[1] = i;
                break;
            }
        }
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    // 是否是上个月
    private boolean isLastMonth(int index) {
        return index < curStartIndex;
    }

    // 是否是下个月
    private boolean isNextMonth(int index) {
        return index >= curEndIndex;
    }

    // 索引在日历中所在的列(从1开始)
    private int getXByIndex(int index) {
        return index % 7 + 1;
    }

    // 在索引在日历中的位置
    private int getYByIndex(int index) {
        return index / 7 + 1;
    }

    // 显示的年月
    public String getYearMonthDay() {
        // Formats curDate as year-month-day with month and day padded to two digits, for example
        // month index 2 and day 5 give 03 and 05, and leaves the calendar set to curDate.
        calendar.setTime(curDate);

        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        String ms = m + "";
        String ds = d + "";

        if (m < 10) {
            ms = "0" + ms;
        }
        if (d < 10) {
            ds = "0" + d;
        }

        return y + "-" + ms + "-" + ds;
    }

    public String clickLeftMonth(Date date) {
        // Any date earlier than today's instant, including an earlier time on the same day, is
        // replaced by today; all four fields then share one Date.
        if (date.getTime() - today.getTime() < 0) {
            downDate = selectedEndDate = selectedStartDate = curDate = today;
        } else {
            downDate = selectedEndDate = selectedStartDate = curDate = date;
        }
        invalidate();
        return getYearMonthDay();

    }

    public String clickRightMonth(Date date) {
        // Same clamping as clickLeftMonth: earlier dates become today before the grid is redrawn.
        if (date.getTime() - today.getTime() < 0) {
            downDate = selectedEndDate = selectedStartDate = curDate = today;
        } else {
            downDate = selectedEndDate = selectedStartDate = curDate = date;
        }
        invalidate();
        return getYearMonthDay();

    }

    public void setCalendarData(Date date) {
        calendar.setTime(date);
        this.invalidate();
    }

    public void getCalendatData() {
        calendar.getTime();
    }

    public boolean isSelectMore() {
        return isSelectMore;
    }

    public void setSelectMore(boolean isSelectMore) {
        this.isSelectMore = isSelectMore;
    }

    private void setSelectedDateByCoor(float x, float y) {
        // Presses in the header set downIndex to -1 and change no selection.
        if (y > surface.monthHeight + surface.weekHeight) {
            // column is the 1-based column and row the 0-based row below the header. Example: column 3,
            // second row gives downIndex 1*7 + 3 - 1 = 9.
            int column = (int) Math.floor((Math.floor(x / surface.cellWidth)) + 1);
            int row = (int) Math.floor(
                    (Math.floor((y - (surface.monthHeight + surface.weekHeight)) / surface.cellHeight) + 1)) - 1;
            downIndex = row * 7 + column - 1;
            calendar.setTime(curDate);
            // Cells of other months or before today leave the selected dates unchanged, but
            // downIndex stays on the refused cell until onTouch restores it.
            if (isLastMonth(downIndex))// 上个月的数据
            {
                return;
            } else if (isNextMonth(downIndex))// 下个月的数据
            {
                return;
            } else if (downIndex < todayIndex) {
                return;
            }
            // Only the day changes on a calendar set from curDate, so downDate keeps curDate's
            // month and time of day.
            calendar.set(Calendar.DAY_OF_MONTH, date[downIndex]);
            downDate = calendar.getTime();
            selectedEndDate = selectedStartDate = downDate;

        } else {
            downIndex = -1;
        }
    }

    private int mLastMotionX;
    private int mLastMotionY;
    private boolean isMoved;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                ischangan = false;
                // When the shown month is not today's and curDate lies in the past, the press is
                // refused; returning false drops the rest of the gesture.
                if (todayIndex == -1) {
                    if (curDate.before(new Date())) {
                        return false;
                    }
                }
                index = downIndex;
                setSelectedDateByCoor(x, y);
                // A refused cell restores the saved downIndex so the previous highlight stays.
                if (isLastMonth(downIndex) || isNextMonth(downIndex) || downIndex < todayIndex) {
                    downIndex = index;
                    return false;
                }
                invalidate();
                // The long press fires after the system long-press timeout unless a move past
                // TOUCH_SLOP, an up or a cancel removes it.
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());// 启动定时器
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMoved) {
                    ischangan = false;
                    break;
                }
                if (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP) {
                    isMoved = true;
                    ischangan = false;
                    removeCallbacks(mLongPressRunnable);// 停止定时器
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoved) {// 没有滑动
                    // After the long press has fired, ischangan is true, so lifting the finger
                    // does not also report a click.
                    if (ischangan == false && downDate != null && !isLastMonth(downIndex) && !isNextMonth(downIndex)
                            && downIndex >= todayIndex) {
                        onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate, ischangan);
                        invalidate();
                    }
                    removeCallbacks(mLongPressRunnable);// 停止定时器
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);// 停止定时器
                break;
        }
        // Returning true keeps the following move, up and cancel events coming to this listener.
        return true;
    }

    /**
     * 长按事件
     */
    private Runnable mLongPressRunnable;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the range start, range end, pressed date, and whether the call came from a long
         * press.
         */
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate, boolean ischangan);
    }

    /**
     * Holds the grid geometry, colors and paints shared by the drawing methods; its resource
     * colors read the outer context when Surface is constructed.
     */
    private class Surface {
        public int width;
        public int height;
        public float monthHeight;
        public float weekHeight;
        public float cellHeight;
        public float cellWidth;
        public int bgColor = Color.parseColor("#FFFFFF"); // 背景色
        private int textColor = context.getResources().getColor(R.color.lvse);
        private int week_textColor = context.getResources().getColor(R.color.lvse);
        private int textDownColor = Color.parseColor("#ffffff");
        private int btnColor = Color.parseColor("#666666");
        private int borderColor = Color.parseColor("#80333333");
        public Paint weekPaint;
        public Paint datePaint;
        public Paint monthChangeBtnPaint;
        public Paint borderPaint;
        public Paint cellBgPaint;
        public float borderWidth;
        public float density;
        public int todayNumberColor = context.getResources().getColor(R.color.lvse);
        public int cellDownColor = Color.parseColor("#FFFFFF");
        public int cellSelectedColor = context.getResources().getColor(R.color.lvse);
        public String[] weekText = {
                "周日", "周一", "周二", "周三", "周四", "周五", "周六"
        };
        public Path boxPath;

        public void init() {

            // Example with height 768: avg is about 109.7, the header takes 1.3 times 0.7 of that,
            // about 99.8, and each of the six rows gets about 111.4.
            float avg = height / 7f;
            monthHeight = 0;
            weekHeight = ((float) ((avg + avg * 0.3f) * 0.7));
            cellHeight = (height - monthHeight - weekHeight) / 6f;
            cellWidth = width / 7f;
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);

            borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Half a density-independent pixel, never less than 1 px.
            borderWidth = ((float) (0.5 * density));
            borderWidth = borderWidth < 1 ? 1 : borderWidth;
            borderPaint.setStrokeWidth(borderWidth);
            weekPaint = new Paint();
            weekPaint.setColor(week_textColor);
            weekPaint.setAntiAlias(true);
            // Label and number text are 35 percent of their row heights.
            weekPaint.setTextSize(weekHeight * 0.35f);
            weekPaint.setTypeface(Typeface.DEFAULT);
            datePaint = new Paint();
            datePaint.setColor(textColor);
            datePaint.setAntiAlias(true);
            datePaint.setTextSize(cellHeight * 0.35f);
            datePaint.setTypeface(Typeface.DEFAULT);
            // The path starts at the origin, so the first segment is the top edge; the loop adds
            // five inner horizontal lines and five vertical lines, then the sixth vertical line is
            // added last.
            boxPath = new Path();

            // 上下边线
            boxPath.rLineTo(width, 0);
            boxPath.moveTo(0, monthHeight + weekHeight);
            boxPath.rLineTo(width, 0);
            // 中间的横线与竖线
            for (int j = 1; j < 6; j++) {
                boxPath.moveTo(0, monthHeight + weekHeight + cellHeight * j);
                boxPath.rLineTo(width, 0);
                boxPath.moveTo(cellWidth * j, monthHeight);
                boxPath.rLineTo(0, height - monthHeight);
            }
            // 最后一条竖线
            boxPath.moveTo(cellWidth * 6, monthHeight);
            boxPath.rLineTo(0, height - monthHeight);
            monthChangeBtnPaint = new Paint();
            monthChangeBtnPaint.setAntiAlias(true);
            monthChangeBtnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            monthChangeBtnPaint.setColor(btnColor);
            cellBgPaint = new Paint();
            cellBgPaint.setAntiAlias(true);
            cellBgPaint.setStyle(Paint.Style.FILL);
            cellBgPaint.setColor(cellSelectedColor);
        }

    }

    /**
     * Returns null for a null date; otherwise formats with the default locale and time zone, using
     * a new formatter on each call.
     */
    public static String ConverToString(Date date) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = sdf.format(date);
            return dateString;
        } else {
            return null;
        }
    }
}
