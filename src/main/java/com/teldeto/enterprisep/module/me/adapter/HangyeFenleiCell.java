/*
 * One tappable sub-category row: it inflates its layout into itself, draws a name, a tick icon and
 * a divider from a HangyeFenleiCellVM, and reports taps to a HangyeListener instead of changing
 * its own state.
 */
package com.teldeto.enterprisep.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.HangyeFenleiCellVM;

public class HangyeFenleiCell extends FrameLayout implements View.OnClickListener {
    private LinearLayout nameLL;
    private TextView nameTV;
    private ImageView tupianIV;
    private View view;
    /**
     * Public so the listener can read and flip the bound model's isChosed directly.
     */
    public HangyeFenleiCellVM model;
    private HangyeListener listener;

    public HangyeFenleiCell(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_hangyefenlei , this);
        init();
    }
    public void setListener(HangyeListener listener){
        this.listener = listener;
    }

    private void init() {
        nameLL = (LinearLayout) findViewById(R.id.nameLL);
        nameTV = (TextView) findViewById(R.id.nameTV2);
        tupianIV = (ImageView) findViewById(R.id.tupianIV);
        view = findViewById(R.id.view);
        nameLL.setOnClickListener(this);
    }

    /**
     * The argument must be a HangyeFenleiCellVM or the cast throws; calling bind again after the
     * model changes is how the icon is refreshed.
     */
    public void bind(Object object){
        this.model = (HangyeFenleiCellVM) object;


        nameTV.setText(this.model.fenleiName);
        if (this.model.isChosed){
            tupianIV.setImageResource(R.mipmap.rb_hl);
        }else{
            tupianIV.setImageResource(R.mipmap.rb_nor);
        }
        // isShowView decides whether the divider view is shown.
        if (this.model.isShowView){
            view.setVisibility(VISIBLE);
        }else{
            view.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nameLL){
            // setListener must have been called before a tap, as the listener is used without a
            // null check.
            listener.chosed(HangyeFenleiCell.this);
        }
    }

    public interface HangyeListener{
        void chosed(View v);
    }
}
