/*
 * Reusable map-marker bubble. Every constructor stores the context and calls init, which inflates
 * item_marker into this vertical LinearLayout and routes clicks on ll_marker to the optional
 * listener. dataBinding copies a CustomerModel's name and company into the two text views, and
 * hides the company line when the company is empty.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.CustomerModel;

/**
 * Description:-地图标记气泡复用布局
 */

public class MarkerView extends LinearLayout{

    /**
     * Needed for the color lookup in init; every constructor assigns it before calling init.
     */
    private Context mContext;
    private LinearLayout ll_marker;
    private TextView tv_name;
    private TextView tv_company;
    private MarkerOnClickListener listener;

    public MarkerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MarkerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
        // Inflating with this as the root attaches item_marker's views as children, so the
        // findViewById calls below search inside them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_marker, this);
        ll_marker =(LinearLayout) findViewById(R.id.ll_marker);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_company = (TextView) findViewById(R.id.tv_company);
        ll_marker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener is called, or after it is set to null, are ignored.
                if (listener != null) {
                    listener.MarkerListener();
                }
            }
        });
    }

    /**
     * 数据绑定
     */
    public void dataBinding(CustomerModel customerModel){
        // A null model leaves both views unchanged.
        if (customerModel != null) {
            // An empty name leaves the previous text in place rather than clearing it.
            if (!TextUtils.isEmpty(customerModel.getCustomerName())) {
                tv_name.setText(customerModel.getCustomerName());
            }
            if (!TextUtils.isEmpty(customerModel.getCompany())) {
                tv_company.setVisibility(View.VISIBLE);
                tv_company.setText(customerModel.getCompany());
            } else {
                tv_company.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback fired when the bubble's inner ll_marker layout is tapped.
     */
    public interface MarkerOnClickListener{
        void MarkerListener();
    }



    public void setListener(MarkerOnClickListener listener) {
        this.listener = listener;
    }
}
