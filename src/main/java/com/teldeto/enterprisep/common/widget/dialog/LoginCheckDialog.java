/*
 * Shows a centered, full-width notice with a content line and an optional two-button row. One
 * button only closes the dialog; the other closes it and opens the device's Wi-Fi settings.
 * setContent fills in the text and decides whether the button row and its divider are visible.
 * Cancelability stays at the dialog default until setColose(false) is called, which also lets the
 * search key close it.
 */
package com.teldeto.enterprisep.common.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

public class LoginCheckDialog extends Dialog {

    public boolean isClose = false;
    /**
     * Kept so that setNet can start the settings activity after the dialog has been dismissed.
     */
    public Context mContext;

    private LinearLayout  ll_cancel,ll_net;
    public LoginCheckDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        // 设置Window布局
        setContentView(View.inflate(LoginCheckDialog.this.mContext,
                R.layout.widget_login_check, null));
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_net = (LinearLayout) findViewById(R.id.ll_net);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1F; // 背景不透明

        this.getWindow().setAttributes(lp);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; setNet needs only mContext, so it runs after the
                // dialog is gone.
                dismiss();
                setNet();
            }
        });

    }


    public void setContent(String content,boolean isButton) {

        ((TextView) this.findViewById(R.id.tv_content)).setText(content);
        // True shows the divider and ll_operation, and false hides both with GONE so the content
        // line stands alone. The invalidate calls request a redraw of each changed view.
        if (isButton){
            this.findViewById(R.id.tv_content).invalidate();
            this.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
            this.findViewById(R.id.v_line).invalidate();
            this.findViewById(R.id.ll_operation).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_operation).invalidate();

        }else {
            this.findViewById(R.id.tv_content).invalidate();
            this.findViewById(R.id.v_line).setVisibility(View.GONE);
            this.findViewById(R.id.v_line).invalidate();
            this.findViewById(R.id.ll_operation).setVisibility(View.GONE);
            this.findViewById(R.id.ll_operation).invalidate();
        }


    }


    public void setColose(boolean isClose) {
        this.isClose = isClose;
        if (!LoginCheckDialog.this.isClose) {
            // Only false is acted on: the dialog becomes non-cancelable and the search key closes
            // it. True records the flag without changing behavior.
            this.setCancelable(this.isClose);
            this.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        LoginCheckDialog.this.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Opens the settings activity by explicit component name. Where the device's Settings app
     * does not expose that component, the general Wi-Fi settings screen opens instead.
     */
    private void setNet() {

        Intent intent = new Intent();
        //这里选择直接进入无限网络的设置界面
        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.wifi.WifiSettings");
        // Targeting a fixed component opens that screen directly instead of letting the system
        // resolve an action.
        intent.setComponent(comp);
        try {
            mContext.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            // If the generic Wi-Fi action has no handler either, the exception is swallowed and
            // nothing opens.
            try {
                mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the base dismiss are caught and dropped, so the click handlers and
            // callers never see them.
            super.dismiss();
        } catch (Exception e) {

        }
    }
}
