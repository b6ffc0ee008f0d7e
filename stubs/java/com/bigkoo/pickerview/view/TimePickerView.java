// Stand-in for Android-PickerView (com.bigkoo.pickerview): year..second NumberPicker columns kept inside a date range.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] NATURAL_MIN = {0, 1, 1, 0, 0, 0};
    private static final int[] NATURAL_MAX = {0, 12, 31, 23, 59, 59};

    /** Year, month (1-12), day, hour, minute, second of the current choice. */
    private final int[] mValues = new int[6];
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final boolean[] mType;
    private final Calendar mStart;
    private final Calendar mEnd;
    private int mLastShown;

    public TimePickerView(PickerOptions options) {
        super(options);
        mType = options.type != null && options.type.length >= 6
                ? options.type : new boolean[]{true, true, true, false, false, false};
        if (options.startDate != null && options.endDate != null) {
            mStart = options.startDate;
            mEnd = options.endDate;
        } else {
            mStart = Calendar.getInstance();
            mStart.clear();
            mStart.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            mEnd = Calendar.getInstance();
            mEnd.clear();
            mEnd.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        mLastShown = -1;
        for (int i = 0; i < 6; i++) {
            if (!mType[i]) {
                continue;
            }
            mLastShown = i;
            final int field = i;
            NumberPicker picker = new NumberPicker(mContext);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                mValues[field] = newVal;
                refresh();
            });
            mPickers[i] = picker;
            mWheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(mContext);
            label.setText(LABELS[i]);
            label.setGravity(Gravity.CENTER);
            mWheels.addView(label);
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Selects this date; hidden fields finer than the last shown one are set to their minimum. */
    public void setDate(Calendar date) {
        int[] v = toValues(date);
        for (int i = 0; i < 6; i++) {
            mValues[i] = (!mType[i] && i > mLastShown) ? NATURAL_MIN[i] : v[i];
        }
        refresh();
    }

    private static int[] toValues(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Narrows each column to what the range allows given the coarser columns, then clamps. */
    private void refresh() {
        int[] s = toValues(mStart);
        int[] e = toValues(mEnd);
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = i == 0 ? s[0] : NATURAL_MIN[i];
            int hi = i == 0 ? e[0] : (i == 2 ? daysIn(mValues[0], mValues[1]) : NATURAL_MAX[i]);
            if (atStart) {
                lo = Math.max(lo, s[i]);
            }
            if (atEnd) {
                hi = Math.min(hi, e[i]);
            }
            if (hi < lo) {
                hi = lo;
            }
            mValues[i] = Math.max(lo, Math.min(hi, mValues[i]));
            NumberPicker picker = mPickers[i];
            if (picker != null) {
                picker.setMinValue(lo);
                picker.setMaxValue(hi);
                picker.setValue(mValues[i]);
                picker.setWrapSelectorWheel(mOptions.cyclic);
            }
            atStart &= mValues[i] == s[i];
            atEnd &= mValues[i] == e[i];
        }
    }

    @Override
    protected void onConfirm(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mValues[0], mValues[1] - 1, mValues[2], mValues[3], mValues[4], mValues[5]);
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
