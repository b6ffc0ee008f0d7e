/*
 * Themed confirm and cancel dialog that shows a message supplied by the caller. Confirm calls
 * MettingListener.clikcmetting and leaves the dialog open, so the listener decides whether to
 * dismiss it; cancel only dismisses.
 */
package com.teldeto.enterprisep.module.shipin.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

/**
 * 在会议界面退出会议  踢人弹出提示框
 */
public class MetAlertDilog extends Dialog {
    private String title = "";

    public void setListener(MettingListener listener) {
        this.listener = listener;
    }

    private MettingListener listener;

    public MetAlertDilog(@NonNull Context context, int themeResId, String title) {
        super(context, themeResId);
        // The title must be assigned before initView, which copies it into the text view once;
        // changing the field later does not update what is shown.
        this.title = title;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.metting_logout_alert, null);
        setContentView(view);
        TextView mTvQuxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView mTvQueding = (TextView) view.findViewById(R.id.tv_queding);
        TextView mTvTuivhu = (TextView) view.findViewById(R.id.tv_tuivhu);
        mTvTuivhu.setText(title);
        // The listener is read at click time, so setListener may be called after construction;
        // with no listener set, confirm does nothing.
        mTvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clikcmetting();
                }
            }
        });
        mTvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MetAlertDilog.this.dismiss();
            }
        });
    }

    public interface MettingListener {
        void clikcmetting();
    }
}
