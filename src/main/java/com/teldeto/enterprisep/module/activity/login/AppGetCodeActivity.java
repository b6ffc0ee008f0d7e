/*
 * Shows the phone number passed in by intent, asks the server to text a verification code to it,
 * and checks the code once every box of the code field is filled. initData builds the shared
 * params map (phone, type, timestamp, security string) and sends it; a "200" reply starts a
 * 60-second TimeCount that locks the resend label, and any other reply or an error puts the label
 * back into its clickable state. When input is complete, checkcode adds the typed code to that
 * same map and posts it. A "200" reply then sends the user to registration, code login or password
 * reset, chosen by the "type" extra. Code login posts its own map and, on success, replaces the
 * stored LoginModel, sets App.loginUser and opens MainActivity.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.joe.greendao.LoginModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.widget.ColorFontTextView;
import com.teldeto.enterprisep.common.widget.dialog.AppCheckDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.app.AppGetCode;
import com.teldeto.enterprisep.model.app.AppLoginModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module_phone.service.ContactsService;

import java.util.HashMap;
import java.util.Map;

public class AppGetCodeActivity extends BaseActivity implements View.OnClickListener{
    private ColorFontTextView mTvPhone;
    private VerifyEditText mTvCode;
    private TextView mTvTime;
    private ImageView mIvBack;
    private AppCheckDialog appCheckDialog;
    /**
     * Comes from the "type" extra; checkcode compares it with "Register" and "Login", and any
     * other value leads to the password-reset screen.
     */
    private String type;
    private String phone;
    private TimeCount timer;
    /**
     * Shared by getCodeParams, which rebuilds it, and checkcode, which adds "code" to it; the
     * check request therefore carries the phone, type, timestamp and security values from the
     * latest send.
     */
    private Map<String,Object> params;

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


        // Opens the soft keyboard on entry so the code boxes can be typed into straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_VISIBLE);
        // 60000 ms in total with 1000 ms ticks, so the label counts down in whole seconds from
        // about 60 to 0 before onFinish re-enables it.
        timer  = new TimeCount(60000, 1000);
    }

    @Override
    protected void setListener() {

        // Fires only when the VerifyEditText reports its boxes filled, and the whole string goes
        // to the server check, so partial codes are never sent.
        mTvCode.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText mVerifyEdittext, String content) {
                checkcode(content);
            }
        });
    }


    @Override
    protected void initData() {
        // Both extras are cast to String and are used unchanged in the request map and in the next
        // screen's bundle.
        phone = (String) getIntent().getSerializableExtra("phone");
        type = (String) getIntent().getSerializableExtra("type");

        mTvPhone
                .setTextStyle("验证码已通过短信发送至 "+ phone,"验证码已通过短信发送至|"+ phone,"null")
                .setTextStyle("#D6D0D0|#000000");
        // params must exist before getcode posts it and before checkcode adds "code" to it, so
        // this order has to stay.
        getCodeParams();
        getcode();
        initAppdialog();

    }



    private void initAppdialog() {
        appCheckDialog = new AppCheckDialog(this);
        appCheckDialog.setContext("验证码输入错误，请重新输入");
    }

    /**
     * Each call makes a new map, so a resend gets a fresh timestamp and drops any "code" put by an
     * earlier check.
     */
    private void getCodeParams(){
        params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        String security = null;
        try {
           // The encrypted text is "phone&type&timestamp"; for type Login it is the phone,
           // "&Login&" and the millisecond timestamp. If encryption throws, security stays null
           // and is still put into the map.
           security = DESUtil.appencrypt(phone+"&"+type+"&"+ timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("security", security);
    }

    private void getcode() {

        String url = "http://dev.api.example/usercenter/ycode/appSend";

        IRequest.post(this, url, params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppGetCode appGetCode = GsonUtils.object(response.get(), AppGetCode.class);
                        // The reply code is compared as the string "200", not as a number.
                        boolean succ = appGetCode.getCode().equals("200");
                        if (succ) {
                            MSToast.show(AppGetCodeActivity.this, appGetCode.getMessage());
                            // The countdown starts only after a confirmed send; onTick then
                            // removes the label's click listener until the countdown ends.
                            timer.start();
                        } else {
                            // onFinish is called directly to reset the label text, colour and
                            // click listener, so the user can ask again right away.
                            timer.onFinish();
                        }
                    }

                    @Override
                    public void onError(int what, Exception exception) {
                        timer.onFinish();
                    }
                });
    }



    private void checkcode(final String content) {
        // Put into the shared map, so the check request also carries the phone, type, timestamp
        // and security from the last send.
        params.put("code", content);
        String url = "http://dev.api.example/usercenter/ycode/checkCode";
        IRequest.post(this, url, params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppGetCode appGetCode = GsonUtils.object(response.get(), AppGetCode.class);
                        boolean succ = appGetCode.getCode().equals("200");
                        if (succ) {
                            if (type.equals("Register")){
                                register(content);
                            } else if (type.equals("Login")) {
                                //验证码登录
                                AppGetCodeActivity.this.login(content);
                            } else {
                                forgetpwd(content);

                            }

                        } else {
                            // A non-"200" reply only shows the wrong-code dialog; the user stays
                            // here and can type again.
                            appCheckDialog.show();
                        }
                    }
                });
    }

    private void forgetpwd(String ycode){
        Bundle bundle = new Bundle();
        bundle.putString("phone",phone);
        bundle.putString("ycode",ycode);
        // Passes the phone and the verified code on as "ycode" so the reset screen can send them
        // with the new password.
        ActivityFidManager.start(this,AppForgetPassActivity.class,bundle);

    }

    private void register(String ycode){
        Bundle bundle = new Bundle();
        bundle.putString("phone",phone);
        bundle.putString("ycode",ycode);
        // Same bundle keys as forgetpwd, sent to the registration screen.
        ActivityFidManager.start(this,AppRegEnterActivity.class,bundle);
    }

    /**
     * 验证码登录
     */
    private void login(final String yCode) {
        // A local map hides the params field, so this request sends the code as "yCode" with
        // channel, device, platform and version values and no timestamp or security string.
        String appVersionNow = PhoneUtil.getInstance(this).getAppVersionCode();
        Map<String, String> params = new HashMap<>();
        params.put("channelId", "TELDETO_APP2");
        params.put("device", "APP2");
        params.put("platform", "android");
        //手机号
        params.put("phone", phone);
        //版本
        params.put("version", appVersionNow);
        //验证码
        params.put("yCode", yCode);
        params.put("platform", "android");
        params.put("loginType", "yunkecapp");
        IRequest.post(AppGetCodeActivity.this, "http://dev.api.example/usercenter/login/appLogin", params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLoginModel model = GsonUtils.object(response.get(), AppLoginModel.class);
                        // Success is read from isSuccess here, not from the "200" string code used
                        // by the send and check requests.
                        boolean succ = model.isSuccess();
                        if (succ) {
                            //-----------------------------全局存储使用者信息-------------------------
                            LoginModelDao dao = App.daoSession.getLoginModelDao();
                            LoginModel bean = new LoginModel();

                            bean.setBindState("Pass");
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
                            // Runs right after deleteAll, so the table keeps one LoginModel row,
                            // the user who just logged in.
                            dao.insert(bean);
                            // Set only after the row is saved; the contacts service and getNetWork
                            // calls below run after both.
                            App.loginUser = bean;
                            ContactsService.startSelf(App.mContext);
                            AppRefactCodeUtils.getNetWork();
                            startActivity(new Intent(AppGetCodeActivity.this, MainActivity.class));
                            // Finishing stops Back from returning to the code screen after login.
                            AppGetCodeActivity.this.finish();
                        } else {
                            // Failure shows "登录失败，请重试" and leaves the screen open, so the code
                            // check does not run again unless the code is typed again.
                            MSToast.show(AppGetCodeActivity.this, "登录失败，请重试");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating mTvTime after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // tv_time has this listener only while no countdown is running, because onTick clears
            // it and onFinish sets it, so a resend is possible only after the 60 seconds end or a
            // send fails.
            case R.id.tv_time:
                getCodeParams();
                getcode();
                break;
        }
    }
    /**
     * Inner, non-static class, so it can change mTvTime and use the activity as a context and
     * click listener.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvTime.setTextColor(ContextCompat.getColor(AppGetCodeActivity.this, R.color.text_black_4f));
            mTvTime.setOnClickListener(null);
            // Integer division drops the remainder; for example 45300 ms left shows "45s 重新获取".
            mTvTime.setText(millisUntilFinished / 1000 + "s 重新获取");

        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mTvTime.setText("发送验证码");
            mTvTime.setOnClickListener(AppGetCodeActivity.this);
            mTvTime.setTextColor(ContextCompat.getColor(AppGetCodeActivity.this, R.color.text_blue));
        }
    }
}
