/*
 * Draws one form row per customer field, using the field's ft code to choose between a typed
 * EditText and a tap-to-choose row. A row's starting text comes from the field's item value.
 * Values picked in the birthday date picker or the gender options picker are stored in
 * pickedValues by field code. Each picker callback calls notifyDataSetChanged, and getView then
 * shows the picked value in place of the item value. Views are recycled through ViewHolder tags,
 * so getView resets input type, click listener and visibility on every bind.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.model.bean.ShowFieldsModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAdapter extends BaseAdapter {

    public Context mContext;

    private List<ShowFieldsModel.DataBean.CustomerResultBean> beans;
    /**
     * Keyed by list position and rewritten from the model on every getView, so it only ever
     * mirrors the field's item value, with "" standing in for null.
     */
    private Map<Integer, String> itemValues = new HashMap<Integer, String>();
    /**
     * Keyed by field code such as "gender" or "birthday"; entries last as long as the adapter and
     * override the chooser text of every row with that code.
     */
    private Map<String, String> pickedValues = new HashMap<String, String>();

    public CustomerAdapter(Context context, List<ShowFieldsModel.DataBean.CustomerResultBean> beans) {
        this.mContext = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any position.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beans != null ? beans.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            //实例化
            view = View.inflate(mContext, R.layout.file_value, null);
            // The holder is built once per inflated view, so the position it records belongs to
            // the first row drawn into that view, not to later rows that reuse it.
            holder = new ViewHolder(view, position);
            //保存到Tag中
            view.setTag(holder);
        } else {
            //强转holder
            holder = (ViewHolder) view.getTag();
        }
        holder.mTvFiled.setText(beans.get(position).getShowField().getShowName());
        //赋值
        holder.mEtInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // Cleared so a recycled row does not keep a picker listener from the field it showed
        // before; only gender and birthday rows get a new one below.
        holder.mRlChoose.setOnClickListener(null);
        // The branches cover ft codes 0 to 5; with any other code, the hint and the visibility of
        // both inputs stay as the recycled view last had them.
        if (beans.get(position).getFt() == 0) {//字符串
            holder.mEtInput.setHint("请输入" + beans.get(position).getShowField().getShowName());
            holder.mEtInput.setVisibility(View.VISIBLE);
            holder.mRlChoose.setVisibility(View.GONE);
        } else if (beans.get(position).getFt() == 1) {//数字
            holder.mEtInput.setHint("请输入" + beans.get(position).getShowField().getShowName());
            holder.mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.mEtInput.setVisibility(View.VISIBLE);
            holder.mRlChoose.setVisibility(View.GONE);
        } else if (beans.get(position).getFt() == 2) {//枚举
            // Only the field coded "gender" gets a picker; other enum rows show the chooser but do
            // nothing when tapped.
            if (beans.get(position).getShowField().getFieldCode().equals("gender")) {
                holder.mRlChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initOptionsPickerView(position);
                    }
                });
            }

            holder.mTvChoose.setHint("请选择" + beans.get(position).getShowField().getShowName());
            holder.mRlChoose.setVisibility(View.VISIBLE);
            holder.mEtInput.setVisibility(View.GONE);
        } else if (beans.get(position).getFt() == 3) {//地址
            // Address rows show the chooser without any click action, because the listener was
            // cleared above.
            holder.mTvChoose.setHint("请选择" + beans.get(position).getShowField().getShowName());
            holder.mRlChoose.setVisibility(View.VISIBLE);
            holder.mEtInput.setVisibility(View.GONE);
        } else if (beans.get(position).getFt() == 4) {//日期
            // Only the field coded "birthday" opens the date picker; other date rows show the
            // chooser with no click action.
            if (beans.get(position).getShowField().getFieldCode().equals("birthday")) {
                holder.mRlChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initTimePickerView(position);
                    }
                });
            }
            holder.mTvChoose.setHint("请选择" + beans.get(position).getShowField().getShowName());
            holder.mRlChoose.setVisibility(View.VISIBLE);
            holder.mEtInput.setVisibility(View.GONE);
        } else if (beans.get(position).getFt() == 5) {//备注
            holder.mEtInput.setHint("请输入" + beans.get(position).getShowField().getShowName());
            holder.mEtInput.setVisibility(View.VISIBLE);
            holder.mRlChoose.setVisibility(View.GONE);
        }

        //-为值进行赋值
        if (beans.get(position).getShowField().getItemValue() != null) {
            itemValues.put(position, beans.get(position).getShowField().getItemValue());
        } else {
            itemValues.put(position, "");
        }
        // Both views get the same starting text; which one the user sees depends on the visibility
        // set above.
        holder.mEtInput.setText(itemValues.get(position));
        holder.mTvChoose.setText(itemValues.get(position));

        // For example, after "女" is picked, pickedValues maps "gender" to it, and every later bind
        // shows it in the gender chooser while the hidden EditText keeps the item value.
        if (pickedValues.get(beans.get(position).getShowField().getFieldCode()) != null) {
            holder.mTvChoose.setText(pickedValues.get(beans.get(position).getShowField().getFieldCode()));
        }
        return view;
    }

    class ViewHolder {

        TextView mTvFiled;
        EditText mEtInput;
        TextView mTvChoose;
        RelativeLayout mRlChoose;
        RelativeLayout mRlInput;

        /**
         * Looks up all row views once and tags the EditText with the position it was created for.
         */
        ViewHolder(View view, int position) {
            mTvFiled = (TextView) view.findViewById(R.id.tv_filed);
            mEtInput = (EditText) view.findViewById(R.id.et_input);
            mTvChoose = (TextView) view.findViewById(R.id.tv_choose);
            mRlChoose = (RelativeLayout) view.findViewById(R.id.rl_choose);
            mRlInput = (RelativeLayout) view.findViewById(R.id.rl_input);
            mEtInput.setTag(position);
            //添加显示监听
            mEtInput.addTextChangedListener(new TextSwitcher(this));
        }
    }

    /**
     * Text watcher attached once per holder, keeping the holder so it can read the position tag
     * set on that holder's EditText.
     */
    class TextSwitcher implements TextWatcher {

        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int position = (int) mHolder.mEtInput.getTag();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //在输入文本后面追加操作的回调
        }
    }

    /**
     * 日期选择
     */
    private void initTimePickerView(final int position) {
        // The earliest selectable date is 1 January 1918, and the end date is the moment the
        // picker opens, so future dates cannot be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1918, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen date with UtilsDate.stringToYMD and stores it under this
                // row's field code; the redraw then shows it in the chooser.
                String res = UtilsDate.stringToYMD(date);
                pickedValues.put(beans.get(position).getShowField().getFieldCode(), res);
                notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setRangDate(startDate, endDate)
                .setTitleText("请选择生日")
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.text_blue))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.text_blue))//取消按钮文字颜色
                .build();
        // The picker opens on today's date, and its type flags turn on only the year, month and
        // day wheels.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 性别选择
     */
    private void initOptionsPickerView(final int position) {
        // The list is filled after build but before setPicker, and the listener reads it only when
        // a choice is made, so options1 0 maps to "男" and 1 to "女".
        List<String> gender = new ArrayList<>();
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String string = gender.get(options1);
                // Stored under the row's field code rather than its position, so the choice stays
                // with the gender field however rows are recycled.
                pickedValues.put(beans.get(position).getShowField().getFieldCode(), string);
                notifyDataSetChanged();
            }
        })
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleText("选择性别")
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.text_blue))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.text_blue))//取消按钮文字颜色
                .build();
        gender.add("男");
        gender.add("女");
        pvOptions.setPicker(gender, null, null);
        pvOptions.show();
    }
}
