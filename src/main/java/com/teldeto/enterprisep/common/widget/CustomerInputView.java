/*
 * Builds one labelled form row for a customer field on the contact-creation screen, using the same
 * inflated layout as the company row: a text input and a tap-to-choose row with a sub-label.
 * setType and setHidden have to be called before setBean, because setBean reads type and isHidden
 * when it decides whether to lock and mask a stored cell phone. setBean picks the visible control
 * from the ft code, wires the gender and date pickers, and routes custom and group fields to
 * clickWithBean. Typed text and picked values return through saveCustomerData on the host, which
 * must be a PCreateContactsActivity.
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.bean.ShowFieldsModel;
import com.teldeto.enterprisep.module_phone.activity.PCreateContactsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomerInputView extends LinearLayout {
    AutoCompleteTextView autoCompleteTextView;
    TextView mTvFiled;
    EditText mEtInput;
    TextView mTvChoose,mTvSub;
    RelativeLayout mRlChoose,mRlInput;
    /**
     * Compared only against 5 in setBean; any other value lets the cell-phone lock and masking
     * run.
     */
    private int type;
    /**
     * When true, a stored cell phone is shown masked even if the PhoneConfig row does not ask for
     * it.
     */
    private boolean isHidden = false;
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setType(int type) {
        this.type = type;
    }


    private Context mContext;
    public CustomerInputView(Context context) {
        super(context);
        initView(context);
        mContext = context;

    }
    private   ShowFieldsModel.DataBean.CustomerResultBean bean;
    /**
     * Runs in stages. First ft chooses the control and hint and attaches gender or date pickers.
     * The isDefine block then overrides that with the choose row. The value stage echoes either
     * the custom list or itemValue, the groups field gets a default label and its own handler, and
     * the editValue checks lock filled controls. Each later setOnClickListener on mRlChoose
     * replaces the earlier one.
     */
    public void setBean(ShowFieldsModel.DataBean.CustomerResultBean bean){
        this.bean = bean;
        mTvFiled.setText(bean.getShowField().getShowName());
        if(bean.getFt() == 0){//普通 文本框
            mEtInput.setHint("请输入"+bean.getShowField().getShowName());
            mEtInput.setVisibility(View.VISIBLE);
            mRlChoose.setVisibility(View.GONE);
        }else if (bean.getFt() == 1){//数字
            mEtInput.setHint("请输入"+bean.getShowField().getShowName());
            mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtInput.setVisibility(View.VISIBLE);
            mRlChoose.setVisibility(View.GONE);
        }else if (bean.getFt() == 2){//下拉列表
            if(bean.getShowField().getFieldCode()!= null){
                // Only the gender dropdown gets a local picker with two fixed options. Other ft 2
                // fields show the choose row but get no handler from this branch.
                if(bean.getShowField().getFieldCode().equals("gender")){//性别
                    mRlChoose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> list = new ArrayList<>();
                            list.add("男");
                            list.add("女");
                            initOptionsPickerView("请选择性别", list);
                        }
                    });
                }
            }
            mTvChoose.setHint("请选择"+bean.getShowField().getShowName());
            mRlChoose.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.GONE);
        }else if (bean.getFt() == 3){//多选
            mTvChoose.setHint("请选择"+bean.getShowField().getShowName());
            mRlChoose.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.GONE);
        }else if (bean.getFt() == 4){//日期
            if(bean.getShowField()!=null){
                // Date fields open the year-month-day picker, which saves its result itself
                // through saveCustomerData.
                mRlChoose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initTimePickerView();
                    }
                });
            }
            mTvChoose.setHint("请选择"+bean.getShowField().getShowName());
            mRlChoose.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.GONE);
        }else if (bean.getFt() == 5){//备注
            mEtInput.setHint("请输入"+bean.getShowField().getShowName());
            mEtInput.setVisibility(View.VISIBLE);
            mRlChoose.setVisibility(View.GONE);
        }

        // Custom fields move to the choose row whatever their ft. This handler replaces any gender
        // or date handler set above, so a custom ft 2 gender field goes to clickWithBean instead.
        if (bean.getShowField()!=null && bean.getShowField().getIsDefine() == 1){//自定义字段
            if (bean.getFt() ==2 || bean.getFt() == 3 || bean.getFt() == 4){//有点击事件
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
                    if (bean.getFt() == 4){
                        initTimePickerView();
                    }else {
                        ((PCreateContactsActivity)mContext).clickWithBean(bean);
                    }
                }
            });
        }

        if (bean.getShowField().getIsDefine() == 1){//自定义字段
            // Unlike the company row, the first stored value must also be non-empty, so a list
            // whose first entry is empty shows nothing. Otherwise a list [A, B] shows as "A, B",
            // with non-empty T on the sub-label.
            if (bean.getV()!=null && bean.getV().size()>0 && !TextUtils.isEmpty(bean.getV().get(0))){
                if (bean.getT()!=null && !TextUtils.isEmpty(bean.getT())){
                    mTvChoose.setText(bean.getV().toString().replace("[","").replace("]",""));
                    mTvSub.setVisibility(VISIBLE);
                    mTvSub.setText(bean.getT()+"");
                }else {
                   mTvChoose.setText(bean.getV().toString().replace("[","").replace("]",""));
                   mTvSub.setVisibility(GONE);
                }
            }
        }else {
            // Non-custom fields echo itemValue into both controls, since only one is visible.
            if (bean.getShowField().getItemValue() != null) {
                mEtInput.setText(bean.getShowField().getItemValue());
                mTvChoose.setText(bean.getShowField().getItemValue());
                // A stored cell phone is locked unless type is 5 or bianji is "create". A null
                // bianji leaves the enabled state unchanged here, and the editValue check below
                // can still lock it.
                if (type != 5 && "cellPhone".equals(bean.getShowField().getFieldCode())
                        && bean.getShowField().getItemValue() != null
                        && !TextUtils.isEmpty(bean.getShowField().getItemValue())) {//联系人如果联系电话不为空，则不能修改
                    if(bean.getBianji() != null){
                        if(bean.getBianji().equals("create")){
                            mEtInput.setEnabled(true);
                        }else {
                            mEtInput.setEnabled(false);
                        }
                    }
                    // unique() expects at most one PhoneConfig row. Masking applies when
                    // hide_phone is 1, or whenever isHidden is set, because || binds looser than
                    // the && chain.
                    PhoneConfig unique = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
                    if(unique!= null && unique.getHide_phone() !=null && unique.getHide_phone() == 1 || isHidden){
                        mEtInput.setText(UtilsString.replacePhone(bean.getShowField().getItemValue()));
                    }
                }
            }
        }

        // The groups field shows the default customer label when itemValue is null or one of four
        // placeholder values. Any other stored group keeps the itemValue text set above. A tap
        // always goes to clickWithBean.
        if (bean.getShowField().getFieldCode()!=null && bean.getShowField().getFieldCode().equals("groups")){//客户fields列表
           if (bean.getShowField().getItemValue()!=null){
                   if(bean.getShowField().getItemValue().equals("1") || bean.getShowField().getItemValue().equals("请选择群组") || bean.getShowField().getItemValue().equals("请选择") || bean.getShowField().getItemValue().equals("客户") ){
                       mTvChoose.setText("客户");
                   }

           }else {
               mTvChoose.setText("客户");
           }
            mRlChoose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PCreateContactsActivity)mContext).hideIM();
                    ((PCreateContactsActivity)mContext).clickWithBean(bean);
                }
            });
        }
        // The watcher is attached only after the prefill, so the setText calls above, including
        // the masked phone, are not sent to saveCustomerData.
        mEtInput.addTextChangedListener(new TextSwitcher());

        // A non-empty input on a create page is forced enabled. Elsewhere, including when bianji
        // is null, editValue 1 makes it read-only; an empty input always stays as it is.
        if (mEtInput.getText().length()>0){//是否可编辑
            if(bean.getBianji() != null){
                if (bean.getBianji().equals("create")){//是否是创建页面
                    mEtInput.setEnabled(true);
                }else {
                    if (bean.getShowField().getEditValue() == 1){//是否可编辑
                        mEtInput.setEnabled(false);
                    }
                }
            }else {
                if (bean.getShowField().getEditValue() == 1){//是否可编辑
                    mEtInput.setEnabled(false);
                }
            }
        }

        // The choose row has no create-page exception. With editValue 1, its click handler is
        // removed as soon as it shows text, for example a groups row showing its default label.
        if (mTvChoose.getText().length()>0 && bean.getShowField().getEditValue() == 1){//是否可编辑
            mRlChoose.setOnClickListener(null);
        }
    }


    /**
     * No watcher is added here; setBean attaches it after the prefill.
     */
    private void initView(Context context){
        View view = View.inflate(context, R.layout.file_value, null);
        addView(view);
        
        mTvFiled = ((TextView) view.findViewById(R.id.tv_filed));
        mEtInput = ((EditText) view.findViewById(R.id.et_input));
        mTvChoose = ((TextView) view.findViewById(R.id.tv_choose));
        mRlChoose = ((RelativeLayout) view.findViewById(R.id.rl_choose));
        mTvSub = ((TextView) view.findViewById(R.id.tv_sub));
        mRlInput = ((RelativeLayout) view.findViewById(R.id.rl_input));
        autoCompleteTextView = ((AutoCompleteTextView) view.findViewById(R.id.actv_company));
    }

    /**
     * Year-month-day picker that opens on today's date. It keeps the library's default outside-tap
     * and scrolling settings, and saves the chosen date through saveCustomerData.
     */
    private void initTimePickerView() {
       TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String s = UtilsDate.stringTosYMD(date);
                mTvChoose.setText(s);
                ((PCreateContactsActivity)mContext).saveCustomerData(bean.getShowField().getFieldCode(),s,bean);

            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择日期")
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.text_blue))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.text_blue))
                .build();
        pvTime.setDate(Calendar.getInstance());//当前时间
        pvTime.show();
    }

    /**
     * Shows arrs as a single wheel, because the second and third option lists are null. On confirm
     * it reads arrs at the first index, so index 1 of the gender list yields its second entry.
     */
    private void initOptionsPickerView(String title, List<String> arrs) {
        OptionsPickerView build = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String content = arrs.get(options1);
                mTvChoose.setText(content);
                ((PCreateContactsActivity)mContext).saveCustomerData(bean.getShowField().getFieldCode(),content,bean);
            }
        }).setOutSideCancelable(false)
                .setTitleText("选择性别")
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.text_blue))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.text_blue))
                .build();
        build.setPicker(arrs, null,null);
        build.show();
    }
    /**
     * Sends the whole current text of mEtInput to saveCustomerData on each change, keyed by the
     * field code, but only when requestFocus on the input reports success.
     */
    class TextSwitcher implements TextWatcher{
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEtInput.requestFocus()) {
                ((PCreateContactsActivity)mContext).saveCustomerData(bean.getShowField().getFieldCode(), s.toString(), bean);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
