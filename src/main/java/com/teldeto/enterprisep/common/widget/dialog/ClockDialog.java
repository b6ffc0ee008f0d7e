/*
 * Presents a centered, full-width dialog with title, content and address text and an optional
 * cancel/confirm row. The type passed at construction decides whether that row shows: type 1 hides
 * it together with its divider, and any other value keeps it. Callers set texts, colors and click
 * listeners after construction. One shared click handler routes both buttons to the matching
 * DialogOnClickListener and closes the dialog only when that listener exists.
 */
package com.teldeto.enterprisep.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

public class ClockDialog extends Dialog {
    private Context mContext;
    private TextView tv_clock_title, tv_clock_content, tv_clock_address;
    private LinearLayout ll_clock_cancel, ll_clock_confirm, ll_operation;
    private View v_line;
    /**
     * Read only inside init(), so it must be assigned before init() runs, as the second
     * constructor does.
     */
    private int type = 0;
    private WindowManager.LayoutParams lp;

    public ClockDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        init();
    }

    public ClockDialog(Context context, int type) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.type = type;
        init();
    }



    /**
     * 初始化
     */
    private void init() {
        View view = View.inflate(mContext, R.layout.widget_dialog_clock, null);
        tv_clock_title = (TextView) view.findViewById(R.id.tv_clock_title);
        tv_clock_content = (TextView) view.findViewById(R.id.tv_clock_content);
        tv_clock_address = (TextView) view.findViewById(R.id.tv_clock_address);
        ll_clock_cancel = (LinearLayout) view.findViewById(R.id.ll_clock_cancel);
        ll_clock_confirm = (LinearLayout) view.findViewById(R.id.ll_clock_confirm);
        ll_operation = (LinearLayout) view.findViewById(R.id.ll_operation);
        v_line = view.findViewById(R.id.v_line);
        // The listener field initializer runs right after the super constructor returns and before
        // the rest of the constructor body, so it is already non-null when init() uses it here.
        ll_clock_cancel.setOnClickListener(listener);
        ll_clock_confirm.setOnClickListener(listener);
        // With type 1, only the three text lines stay visible.
        if (type == 1) {
            ll_operation.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        setContentView(view);
        // 设置Window布局
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1F; // 背景不透明
        getWindow().setAttributes(lp);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        // Empty or null text is ignored here and in the content and address setters, so the text
        // from the layout or an earlier call stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tv_clock_title.setText(title);
    }

    /**
     * 设置标题颜色
     * <p>
     * color
     */
    public void setTitleTextColor(int color) {
        tv_clock_title.setTextColor(color);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContentText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tv_clock_content.setText(content);
    }

    /**
     * 设置内容颜色
     * <p>
     */
    public void setContentTextColor(int color) {
        tv_clock_content.setTextColor(color);
    }

    /**
     * 设置地址
     *
     * @param addresst
     */
    public void setAddresstText(String addresst) {
        if (TextUtils.isEmpty(addresst)) {
            return;
        }
        tv_clock_address.setText(addresst);
    }

    /**
     * 设置地址颜色
     * <p>
     * color
     */
    public void setAddresstTextColor(int color) {
        tv_clock_address.setTextColor(color);
    }

    private DialogOnClickListener mConfirmListener;
    private DialogOnClickListener mCancelListener;

    /**
     * 设置确定点击监听
     */
    public void setConfirmClickListener(DialogOnClickListener listener) {
        // A null listener is ignored, so once set, a confirm listener cannot be cleared through
        // this method; the cancel setter behaves the same way.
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
     * Shared by both buttons and dispatched by view id. The matching listener runs first and the
     * dialog is dismissed afterwards; if that listener was never set, the tap does nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_clock_cancel:
                    if (mCancelListener != null) {
                        mCancelListener.onClick(v);
                        dismiss();
                    }
                    break;
                case R.id.ll_clock_confirm:
                    if (mConfirmListener != null) {
                        mConfirmListener.onClick(v);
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


}
