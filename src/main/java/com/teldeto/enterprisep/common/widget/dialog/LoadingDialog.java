package com.teldeto.enterprisep.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

/**
 * 加载中对话框：转圈和一行提示文字；返回键和点外部都不能关闭，由调用方 dismiss。
 */
public class LoadingDialog extends Dialog {

    private TextView tv_load_text;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        tv_load_text = (TextView) view.findViewById(R.id.tv_load_text);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadText(String text) {
        tv_load_text.setText(text);
    }

    @Override
    public void dismiss() {
        // The request callback may arrive after the activity has gone; closing then must not throw.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
