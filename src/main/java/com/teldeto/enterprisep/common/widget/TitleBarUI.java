package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

/**
 * 通用标题栏：左边图片、中间标题、右边文字。Each part reports its click to the TitleBarListener; the
 * right text stays hidden until setRightTextcolor gives it one.
 */
public class TitleBarUI extends RelativeLayout implements View.OnClickListener {

    private ImageView zuobianImageView;
    private TextView zhongjianTextView;
    private TextView youbianTextView;
    private TitleBarListener listener;

    public TitleBarUI(Context context) {
        super(context);
        init(context);
    }

    public TitleBarUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_titlebar, this, true);
        zuobianImageView = (ImageView) findViewById(R.id.zuobianImageView);
        zhongjianTextView = (TextView) findViewById(R.id.zhongjianTextView);
        youbianTextView = (TextView) findViewById(R.id.youbianTextView);
        zuobianImageView.setOnClickListener(this);
        zhongjianTextView.setOnClickListener(this);
        youbianTextView.setOnClickListener(this);
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setLeftImageResources(int resId) {
        zuobianImageView.setImageResource(resId);
        zuobianImageView.setVisibility(View.VISIBLE);
    }

    public void setZhongjianText(String text) {
        zhongjianTextView.setText(text);
    }

    public void setZhongjianTextColor(String text, int color) {
        zhongjianTextView.setText(text);
        zhongjianTextView.setTextColor(color);
    }

    public void setRightTextcolor(String text, int color) {
        youbianTextView.setText(text);
        youbianTextView.setTextColor(color);
        youbianTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.zuobianImageView) {
            listener.zuobian();
        } else if (id == R.id.zhongjianTextView) {
            listener.zhongjian();
        } else if (id == R.id.youbianTextView) {
            listener.youbian();
        }
    }
}
