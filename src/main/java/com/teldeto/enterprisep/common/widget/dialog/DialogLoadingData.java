/*
 * Shows a centered, full-width progress dialog with a progress bar and a "progress/max" text
 * label. The constructor calls setColose(false), so a new instance cannot be cancelled by back key
 * or outside touch and closes only through dismiss or the search key. Callers set the bar's
 * maximum with setMax and then report each step with setProgress.
 */
package com.teldeto.enterprisep.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

/**   进度条
  */
public class DialogLoadingData extends Dialog {

    public boolean isClose = false;
    public Context mContext;

    public DialogLoadingData(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        // 设置Window布局
        setContentView(View.inflate(DialogLoadingData.this.mContext,
                R.layout.widget_loadingdata, null));

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Makes the dialog non-cancelable from the start and installs the search-key handler; see
        // setColose.
        setColose(false);
        lp.alpha = 1F; // 背景不透明

        this.getWindow().setAttributes(lp);

    }

    /**
     * @param max 进度条最大值
     */
    public void setMax(int max) {

        // Logged at error level on every call. The bar is looked up by id each time because no
        // reference to it is kept.
        Log.e("--------", "-------count-" + max);
        ((ProgressBar) this.findViewById(R.id.progressBar)).setMax(max);
        this.findViewById(R.id.progressBar).invalidate();
    }

    /**
     * @param progress 设置当前进度
     */
    public void setProgress(int progress, int max) {

        // The max argument only feeds the label, and the bar's own maximum comes from setMax. For
        // example, progress 3 with max 10 sets the bar to 3 and the label to "3/10".
        Log.e("--------", "-------progress-" + progress);
        ((ProgressBar) this.findViewById(R.id.progressBar))
                .setProgress(progress);
        this.findViewById(R.id.progressBar).invalidate();
        ((TextView) findViewById(R.id.tv_value)).setText(new StringBuffer()
                .append(progress).append("/").append(max));
        this.findViewById(R.id.tv_value).invalidate();
    }

    public void setColose(boolean isClose) {
        this.isClose = isClose;
        // Only false is acted on; true records the flag without changing cancelability or the key
        // listener.
        if (!DialogLoadingData.this.isClose) {
            this.setCancelable(this.isClose);
            this.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        DialogLoadingData.this.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the base dismiss are caught and dropped, so callers never see them.
            super.dismiss();
        } catch (Exception e) {

        }
    }
}
