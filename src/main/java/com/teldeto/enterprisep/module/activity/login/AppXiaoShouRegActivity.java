/*
 * Final step of salesman sign-up: it takes the phone number and verification code handed in by the
 * previous screen, collects a real name and a password typed twice, and posts them to the
 * registration endpoint. One TextWatcher on all three fields decides whether the register button
 * is clickable, so appregister can only run once every field has text. On a successful reply, the
 * returned user replaces any stored login row and becomes App.loginUser. The screen then hands
 * over to MainActivity and closes.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.joe.greendao.LoginModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.widget.dialog.AppCheckDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.app.AppLoginModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module_phone.service.ContactsService;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：销售注册（姓名、密码）
 */
public class AppXiaoShouRegActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvNamed;
    private EditText mEtGename;
    private EditText mEtMima;
    private EditText mEtQuerenmima;
    private TextView mTvReg;
    /**
     * Both come from intent extras in initData and go to the server unchanged with the
     * registration request. Either is null if the caller did not put it.
     */
    private String phone;
    private String ycode;
    /**
     * Built once in initData with the mismatch message. It is shown only when the two password
     * fields differ.
     */
    private AppCheckDialog appCheckDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appxiaoshoureg);
    }

    @Override
    protected void findIDs() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvNamed = (TextView) findViewById(R.id.tv_named);
        mEtGename = (EditText) findViewById(R.id.et_gename);
        mEtMima = (EditText) findViewById(R.id.et_mima);
        mEtQuerenmima = (EditText) findViewById(R.id.et_querenmima);
        mTvReg = (TextView) findViewById(R.id.tv_reg);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        ycode = getIntent().getStringExtra("ycode");
        appCheckDialog = new AppCheckDialog(this);
        appCheckDialog.setContext("两次输入密码不一致");
    }

    @Override
    protected void setListener() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same watcher is attached to all three fields. So this runs after a change in
                // any of them and recomputes both the name label and the button from the current
                // lengths.
                mTvNamed.setVisibility(mEtGename.length() > 0 ? View.VISIBLE : View.GONE);
                //三项都有内容时才可点击注册
                if (mEtGename.length() > 0 && mEtMima.length() > 0 && mEtQuerenmima.length() > 0) {
                    mTvReg.setBackgroundResource(R.drawable.applogin_luse);
                    mTvReg.setOnClickListener(AppXiaoShouRegActivity.this);
                } else {
                    mTvReg.setBackgroundResource(R.drawable.applogin_huise);
                    // Removing the listener, not just greying the background, is what keeps
                    // onClick from ever receiving tv_reg while a field is empty.
                    mTvReg.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEtGename.addTextChangedListener(watcher);
        mEtMima.addTextChangedListener(watcher);
        mEtQuerenmima.addTextChangedListener(watcher);
    }

    /**
     * iv_back gets this listener in findIDs, while tv_reg has it only while the watcher has
     * enabled it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reg:
                appregister();
                break;
        }
    }

    private void appregister() {
        //两次密码判断
        if (!mEtMima.getText().toString().equals(mEtQuerenmima.getText().toString())) {
            appCheckDialog.show();
            return;
        }
        // The two fields are equal here, so the confirm field read below stands for the password.
        Map<String, String> params = new HashMap<>();
        params.put("channelId", "TELDETO_APP2");
        params.put("device", "android");
        params.put("phone", phone);
        params.put("platform", "android");
        params.put("type", "salesman");
        params.put("version", PhoneUtil.getInstance(this).getAppVersionCode());
        params.put("ycode", ycode);
        params.put("realName", mEtGename.getText().toString());
        params.put("loginType", "yunkecapp");
        try {
            // If encrypt throws, the stack trace is printed and the request is still sent, without
            // a password entry.
            params.put("password", DESUtil.encrypt(mEtQuerenmima.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a parsed reply marked successful is acted on. An unparsable body or a reply not
        // marked successful leaves the screen unchanged and shows no message.
        IRequest.post(this, "http://dev.api-host.example/usercenter/login/appReg", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                AppLoginModel appLoginModel = GsonUtils.object(response.get(), AppLoginModel.class);
                if (appLoginModel != null && appLoginModel.isSuccess()) {
                    LoginModelDao loginModelDao = App.daoSession.getLoginModelDao();
                    LoginModel loginModel = new LoginModel();
                    loginModel.setBindState("Pass");
                    loginModel.setPassword(mEtQuerenmima.getText().toString());
                    loginModel.setId(appLoginModel.getData().getUserId());
                    loginModel.setCompany(appLoginModel.getData().getUserCompanyId());
                    loginModel.setToken(appLoginModel.getData().getToken());
                    loginModel.setPhone(appLoginModel.getData().getPhone());
                    loginModel.setName(appLoginModel.getData().getName());
                    loginModel.setHeadUrl(appLoginModel.getData().getHeadUrl());
                    loginModel.setUserRealname(appLoginModel.getData().getName());
                    loginModel.setUserCellphone(appLoginModel.getData().getPhone());
                    // deleteAll before insert leaves exactly one stored login row, replacing
                    // whatever account was saved before.
                    loginModelDao.deleteAll();
                    loginModelDao.insert(loginModel);
                    // MainActivity.isLogin checks this field's id. Setting it before starting
                    // MainActivity lets that screen build its tabs instead of opening the login
                    // page.
                    App.loginUser = loginModel;
                    ContactsService.startSelf(App.mContext);
                    AppRefactCodeUtils.getNetWork();
                    startActivity(new Intent(AppXiaoShouRegActivity.this, MainActivity.class));
                    // Finishing removes registration from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                }
            }
        });
    }
}
