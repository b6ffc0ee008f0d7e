/*
 * Detects the soft keyboard by checking the visible height of the window's decor view on every
 * global layout. The first layout only records a baseline. After that, a drop of more than 200
 * pixels reports keyBoardShow and a rise of more than 200 reports keyBoardHide, each with the
 * difference. The new height then becomes the baseline.
 */
package com.teldeto.enterprisep.module.sellCircle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听: 根视图可见高度变化超过 200px 时回调
 */
public class SoftKeyBoardListener {
    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means there is no baseline yet, so the first layout only records the
                // height.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight || onSoftKeyBoardChangeListener == null) {
                    return;
                }
                // Example: a baseline of 1800 and a visible height of 1000 give keyBoardShow(800)
                // and a new baseline of 1000; going back to 1800 gives keyBoardHide(800). Changes
                // of 200 or less leave the baseline as it was.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Needs an Activity as the context. Each call adds another layout listener, and none of them
     * is removed here.
     */
    public static void setListener(Context context, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener((Activity) context);
        softKeyBoardListener.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
