/*
 * Inflates a small form for entering a tag name and reports taps through okClickListener. OK trims
 * the text and accepts 2 to 4 characters: a valid name goes to getBiaoqianName and then close,
 * while an invalid one shows a toast and keeps the form open. Close only calls close. The listener
 * comes from a constructor or setListener, and without one the buttons do nothing beyond the
 * toast.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.MSToast;

public class ChuangJian_BiaoQian_ui extends FrameLayout implements View.OnClickListener {

    private EditText biaoqian;
    private TextView close;
    private TextView ok;
    /**
     * May be null; every call through it is checked first.
     */
    private okClickListener listener;

    public interface okClickListener {
        void getBiaoqianName(String BiaoqianName);

        void close();
    }

    public ChuangJian_BiaoQian_ui(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ChuangJian_BiaoQian_ui(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChuangJian_BiaoQian_ui(Context context) {
        super(context);
        init(context);
    }

    /**
     * The listener is set before inflation, so it is ready as soon as the buttons exist.
     */
    public ChuangJian_BiaoQian_ui(Context context, okClickListener lis) {
        super(context);
        listener = lis;
        init(context);
    }

    private void init(Context context) {
        // Inflates with this layout as the root, so the lookups in initView find the form's
        // children.
        LayoutInflater.from(context).inflate(R.layout.activity_xingdong_chuangjianxingdong_biaoqian, this);
        initView();
    }

    private void initView() {
        biaoqian = (EditText) findViewById(R.id.xingdong_biaoqian_name);
        close = (TextView) findViewById(R.id.btnClose);
        ok = (TextView) findViewById(R.id.btnOK);
        close.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                if (listener != null) {
                    listener.close();
                }
                break;
            case R.id.btnOK:
                String biaoqian_name = biaoqian.getText().toString().trim();
                // Names shorter than 2 or longer than 4 characters are rejected here. Length counts
                // UTF-16 chars of the trimmed text, so leading and trailing spaces do not count.
                if (biaoqian_name.length() < 2 || biaoqian_name.length() > 4) {
                    MSToast.show(getContext(), "请输入2-4字，作为行动标签");
                } else {
                    if (listener != null) {
                        // The name is delivered before close, so the receiver has it when the form
                        // is dismissed.
                        listener.getBiaoqianName(biaoqian_name);
                        listener.close();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setListener(okClickListener listener) {
        this.listener = listener;
    }
}
