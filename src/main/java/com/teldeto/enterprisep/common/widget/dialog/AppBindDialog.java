/*
 * Builds a centered, full-width dialog with a text area and three tappable areas. One area only
 * closes the dialog; the other two close it, reveal a marker view inside the tapped area and
 * report a choice to AppBindListener. The text is filled in afterwards through setContext.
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

public class AppBindDialog extends Dialog {

    private TextView mTvContext;
    private WindowManager.LayoutParams lp;

    private AppBindListener listener;

    public void setListener(AppBindListener listener) {
        this.listener = listener;
    }

    public AppBindDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        initContentView(context);
    }

    private void initContentView(final Context context) {
        View v = View.inflate(context, R.layout.dialog_appbind, null);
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

        // This area reports type 0 and rl_fou reports type 1. The marker view is made visible
        // after dismiss, so it is still showing if the same dialog is shown again.
        findViewById(R.id.rl_xuanze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                findViewById(R.id.tv_xuanze).setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.queding(0);
                }
            }
        });

        findViewById(R.id.rl_fou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                findViewById(R.id.tv_fou).setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.queding(1);
                }
            }
        });
    }

    public void setContext(String Context) {
        mTvContext.setText(Context);
    }


    /**
     * Receives 0 or 1, depending on which of the two choice areas was tapped.
     */
    public interface AppBindListener {
        void queding(int type);
    }
}
