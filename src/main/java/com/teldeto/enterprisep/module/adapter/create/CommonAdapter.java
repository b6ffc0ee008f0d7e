/*
 * Backs a list of option rows, each showing an option's label, a mark image and an input field, in
 * one of two modes set through changeIndex. When the mode string equals "daxuan", only the row at
 * the chosen index gets the highlight colour and the mark, and its input field appears if that
 * option's isHt flag is set. In any other mode each row is highlighted by its own isCheck flag.
 * TextListener keeps text typed into the visible field in typedTexts by position and forwards it
 * through commonListener, so a redraw restores it. setListener must be called before a "daxuan"
 * redraw whose chosen option lacks isHt, since that path calls the listener without a null check.
 */
package com.teldeto.enterprisep.module.adapter.create;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.ShowFieldsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonAdapter extends BaseAdapter {
    private Context context;
    private List<ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean> optionsBean;
    /**
     * Chosen row position; it is -1 until changeIndex is called, so no row matches it.
     */
    private int index = -1;
    /**
     * Mode string set by changeIndex; the empty default sends getView to the isCheck branch.
     */
    private String fnt = "";
    /**
     * Text typed per option position, filled by TextListener and read back when the chosen row is
     * redrawn.
     */
    private Map<Integer, String> typedTexts = new HashMap<>();
    private commonListener listener;

    public CommonAdapter(Context context, List<ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean> optionsBean) {
        this.context = context;
        this.optionsBean = optionsBean;
    }

    public void setListener(commonListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return optionsBean.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed view is ignored, so no TextListener
        // from an earlier bind can be attached to the row built here.
        view = View.inflate(context, R.layout.common_cell, null);
        CommonAdapter.ViewHolder holder = new CommonAdapter.ViewHolder(view);


        // Options without a label show a fixed placeholder text instead.
        if (optionsBean.get(i).getN() == null) {
            holder.mTvTop.setText("未填写");
        } else {
            holder.mTvTop.setText(optionsBean.get(i).getN());
        }
        if (fnt.equals("daxuan")) {
            if (index == i) {
                holder.mTvTop.setTextColor(Color.parseColor("#00CBD9"));
                holder.mIvXuanze.setVisibility(View.VISIBLE);

                if (optionsBean.get(index).isHt()) {
                    holder.mEtBottom.setVisibility(View.VISIBLE);
                    // The tag is set after the watcher is added; the watcher reads it only when
                    // the text changes, which first happens in the setText calls below, after the
                    // tag holds the position.
                    holder.mEtBottom.addTextChangedListener(new CommonAdapter.TextListener(holder, typedTexts));
                    holder.mEtBottom.setTag(index);
                    // Text the user already typed wins. Otherwise the option's own value is shown,
                    // and that setText also stores it in typedTexts and reports it.
                    if (!TextUtils.isEmpty(typedTexts.get(index))) {
                        holder.mEtBottom.setText(typedTexts.get(index));
                    } else {
                        holder.mEtBottom.getEditableText().clear();
                        holder.mEtBottom.setText(optionsBean.get(i).getValue());
                    }
                } else {
                    // A chosen option without isHt reports empty text with isHt false each time
                    // its row is drawn.
                    listener.sendMessage("", false);
                }

            } else {
                holder.mTvTop.setTextColor(Color.parseColor("#000000"));
                holder.mEtBottom.setVisibility(View.GONE);
                holder.mIvXuanze.setVisibility(View.GONE);
                // The row is freshly inflated and has no TextListener, so clearing it leaves
                // typedTexts untouched.
                holder.mEtBottom.setText("");
            }
        } else {
            // In this branch the input field keeps the visibility it was inflated with.
            if (optionsBean.get(i).isCheck()) {
                holder.mTvTop.setTextColor(Color.parseColor("#00CBD9"));
                holder.mIvXuanze.setVisibility(View.VISIBLE);
            } else {
                holder.mTvTop.setTextColor(Color.parseColor("#000000"));
                holder.mIvXuanze.setVisibility(View.GONE);
            }
        }


        return view;
    }

    static class ViewHolder {
        TextView mTvTop;
        ImageView mIvXuanze;
        EditText mEtBottom;

        ViewHolder(View view) {
            mTvTop = (TextView) view.findViewById(R.id.tv_top);
            mIvXuanze = (ImageView) view.findViewById(R.id.iv_xuanze);
            mEtBottom = (EditText) view.findViewById(R.id.et_bottom);
        }
    }

    /**
     * Stores the chosen position and mode, then redraws every row through getView. For example,
     * changeIndex(2, "daxuan") highlights only row 2 and shows its input field if option 2 has
     * isHt.
     */
    public void changeIndex(int index, String fnt) {
        this.index = index;
        this.fnt = fnt;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so it can reach listener and optionsBean: it stores each edit under the
     * position held in the field's tag and forwards the text together with that option's isHt
     * flag.
     */
    public class TextListener implements TextWatcher {
        public ViewHolder holder;
        public Map<Integer, String> contents;

        public TextListener(ViewHolder holder, Map<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (holder != null && contents != null) {
                // The tag holds the row position set in getView before any text change reaches
                // this watcher.
                int position = (int) holder.mEtBottom.getTag();
                contents.put(position, editable.toString());
                if (listener != null) {
                    listener.sendMessage(editable.toString(), optionsBean.get(position).isHt());
                }
            }

        }

    }

    /**
     * Receives the current input text and whether the chosen option has isHt.
     */
    public interface commonListener {
        void sendMessage(String iput, boolean isHt);
    }
}
