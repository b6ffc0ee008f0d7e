/*
 * Password reset by phone: the user asks for an SMS code, then submits phone, code and a new
 * password typed twice. Sending a code starts a 60-second TimeCount that locks the send button and
 * shows the seconds left, and onDestroy cancels it. Both requests treat a parsed reply with code
 * "10000" as success; otherwise they show the server's message when it has one. A successful reset
 * closes the screen, while a failure keeps it open so the input can be corrected.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.TimeIntervalUtil;
import com.teldeto.enterprisep.common.utils.TimePointEnum;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码(手机版): 手机号 + 短信验证码设置新密码
 */
public class PForgetPasswordActivity extends BaseActivity {

    private ImageView iv_back;
    private EditText et_phone, et_verification_code, et_password, et_password_two;
    private TextView tv_send_code, tv_submit;
    /**
     * Created in initData and started from onClick. It is cancelled in onDestroy so ticks stop
     * touching the button once the screen is gone.
     */
    private TimeCount time; //验证码计时倒计时

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_p_forget_password);
    }

    @Override
    protected void findIDs() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_two = (EditText) findViewById(R.id.et_password_two);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initData() {
        // Ticks every 1000 ms over 60000 ms, so the label counts down to 1 before onFinish
        // re-enables the button.
        time = new TimeCount(1000 * 60, 1000);//60秒倒计时,每秒刷新
    }

    @Override
    protected void setListener() {
        // The activity itself handles all three clicks through onClick.
        iv_back.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code://获取验证码
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    MSToast.show(this, "请输入手机号");
                } else {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full minute whatever the server answers.
                    time.start();
                    getSendCode();
                }
                break;
            case R.id.tv_submit://修改密码
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    MSToast.show(this, "请输入手机号");
                } else if (et_verification_code.getText().length() != 6) {
                    MSToast.show(this, "请输入正确的验证码");
                } else if (et_password.getText().length() < 6) {
                    MSToast.show(this, "请输入大于6位的密码");
                } else if (!et_password_two.getText().toString().equals(et_password.getText().toString())) {
                    MSToast.show(this, "两次密码不一致,请重新输入");
                } else if (TimeIntervalUtil.get().avalible(TimePointEnum.CLICK_BUTTON_COMMON_MIN_INTERVAL)) {
                    resetPassword();
                }
                break;
        }
    }

    private void getSendCode() {
        Map<String, String> map = new HashMap<>();
        // Both requests read et_phone at the moment they are made, so the reset carries whatever
        // number is in the field at submit time, even if it was edited after the code was sent.
        map.put("phone", et_phone.getText().toString());
        map.put("type", "ForgotPassword");
        IRequest.post(this, "https://phone.example/cellPhone/login/sendCode", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse responseData = GsonUtils.object(response.get(), BaseResponse.class);
                // A body that does not parse, or a failure with an empty message, shows nothing.
                if (responseData != null && "10000".equals(responseData.getCode())) {
                    MSToast.show(PForgetPasswordActivity.this, "发送成功");
                } else if (responseData != null && !TextUtils.isEmpty(responseData.getMessage())) {
                    MSToast.show(PForgetPasswordActivity.this, responseData.getMessage());
                }
            }
        });
    }

    private void resetPassword() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", et_phone.getText().toString());
        map.put("yCode", et_verification_code.getText().toString());
        try {
            // Only the new password is encrypted. If encrypt throws, the trace is printed and the
            // map goes out without a password entry.
            map.put("password", DESUtil.encrypt(et_password.getText().toString())); //加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        IRequest.post(this, "https://phone.example/cellPhone/login/resetPasswordWhenForget", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse responseData = GsonUtils.object(response.get(), BaseResponse.class);
                if (responseData != null && "10000".equals(responseData.getCode())) {
                    MSToast.show(PForgetPasswordActivity.this, "密码修改成功,请重新登录");
                    finish();
                } else if (responseData != null && !TextUtils.isEmpty(responseData.getMessage())) {
                    MSToast.show(PForgetPasswordActivity.this, responseData.getMessage());
                }
            }
        });
    }

    /**
     * Drives the send-code button: each tick disables it, greys it and shows whole seconds left,
     * and the finish restores its text, enabled state and blue colour.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_send_code.setTextColor(ContextCompat.getColor(PForgetPasswordActivity.this, R.color.text_black_4f));
            tv_send_code.setEnabled(false);
            // Integer division drops the fraction; for example, 42,300 ms left shows "(42)".
            tv_send_code.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }

        @Override
        public void onFinish() {
            tv_send_code.setText(getString(R.string.forget_send_code));
            tv_send_code.setEnabled(true);
            tv_send_code.setTextColor(ContextCompat.getColor(PForgetPasswordActivity.this, R.color.text_blue));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no pending tick or finish callback runs against a destroyed
        // screen.
        time.cancel();
        super.onDestroy();
    }
}
