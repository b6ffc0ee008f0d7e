/*
 * Password login screen. Two TextWatchers keep the clear and eye icons in step with the field
 * contents. Each calls showRegQiye with the other field, so the login button turns green and
 * clickable only when both phone and password are non-empty. The eye icon switches the password
 * between masked and plain text. loginClick posts the phone and the DES-encrypted password; on
 * success the returned user, together with the typed password, replaces the stored LoginModel,
 * App.loginUser is set and MainActivity opens.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.app.AppLoginModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module_phone.service.ContactsService;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录
 */
public class AppMimaLoginActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private EditText mEtPhone;
    private ImageView mIvPclear;
    private EditText mEtMima;
    private ImageView mIvMclear;
    private ImageView mIvPeye;
    private TextView mTvLogin;
    private TextView mTvCodeLogin;
    private TextView mTvFindmima;
    /**
     * true means the next tap on the eye masks the password with PasswordTransformationMethod and
     * shows the zhengyan icon; false means the next tap shows plain text.
     */
    boolean isShowPwd = true;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appmimalogin);

    }

    @Override
    protected void findIDs() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvPclear = (ImageView) findViewById(R.id.iv_pclear);
        mIvPclear.setOnClickListener(this);
        mEtMima = (EditText) findViewById(R.id.et_mima);
        mIvMclear = (ImageView) findViewById(R.id.iv_mclear);
        mIvMclear.setOnClickListener(this);
        mIvPeye = (ImageView) findViewById(R.id.iv_peye);
        mIvPeye.setOnClickListener(this);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        // Set here once, then attached or removed by showRegQiye each time either field changes.
        mTvLogin.setOnClickListener(this);
        mTvCodeLogin = (TextView) findViewById(R.id.tv_codeLogin);
        mTvCodeLogin.setOnClickListener(this);
        mTvFindmima = (TextView) findViewById(R.id.tv_findmima);
        mTvFindmima.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone clear icon shows only at exactly 11 characters; for example, 10 digits
                // keep it hidden.
                if (s.length() == 11) {
                    mIvPclear.setVisibility(View.VISIBLE);
                } else {
                    mIvPclear.setVisibility(View.GONE);
                }
                // Passes the password field so the button state depends on both fields, not only
                // the one being edited.
                showRegQiye(s, mEtMima);
            }

        });

        mEtMima.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both icons follow the password length: visible for one or more characters, gone
                // when the field is empty.
                mIvMclear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                mIvPeye.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                showRegQiye(s, mEtPhone);
            }

        });


    }

    /**
     * s is the field being edited and otherField is the other one; for example, "1" typed as the
     * phone with an empty password keeps the grey background and no listener.
     */
    private void showRegQiye(CharSequence s, TextView otherField) {
        if (s.length() > 0 && otherField.getText().toString().length() > 0) {
            mTvLogin.setBackgroundResource(R.drawable.applogin_luse);
            // Removing the listener in the else branch is what makes the grey button ignore taps.
            mTvLogin.setOnClickListener(this);
        } else {
            mTvLogin.setBackgroundResource(R.drawable.applogin_huise);
            mTvLogin.setOnClickListener(null);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_mclear:
                mEtMima.setText("");
                break;
            case R.id.iv_pclear:
                mEtPhone.setText("");
                break;
            case R.id.iv_peye:

                // The icon and the transformation are chosen from isShowPwd before it flips, so
                // the icon and the masking always change together.
                mIvPeye.setImageResource(isShowPwd ? R.mipmap.applogin_zhengyan : R.mipmap.applogin_biyan);
                //切换密码的明文/密文显示
                mEtMima.setTransformationMethod(isShowPwd ?
                        PasswordTransformationMethod.getInstance() :
                        HideReturnsTransformationMethod.getInstance());
                isShowPwd = !isShowPwd;
                break;
            case R.id.tv_codeLogin:
                // Code login simply finishes this screen and returns to the one that opened it.
                finish();
                break;
            case R.id.tv_findmima:
                ActivityFidManager.start(this, AppForgetCodeActivity.class);
                break;
            case R.id.tv_login:
                loginClick();
                break;
        }
    }

    private void loginClick() {
        String appVersionNow = PhoneUtil.getInstance(this).getAppVersionCode();
        Map<String, String> params = new HashMap<>();
        params.put("channelId", "TELDETO_APP2");
        // The phone is sent as typed, with no length or format check beyond the button state.
        params.put("device", "android");
        //手机号
        params.put("phone", mEtPhone.getText().toString());
        params.put("platform", "android");
        //密码
        try {
            // If encryption throws, the "password" key is left out and the request is still sent.
            String encrypt = DESUtil.encrypt(mEtMima.getText().toString());
            params.put("password", encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //版本
        params.put("version", appVersionNow);
        params.put("loginType", "yunkecapp");
        IRequest.post(AppMimaLoginActivity.this, "http://dev.api.example/usercenter/login/appLogin", params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLoginModel model = GsonUtils.object(response.get(), AppLoginModel.class);
                        boolean succ = model.isSuccess();
                        // A false isSuccess is ignored with no message, so the user stays on this
                        // screen.
                        if (succ) {
                            //-----------------------------全局存储使用者信息-------------------------
                            LoginModelDao dao = App.daoSession.getLoginModelDao();
                            LoginModel bean = new LoginModel();

                            bean.setBindState("Pass");
                            // Saves the field's text as it is when the response arrives, not the
                            // encrypted value that was sent.
                            bean.setPassword(mEtMima.getText().toString());
                            bean.setId(model.getData().getUserId());
                            bean.setCompany(model.getData().getUserCompanyId());
                            bean.setToken(model.getData().getToken());
                            bean.setPhone(model.getData().getPhone());
                            bean.setName(model.getData().getName());
                            bean.setHeadUrl(model.getData().getHeadUrl());
                            bean.setUserRealname(model.getData().getName());
                            bean.setUserCellphone(model.getData().getPhone());
                            //--------------存token-----------------------

                            dao.deleteAll();
                            // deleteAll runs first, so the table keeps one LoginModel row, the
                            // user just logged in.
                            dao.insert(bean);
                            App.loginUser = bean;
                            ContactsService.startSelf(App.mContext);
                            AppRefactCodeUtils.getNetWork();
                            startActivity(new Intent(AppMimaLoginActivity.this, MainActivity.class));
                            // Finishing stops Back from returning to the password form after
                            // login.
                            AppMimaLoginActivity.this.finish();
                        }
                    }
                });
    }
}
