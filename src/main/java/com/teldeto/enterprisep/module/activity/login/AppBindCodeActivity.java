/*
 * Sends a verification code to the phone passed in, counts down 60 seconds before a resend is
 * offered, and checks the code once the VerifyEditText reports complete input. initData reads the
 * extras, builds the shared params map, fires the send request and prepares the error dialog. The
 * timer created in findIDs must exist before getcode's callbacks run, so findIDs has to precede
 * initData. A "200" check reply opens AppBindQiyeActivity with phone, type, bindType and the
 * entered code; any other reply shows the error dialog and keeps the user here.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.ColorFontTextView;
import com.teldeto.enterprisep.common.widget.dialog.AppCheckDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.app.AppGetCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定 获取验证码
 */
public class AppBindCodeActivity extends BaseActivity implements View.OnClickListener {
    private ColorFontTextView mTvPhone;
    private VerifyEditText mTvCode;
    private TextView mTvTime;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCtitle;
    private String phone;
    private String type;//UpgradeCompanyUser
    private int bindType;
    /**
     * getCodeParams builds this map and checkcode adds "code" to it. The check request therefore
     * carries the same timestamp and security as the last send.
     */
    private Map<String, Object> params;
    private AppCheckDialog appCheckDialog;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appgetcode);
    }

    @Override
    protected void findIDs() {
        ActivityFidManager.addActivity(this);
        mTvPhone = (ColorFontTextView) findViewById(R.id.tv_phone);
        mTvCode = (VerifyEditText) findViewById(R.id.tv_code);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCtitle = (TextView) findViewById(R.id.tv_ctitle);
        // Keeps the soft keyboard shown so the code can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 60 000 ms in 1 000 ms steps; onTick shows whole seconds left, so 45 300 ms remaining
        // reads "45s".
        timer = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void initData() {
        // The sender stored these with putString. A String is Serializable, so the cast holds.
        phone = (String) getIntent().getSerializableExtra("phone");
        type = (String) getIntent().getSerializableExtra("type");
        mTvPhone.setTextStyle("验证码已通过短信发送至 " + phone, "验证码已通过短信发送至|" + phone, "null")
                .setTextStyle("#D6D0D0|#000000");
        // Read as an int with default 10, matching AppBindBusActivity's bind case.
        bindType = getIntent().getIntExtra("bindType", 10);
        if (bindType == 10) {
            mTvTitle.setText("绑定企业 1/2");
            mTvCtitle.setText("填写验证码");
        } else {
            mTvTitle.setText("转为企业 1/2");
            mTvCtitle.setText("填写验证码");
        }
        // getCodeParams must run before getcode, because getcode posts the map it builds.
        // checkcode also relies on that map being non-null.
        getCodeParams();
        getcode();
        initAppdialog();
    }

    private void initAppdialog() {
        appCheckDialog = new AppCheckDialog(AppBindCodeActivity.this);
        appCheckDialog.setContext("验证码输入错误，请重新输入");
    }
    /**
     * Rebuilds the map from scratch with a fresh millisecond timestamp. The security value
     * encrypts phone, type and that same timestamp joined with "&". If DESUtil.appencrypt throws,
     * the stack trace is printed and a null security is still put into the map.
     */
    private void getCodeParams() {
        params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        long time = System.currentTimeMillis();
        params.put("timestamp", time);
        String security = null;
        try {
            security = DESUtil.appencrypt(phone + "&" + type + "&" + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("security", security);
    }

    private void getcode() {
        IRequest.post(this, "https://dev.service.example/usercenter/ycode/appSend", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                AppGetCode data = GsonUtils.object(response.get(), AppGetCode.class);
                // The countdown starts only on code "200". Any other reply shows no message and
                // offers to send the code again.
                if (data.getCode().equals("200")) {
                    MSToast.show(AppBindCodeActivity.this, data.getMessage());
                    // Starts the countdown; its first onTick immediately disables the resend
                    // label.
                    timer.start();
                } else {
                    timer.onFinish();
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                // A network failure is handled like a non-200 reply. Calling onFinish directly
                // starts no countdown; it only switches the label to its clickable resend state.
                timer.onFinish();
            }
        });
    }

    @Override
    protected void setListener() {
        //设置输入完毕监听
        mTvCode.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText verifyEditText, String  content) {
                // Fires once the widget reports the input complete, so every completed entry
                // triggers a new check request.
                checkcode(content);
            }
        });
    }

    /**
     * 验证验证码
     */
    private void checkcode(final String code){
        // This mutates the shared map. A resend runs getCodeParams, which replaces the map, so the
        // code is dropped until the next input completes.
        params.put("code", code);
        IRequest.post(this, "https://dev.service.example/usercenter/ycode/checkCode", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                AppGetCode data = GsonUtils.object(response.get(), AppGetCode.class);
                // On success the entered code travels on as "ycode" so the final submit can send
                // it again.
                if (data.getCode().equals("200")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("type", type);
                    bundle.putInt("bindType", bindType);
                    bundle.putString("ycode", code);
                    ActivityFidManager.start(AppBindCodeActivity.this, AppBindQiyeActivity.class, bundle);
                }else {
                    // The dialog is created in initData; a check reply arriving before that would
                    // find it null.
                    appCheckDialog.show();
                }
            }
        });
    }

    /**
     * 重新获取
     */
    private TimeCount timer;

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mTvTime.setText("发送验证码");
            mTvTime.setOnClickListener(AppBindCodeActivity.this);
            mTvTime.setTextColor(ContextCompat.getColor(AppBindCodeActivity.this, R.color.text_blue));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mTvTime.setTextColor(ContextCompat.getColor(AppBindCodeActivity.this, R.color.text_black_4f));
            // Cleared on every tick, so taps during the countdown do nothing.
            mTvTime.setOnClickListener(null);
            mTvTime.setText(millisUntilFinished / 1000 + "s 重新获取");
        }

    }

    @Override
    protected void onDestroy() {
        // Stops further onTick and onFinish calls from touching the views after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time:
                // 重新发送验证码
                getCodeParams();
                // The resend posts the map that getCodeParams just rebuilt, with a new timestamp
                // and security. The countdown restarts only if this send returns "200".
                getcode();
                break;
            default:
                break;
        }
    }
}
