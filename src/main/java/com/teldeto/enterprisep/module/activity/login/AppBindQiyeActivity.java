/*
 * Final step of the bind or convert flow: collects a company code (bind, bindType 10) or a company
 * name (convert), plus a yes/no choice about importing customer data. bindqiye then posts these
 * with the verified code and the logged-in user's id. Both TextWatchers call showRegQiye, which
 * gives the submit view the green background and a click listener only while both fields hold
 * text. AppBindDialog's callback fills the second field and isSyncCustomer. phone, type, ycode and
 * bindType arrive as extras from AppBindCodeActivity.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.widget.dialog.AppBindDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定企业/转为企业 企业配置
 */
public class AppBindQiyeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvDingbu1;
    private EditText mEtChuanma;
    private TextView mTvDingbu2;
    private TextView mEtKehu;
    private TextView mTvReg;
    private AppBindDialog appBindDialog;
    private String phone;
    private String type;
    private String ycode;
    /**
     * Holds the dialog's int as a string: "0" for the yes answer and any other number for no. It
     * is null until the dialog callback has fired.
     */
    private String isSyncCustomer;
    private TextView mTvTitle;
    private TextView mTvCtitle;
    private int bindType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appbindqiye);
    }

    @Override
    protected void findIDs() {
        ActivityFidManager.addActivity(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvDingbu1 = (TextView) findViewById(R.id.tv_dingbu1);
        mEtChuanma = (EditText) findViewById(R.id.et_chuanma);
        mTvDingbu2 = (TextView) findViewById(R.id.tv_dingbu2);
        mEtKehu = (TextView) findViewById(R.id.et_kehushuju);
        mEtKehu.setOnClickListener(this);
        mTvReg = (TextView) findViewById(R.id.tv_reg);
        mTvReg.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCtitle = (TextView) findViewById(R.id.tv_ctitle);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        ycode = getIntent().getStringExtra("ycode");
        // Default 10 matches the bind case used by the earlier screens.
        bindType = getIntent().getIntExtra("bindType", 10);
        appBindDialog = new AppBindDialog(AppBindQiyeActivity.this);
        if (bindType == 10) {
            mTvTitle.setText("绑定企业 2/2");
            mTvCtitle.setText("绑定企业配置");
            mTvDingbu1.setText("企业串码（必填）");
            mEtChuanma.setHint("企业串码（必填）");
        } else {
            mTvTitle.setText("转为企业 2/2");
            mTvCtitle.setText("转为企业配置");
            mTvDingbu1.setText("公司名称（选填）");
            mEtChuanma.setHint("公司名称（选填）");
        }
    }

    @Override
    protected void setListener() {
        mEtChuanma.addTextChangedListener(new TextWatcher() {//企业串码/公司名称
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The floating label above the field is shown only while the field has text.
                if (s.length() > 0) {
                    mTvDingbu1.setVisibility(View.VISIBLE);
                } else {
                    mTvDingbu1.setVisibility(View.GONE);
                }
                // Passes the changed text together with the other field, so the submit check sees
                // both values whichever field changed.
                showRegQiye(s, mEtKehu);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // mEtKehu is a TextView whose text is set only in the dialog callback below. This watcher
        // therefore runs after a dialog choice, not after typing.
        mEtKehu.addTextChangedListener(new TextWatcher() {//是否导入客户资料
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mTvDingbu2.setVisibility(View.VISIBLE);
                } else {
                    mTvDingbu2.setVisibility(View.GONE);
                }
                showRegQiye(s, mEtChuanma);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        appBindDialog.setListener(new AppBindDialog.AppBindListener() {
            @Override
            public void queding(int type) {
                // Example: the dialog reports 0, isSyncCustomer becomes "0" and the field reads
                // "是". Any other value gives "否".
                isSyncCustomer = type + "";
                if (type == 0) {
                    mEtKehu.setText("是");
                } else {
                    mEtKehu.setText("否");
                }
            }
        });
    }

    //两项都已填写时启用提交按钮
    private void showRegQiye(CharSequence s, TextView textView) {
        // Example: the code field holds "ABC" and the customer field is empty, so the view stays
        // grey with no listener. Choosing in the dialog then makes both non-empty, so the view
        // turns green and clicks reach onClick.
        if (s.length() > 0 && textView.getText().toString().length() > 0) {
            mTvReg.setBackgroundResource(R.drawable.applogin_luse);
            mTvReg.setOnClickListener(this);
        } else {
            mTvReg.setBackgroundResource(R.drawable.applogin_huise);
            mTvReg.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_kehushuju:
                appBindDialog.show();
                break;
            case R.id.tv_reg:
                bindqiye();
                break;

            default:
                break;
        }
    }

    /**
     * 绑定企业/转为企业
     */
    private void bindqiye() {
        // bindType decides the key for the first field: companyCode when binding, companyName when
        // converting. The server receives only one of the two.
        Map<String, String> params = new HashMap<>();
        // Requires App.loginUser to be set.
        params.put("userId", App.loginUser.getId());
        params.put("phone", phone);
        params.put("yCode", ycode);
        if (bindType == 10) {
            params.put("companyCode", mEtChuanma.getText().toString());
        } else {
            params.put("companyName", mEtChuanma.getText().toString());
        }
        params.put("operationMethod", "entry");
        params.put("isSyncCustomer", isSyncCustomer);
        // "0".equals also copes with a null isSyncCustomer. syncDataType is added only when
        // importing was chosen.
        if ("0".equals(isSyncCustomer)) {
            params.put("syncDataType", "1");
        }
        IRequest.post(this, "https://dev.service.example/usercenter/user/upgradeCompanyUser", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }
}
