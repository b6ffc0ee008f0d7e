/*
 * Builds one labelled form row for a company field on the contact-creation screen, using an
 * inflated layout that holds a text input, a tap-to-choose row with a sub-label, and an
 * autocomplete box. Call setBean after construction. It reads the bean's ft code, its isDefine
 * flag and its field code to decide which control is visible, what hint it shows, what value is
 * prefilled and which click handler opens a picker. Typed text and picked dates go back to the
 * host through saveComPanyData. The context is cast to PCreateContactsActivity in every callback,
 * so it must be one.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.model.bean.ShowFieldsModel;
import com.teldeto.enterprisep.module_phone.activity.PCreateContactsActivity;

import java.util.Calendar;
import java.util.Date;

public class CompanyInputView extends LinearLayout {
    /**
     * These widgets are looked up once in initView. setBean then toggles which of mEtInput,
     * mRlChoose and autoCompleteTextView is visible.
     */
    TextView mTvFiled;
    EditText mEtInput;
    TextView mTvChoose, mTvSub;
    RelativeLayout mRlChoose, mRlInput;
    /**
     * Read only from listeners and callbacks, each of which casts it to PCreateContactsActivity to
     * reach hideIM, clickWithBean or saveComPanyData.
     */
    private Context mContext;
    AutoCompleteTextView autoCompleteTextView;

    public CompanyInputView(Context context) {
        super(context);
        // initView uses the context parameter directly, so it does not need mContext to be set
        // yet.
        initView(context);
        mContext = context;
    }

    /**
     * Stored by setBean and read again at event time by the picker callback and TextSwitcher for
     * its field code. setBean must therefore run before any text change or date pick fires.
     */
    private ShowFieldsModel.DataBean.CompanyResultBean bean;

    /**
     * Configures the row in stages. First ft picks the text input or the choose row and sets its
     * hint. Then the field codes createdTime, company and telephone add special handling. Next,
     * isDefine == 1 switches to the choose row and shows the stored list; otherwise itemValue is
     * echoed. Last, editValue == 1 locks any control that already holds text. Later stages
     * override earlier ones, so a custom field with ft 0 still ends on the choose row.
     */
    public void setBean(ShowFieldsModel.DataBean.CompanyResultBean bean){
        this.bean = bean;
        mTvFiled.setText(bean.getShowField().getShowName());
        // ft 0 and ft 5 take the same path, a plain text input with an enter hint. An ft outside
        // 0–5 leaves visibility as the layout defines it.
        if(bean.getFt() == 0){
            mEtInput.setHint("请输入"+bean.getShowField().getShowName());
            mEtInput.setVisibility(View.VISIBLE);
            mRlChoose.setVisibility(View.GONE);
        }else if (bean.getFt() == 1){//数字
            // A numeric custom field skips this branch entirely; the isDefine block below sets its
            // hint and visibility instead.
            if(bean.getShowField().getIsDefine() != 1) {
                mEtInput.setHint("请输入" + bean.getShowField().getShowName());
                mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtInput.setVisibility(View.VISIBLE);
                mRlChoose.setVisibility(View.GONE);
            }
        }else if (bean.getFt() == 2){
            mTvChoose.setHint("请选择"+bean.getShowField().getShowName());
            mRlChoose.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.GONE);
        }else if (bean.getFt() == 3){
            mTvChoose.setHint("请选择"+bean.getShowField().getShowName());
            mRlChoose.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.GONE);
        }else if (bean.getFt() == 4){
            mTvChoose.setHint("请选择"+bean.getShowField().getShowName());
            mRlChoose.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.GONE);
        }else if (bean.getFt() == 5){
            mEtInput.setHint("请输入"+bean.getShowField().getShowName());
            mEtInput.setVisibility(View.VISIBLE);
            mRlChoose.setVisibility(View.GONE);
        }
        // getFieldCode() is dereferenced without a null check here and below, so the field code
        // must be non-null. If a createdTime field is also custom, the isDefine block replaces
        // this listener.
        if (bean.getShowField().getFieldCode().equals("createdTime")){
            mRlChoose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PCreateContactsActivity)mContext).hideIM();
                    initTimePickerView();
                }
            });
        }
        // The company field swaps the plain input for the autocomplete box. The box gets its own
        // TextSwitcher so its edits also reach saveComPanyData, and it is prefilled from
        // itemValue.
        if(bean.getShowField().getFieldCode().equals("company")){
            autoCompleteTextView.addTextChangedListener(new TextSwitcher());
            autoCompleteTextView.setVisibility(VISIBLE);
            mEtInput.setVisibility(GONE);
            if (bean.getShowField().getItemValue() != null) {
                autoCompleteTextView.setText(bean.getShowField().getItemValue());
            }
        }
        // Only a null itemValue keeps the phone editable; an empty string still disables the
        // input.
        if(bean.getShowField().getFieldCode().equals("telephone")){//联系人如果联系电话不为空，则不能修改
            if (bean.getShowField().getItemValue() != null) {
                mEtInput.setEnabled(false);
            }
        }
        // Custom fields always use the choose row whatever ft says. On tap, ft 4 opens the date
        // picker and every other type hands the bean to clickWithBean.
        if (bean.getShowField().getIsDefine() == 1){
            if (bean.getFt() ==2 || bean.getFt() == 3 || bean.getFt() == 4){//自定义字段有点击事件
                mTvChoose.setHint("请选择"+bean.getShowField().getShowName());
            }else {
                mTvChoose.setHint("请输入"+bean.getShowField().getShowName());
            }
            mRlChoose.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.GONE);
            mRlChoose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PCreateContactsActivity)mContext).hideIM();
                    if (bean.getFt() == 4){//时间选择器
                        initTimePickerView();
                    }else {
                        ((PCreateContactsActivity)mContext).clickWithBean(bean);
                    }
                }
            });

            //自定义字段添加数据回显
            if (bean.getV()!=null && bean.getV().size()>0){
                // Stored values are shown by stripping the brackets from the list's toString, so a
                // list [A, B] displays as "A, B". Non-empty T text goes to the sub-label, which is
                // hidden otherwise.
                if (bean.getT()!=null && !TextUtils.isEmpty(bean.getT())){
                    mTvChoose.setText(bean.getV().toString().replace("[","").replace("]",""));
                    mTvSub.setVisibility(VISIBLE);
                    mTvSub.setText(bean.getT()+"");
                }else {
                    mTvChoose.setText(bean.getV().toString().replace("[","").replace("]",""));
                    mTvSub.setVisibility(GONE);
                }
            }
        }else {//添加数据回显
            // Non-custom fields echo itemValue into both the input and the choose text, since only
            // one of them is visible. createdTime instead shows the value reformatted by
            // UtilsDate.stringToYMD.
            if (bean.getShowField().getItemValue() != null) {
                mEtInput.setText(bean.getShowField().getItemValue());
                mTvChoose.setText(bean.getShowField().getItemValue());
                if (bean.getShowField().getFieldCode().equals("createdTime")) {
                    String itemValue = bean.getShowField().getItemValue();
                    mTvChoose.setText(UtilsDate.stringToYMD(itemValue));
                }
            }
        }
        // Locking runs last so it sees the prefilled text. With editValue 1, a field becomes
        // read-only only if it already has a value; an empty field stays editable.
        if (mEtInput.getText().length()>0 && bean.getShowField().getEditValue() == 1){//是否可编辑
            mEtInput.setEnabled(false);
        }

        // For the choose row, locking means removing its click listener, so no picker or
        // clickWithBean call can start.
        if (mTvChoose.getText().length()>0 && bean.getShowField().getEditValue() == 1){//是否可编辑
            mRlChoose.setOnClickListener(null);
        }
        // The same rule applied to the company autocomplete box, which may have been filled from
        // itemValue above.
        if (autoCompleteTextView.getText().length()>0 && bean.getShowField().getEditValue() == 1){
            autoCompleteTextView.setEnabled(false);
        }
    }

    /**
     * Inflates the shared row layout into this view and caches its children. The TextSwitcher on
     * mEtInput is added here once, so it listens for every ft type.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.file_value, null);
        addView(view);

        mTvFiled = ((TextView) view.findViewById(R.id.tv_filed));
        mEtInput = ((EditText) view.findViewById(R.id.et_input));
        mTvChoose = ((TextView) view.findViewById(R.id.tv_choose));
        mTvSub = ((TextView) view.findViewById(R.id.tv_sub));
        mRlChoose = ((RelativeLayout) view.findViewById(R.id.rl_choose));
        mRlInput = ((RelativeLayout) view.findViewById(R.id.rl_input));
        autoCompleteTextView = ((AutoCompleteTextView) view.findViewById(R.id.actv_company));

        mEtInput.addTextChangedListener(new TextSwitcher());
    }

    /**
     * 获取时间截摘取器
     */
    private void initTimePickerView() {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar.set(1918, 1, 1);
        // The picker shows year, month and day only, via the first three setType flags, and opens
        // on today's date. On confirm it writes the formatted date into the choose text and passes
        // it to saveComPanyData together with the autocomplete box.
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String s = UtilsDate.stringTosYMD(date);
                mTvChoose.setText(s);
                ((PCreateContactsActivity)mContext).saveComPanyData(bean.getShowField().getFieldCode(), s, autoCompleteTextView, bean);
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示

                .isCyclic(true)//是否循环滚动
                .setTitleText("请选择日期")
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.text_blue))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.text_blue))
                .build();
        pvTime.setDate(Calendar.getInstance());//当前时间
        pvTime.show();
    }

    /**
     * Attached to both mEtInput and the autocomplete box. Each change sends the whole current text
     * to saveComPanyData, keyed by the bean's field code.
     */
    class TextSwitcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text is forwarded only when a requestFocus call reports success. Because ||
            // short-circuits, the autocomplete box is asked only if mEtInput refuses.
            if (mEtInput.requestFocus() || autoCompleteTextView.requestFocus()) {
                ((PCreateContactsActivity)mContext).saveComPanyData(bean.getShowField().getFieldCode(), s.toString(),autoCompleteTextView, bean);
            }
        }

        /**
         * Left empty; all handling happens in onTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
