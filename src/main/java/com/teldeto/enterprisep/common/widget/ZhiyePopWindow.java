/*
 * Shows a full-screen popup with two linked lists built from a cached JSON string: the left list
 * holds the top-level entries, and the right list holds the children of the left entry tapped
 * last. The constructor parses the cache into zyArrs before it builds the views, because the
 * adapters are created from that list. Tapping a left row swaps zcArrs and the right adapter's
 * data together. Tapping a right row hands the matching child bean to the registered
 * PopWindowListener and closes the popup.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.listener.PopWindowListener;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.model.bean.ZhiYeModel;
import com.teldeto.enterprisep.module.main.adapter.ZhiErAdapter;
import com.teldeto.enterprisep.module.main.adapter.ZhiYeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZhiyePopWindow extends PopupWindow {

    private ListView lv_zuoce;
    private ListView lv_youce;
    private ZhiYeAdapter zhiYeAdapter;
    private ZhiErAdapter zhiErAdapter;
    private List<ZhiYeModel.DataBean> zyArrs = new ArrayList<>();
    /**
     * Holds the children shown on the right and is replaced by reference whenever a left row is
     * tapped, so right-side click indices point into the list the right adapter displays.
     */
    private List<ZhiYeModel.DataBean.ChildrenBean> zcArrs = new ArrayList<>();
    private PopWindowListener listener;

    public ZhiyePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        initView(context);
    }

    public void setListener(PopWindowListener listener) {
        this.listener = listener;
    }

    private void initData(Context context) {
        String zhiWei = CacheManager.getZhiWei();
        if (!TextUtils.isEmpty(zhiWei)) {
            ZhiYeModel ziYeModel = GsonUtils.object(zhiWei, ZhiYeModel.class);
            // Entries load only when the parsed model's code equals "10000". An empty cache, a
            // null parse result or any other code leaves zyArrs empty.
            if (ziYeModel != null && ziYeModel.getCode().equals("10000")) {
                zyArrs.addAll(ziYeModel.getData());
            }
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.zhiwei_popwindow, null);
        // PopupWindow's outside-touch handling relies on a background being set, so an empty
        // drawable is supplied alongside setOutsideTouchable(true).
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(view);

        lv_zuoce = (ListView) view.findViewById(R.id.lv_zuoce);
        lv_youce = (ListView) view.findViewById(R.id.lv_youce);

        // Adapters are created only when data was loaded, and the right list starts with the
        // children of entry 0.
        if (zyArrs.size() > 0) {
            zhiYeAdapter = new ZhiYeAdapter(context, zyArrs);
            lv_zuoce.setAdapter(zhiYeAdapter);

            zcArrs = zyArrs.get(0).getChildren();
            zhiErAdapter = new ZhiErAdapter(context, zcArrs);
            lv_youce.setAdapter(zhiErAdapter);
        }

        // 左侧列表监听
        lv_zuoce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                zhiYeAdapter.setIndex(index);
                zhiErAdapter.setIndex(-1);
                // Picking left row 2, for example, marks it selected, clears the right selection
                // with -1, and points both zcArrs and the right adapter at entry 2's children.
                zcArrs = zyArrs.get(index).getChildren();
                zhiErAdapter.setArrs(zcArrs);
            }
        });
        // 右侧列表监听
        lv_youce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                zhiErAdapter.setIndex(index);
                // The popup closes only when a listener is registered; without one, the tap only
                // moves the right-side selection.
                if(listener!=null){
                    listener.OnItemClickListener(view,zcArrs.get(index),PopWindowListener.TYPE.ZHIYE);
                    dismiss();
                }
            }
        });

    }
}
