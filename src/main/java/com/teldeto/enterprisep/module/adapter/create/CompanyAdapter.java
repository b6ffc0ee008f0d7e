/*
 * Renders one form row per company field, labelled with the field's show name and offering a text
 * input, a tap-to-choose text, or an auto-complete box for the field whose code is "company".
 * getFt picks the row type. Values 0, 1 and 5 show the input, with 1 as numbers. Values 2, 3 and 4
 * show the choose area, with a hint built from the show name. Rows are recycled through a
 * ViewHolder kept in the view's tag, so getView sets the input type and the shown value on each
 * bind. It sets visibility for the six handled ft values and for the company field.
 */
package com.teldeto.enterprisep.module.adapter.create;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.ShowFieldsModel;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShowFieldsModel.DataBean.CompanyResultBean> beans;

    public CompanyAdapter(Context mContext, List<ShowFieldsModel.DataBean.CompanyResultBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return beans != null?beans.size():0;
    }

    @Override
    public Object getItem(int i) {
        // With a null list the position itself is returned.
        return beans != null?beans.get(i):i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A holder is built only for a newly inflated view; the position given to its constructor
        // becomes mEtInput's tag once and stays there when the view is later reused for another
        // position.
        if (view == null) {
            view = View.inflate(mContext, R.layout.file_value, null);
            viewHolder = new ViewHolder(view,i);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }

        viewHolder.mTvFiled.setText(beans.get(i).getShowField().getShowName());
        viewHolder.mEtInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // An ft value outside 0 to 5 matches no branch, so the input and choose areas keep the
        // visibility left from the view's previous use.
        if (beans.get(i).getFt() == 0) {

            viewHolder.mEtInput.setHint("请输入"+beans.get(i).getShowField().getShowName());
            viewHolder.mEtInput.setVisibility(View.VISIBLE);
            viewHolder.mRlChoose.setVisibility(View.GONE);

        } else if (beans.get(i).getFt() == 1) { //数字
            viewHolder.mEtInput.setHint("请输入"+beans.get(i).getShowField().getShowName());
            // This branch switches the input to numeric; every other row starts from text.
            viewHolder.mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            viewHolder.mEtInput.setVisibility(View.VISIBLE);
            viewHolder.mRlChoose.setVisibility(View.GONE);

        } else if (beans.get(i).getFt() == 2) {
            viewHolder.mTvChoose.setHint("请选择"+beans.get(i).getShowField().getShowName());
            viewHolder.mRlChoose.setVisibility(View.VISIBLE);
            viewHolder.mEtInput.setVisibility(View.GONE);
        } else if (beans.get(i).getFt() == 3) {
            viewHolder.mTvChoose.setHint("请选择"+beans.get(i).getShowField().getShowName());
            viewHolder.mRlChoose.setVisibility(View.VISIBLE);
            viewHolder.mEtInput.setVisibility(View.GONE);
        } else if (beans.get(i).getFt() == 4) {
            viewHolder.mTvChoose.setHint("请选择"+beans.get(i).getShowField().getShowName());
            viewHolder.mRlChoose.setVisibility(View.VISIBLE);
            viewHolder.mEtInput.setVisibility(View.GONE);
        } else if (beans.get(i).getFt() == 5) {
            viewHolder.mEtInput.setHint("请输入"+beans.get(i).getShowField().getShowName());
            viewHolder.mEtInput.setVisibility(View.VISIBLE);
            viewHolder.mRlChoose.setVisibility(View.GONE);
        }

        // The field code overrides ft: for "company" the auto-complete box replaces the plain
        // input. getFieldCode must not be null here, since equals is called on it.
        if (beans.get(i).getShowField().getFieldCode().equals("company")) {
            // Unlike mEtInput, whose tag is set once in the holder, the auto-complete box is
            // re-tagged with the current position on every bind.
            viewHolder.autoCompleteTextView.setTag(i);
            viewHolder.autoCompleteTextView.addTextChangedListener(new CompanyAdapter.TextSwitcher(viewHolder));
            viewHolder.autoCompleteTextView.setVisibility(View.VISIBLE);
            viewHolder.mEtInput.setVisibility(View.GONE);
        } else {
            viewHolder.autoCompleteTextView.setVisibility(View.GONE);
        }

        // The value goes into both widgets so whichever is visible shows it. A null value clears
        // the recycled row's previous text.
        if(beans.get(i).getShowField().getItemValue() != null){
            viewHolder.mEtInput.setText(beans.get(i).getShowField().getItemValue());
            viewHolder.mTvChoose.setText(beans.get(i).getShowField().getItemValue());
        } else {
            viewHolder.mEtInput.setText("");
            viewHolder.mTvChoose.setText("");
        }


        return view;
    }

    /**
     * Caches a row's views and is built once per inflated view. Its constructor tags mEtInput with
     * the creating position and attaches one TextSwitcher to it.
     */
    class ViewHolder {
        TextView mTvFiled;
        EditText mEtInput;
        TextView mTvChoose;
        RelativeLayout mRlChoose;
        RelativeLayout mRlInput;
        AutoCompleteTextView autoCompleteTextView;

        ViewHolder(View view,int i) {
            mTvFiled = (TextView) view.findViewById(R.id.tv_filed);
            mEtInput = (EditText) view.findViewById(R.id.et_input);
            mTvChoose = (TextView) view.findViewById(R.id.tv_choose);
            mRlChoose = (RelativeLayout) view.findViewById(R.id.rl_choose);
            mRlInput = (RelativeLayout) view.findViewById(R.id.rl_input);
            autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.actv_company);
            mEtInput.setTag(i);
            mEtInput.addTextChangedListener(new CompanyAdapter.TextSwitcher(this));

        }


    }


    /**
     * Text watcher bound to one holder; on each change it reads the position from that holder's
     * mEtInput tag, even when it is attached to the auto-complete box.
     */
    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            int postion = (int) mHolder.mEtInput.getTag();

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
