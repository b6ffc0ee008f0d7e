/*
 * Runs the first step of password recovery. The phone number is collected on the code-login
 * layout, which initData gives a new title. Its text watcher turns the get-code button green and
 * clickable only once at least 11 characters are entered. A click checks the number's format, then
 * posts it to the checkPhone endpoint. An exist value of 0 in the reply opens appPwdDialog, and
 * any other value starts AppGetCodeActivity with type "ForgotPassword" and the phone. findIDs must
 * run before initData and setListener, because both use the views it looks up.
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
 * 忘记密码
 */
public class AppForgetCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private EditText mEtPhone;
    private ImageView mIvClear;
    private TextView mTvGetCode;
    private TextView mTvMimaLogin;
    /**
     * Shown when the entered text is empty or fails PhoneUtil.isMobileNO; its message is set once
     * in initData.
     */
    private AppCheckDialog appCheckDialog;
    /**
     * Shown when checkPhone reports exist equal to 0; its confirm callback closes the login
     * screens and reopens code login.
     */
    private AppPwdDialog appPwdDialog;
    private TextView mTvBiaoti;
    private TextView mTvContext;

    @Override
    protected void setContentView() {
        // Uses the code-login layout; initData replaces its title and prompt and hides the
        // password-login link.
        setContentView(R.layout.activity_appcodelogin);
    }

    @Override
    protected void findIDs() {
        // Registers this screen with ActivityFidManager, whose finishLoginAll is later called from
        // the appPwdDialog callback.
        ActivityFidManager.addActivity(this);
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

        appCheckDialog = new AppCheckDialog(this);
        appCheckDialog.setContext("手机号格式错误，请重新输入");
        mTvBiaoti.setText("忘记密码");
        mTvContext.setText("请输入您的手机号码");
        mTvMimaLogin.setVisibility(View.GONE);
        appPwdDialog = new AppPwdDialog(this);
        appPwdDialog.setListener(new AppPwdDialog.AppPwdListener() {
            @Override
            public void queding() {
                // finishLoginAll runs first, and AppCodeLoginActivity is then started from this
                // Activity as the context.
                ActivityFidManager.finishLoginAll();
                ActivityFidManager.start(AppForgetCodeActivity.this, AppCodeLoginActivity.class);
            }
        });
    }

    @Override
    protected void setListener() {
        //输入监听
        mEtPhone.addTextChangedListener(new TextWatcher() {
            //输入之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入中调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This first check controls only the clear icon. An empty field also greys out the
                // button here, and the second check below does the same for any length under 11.
                if (s.length() >= 1) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                    mTvGetCode.setBackgroundResource(R.drawable.applogin_huise);
                    mTvGetCode.setOnClickListener(null);

                }
                // The button is enabled at 11 characters or more. For example, 10 digits leave it
                // grey with no listener, and the 11th turns it green; longer input stays enabled,
                // and getcodeshuju's format check handles it.
                if (s.length() >= 11) {
                    mTvGetCode.setBackgroundResource(R.drawable.applogin_luse);
                    // A new listener is set on each qualifying keystroke and replaces the previous
                    // one, so getcodeshuju runs once per tap.
                    mTvGetCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getcodeshuju();
                        }
                    });
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.applogin_huise);
                    mTvGetCode.setOnClickListener(null);
                }
            }

            //输入后调用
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
            case R.id.iv_clear:
                // setText("") fires onTextChanged with an empty sequence, which hides the icon and
                // disables the button just as the lines below do.
                mEtPhone.setText("");
                mIvClear.setVisibility(View.GONE);
                mTvGetCode.setBackgroundResource(R.drawable.applogin_huise);
                mTvGetCode.setOnClickListener(null);
                break;

        }
    }

    private void getcodeshuju() {
        final String phone = mEtPhone.getText().toString();
        // The isEmpty check runs first, so isMobileNO only ever sees non-empty text.
        if (TextUtils.isEmpty(phone) || !PhoneUtil.isMobileNO(phone)) {
            appCheckDialog.show();
            return;
        }
        checkPhone(phone);

    }

    private void checkPhone(final String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Only onSuccess is overridden, so the screen changes only when a response arrives.
        IRequest.post(AppForgetCodeActivity.this, "http://dev.api.example/usercenter/login/checkPhone", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                AppCheckPhone appCheckPhone = GsonUtils.object(response.get(), AppCheckPhone.class);
                if (appCheckPhone.isSuccess()) {
                    // Only the exact value 0 opens the dialog; any other exist value moves on to
                    // code entry with the "type" and "phone" extras.
                    if (appCheckPhone.getData().getExist() == 0) {
                        appPwdDialog.show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "ForgotPassword");
                        bundle.putString("phone", phone);
                        ActivityFidManager.start(AppForgetCodeActivity.this, AppGetCodeActivity.class, bundle);
                    }
                } else {
                    MSToast.show(AppForgetCodeActivity.this, "网络不好,请检查网络设置!");
                }
            }
        });
    }

}
