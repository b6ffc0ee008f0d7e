/*
 * Shows a centered, full-width confirm/cancel dialog with text supplied by the caller. Both
 * buttons close the dialog; only the confirm button then notifies AppPwdListener, and only if a
 * listener has been set.
 */
package com.teldeto.enterprisep.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

public class AppPwdDialog extends Dialog {

    private TextView mTvContext;
    private WindowManager.LayoutParams lp;

    /**
     * Optional; while it is null, the confirm button just closes the dialog.
     */
    private AppPwdListener listener;

    public void setListener(AppPwdListener listener) {
        this.listener = listener;
    }

    public AppPwdDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        initContentView(context);
    }

    private void initContentView(final Context context) {
        View v = View.inflate(context, R.layout.dialog_appcheckpwd, null);
        mTvContext = (TextView) v.findViewById(R.id.tv_context);
        setContentView(v);


        // 设置Window布局
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1F; // 背景不透明
        getWindow().setAttributes(lp);

        findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the dialog is already closing when queding
                // runs.
                dismiss();
                if (listener != null) {
                    listener.queding();
                }
            }
        });
    }

    public void setContext(String context) {
        mTvContext.setText(context);
    }

    public interface AppPwdListener {
        void queding();
    }
}
