/*
 * Dialog with a text field for joining a room: confirm hands the typed text to
 * MettingListener.clikcmetting and closes, and cancel only closes.
 */
package com.teldeto.enterprisep.module.shipin.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

/**
 *  输入加入房间
 */
public class RuhuiAlertDilog extends Dialog {
    private MettingListener listener;

    public void setListener(MettingListener listener) {
        this.listener = listener;
    }

    public RuhuiAlertDilog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(final Context context) {
        View view=View.inflate(context,R.layout.metting_ruhui_alert,null);
        setContentView(view);
        // Declared final so the click handler can read it; its text is read only when confirm is
        // pressed.
        final EditText mEtInput = (EditText) view.findViewById(R.id.et_input);
        TextView mTvQuxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView mTvQueding = (TextView) view.findViewById(R.id.tv_queding);

        mTvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, possibly empty, with no trimming or check. The
                // dialog is dismissed only when a listener is set; without one the confirm tap
                // does nothing and the dialog stays open.
                if (listener != null) {
                    listener.clikcmetting(mEtInput.getText().toString());
                    dismiss();
                }
            }
        });
        mTvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuhuiAlertDilog.this.dismiss();
            }
        });
    }

     public interface MettingListener{
        void clikcmetting(String metName);
     }
}
