// Stand-in for Android-PickerView (com.bigkoo.pickerview): one to three linked NumberPicker columns.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private final NumberPicker mPicker3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mPicker1 = addColumn();
        mPicker2 = addColumn();
        mPicker3 = addColumn();
        mPicker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillSecond();
            fillThird();
        });
        mPicker2.setOnValueChangedListener((picker, oldVal, newVal) -> fillThird());
        fill(mPicker1, null);
        fill(mPicker2, null);
        fill(mPicker3, null);
    }

    private NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /** Column 2 lists options2.get(i1), column 3 lists options3.get(i1).get(i2). */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        fill(mPicker1, options1);
        fillSecond();
        fillThird();
    }

    private void fillSecond() {
        int i1 = mPicker1.getValue();
        fill(mPicker2, mOptions2 != null && i1 < mOptions2.size() ? mOptions2.get(i1) : null);
    }

    private void fillThird() {
        int i1 = mPicker1.getValue();
        int i2 = mPicker2.getValue();
        List<T> third = null;
        if (mOptions3 != null && i1 < mOptions3.size() && mOptions3.get(i1) != null
                && i2 < mOptions3.get(i1).size()) {
            third = mOptions3.get(i1).get(i2);
        }
        fill(mPicker3, third);
    }

    /** Shows the items of a column and selects the first; a column without items is hidden. */
    private void fill(NumberPicker picker, List<?> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setValue(0);
        if (items == null || items.isEmpty()) {
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onConfirm(View v) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mPicker1.getValue(), mPicker2.getValue(),
                    mPicker3.getValue(), v);
        }
    }
}
