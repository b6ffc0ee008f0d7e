/*
 * Edits one customer field value, either in a text box or by picking options from a list. initData
 * reads the field id (fnid), title, type code fnt, customerId, current value fvalue and ft from
 * the intent. fnt "2" is single choice, "3" is multiple choice, and anything else shows the text
 * box, which is numeric for "1". Picked options collect in pArr, while bName and isHt come from
 * the adapter's sendMessage callback. Without a customerId, save hands the choice straight back
 * through setResult. With one, the value is first posted as JSON to saveValue and returned only on
 * success.
 */
package com.teldeto.enterprisep.module.activity.create;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.http.RequestManager;
import com.teldeto.enterprisep.model.bean.CommonModel;
import com.teldeto.enterprisep.model.bean.ShowFieldsModel;
import com.teldeto.enterprisep.module.adapter.create.CommonAdapter;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:通用页面
 */

public class PCommonActivity extends BaseActivity implements CommonAdapter.commonListener {
    private TitleBarUI mTitleBarUI;
    private EditText mEtInput;
    private ListView mLvXu;
    private CommonAdapter commonAdapter;
    /**
     * Only fvalue here, and ft below, get initializers. initData overwrites them all from intent
     * extras, and the caller must supply fnt because it is compared with equals throughout.
     */
    private String fnid, fname, fnt, fvalue = "";
    /**
     * bName holds the companion text the adapter reports through sendMessage. ft is the stored
     * companion text for a preselected single-choice option.
     */
    private String bName, customerId, ft = "";
    /**
     * True when the chosen single-choice option needs companion text. Saving then requires a
     * non-empty bName.
     */
    private boolean isHt;
    /**
     * Most recently chosen option. For single choice, saveZdy sends its name as the value.
     */
    private ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean optionsBean;
    private List<ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean> options;
    /**
     * Options chosen so far, returned under "list". Single choice rebuilds it with one element on
     * each click, while multiple choice adds and removes items as they toggle.
     */
    private List<ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean> pArr = new ArrayList<>();

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.pcommon_activity);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        mLvXu = (ListView) findViewById(R.id.lv_xu);
        mEtInput = (EditText) findViewById(R.id.et_input);
    }

    protected void initData() {
        fnid = getIntent().getStringExtra("fnid");
        fname = getIntent().getStringExtra("fname");
        fnt = getIntent().getStringExtra("fnt");
        customerId = getIntent().getStringExtra("customerId");
        fvalue = getIntent().getStringExtra("fvalue");
        ft = getIntent().getStringExtra("ft");

        mTitleBarUI.setZhongjianText(fname);
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        mTitleBarUI.setRightTextcolor("保存", getResources().getColor(R.color.lanse));
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                // The left button closes the screen without setting a result.
                hideIM();
                finish();
            }

            @Override
            public void youbian() {
                hideIM();
                // With no customerId nothing is sent to the server, and the value only goes back
                // to the calling screen.
                if (TextUtils.isEmpty(customerId)) {
                    // No picked options means text mode. The result code is 2132, and "wenben" is
                    // added only when the box is non-empty.
                    if (pArr.size() <= 0) {
                        Intent intent = new Intent();
                        String wenben = mEtInput.getText().toString();
                        intent.putExtra("fnid", fnid);
                        intent.putExtra("bName", bName);
                        if (!TextUtils.isEmpty(wenben)) {
                            intent.putExtra("wenben", wenben);
                        }
                        setResult(2132, intent);
                        finish();
                    } else {
                        // A single choice whose option needs text but has none blocks the save
                        // with a toast and keeps the screen open.
                        if (fnt.equals("2") && isHt && TextUtils.isEmpty(bName)) {
                            MSToast.show(PCommonActivity.this, "请输入");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("list", (Serializable) pArr);
                        intent.putExtra("fnid", fnid);
                        intent.putExtra("bName", bName);
                        setResult(1132, intent);
                        finish();
                    }
                } else {
                    // With a customerId the value is saved on the server first. saveZdy closes the
                    // screen only after a successful reply.
                    saveZdy();
                }
            }


            @Override
            public void zhongjian() {

            }
        });

        setMorenData();
    }

    private void setMorenData() {
        if (fnt.equals("2") || fnt.equals("3")) {
            //自定义数据
            List<ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean> options = (List<ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean>) getIntent().getSerializableExtra("options");
            // The options come in as a Serializable extra. If it is absent the list view gets no
            // adapter, so nothing can be picked.
            if (options != null) {
                initShuju(options);
            }
        } else {
            mLvXu.setVisibility(View.GONE);
            mEtInput.setVisibility(View.VISIBLE);
            if (fnt.equals("1")) {
                mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            showSoftInputFromWindow(PCommonActivity.this, mEtInput);
            // 判断是否有数据
            if (!TextUtils.isEmpty(fvalue)) {
                // Square brackets are stripped so a stored list form shows as plain text, for
                // example "[42]" becomes "42".
                fvalue = fvalue.replace("[", "");
                fvalue = fvalue.replace("]", "");
                mEtInput.setText(fvalue);
            }
        }


    }

    //弹出软键盘
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focuses the field and then asks the window to keep the soft keyboard shown.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initShuju(final List<ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean> options) {
        this.options = options;
        commonAdapter = new CommonAdapter(this, options);
        mLvXu.setAdapter(commonAdapter);
        commonAdapter.setListener(this);
        /**
         * 判断是否单选多选展示默认数据
         */
        if (fvalue != null && !TextUtils.isEmpty(fvalue)) {
            // The same bracket stripping as in text mode lets fvalue be matched against option
            // names.
            fvalue = fvalue.replace("[", "");
            fvalue = fvalue.replace("]", "");
            if (fnt.equals("2")) {
                for (ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean optionsBean : options) {
                    // Every option whose name equals the whole stored value is selected and added
                    // to pArr. ft is applied only when it is non-empty and is not the literal text
                    // "null".
                    if (optionsBean.getN().equals(fvalue)) {
                        this.optionsBean = optionsBean;
                        int indexOf = options.indexOf(optionsBean);
                        if (!TextUtils.isEmpty(ft) && !ft.equals("null")) {
                            optionsBean.setHt(true);
                            optionsBean.setValue(ft.toString());
                        }
                        commonAdapter.changeIndex(indexOf, "daxuan");
                        pArr.add(optionsBean);
                    }
                }
            } else if (fnt.equals("3")) {
                // The stored value is split on commas and each part trimmed. For example "[A, B]"
                // becomes "A, B", then "A" and "B", and each option matching a part is checked and
                // added.
                String[] split = fvalue.split(",");
                for (String str : split) {
                    for (ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean optionsBean : options) {
                        if (optionsBean.getN().equals(str.trim())) {
                            optionsBean.setCheck(true);
                            pArr.add(optionsBean);
                        }
                    }
                }
                commonAdapter.notifyDataSetChanged();
            }
        }

        mLvXu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                optionsBean = options.get(position);
                // Any click clears the companion text, so it has to be entered again for the new
                // choice.
                bName = "";
                // For single choice, pArr is replaced by a fresh one-element list rather than
                // grown on each click. Picking the first row also clears isHt.
                if (fnt.equals("2")) {
                    //创建pArr数组/防止一直累加
                    pArr = new ArrayList<>();
                    if (position == 0) {
                        isHt = false;
                    }
                    commonAdapter.changeIndex(position, "daxuan");
                    pArr.add(options.get(position));
                } else if (fnt.equals("3")) {
                    // Every option with the clicked option's name is toggled. pArr then gains or
                    // loses the clicked option to match its new checked state.
                    for (ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean s : options) {
                        if (s.getN().equals(optionsBean.getN())) {
                            boolean check = s.isCheck();
                            s.setCheck(!check);
                            if (s.isCheck()) {
                                pArr.add(optionsBean);
                            } else {
                                pArr.remove(optionsBean);
                            }
                        }
                    }
                    commonAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void sendMessage(String s, boolean isHt) {
        // isHt follows the adapter except when the text is "无", which keeps the previous flag.
        // bName is always replaced.
        if (!s.equals("无")) {
            this.isHt = isHt;
        }
        this.bName = s;
    }

    /**
     * 保存
     */
    private void saveZdy() {
        // An empty pArr falls back to saving the text box value.
        if (pArr.size() <= 0) {
            saveWenBen();
        } else {
            String str;
            if (fnt.equals("2")) {
                List<String> pzhi = new ArrayList<>();
                if (isHt) {
                    if (TextUtils.isEmpty(bName)) {
                        MSToast.show(PCommonActivity.this, "请输入");
                        return;
                    }
                }
                // The body is built by string concatenation. For single choice, values holds only
                // optionsBean's name, and a "text" entry escaped with JSONObject.quote is added
                // only when that option is flagged Ht. For example, customerId 7, option A and
                // fnid 3 give {"customerId":"7","values":["A"],"fieldId":3}.
                pzhi.add(optionsBean.getN());
                StringBuilder builder = new StringBuilder();
                builder.append("\"values\":[\n");
                for (String s : pzhi) {
                    builder.append("\"" + s + "\"");
                }
                //判断是否是其他
                if (optionsBean.isHt()) {
                    builder.append("],\n");
                    builder.append("\"text\":" + JSONObject.quote(bName) + "\n");
                    builder.append(",");
                } else {
                    builder.append("],\n");
                }
                // fnid is inserted without quotes, so it must be numeric text for the body to be
                // valid JSON.
                str = "{\n" +
                        "\"customerId\":\"" + customerId + "\",\n" + builder.toString() +
                        "\"fieldId\":" + fnid + "\n" +
                        "}  ";
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("\"values\":[\n");
                for (ShowFieldsModel.DataBean.CustomerResultBean.OptionsBean s : pArr) {
                    // Each name is followed by a comma, and the substring below drops the last
                    // one. For example, A and B give "A","B" followed by "],". Because pArr is
                    // non-empty here, there is always a comma to drop.
                    builder.append("\"" + s.getN() + "\"");
                    builder.append(",");
                }
                String substring = builder.toString().substring(0, builder.toString().length() - 1);

                String str1 = substring + "],\n";
                str = "{\n" +
                        "\"customerId\":\"" + customerId + "\",\n" + str1 +
                        "\"fieldId\":" + fnid + "\n" +
                        "}  ";
            }
            String url = "https://app.example/cellPhone/customField/saveValue";
            RequestManager.loadString(this, RequestMethod.POST, str, url, true, new RequestListener() {
                @Override
                public void onSuccess(Response<String> response) {
                    CommonModel commonModel = GsonUtils.object(response.get(), CommonModel.class);
                    // Only a success reply returns result 1132 and closes the screen. Otherwise
                    // the screen stays open with no message.
                    if (commonModel.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("list", (Serializable) pArr);
                        intent.putExtra("fnid", fnid);
                        intent.putExtra("bName", bName);
                        setResult(1132, intent);
                        finish();
                    }
                }
            });

        }

    }



    private void saveWenBen() {
        // The text goes through JSONObject.quote, so quotes and line breaks in it keep the body
        // valid JSON. The body has the same shape as the one built in saveZdy.
        String str1 = "{\n" +
                "\"customerId\":\"" + customerId + "\",\n" +
                "\"values\":[\n" +
                " " + JSONObject.quote(mEtInput.getText().toString()) + "\n" +
                "],\n" +
                "\"fieldId\":" + fnid + "\n" +
                "}  ";
        String url = "https://app.example/cellPhone/customField/saveValue";
        RequestManager.loadString(this, RequestMethod.POST, str1, url, true, new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CommonModel commonModel = GsonUtils.object(response.get(), CommonModel.class);
                if (commonModel.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("fnid", fnid);
                    intent.putExtra("bName", bName);
                    // Unlike the local path, "wenben" is always put here, even when the box is
                    // empty.
                    intent.putExtra("wenben", "" + mEtInput.getText().toString());
                    setResult(2132, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected boolean dontCheckoutCallResultActivity() {
        return true;
    }
}
