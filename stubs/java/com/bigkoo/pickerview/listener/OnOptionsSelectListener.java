// Stand-in for Android-PickerView (com.bigkoo.pickerview): options picker confirm callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Called when the user confirms, with the selected index of each column (0 for unused ones). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
