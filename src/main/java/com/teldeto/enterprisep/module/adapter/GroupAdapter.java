/*
 * Feeds an AdapterView with one text row per string in groups. setGroups swaps in a new list and
 * redraws, and getView fills the tv_group text of an item_group row with the name at that
 * position.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

import java.util.List;

/**
 * 客户群组列表 (PGroupActivity): one row per group name; the last row is the "创建群组" entry.
 */
public class GroupAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> groups;

    public GroupAdapter(Context mContext, List<String> groups) {
        this.mContext = mContext;
        this.groups = groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any groups arrive.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; the text below is set on every call, so a reused row
        // never keeps the name it showed before.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_group, null);
        }
        ((TextView) view.findViewById(R.id.tv_group)).setText(groups.get(position));
        return view;
    }
}
