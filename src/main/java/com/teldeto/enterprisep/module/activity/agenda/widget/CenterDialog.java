/*
 * Shows a caller-supplied view in a centered dialog, themed Dialog_loading unless another theme is
 * given. show(View) stores the view before calling show(), because onCreate installs it as content
 * on the first display.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.teldeto.enterprisep.R;

public class CenterDialog extends Dialog {

    private Context mContext;
    private View mRootView;

    public CenterDialog(@NonNull Context context) {
        super(context, R.style.Dialog_loading);
        this.mContext = context;
    }

    public CenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRootView);
        initWindowParams();
    }

    private void initWindowParams() {
        Window dialogWindow = getWindow();

        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);

        }
    }

    /**
     * onCreate runs only once per dialog, so a different view passed on a later call is stored but
     * not shown.
     */
    public void show(View mRootView) {
        this.mRootView = mRootView;
        show();
    }
}
