/*
 * Phone-number entry for login or registration. The TextWatcher enables the get-code view only
 * once the text has 11 or more characters. A tap first checks the format with
 * PhoneUtil.isMobileNO, then checkPhone asks whether the number is registered. It then opens
 * AppGetCodeActivity with type "Register" or "Login" and the phone. A bad format shows
 * appCheckDialog, and an unsuccessful reply shows the server's message as a toast.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.widget.dialog.AppCheckDialog;
import com.teldeto.enterprisep.common.widget.dialog.AppPwdDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.app.AppCheckPhone;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录
 */
public class AppCodeLoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private EditText mEtPhone;
    private TextView mTvGetCode;
    private TextView mTvMimaLogin;
    private ImageView mIvClear;
    /**
     * Created in initData with the phone-format error text; shown only by getcodeshuju.
     */
    private AppCheckDialog appCheckDialog;
    private TextView mTvBiaoti;
    private TextView mTvContext;
    private AppPwdDialog appPwdDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appcodelogin);
    }

    @Override
    protected void findIDs() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvGetCode = (TextView) findViewById(R.id.tv_getCode);
        mTvMimaLogin = (TextView) findViewById(R.id.tv_mimaLogin);
        mTvMimaLogin.setOnClickListener(this);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mIvClear.setOnClickListener(this);
        mTvBiaoti = (TextView) findViewById(R.id.tv_biaoti);
        mTvContext = (TextView) findViewById(R.id.tv_context);
    }

    @Override
    protected void initData() {
        appCheckDialog = new AppCheckDialog(AppCodeLoginActivity.this);
        appCheckDialog.setContext("手机号格式错误，请重新输入");
        mTvBiaoti.setText("手机号登录/注册");
        mTvContext.setText("未注册手机验证后即完成注册");
    }

    @Override
    protected void setListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {//添加手机号的监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears as soon as there is one character and hides when the
                // field is empty.
                if (s.length() >= 1) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                    mTvGetCode.setBackgroundResource(R.drawable.applogin_huise);
                    mTvGetCode.setOnClickListener(null);
                }
                // Example: ten digits keep the view grey with no listener, and the eleventh turns
                // it green. Every later change at 11 or more installs a fresh listener. Longer
                // input is not blocked here; getcodeshuju's format check rejects it.
                if (s.length() < 11) {
                    mTvGetCode.setBackgroundResource(R.drawable.applogin_huise);
                    mTvGetCode.setOnClickListener(null);
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.applogin_luse);
                    mTvGetCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getcodeshuju();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_mimaLogin:
                // Opens the password login screen.
                ActivityFidManager.start(AppCodeLoginActivity.this, AppMimaLoginActivity.class);
                break;
            case R.id.iv_clear:
                // Clearing the text also fires the watcher with length 0, which applies the same
                // grey, disabled state.
                mEtPhone.setText("");
                mIvClear.setVisibility(View.GONE);
                mTvGetCode.setBackgroundResource(R.drawable.applogin_huise);
                mTvGetCode.setOnClickListener(null);
                break;

            default:
                break;
        }
    }

    /**
     * 手机号登录
     */
    private void getcodeshuju() {
        // The emptiness test runs before PhoneUtil.isMobileNO, so the format check never sees an
        // empty string.
        String phone = mEtPhone.getText().toString();
        if (!TextUtils.isEmpty(phone) && PhoneUtil.isMobileNO(phone)) {
            checkPhone(phone);
        } else {
            appCheckDialog.show();
        }
    }

    /**
     * 判断是否注册
     */
    private void checkPhone(final String phone) {
        // Only the phone is sent; the reply decides whether the next screen registers or logs in.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        IRequest.post(this, "https://dev.service.example/usercenter/login/checkPhone", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                AppCheckPhone data = GsonUtils.object(response.get(), AppCheckPhone.class);
                if (data.isSuccess()) {
                    Bundle bundle = new Bundle();
                    // An exist value of 0 means not registered and leads to "Register"; any other
                    // value leads to "Login". The type string is what AppGetCodeActivity receives
                    // as the code purpose.
                    if (data.getData().getExist() == 0) {
                        bundle.putString("type", "Register");
                    } else {
                        bundle.putString("type", "Login");
                    }
                    bundle.putString("phone", phone);
                    ActivityFidManager.start(AppCodeLoginActivity.this, AppGetCodeActivity.class, bundle);
                } else {
                    MSToast.show(AppCodeLoginActivity.this, data.getMessage());
                }
            }
        });
    }
}
