/*
 * Full-screen filter panel with two single-choice grids, one for registered-capital ranges and one
 * for company-age ranges. initData builds an unselected MoreFind_Model list for each grid before
 * initView binds the lists to two MoreFindAdapter instances. Tapping a cell marks only that cell
 * and stores its label in zb or nian. Reset clears both grids and both labels. Confirm passes the
 * labels to MoreListener and closes the panel. Selections live in the shared model lists, so they
 * persist while the same window instance is reused.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.MoreFind_Model;
import com.teldeto.enterprisep.module.main.adapter.MoreFindAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 更多筛选的布局
 */

public class MorePopWindow extends PopupWindow {
    private JoeGridView jg_zb,jg_nx;//注册资本，年限视图
    private TextView tv_cz,tv_qd;//重置，确定
    /**
     * Backing lists shared with the adapters. Click handlers change selection flags in place and
     * then call notifyDataSetChanged to redraw.
     */
    List<MoreFind_Model> zbs = new ArrayList<>();
    List<MoreFind_Model> nxs = new ArrayList<>();
    private MoreFindAdapter zbAdapter,findAdapter;
    private MoreListener listener;
    /**
     * Label of the chosen capital option. It is empty before any choice and after reset, and it is
     * read on confirm.
     */
    private String zb = "";
    private String nian = "";

    public MorePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initView(context);
    }

    public void setListener(MoreListener listener) {
        this.listener = listener;
    }

    private void initData() {
        List<String> zbStrings = new ArrayList<>();
        // Each label is also the exact string handed to setZb when chosen, so editing a label
        // changes what the listener receives.
        zbStrings.add("不限");
        zbStrings.add("100万以下");
        zbStrings.add("100-200万");
        zbStrings.add("200-500万");
        zbStrings.add("500-1000万");
        zbStrings.add("1000万以上");
        for (String s : zbStrings) {
            MoreFind_Model find_model = new MoreFind_Model();
            find_model.setName(s);
            find_model.setSelected(false);
            zbs.add(find_model);
        }
        List<String> nxStrings = new ArrayList<>();
        nxStrings.add("不限");nxStrings.add("1年内");nxStrings.add("1-2年");
        nxStrings.add("2-3年");nxStrings.add("3-5年");nxStrings.add("5-10年");
        for (String s : nxStrings) {
            MoreFind_Model more_model = new MoreFind_Model();
            more_model.setName(s);
            more_model.setSelected(false);
            nxs.add(more_model);
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.more_popwindow,null);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        jg_zb = (JoeGridView) view.findViewById(R.id.jg_zb);
        jg_nx = (JoeGridView) view.findViewById(R.id.jg_nx);
        tv_cz = (TextView) view.findViewById(R.id.tv_cz);
        tv_qd = (TextView) view.findViewById(R.id.tv_qd);
        setOutsideTouchable(true);
        zbAdapter = new MoreFindAdapter(zbs,context,1);
        jg_zb.setAdapter(zbAdapter);
        findAdapter = new MoreFindAdapter(nxs,context,2);
        jg_nx.setAdapter(findAdapter);
        jg_zb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every other cell is cleared. Example: tapping position 2 selects
                // 100-200万 and deselects the rest. Choosing 不限 at position 0 still stores its
                // label, so it counts as a selection on confirm.
                for (int i = 0;i<zbs.size();i++) {
                    if(i == position){
                        zbs.get(i).setSelected(true);
                        zb = zbs.get(i).getName();
                    } else {
                        zbs.get(i).setSelected(false);
                    }
                }
                zbAdapter.notifyDataSetChanged();
            }
        });
        jg_nx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice pass for the age grid. Its chosen label goes to nian.
                for (int i = 0;i<nxs.size();i++) {
                    if(i == position){
                        nxs.get(i).setSelected(true);
                        nian = nxs.get(i).getName();
                    } else {
                        nxs.get(i).setSelected(false);
                    }
                }
                findAdapter.notifyDataSetChanged();
            }
        });
        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the flags in both grids and both stored labels, but keeps the
                // window open and notifies no listener.
                for (int i = 0;i<zbs.size();i++) {
                    zbs.get(i).setSelected(false);
                }
                zbAdapter.notifyDataSetChanged();
                for (int i = 0;i<nxs.size();i++) {
                    nxs.get(i).setSelected(false);
                }
                findAdapter.notifyDataSetChanged();
                zb = "";
                nian = "";
            }
        });
        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a listener; without one, the tap neither reports nor dismisses.
                if(listener!=null) {
                    // Two nulls are sent only when both labels are empty. Otherwise both strings
                    // are passed, and an unselected one arrives as an empty string. Example:
                    // capital 200-500万 with no age gives setZb("200-500万", "").
                    if (zb.length()>0||nian.length()>0){
                        listener.setZb(zb,nian);
                    } else {
                        listener.setZb(null,null);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Receives the confirmed capital and age labels; both are null when nothing was chosen.
     */
    public interface MoreListener{
        /**
         * 设置注册资本和年限
         * @param zibenStr
         * @param nianStr
         */
        void setZb(String zibenStr, String nianStr);
    }
}
