/*
 * Provides a general centered, full-width dialog with a title, optional content text, a confirm
 * button and a cancel button whose area can be hidden. Callers construct it, can choose the
 * single-button style through the constructor or setType, and then fill in texts and listeners; a
 * shared click handler routes taps by view id. setColose and the overridden dismiss control how
 * the dialog may close and keep dismiss exceptions from reaching callers.
 */
package com.teldeto.enterprisep.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

public class CurrencyDialog extends Dialog {
    public Context mContext;
    private TextView tv_title, tv_cancel, tv_confirm, tv_content;
    private LinearLayout ll_cancel, ll_confirm;
    private View v_line;
    private int type = 0;
    private WindowManager.LayoutParams lp;
    /**
     * Holds the last value passed to setColose and is false by default, but setCancelable is only
     * touched when setColose(false) is called.
     */
    public boolean isClose;

    public CurrencyDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        init();
    }

    public CurrencyDialog(Context context, int style) {
        super(context, R.style.CustomDialog);
        mContext = context;
        type = style;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Inflated with no parent, so the root's own layout width and height attributes are
        // ignored, and the window size is set below instead.
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_dialog_currency, null);
        ll_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
        ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        v_line = view.findViewById(R.id.v_line);
        setContentView(view);

        // 设置Window布局
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1F; // 背景不透明
        getWindow().setAttributes(lp);
        tv_confirm.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
        // Constructor style 1 hides the cancel area and its divider but, unlike setType(1), leaves
        // the dialog cancelable.
        if (type == 1) {
            v_line.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tv_title.setText(title);
    }

    /**
     * 设置单独按钮
     *
     */
    public void setType(int type) {
        // setType(1) also blocks back-key and outside-touch cancellation. Any other value shows
        // the cancel area again but does not restore cancelability that was switched off earlier.
        if (type == 1) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            v_line.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);

        } else {
            v_line.setVisibility(View.VISIBLE);
            ll_cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置内容
     *
     */
    public void setContentText(String content) {
        // The content view is made visible only when non-empty text arrives, so an empty value
        // keeps its previous text and visibility.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tv_content.setText(content);
        tv_content.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确定键
     *
     */
    public void setConfirmText(String confirm) {
        // Empty labels are ignored here and in setCancelText, so the layout's default button text
        // stays.
        if (TextUtils.isEmpty(confirm)) {
            return;
        }
        tv_confirm.setText(confirm);
    }

    /**
     * 设置取消键
     *
     * @param cancel
     */
    public void setCancelText(String cancel) {
        if (TextUtils.isEmpty(cancel)) {
            return;
        }
        tv_cancel.setText(cancel);
    }

    private DialogOnClickListener mConfirmListener;
    private DialogOnClickListener mCancelListener;


    /**
     * 设置确定点击监听
     */
    public void setConfirmClickListener(DialogOnClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (listener == null) {
            return;
        }
        this.mConfirmListener = listener;
    }

    /**
     * 设置取消点击监听
     */
    public void setCancelClickListener(DialogOnClickListener listener) {
        if (listener == null) {
            return;
        }
        this.mCancelListener = listener;
    }

    /**
     * Confirm calls its listener and then dismisses, but only when a confirm listener is set.
     * Cancel dismisses first in every case and then calls its listener if one is set.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    if (mConfirmListener != null) {
                        mConfirmListener.onClick(v);
                        dismiss();
                    }

                    break;
                case R.id.tv_cancel:
                    dismiss();
                    if (mCancelListener != null) {
                        mCancelListener.onClick(v);
                        dismiss();
                    }

                    break;
            }
        }
    };

    /**
     * 点击的监听
     */
    public interface DialogOnClickListener {
        void onClick(View v);
    }

    /**
     * Passing false makes the dialog non-cancelable and installs a key listener that closes it on
     * the search key. Passing true only records the flag and undoes neither change.
     */
    public void setColose(boolean isClose) {
        this.isClose = isClose;
        if (!CurrencyDialog.this.isClose) {
            setCancelable(this.isClose);
            setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the search key. Other keys return false and keep
                    // their default handling, under which back no longer cancels once
                    // setCancelable(false) is in effect.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss are caught and dropped, so neither callers nor the
        // click handler ever see them.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
