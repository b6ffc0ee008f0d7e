/*
 * Builds a two-pane industry picker by inflating the popup layout into this LinearLayout. The left
 * list holds the top-level industries from HangyeEntity, and the right list holds the categories
 * of the selected industry. A left tap highlights its row and swaps the right adapter's data. A
 * right tap highlights the category and passes its fenleiName to the listener. hangyeCellVMS
 * tracks the list shown on the right, and right taps are resolved against it.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.HangyeCellVM;
import com.teldeto.enterprisep.model.bean.HangyeEntity;
import com.teldeto.enterprisep.model.bean.HangyeFenleiCellVM;
import com.teldeto.enterprisep.module.main.adapter.HangErAdapter;
import com.teldeto.enterprisep.module.main.adapter.HangYeAdapter;

import java.util.ArrayList;

/**
 * 发现-行业分类选择（嵌在页面中的 HangyePopWindow）：左侧一级行业，右侧其分类。
 * Starts hidden; a tap on a category reports its name and leaves showing or hiding to the page.
 */
public class Faxian_hangyeView extends LinearLayout {
    private ListView lv_zuoce, lv_youce;
    private ArrayList<HangyeCellVM> hangyeList = new ArrayList<>();//左侧一级
    /**
     * The category list now shown on the right; it is replaced on every left tap.
     */
    private ArrayList<HangyeFenleiCellVM> hangyeCellVMS = new ArrayList<>();
    private HangYeAdapter hyadapter;
    private HangErAdapter hyeAdapter;
    /**
     * When null, a category tap only moves the highlight.
     */
    private HangyeListener listener;

    public interface HangyeListener {
        void hangyefenlei(String fenlei);
    }

    public Faxian_hangyeView(Context context) {
        super(context);
        init(context);
    }

    public Faxian_hangyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Faxian_hangyeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(HangyeListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setVisibility(GONE);
        hangyeList = new HangyeEntity().hangyesousuoList();
        // Inflated into this view so the layout's lists can be found with findViewById.
        LayoutInflater.from(context).inflate(R.layout.hangye_popwindow, this, true);
        lv_zuoce = (ListView) findViewById(R.id.lv_zuoce);
        lv_youce = (ListView) findViewById(R.id.lv_youce);
        hyadapter = new HangYeAdapter(context, hangyeList);
        lv_zuoce.setAdapter(hyadapter);
        // The first industry is preselected so the right-hand list has content from the start.
        hyadapter.setIndex(0);
        hangyeCellVMS = hangyeList.get(0).fenleiList;
        hyeAdapter = new HangErAdapter(context, hangyeCellVMS);
        lv_youce.setAdapter(hyeAdapter);
        lv_zuoce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hyadapter.setIndex(position);
                // The field changes along with the adapter, so the right-hand click handler
                // indexes the list that is actually displayed.
                hangyeCellVMS = hangyeList.get(position).fenleiList;
                hyeAdapter.setCellVMS(hangyeCellVMS);
            }
        });
        lv_youce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category highlight is set before the listener runs; the view stays visible
                // until the page calls hide.
                hyeAdapter.setIndex(position);
                if (listener != null) {
                    listener.hangyefenlei(hangyeCellVMS.get(position).fenleiName);
                }
            }
        });
    }
}
