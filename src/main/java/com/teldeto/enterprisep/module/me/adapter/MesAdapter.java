/*
 * Fills a ListView with message entries, each showing a title, a send time and an alert text taken
 * from a MessageResponse page item. The list arrives through setModels and is read by getCount and
 * getView, and rows are recycled through a holder kept in each view's tag.
 */
package com.teldeto.enterprisep.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.MessageResponse;

import java.util.List;

public class MesAdapter extends BaseAdapter {

  private Context mContext;

  private List<MessageResponse.DataBean.PageBean> models;

  /**
   * Only replaces the reference; the caller has to call notifyDataSetChanged for the list to
   * redraw.
   */
  public void setModels(List<MessageResponse.DataBean.PageBean> models) {
    this.models = models;
  }

  public MesAdapter(Context context) {
    mContext = context;
  }

  @Override
  public int getCount() {

    // A null list counts as empty, so nothing is drawn before setModels is called.
    return this.models == null ? 0 : this.models.size();
  }

  @Override
  public Object getItem(int position) {
    return models.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;

    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.item_message, null);
      holder = new ItemViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }

    MessageResponse.DataBean.PageBean pageBean = models.get(position);

    // Empty or null fields are written as "" so a recycled row never keeps text from the entry it
    // showed before.
    if (!TextUtils.isEmpty(pageBean.getMainTitle())) {
      holder.tv_title.setText(pageBean.getMainTitle());
    } else {
      holder.tv_title.setText("");
    }
    if (!TextUtils.isEmpty(pageBean.getMessageSendTime())) {
      holder.tv_time.setText(pageBean.getMessageSendTime());
    } else {
      holder.tv_time.setText("");
    }
    if (!TextUtils.isEmpty(pageBean.getAlert())) {
      holder.tv_content.setText(pageBean.getAlert());
    } else {
      holder.tv_content.setText("");
    }

    return convertView;
  }

  /**
   * Extends RecyclerView.ViewHolder only to hold the three text views; the row view is handed to
   * the super constructor.
   */
  private class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_time;
    public TextView tv_title;
    public TextView tv_content;

    public ItemViewHolder(View convertView) {
      super(convertView);
      tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      tv_title = (TextView) convertView.findViewById(R.id.tv_title);
      tv_content = (TextView) convertView.findViewById(R.id.tv_content);
    }
  }

}
