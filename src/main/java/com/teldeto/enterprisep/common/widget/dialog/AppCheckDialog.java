/*
 * Shows a centered, full-width dialog whose only changing part is a text view filled through
 * setContext. It registers no click handlers, so closing it is left to the caller or to the
 * dialog's default cancel behavior.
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

public class AppCheckDialog extends Dialog {

    private TextView mTvContext;
    private WindowManager.LayoutParams lp;


    public AppCheckDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        initContentView(context);
    }

    private void initContentView(Context context) {
        View v = View.inflate(context, R.layout.dialog_appcheck, null);
        mTvContext = (TextView) v.findViewById(R.id.tv_context);
        setContentView(v);


        // 设置Window布局
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1F; // 背景不透明
        getWindow().setAttributes(lp);

    }

    /**
     * Replaces the text of tv_context, which the constructor has already looked up, so this can be
     * called any time after construction.
     */
    public void setContext(String context) {
        mTvContext.setText(context);
    }

}
