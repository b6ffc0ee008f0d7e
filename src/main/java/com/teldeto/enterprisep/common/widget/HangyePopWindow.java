/*
 * Shows a full-screen two-column picker. The left list holds first-level categories loaded once
 * from HangyeEntity, and the right list shows the fenleiList of the selected left row. The
 * constructor must run initData before initView, because the view setup reads the first category.
 * Tapping a left row swaps the right adapter's data. Tapping a right row reports that item with
 * the HANGYE type and closes the window, but only when a listener is set.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.listener.PopWindowListener;
import com.teldeto.enterprisep.model.bean.HangyeCellVM;
import com.teldeto.enterprisep.model.bean.HangyeEntity;
import com.teldeto.enterprisep.model.bean.HangyeFenleiCellVM;
import com.teldeto.enterprisep.module.main.adapter.HangErAdapter;
import com.teldeto.enterprisep.module.main.adapter.HangYeAdapter;

import java.util.ArrayList;

/**
 * @Description: 行业搜索查看更多的布局
 */

public class HangyePopWindow extends PopupWindow {
    private ListView lv_zuoce,lv_youce;
    private ArrayList<HangyeCellVM> hangyeList = new ArrayList<>();//左侧一级
    /**
     * Second-level rows now shown on the right. It is reassigned on each left-row click and read
     * by the right-row click handler, so it must stay the same list the right adapter displays.
     */
    private ArrayList<HangyeFenleiCellVM> hangyeCellVMS = new ArrayList<>();
    private HangYeAdapter hyadapter;
    private HangErAdapter hyeAdapter;

    private PopWindowListener listener;

    public HangyePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initView calls hangyeList.get(0), so an empty list from hangyesousuoList
        // would throw IndexOutOfBoundsException there.
        initData();
        initView(context);
    }

    public void setListener(PopWindowListener listener) {
        this.listener = listener;
    }

    private void initData() {
        hangyeList = new HangyeEntity().hangyesousuoList();
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.hangye_popwindow,null);
        setContentView(view);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // On older platform versions a PopupWindow only dismisses on outside touches when it has a
        // background, so an empty BitmapDrawable is set.
        setBackgroundDrawable(new BitmapDrawable());
        lv_zuoce = (ListView) view.findViewById(R.id.lv_zuoce);
        lv_youce = (ListView) view.findViewById(R.id.lv_youce);
        hyadapter = new HangYeAdapter(context, hangyeList);
        lv_zuoce.setAdapter(hyadapter);
        // Highlights left row 0 to match the right list, which starts on category 0's children.
        hyadapter.setIndex(0);
        hangyeCellVMS = hangyeList.get(0).fenleiList;
        hyeAdapter = new HangErAdapter(context,hangyeCellVMS);
        lv_youce.setAdapter(hyeAdapter);
        lv_zuoce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hyadapter.setIndex(position);
                // Example: tapping left row 2 makes the right list show
                // hangyeList.get(2).fenleiList. The field is updated too, so the right-row handler
                // indexes the same list the adapter shows.
                hangyeCellVMS = hangyeList.get(position).fenleiList;
                hyeAdapter.setCellVMS(hangyeCellVMS);
            }
        });
        lv_youce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the tap does nothing: the row is not marked and the window
                // stays open.
                if (listener != null) {
                    hyeAdapter.setIndex(position);
                    listener.OnItemClickListener(view,hangyeCellVMS.get(position)
                            , PopWindowListener.TYPE.HANGYE);
                    dismiss();
                }
            }
        });
    }
}
