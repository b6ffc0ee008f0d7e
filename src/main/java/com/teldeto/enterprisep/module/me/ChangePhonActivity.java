/*
 * Lets the signed-in user change the account phone number: request a verification code for the new
 * number, enter it, then save. Tapping the code button starts a 30-second countdown that disables
 * the button, and sends the code request. The title bar's right button checks that both fields are
 * filled, then posts the number with the code. On success the new number is stored on
 * App.loginUser and returned to the caller in the phone extra before the screen closes.
 */
package com.teldeto.enterprisep.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ChangePhonActivity extends BaseActivity {


    private TitleBarUI mTitlebar;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvGetcode;
    /**
     * Countdown for the resend button. It is created in findIDs and cancelled in onDestroy.
     */
    private TimeCount time;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_phone);
    }

    @Override
    protected void findIDs() {
        // 30000 ms in total with a tick every 1000 ms, so the button counts down from about 30
        // seconds.
        time = new TimeCount(30000, 1000);
        mTitlebar = (TitleBarUI) findViewById(R.id.title_bar);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvGetcode = (TextView) findViewById(R.id.tv_getcode);
        mTvGetcode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the screen is gone.
        time.cancel();
    }

    /**
     * 更改手机号发送验证码
     */
    private void getCode() {
        String security = null;
        try {
            // The security value is the DES encryption of the phone number and the action name
            // joined by a colon. If encryption throws, the stack trace is printed and the request
            // is still sent, with a null security value.
            security = DESUtil.encrypt(mEtPhone.getText().toString() + ":" + "RevisePhone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("type", "RevisePhone");
        map.put("security", security);
        map.put("imei", PhoneUtil.getInstance(this).getIMEI());
        IRequest.post(ChangePhonActivity.this, "https://app.example/cellPhone/login/sendCode", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse result = GsonUtils.object(response.get(), BaseResponse.class);
                if (result != null) {
                    // The success toast needs code 10000. Otherwise the server's message is shown
                    // only when it is non-empty, and a response that fails to parse shows nothing.
                    if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals("10000")) {
                        MSToast.show(ChangePhonActivity.this, "发送成功");
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        MSToast.show(ChangePhonActivity.this, result.getMessage());
                    }
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
            }
        });
    }

    private void updateUser() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("yCode", mEtCode.getText().toString());
        IRequest.post(ChangePhonActivity.this, "https://app.example/cellPhone/login/revisePhone", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse result = GsonUtils.object(response.get(), BaseResponse.class);
                if (result == null) {
                    return;
                }
                // The server message is shown whether or not the change succeeded.
                MSToast.show(ChangePhonActivity.this, result.getMessage());
                // Putting the literal first means a null code counts as failure. On 10000 the new
                // number goes back to the caller under the phone extra and replaces the cached
                // user phone, then the screen closes.
                if("10000".equals(result.getCode())){
                    Intent mIntent=new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("phone",mEtPhone.getText().toString());
                    mIntent.putExtras(mBundle);
                    setResult(RESULT_OK,mIntent);
                    App.loginUser.setPhone(mEtPhone.getText().toString());
                    finish();
                }
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        mTitlebar.setLeftImageResources(R.mipmap.icon_back);
        mTitlebar.setZhongjianText("修改手机号码");
        mTitlebar.setRightTextcolor("保存", getResources().getColor(R.color.lvse));
    }

    @Override
    protected void setListener() {
        mTitlebar.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void zhongjian() {

            }

            @Override
            public void youbian() {
                // Only emptiness is checked here, first the phone field and then the code field.
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    MSToast.show(ChangePhonActivity.this, "请输入手机号码");
                } else if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                    MSToast.show(ChangePhonActivity.this, "请输入验证码");
                } else {
                    updateUser();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // The countdown starts before the request is sent, so the button is locked even
                // when the request fails.
                time.start();
                getCode();
                break;
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again and shows the whole seconds left. For example,
            // 25400 ms shows 25.
            mTvGetcode.setClickable(false);
            mTvGetcode.setBackgroundColor(ContextCompat.getColor(ChangePhonActivity.this, R.color.bg_code));
            mTvGetcode.setText("验证码已发送：" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the 30 seconds end, the button's text, clickability and colour are restored.
            mTvGetcode.setText("发送验证码");
            mTvGetcode.setClickable(true);
            mTvGetcode.setBackgroundColor(ContextCompat.getColor(ChangePhonActivity.this, R.color.text_blue));
        }
    }
}
