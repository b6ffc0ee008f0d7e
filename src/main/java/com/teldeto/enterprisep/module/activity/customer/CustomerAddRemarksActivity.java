/*
 * Edits one text note: either a customer remark that is saved locally and uploaded, or a plain
 * string handed back to the caller. The launching intent picks the mode with the int extra "type",
 * may pre-fill the text with "remark" for type 6, and supplies the CustomerModel under "model"
 * that type 0 needs. Saving trims the text, strips newlines and rejects more than 300 characters.
 * Types 1 to 6 return the text in a result bundle, while type 0 either caches it for later sync
 * when offline or rewrites the local database row and posts it to the server.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.listener.EmojiInputFilter;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;

import java.util.HashMap;

public class CustomerAddRemarksActivity extends BaseActivity {
    private String content;
    private EditText et_content;
    private Toolbar mToolBar;
    private TextView tv_content_count;
    /**
     * Selects the save path in onClick; it stays 0 when the extra is absent, and values outside 0
     * to 6 make a save do nothing.
     */
    private int type = 0;
    /**
     * Customer being remarked; only type 0 needs it, and that path stops with a toast when it is
     * null.
     */
    private CustomerModel mData;
    /**
     * Counts type 0 saves begun; any value above zero makes the save button return early.
     */
    int indexCount = 0;

    @Override
    protected void setContentView() {
        Bundle extras = getIntent().getExtras();
        // Without extras, type stays 0 and mData stays null, so a save shows the data error toast.
        if (null != extras) {
            type = extras.getInt("type", 0);
            content = extras.getString("remark");
            mData = (CustomerModel) extras.getParcelable("model");
        }
        setContentView(R.layout.activity_customer_add_remarks);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_content_count = (TextView) findViewById(R.id.tv_content_count);
        EmojiInputFilter emojiInputFilter = new EmojiInputFilter(this);
        // Sets the emoji filter as the field's only filter; no length filter is added, so the 300
        // limit is enforced only when saving.
        et_content.setFilters(new InputFilter[]{emojiInputFilter});
        CustomerAddRemarksActivity.showSoftInputFromWindow(this,et_content);
    }

    public static void showSoftInputFromWindow(Activity paramActivity, EditText paramEditText) {
        paramEditText.setFocusable(true);
        paramEditText.setFocusableInTouchMode(true);
        paramEditText.requestFocus();
        // The keyboard is shown whenever the window gains focus.
        paramActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void initData() {
        initToolBar();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        // Type 6 gets the add-remark title; every other type, including 0, gets the edit title.
        if (type == 6){
            ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_customer_addremark));
        }else {
            ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_customer_edit));
        }
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_save));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setListener() {
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
            // Only type 6 pre-fills the field; other types start empty even when a remark extra
            // was passed.
            if (type == 6 && !TextUtils.isEmpty(content)) {
                et_content.setText(content);
            }
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int charMaxNum = 300;//允许最大的字数限制

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows characters remaining, e.g. 120 typed gives "180/300"; past the limit it
                // goes negative, so 305 typed gives "-5/300".
                tv_content_count.setText(charMaxNum - s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Tests the text captured in beforeTextChanged and only warns; the typed text
                    // is left as it is.
                    if (temp.length() > charMaxNum) {
                        MSToast.show(CustomerAddRemarksActivity.this, "输入的字数已经超过了限制！");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Blocks a second save once the remark save has begun, until its upload fails.
                // Only the type 0 path increments the counter.
                if (indexCount > 0){
                    return;
                }
                // The limit is checked on the trimmed text before newlines are stripped, so
                // newlines count toward the 300.
                if (et_content.getText().toString().trim().length() > 300){
                    MSToast.show(CustomerAddRemarksActivity.this, "输入信息超过限制！");
                    return;
                }
                // Newlines are removed rather than replaced, so lines are joined with no
                // separator.
                content = et_content.getText().toString().trim().replaceAll("\\n","");
                Bundle bundle = new Bundle();
                switch (type) {
                    case 0:
                        if (mData == null){
                            MSToast.show(CustomerAddRemarksActivity.this, "数据出错，备注失败");
                            return;
                        }
                        mData.setRemark(content);
                        if (-1 == NetUtil.getNetWorkState(this)) {//在无网情况下进行缓存，等待联网后上传
                            // Builds a fresh model holding only the user id, phone, company code,
                            // company, name and remark, falling back to the logged-in user's
                            // company code when the customer has none; it is cached and wrapped in
                            // a sync record with status 0.
                            CustomerModel customerModel = new CustomerModel();
                            customerModel.setUserId(App.loginUser.getId());
                            customerModel.setCellPhone(mData.getCellPhone());
                            if (TextUtils.isEmpty(mData.getCompanyCode())) {
                                customerModel.setCompanyCode(App.loginUser.getCompany());
                            } else {
                                customerModel.setCompanyCode(mData.getCompanyCode());
                            }
                            customerModel.setCompany(mData.getCompany());
                            customerModel.setCustomerName(mData.getCustomerName());
                            customerModel.setRemark(mData.getRemark());
                            UtilsCustomer.cacheCustomerInfo(customerModel);
                            //同步客户信息，保存或更新
                            CustomerSynchroModel customerSynchroModel = new CustomerSynchroModel(customerModel);
                            customerSynchroModel.setStatus(0);
                            UtilsCustomer.synchroCacheCustomerInfo(customerSynchroModel);
                            // The offline path returns RESULT_OK with no data, unlike the online
                            // path, which returns the model.
                            setResult(RESULT_OK);
                            indexCount++;
                            finish();
                        }else {
                            // indexCount rises as soon as the request starts, so repeat taps are
                            // ignored until onError resets it.
                            saveAndUpdate(mData);
                            indexCount++;
                        }
                        break;
                    case 1:
                        // Types 1 to 5 return the text under spare1 to spare5, and type 6 under
                        // remark; each finishes at once without touching the database or the
                        // network.
                        Intent intent1 = new Intent();
                        bundle.putString("spare1", content);
                        intent1.putExtras(bundle);
                        setResult(RESULT_OK, intent1);
                        finish();
                        break;
                    case 2:
                        Intent intent2 = new Intent();
                        bundle.putString("spare2", content);
                        intent2.putExtras(bundle);
                        setResult(RESULT_OK, intent2);
                        finish();
                        break;
                    case 3:
                        Intent intent3 = new Intent();
                        bundle.putString("spare3", content);
                        intent3.putExtras(bundle);
                        setResult(RESULT_OK, intent3);
                        finish();
                        break;
                    case 4:
                        Intent intent4 = new Intent();
                        bundle.putString("spare4", content);
                        intent4.putExtras(bundle);
                        setResult(RESULT_OK, intent4);
                        finish();
                        break;
                    case 5:
                        Intent intent5 = new Intent();
                        bundle.putString("spare5", content);
                        intent5.putExtras(bundle);
                        setResult(RESULT_OK, intent5);
                        finish();
                        break;
                    case 6:
                        Intent intent6 = new Intent();
                        bundle.putString("remark", content);
                        intent6.putExtras(bundle);
                        setResult(RESULT_OK, intent6);
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存和更新
     *
     * @param customerModel
     */
    private void saveAndUpdate(CustomerModel customerModel) {
        //先取出指定客户
        CustomerModel customerModel1 = UtilsCustomer.getCustomerInfoFromCache(customerModel.getCellPhone());
        // Copies the new remark onto the cached customer found by phone number, then replaces its
        // row by deleting and re-inserting it under the same dbId, so the local copy holds the
        // remark before the upload is tried.
        customerModel1.setRemark(customerModel.getRemark());
        App.daoSession.getCustomerModelDao().deleteByKey(customerModel1.getDbId());
        App.daoSession.getCustomerModelDao().insert(customerModel1);
        saveRemark(customerModel);
    }

    /**
     * 添加备注
     *
     * @param mData
     */
    private void saveRemark(final CustomerModel mData) {
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setEnabled(false);
        // The save button was disabled just above; onSuccess and onError each enable it again. The
        // request sends the remark with the customer's id under cusId.
        HashMap params = new HashMap<>();
        params.put("remark", mData.getRemark());
        params.put("cusId", mData.getId());
        L.e("上传备注 ： " + params.toString());
        IRequest.post(this, "https://api.example/app/timeline/addRemarkAction", params)
                .execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Intent intent4 = new Intent();
                Bundle bundle = new Bundle();
                // Returns the activity's mData field, which already carries the new remark, under
                // "model".
                bundle.putParcelable("model", CustomerAddRemarksActivity.this.mData);
                intent4.putExtras(bundle);
                setResult(RESULT_OK, intent4);
                ((TextView) mToolBar.findViewById(R.id.tv_right)).setEnabled(true);
                finish();
            }

            @Override
            public void onError(int what, Exception exception) {
                // A failed upload lets the user save again; the local row already holds the remark.
                indexCount = 0;
                ((TextView) mToolBar.findViewById(R.id.tv_right)).setEnabled(true);
                MSToast.show(CustomerAddRemarksActivity.this, "备注失败");
                super.onError(what, exception);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    @Override
    protected boolean dontCheckoutCallResultActivity() {
        return true;
    }
}
