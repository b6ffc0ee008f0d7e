/*
 * Runs a two-path phone sign-in screen. The user types a phone number and taps next, and the
 * checkPhone response then switches the form either to password login or to a slide-to-verify step
 * that leads to SMS-code registration. The stages share one piece of state, which fields are
 * visible: the phone watcher collapses the form back to the phone-only stage, the check and
 * send-code callbacks expand it, and the seek bar reveals the registration fields once dragged to
 * its end. Login and register both post the encrypted password with the static imei and version.
 * On success each replaces the single stored LoginModel, sets App.loginUser, starts
 * ContactsService and binds the push alias before finishing. Permission checks and the IMEI lookup
 * run in setContentView before the layout is inflated, and the static ImeiReceiver can later fill
 * imei from broadcasts.
 */
package com.teldeto.enterprisep.module_phone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.joe.greendao.LoginModelDao;
import com.xuexiang.xpush.XPush;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.ApiRequestCode;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.TimeIntervalUtil;
import com.teldeto.enterprisep.common.utils.TimePointEnum;
import com.teldeto.enterprisep.common.widget.dialog.LoginCheckDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CompanySetting;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.RegisterResponse;
import com.teldeto.enterprisep.module.activity.login.PForgetPasswordActivity;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module_phone.service.ContactsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登陆界面
 */
public class PLoginActivity extends BaseActivity implements View.OnLayoutChangeListener {

    private RelativeLayout rl_layout, rl_verification;
    /**
     * The four FrameLayouts wrap the phone, code, password and confirm-password inputs. Which of
     * them are visible, rather than separate screens, marks the stage the form is in.
     */
    private FrameLayout fl_phone, fl_verification_code, fl_password, fl_password_two;
    private TextView tv_phone, tv_verification_code, tv_forget_password, tv_password, tv_password_two;
    private TextView tv_verification, tv_next, tv_login, tv_settings, tv_register, tv_restart_code, tv_tishi;
    private ImageView iv_phome_state, iv_verification_state, iv_password_state, iv_password_two_state, iv_icon;
    private EditText et_phone, et_verification_code, et_password, et_password_two;
    /**
     * Slide-to-verify control; dragging it to its maximum is the step that reveals the
     * registration fields and sends the code.
     */
    private SeekBar sb_verification;

    /**
     * Static so the static ImeiReceiver can write imei. Login and register read whatever value it
     * holds when they build their maps, which can still be null if neither request() nor the
     * receiver has set it.
     */
    private static String imei, version;
    /**
     * Pixel threshold for onLayoutChange; at 0, any shrink or growth of rl_layout's bottom edge
     * toggles the icon.
     */
    private int keyHeight = 0;
    /**
     * Created in initData and cancelled in onDestroy, so ticks stop touching views once the
     * activity is gone.
     */
    private TimeCount time; //验证码计时倒计时
    /**
     * No code in this class changes it, so a checkPhone code 10000 always opens the slide
     * verification instead of the contact-admin toast.
     */
    private static int usePhoneRegist = 1; //手机注册能力 0手机不可注册 1 手机可注册
    /**
     * A single dialog that loadBind reuses for every progress and failure message; the success
     * callbacks dismiss it.
     */
    private LoginCheckDialog loading;

    @Override
    protected void setContentView() {
        // request() runs before the layout is inflated, so it can finish the activity early when
        // all permissions are held and a signed-in user is already stored.
        request();
        setContentView(R.layout.activity_p_login);
    }

    @Override
    protected void findIDs() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_settings = (TextView) findViewById(R.id.tv_settings);
        tv_restart_code = (TextView) findViewById(R.id.tv_restart_code);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        iv_phome_state = (ImageView) findViewById(R.id.iv_phome_state);
        iv_verification_state = (ImageView) findViewById(R.id.iv_verification_state);
        iv_password_state = (ImageView) findViewById(R.id.iv_password_state);
        iv_password_two_state = (ImageView) findViewById(R.id.iv_password_two_state);
        rl_verification = (RelativeLayout) findViewById(R.id.rl_verification);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);

        fl_phone = (FrameLayout) findViewById(R.id.fl_phone);
        fl_verification_code = (FrameLayout) findViewById(R.id.fl_verification_code);
        fl_password = (FrameLayout) findViewById(R.id.fl_password);
        fl_password_two = (FrameLayout) findViewById(R.id.fl_password_two);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_two = (EditText) findViewById(R.id.et_password_two);


        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        tv_password = (TextView) findViewById(R.id.tv_password);
        tv_password_two = (TextView) findViewById(R.id.tv_password_two);

        tv_verification = (TextView) findViewById(R.id.tv_verification);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_register = (TextView) findViewById(R.id.tv_register);
        sb_verification = (SeekBar) findViewById(R.id.sb_verification);
        tv_settings.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {

        version = PhoneUtil.getInstance(this).getAppVersionCode();
        // Sixty-second countdown with one-second ticks, shared by the slider path and the resend
        // link.
        time = new TimeCount(1000 * 60, 1000);//60秒倒计时,每秒刷新
        // Created eagerly here; loadBind still re-creates it if it is null.
        loading = new LoginCheckDialog(this);
    }


    /**
     * 公司设置 company_is_tj 不为 1 时为 true
     *
     * @return true 是可以显示忘记密码
     */
    private boolean isNotT9() {
        // unique() expects at most one CompanySetting row. A missing row or a null company_is_tj
        // falls through to true, so forget-password is allowed by default. Example: company_is_tj
        // 1 gives false, while 0 or 2 gives true.
        CompanySetting companySetting = App.daoSession.getCompanySettingDao().queryBuilder().unique();
        if (companySetting != null && companySetting.getCompany_is_tj() != null) {
            if (companySetting.getCompany_is_tj() == 1) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void setListener() {
        // The click listener is bound only if isNotT9 holds when listeners are set up. The link's
        // visibility is toggled separately, in the phone watcher and in the request callbacks.
        if (isNotT9()) {
            tv_forget_password.setOnClickListener(this);
        }
        rl_layout.setOnClickListener(this);
        tv_settings.setOnClickListener(this);
        tv_restart_code.setOnClickListener(this);

        // One shared focus listener gives each input a floating label: the small TextView above
        // the field replaces the hint while the field is focused.
        et_phone.setOnFocusChangeListener(focusChangeListener);
        et_password.setOnFocusChangeListener(focusChangeListener);
        et_password_two.setOnFocusChangeListener(focusChangeListener);
        et_verification_code.setOnFocusChangeListener(focusChangeListener);
        sb_verification.setOnSeekBarChangeListener(onSeekBarChangeListener);
        tv_next.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        setTextWatcher();

    }

    /**
     * The watchers only toggle the small state icons and, for the phone field, reset the form;
     * they do not block any request.
     */
    private void setTextWatcher() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any phone length from 1 to 10 rolls the form back to the phone-only stage and
                // clears the code and password fields, so editing the number after a check forces
                // tapping next again. Example: deleting a digit from an 11-digit number gives
                // length 10 and resets the form. Typing the eleventh digit does not reset it, and
                // clearing to 0 only hides the icon.
                if (s.length() >= 1 && s.length() < 11) {
                    // Hiding the link is gated by the same company setting that gates showing it.
                    if (isNotT9()) {
                        tv_forget_password.setVisibility(View.GONE);
                    }
                    iv_phome_state.setVisibility(View.VISIBLE);

                    fl_phone.setVisibility(View.VISIBLE);
                    fl_password.setVisibility(View.GONE);
                    et_password.setText("");
                    fl_password_two.setVisibility(View.GONE);
                    et_password_two.setText("");
                    fl_verification_code.setVisibility(View.GONE);
                    et_verification_code.setText("");

                    tv_login.setVisibility(View.GONE);
                    tv_next.setVisibility(View.VISIBLE);
                    rl_verification.setVisibility(View.GONE);
                    tv_register.setVisibility(View.GONE);
                    tv_restart_code.setVisibility(View.GONE);

                    tv_tishi.setVisibility(View.GONE);

                } else {
                    iv_phome_state.setVisibility(View.INVISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The state icon shows while the code is 1 to 5 characters long, short of the
                // exact six the register check demands; at 0 or at six or more it hides.
                if (s.length() >= 1 && s.length() < 6) {
                    iv_verification_state.setVisibility(View.VISIBLE);
                } else {
                    iv_verification_state.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the code field: lengths 1 to 5 show the icon, matching the login
                // and register checks that reject passwords shorter than 6.
                if (s.length() > 0 && s.length() < 6) {
                    iv_password_state.setVisibility(View.VISIBLE);
                } else {
                    iv_password_state.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm-password field uses the identical 1-to-5 rule.
                if (s.length() > 0 && s.length() < 6) {
                    iv_password_two_state.setVisibility(View.VISIBLE);
                } else {
                    iv_password_two_state.setVisibility(View.INVISIBLE);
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
            case R.id.rl_layout: //键盘布局
                // Tapping the background layout dismisses the soft keyboard.
                hideIM();
                break;
            case R.id.tv_forget_password://忘记密码
                ActivityFidManager.start(PLoginActivity.this, PForgetPasswordActivity.class);
                break;
            case R.id.tv_login://登陆
                // The checks run in order and stop at the first failure, each showing one toast. A
                // 5-character password is rejected; 6 or more characters pass.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    MSToast.show(PLoginActivity.this, "请输入手机号");
                } else if (TextUtils.isEmpty(et_password.getText().toString())) {
                    MSToast.show(PLoginActivity.this, "请输入密码");
                } else if (et_password.getText().length() < 6) {
                    MSToast.show(PLoginActivity.this, "请输入大于6位的密码");
                } else {
                    login();

                }
                break;
            case R.id.tv_next://下一步,检查手机号
                // Only a non-empty phone is required here; any other judgment of the number is
                // left to the checkPhone response.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    MSToast.show(PLoginActivity.this, "请输入手机号");
                } else {
                    hideIM();
                    requestCheckPhone();

                }
                break;
            case R.id.tv_register://注册
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    MSToast.show(PLoginActivity.this, "请输入手机号");
                } else if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
                    MSToast.show(PLoginActivity.this, "请输入验证码");
                } else if (et_verification_code.getText().length() != 6) {
                    MSToast.show(PLoginActivity.this, "请输入正确的验证码");
                } else if (TextUtils.isEmpty(et_password.getText().toString())) {
                    MSToast.show(PLoginActivity.this, "请输入密码");
                } else if (et_password.getText().length() < 6) {
                    MSToast.show(PLoginActivity.this, "请输入大于6位的密码");
                } else if (TextUtils.isEmpty(et_password_two.getText().toString())) {
                    MSToast.show(PLoginActivity.this, "请输入密码");
                } else if (et_password_two.getText().length() < 6) {
                    MSToast.show(PLoginActivity.this, "请输入大于6位的密码");
                } else if (!et_password_two.getText().toString().equals(et_password.getText().toString())) {
                    MSToast.show(PLoginActivity.this, "两次密码不一致,请重新输入");

                } else {
                    // register() runs only when avalible returns true for the common click
                    // interval; otherwise the tap does nothing and shows no message.
                    if (TimeIntervalUtil.get().avalible(TimePointEnum.CLICK_BUTTON_COMMON_MIN_INTERVAL)) {

                        register();
                    }
                }
                break;
            case R.id.tv_restart_code://重新获取验证码
                // The timer starts first. Its first tick removes this view's click listener, so
                // later taps are ignored until onFinish rebinds it after 60 seconds.
                time.start();
                getSendCode();

                break;
            case R.id.tv_settings://设置网络
                // Opens the system Wi-Fi settings screen.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    /**
     * On focus the hint is cleared and the label shown. On blur, the hint comes back and the label
     * hides only when the trimmed text is empty, so whitespace-only input counts as empty.
     */
    View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        switch (v.getId()) {
            case R.id.et_phone://手机号
                if (hasFocus) {
                    tv_phone.setVisibility(View.VISIBLE);
                    et_phone.setHint("");
                } else {
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        et_phone.setHint(getString(R.string.login_phone));
                        tv_phone.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.et_verification_code://验证码
                if (hasFocus) {
                    tv_verification_code.setVisibility(View.VISIBLE);
                    et_verification_code.setHint("");
                } else {
                    if (TextUtils.isEmpty(et_verification_code.getText().toString().trim())) {
                        et_verification_code.setHint(getString(R.string.verification_code));
                        tv_verification_code.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.et_password://请输入密码
                if (hasFocus) {
                    tv_password.setVisibility(View.VISIBLE);
                    et_password.setHint("");
                } else {
                    if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                        et_password.setHint(getString(R.string.login_password));
                        tv_password.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.et_password_two://确认密码
                if (hasFocus) {
                    tv_password_two.setVisibility(View.VISIBLE);
                    et_password_two.setHint("");
                } else {
                    if (TextUtils.isEmpty(et_password_two.getText().toString().trim())) {
                        // The confirm field restores a literal hint string instead of a string
                        // resource.
                        et_password_two.setHint("确认密码");
                        tv_password_two.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

    };


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares the old and new bottom edges of rl_layout to follow the soft keyboard, ignoring
        // zero bottoms such as a first layout pass. Example: the bottom moves from 1800 to 1100, a
        // 700 px shrink above keyHeight 0, so the icon hides; moving back to 1800 shows it again.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            iv_icon.setVisibility(View.INVISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            iv_icon.setVisibility(View.VISIBLE);
        }
    }


    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Past 30 but short of the maximum, the hint text hides; exactly at the maximum counts
            // as verified; 0 to 30 shows the slide hint again. Example with a maximum of 100:
            // progress 50 hides the hint, 100 verifies, and 20 shows it.
            if (seekBar.getProgress() > 30 && seekBar.getProgress() < seekBar.getMax()) {
                tv_verification.setVisibility(View.INVISIBLE);

            } else if (seekBar.getProgress() == seekBar.getMax()) {
                tv_verification.setTextColor(ContextCompat.getColor(PLoginActivity.this, R.color.text_white));
                tv_verification.setText(getString(R.string.verification_ok));
                tv_verification.setVisibility(View.VISIBLE);
                // Reaching the maximum hides the slider and reveals the code, password and confirm
                // fields, the resend link and the register button in one step.
                rl_verification.setVisibility(View.GONE);

                tv_register.setVisibility(View.VISIBLE);
                fl_verification_code.setVisibility(View.VISIBLE);
                fl_password.setVisibility(View.VISIBLE);
                fl_password_two.setVisibility(View.VISIBLE);
                tv_restart_code.setVisibility(View.VISIBLE);

                tv_tishi.setVisibility(View.VISIBLE);


                // The countdown starts before the send request so the resend link is disabled
                // while the first code is on its way.
                time.start();

                getSendCode();

            } else {
                tv_verification.setVisibility(View.VISIBLE);
                tv_verification.setText(getString(R.string.login_slide));
                tv_verification.setTextColor(ContextCompat.getColor(PLoginActivity.this, R.color.text_black_af));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Letting go anywhere short of the maximum snaps the bar back to 0, so the user must
            // drag the full length in one gesture.
            if (seekBar.getProgress() != seekBar.getMax()) {
                seekBar.setProgress(0);
                tv_verification.setVisibility(View.VISIBLE);
                tv_verification.setText(getString(R.string.login_slide));
            }
        }
    };


    /**
     * 接口
     * check_phone 检查手机号
     */
    private void requestCheckPhone() {
        // Shows the checking dialog before posting; the phone number is the only parameter.
        loadBind(0);
        Map<String, String> map = new HashMap<>();
        map.put("phone", et_phone.getText().toString()); //手机号

        loadCheckPhone(map, true);
    }

    private void loadCheckPhone(Map<String, String> map, boolean isSave) {
        // Code 10000 leads to the slide-to-register path, API_REGISTERED switches to password
        // login, and any other code shows the server message. An unparsable body toasts a generic
        // failure. Network errors switch the same dialog to its failure text instead of closing
        // it.
        IRequest.post(this, "https://phone.example/cellPhone/login/checkPhone", map, isSave).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse responseData = GsonUtils.object(response.get(), BaseResponse.class);
                // The dialog is dismissed before any branch runs, so every successful response,
                // parsed or not, leaves it closed.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                if (responseData != null) {
                    if (!TextUtils.isEmpty(responseData.getCode()) && responseData.getCode().equals("10000")) {
                        if (usePhoneRegist == 1) {
                            tv_next.setVisibility(View.GONE);
                            rl_verification.setVisibility(View.VISIBLE);
                        } else {
                            MSToast.show(PLoginActivity.this, "账号未注册，请联系管理员");
                        }
                    } else if (ApiRequestCode.API_REGISTERED.equals(responseData.getCode())) {
                        if (isNotT9()) {
                            tv_forget_password.setVisibility(View.VISIBLE);
                        }
                        tv_next.setVisibility(View.GONE);
                        fl_phone.setVisibility(View.VISIBLE);
                        fl_password.setVisibility(View.VISIBLE);
                        fl_password_two.setVisibility(View.GONE);

                        tv_login.setVisibility(View.VISIBLE);
                        rl_verification.setVisibility(View.GONE);
                        tv_register.setVisibility(View.GONE);

                    } else if (!TextUtils.isEmpty(responseData.getMessage())) {
                        MSToast.show(PLoginActivity.this, responseData.getMessage());
                    }
                } else {
                    MSToast.show(PLoginActivity.this, "校验失败");
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
                // Keeps the dialog open and switches it to failure state 1 rather than dismissing
                // it.
                loadBind(1);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }


    /**
     * 登陆
     */
    private void login() {

        SP.clearCache(this);
        loadBind(2);
        Map<String, String> map = new HashMap<>();
        // Latitude and longitude go out as "0.0"; the device label joins App.channelName with a
        // fixed suffix.
        map.put("channelId", "TELDETO_PHONE"); //渠道类型
        map.put("device", App.channelName + "手机");
        map.put("imei", imei); //手机Imei
        map.put("latitude", String.valueOf(0.0)); //纬度
        map.put("longitude", String.valueOf(0.0)); //经度
        map.put("net", "Wift");
        map.put("platform", "TELDETO_PHONE");
        map.put("phone", et_phone.getText().toString());
        // If encryption throws, the password key is simply absent from the map and the request is
        // still sent.
        try {
            map.put("password", DESUtil.encrypt(et_password.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version was read once in initData.
        map.put("version", version);
        loadLoginParams(map, true);
    }

    private void loadLoginParams(Map<String, String> map, boolean isSave) {
        IRequest.post(this, "https://phone.example/cellPhone/login/loginWithPassword", map, isSave).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                RegisterResponse responseData = GsonUtils.object(response.get(), RegisterResponse.class);
                // Only code 10000 stores the user. The other codes show a dialog or a toast and
                // leave the activity open for another try.
                if (responseData != null && "10000".equals(responseData.getCode())) {
                    LoginModelDao loginModelDao = App.daoSession.getLoginModelDao();
                    LoginModel model = new LoginModel();
                    // The stored model copies profile fields from the response, takes the password
                    // as typed in the field and marks bindState as Pass.
                    model.setId(responseData.getData().getUserId());
                    model.setCompany(responseData.getData().getUserCompanyId());
                    model.setToken(responseData.getData().getToken());
                    model.setPassword(et_password.getText().toString());
                    model.setPhone(responseData.getData().getPhone());
                    model.setName(responseData.getData().getName());
                    model.setHeadUrl(responseData.getData().getHeadUrl());
                    model.setLatitude(responseData.getData().getLatitude());
                    model.setLongitude(responseData.getData().getLongitude());
                    model.setUserRealname(responseData.getData().getUserRealname());
                    model.setUserCellphone(responseData.getData().getUserCellphone());
                    model.setMajor(responseData.getData().getMajor());
                    model.setBindState("Pass");
                    // deleteAll before insert keeps exactly one LoginModel row, which the unique()
                    // query in request() relies on, since greenDAO's unique() fails when more than
                    // one row matches.
                    loginModelDao.deleteAll();
                    loginModelDao.insert(model);
                    // App.loginUser must be set before setAlias, which reads it to bind the push
                    // alias.
                    App.loginUser = model;
                    ContactsService.startSelf(App.mContext);
                    AppRefactCodeUtils.getNetWork();
                    SendBroadcast.resetToken(PLoginActivity.this);
                    // A successful login opens MainActivity before finishing; a successful
                    // registration below only finishes.
                    startActivity(new Intent(PLoginActivity.this, MainActivity.class));
                    setAlias();
                    finish();

                } else if (responseData != null && ApiRequestCode.API_UNBIND.equals(responseData.getCode())) {
                    if (!TextUtils.isEmpty(responseData.getMessage())) {
                        String s = responseData.getMessage();
                        // Server line breaks are turned into newlines for the dialog. Example:
                        // "a<br>b" shows as two lines.
                        if (responseData.getMessage().contains("<br>")) {
                            s = responseData.getMessage().replaceAll("<br>", "\n");
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(PLoginActivity.this);
                        builder.setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessage(s).show();
                    }
                } else if (responseData != null && "10014".equals(responseData.getCode())) {
                    if (!TextUtils.isEmpty(responseData.getMessage())) {
                        MSToast.show(PLoginActivity.this, responseData.getMessage());
                    }
                } else if (responseData != null && !TextUtils.isEmpty(responseData.getMessage())) {
                    MSToast.show(PLoginActivity.this, responseData.getMessage());
                }

            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
                // Switches the shared dialog to failure state 3 instead of dismissing it.
                loadBind(3);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    private void setAlias() {
        // Binds the XPush alias to the user id; it is skipped when no user is set or the id is
        // empty.
        if (App.loginUser != null) {
            if (!TextUtils.isEmpty(App.loginUser.getId())) {
                XPush.bindAlias(App.loginUser.getId());
            }
        }

    }

    /**
     * 注册获取验证码
     */
    private void getSendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", et_phone.getText().toString()); //手机号
        map.put("type", "Register"); //注册
        // Reads a fresh IMEI through PhoneUtil instead of using the static imei field.
        map.put("imei", PhoneUtil.getInstance(this).getIMEI());//手机Imei

        loadGetCode(map, true);
    }

    private void loadGetCode(Map<String, String> map, boolean isSave) {
        // No loading dialog is shown or dismissed for this request. Success resets the slider and
        // toasts, and API_REGISTERED switches to password login just as in loadCheckPhone.
        IRequest.post(this, "https://phone.example/cellPhone/login/sendCode", map, isSave).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse responseData = GsonUtils.object(response.get(), BaseResponse.class);
                if (responseData != null) {
                    if (!TextUtils.isEmpty(responseData.getCode()) && responseData.getCode().equals("10000")) {

                        tv_next.setVisibility(View.GONE);
                        tv_verification.setVisibility(View.GONE);
                        tv_verification.setText(getString(R.string.login_slide));
                        sb_verification.setProgress(0);
                        tv_verification.setTextColor(ContextCompat.getColor(PLoginActivity.this, R.color.text_black_af));
                        MSToast.show(PLoginActivity.this, "发送成功");
                    } else if (ApiRequestCode.API_REGISTERED.equals(responseData.getCode())) {

                        tv_next.setVisibility(View.GONE);
                        fl_phone.setVisibility(View.VISIBLE);
                        fl_password.setVisibility(View.VISIBLE);
                        fl_password_two.setVisibility(View.GONE);
                        if (isNotT9()) {
                            tv_forget_password.setVisibility(View.VISIBLE);
                        }
                        tv_login.setVisibility(View.VISIBLE);
                        rl_verification.setVisibility(View.GONE);
                        tv_register.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(responseData.getMessage())) {
                        MSToast.show(PLoginActivity.this, responseData.getMessage());
                    }
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Sends the same fields as login, plus yCode, the six-character code the user typed.
        loadBind(4);
        Map<String, String> map = new HashMap<>();
        map.put("channelId", "TELDETO_PHONE"); //渠道类型
        map.put("device", App.channelName + "手机");
        map.put("imei", imei); //手机Imei
        map.put("latitude", String.valueOf(0.0)); //纬度
        map.put("longitude", String.valueOf(0.0)); //经度
        map.put("net", "wift");
        map.put("platform", "TELDETO_PHONE");
        map.put("phone", et_phone.getText().toString());
        try {
            map.put("password", DESUtil.encrypt(et_password.getText().toString())); //加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("version", version);
        map.put("yCode", et_verification_code.getText().toString());

        loadRegisterParams(map, true);
    }

    private void loadRegisterParams(Map<String, String> map, boolean isSave) {
        // Mirrors loadLoginParams, except that success also stores the data1 entry and does not
        // open MainActivity.
        IRequest.post(this, "https://phone.example/cellPhone/login/register", map, isSave).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                RegisterResponse responseData = GsonUtils.object(response.get(), RegisterResponse.class);
                if (responseData != null && "10000".equals(responseData.getCode())) {
                    LoginModelDao loginModelDao = App.daoSession.getLoginModelDao();
                    LoginModel model = new LoginModel();
                    model.setId(responseData.getData().getUserId());
                    model.setCompany(responseData.getData().getUserCompanyId());
                    model.setToken(responseData.getData().getToken());
                    model.setPassword(et_password.getText().toString());
                    model.setPhone(responseData.getData().getPhone());
                    model.setName(responseData.getData().getName());
                    model.setHeadUrl(responseData.getData().getHeadUrl());
                    model.setBindState("Pass");
                    // data1's xiaobao entry is stored as JSON; without data1 that field stays
                    // unset on the model.
                    if (responseData.getData1() != null) {
                        Map map = (Map) responseData.getData1().get("xiaobao");
                        model.setXiaobao(GsonUtils.toJson(map));
                    }
                    // Same single-row replacement as login, keeping unique() queries valid.
                    loginModelDao.deleteAll();
                    loginModelDao.insert(model);
                    App.loginUser = model;
                    ContactsService.startSelf(App.mContext);
                    AppRefactCodeUtils.getNetWork();
                    SendBroadcast.resetToken(PLoginActivity.this);
                    setAlias();
                    // Finishes without starting any other activity.
                    finish();
                } else if (responseData != null && !TextUtils.isEmpty(responseData.getMessage())) {
                    MSToast.show(PLoginActivity.this, responseData.getMessage());
                }

            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
                // Switches the shared dialog to failure state 5 instead of dismissing it.
                loadBind(5);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * Drives the resend link: each tick disables it and shows the seconds left, and finish
     * restores its click handling and blue text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_restart_code.setTextColor(ContextCompat.getColor(PLoginActivity.this, R.color.text_black_4f));
            tv_restart_code.setOnClickListener(null);
            // Integer division truncates. Example: 45,300 ms left shows (45).
            tv_restart_code.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");

        }

        @Override
        public void onFinish() {
            tv_restart_code.setText("发送验证码");
            // Rebinding this activity as the listener is what makes onClick's tv_restart_code case
            // reachable again.
            tv_restart_code.setOnClickListener(PLoginActivity.this);
            tv_restart_code.setTextColor(ContextCompat.getColor(PLoginActivity.this, R.color.text_blue));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The layout listener is attached here, so keyboard tracking through onLayoutChange begins
        // only once the activity resumes.
        rl_layout.addOnLayoutChangeListener(this);

    }


    @SuppressLint("NewApi")
    private void loadBind(int num) {
        if (loading == null) {
            loading = new LoginCheckDialog(this);
        }
        switch (num) {
            case 0:

                loading.setContent("校验手机号中,请稍后···", false);
                break;
            case 1:

                loading.setContent("手机号验证失败\n请检查网络", true);
                break;
            case 2:

                loading.setContent("登录中,请稍后···", false);
                break;
            case 3:

                loading.setContent("登录失败,请检查您的网络", true);
                break;
            case 4:

                loading.setContent("注册中,请稍后···", false);
                break;
            case 5:

                loading.setContent("登录失败,请检查您的网络", true);
                break;
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * Static, so every ImeiReceiver instance shares them. The first broadcast fills imei1 and
     * raises imeiCount to 1 for good; every later broadcast overwrites imei2.
     */
    private static int imeiCount;
    private static String imei1, imei2;

    /**
     * Once both values are non-blank, they are parsed as longs and the numerically smaller one
     * becomes imei, which is then handed to SP.putCache under the key IMEI. Example: imei1 "5" and
     * imei2 "3" give imei "3".
     */
    public static class ImeiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (imeiCount == 0) {

                imei1 = intent.getStringExtra("imei");
                imeiCount++;
            } else {
                imei2 = intent.getStringExtra("imei");

            }
            L.e("imei_1  : " + imei1 + "imei_2  : " + imei2);
            if (TextUtil.isNotBlankNam(imei2) && TextUtil.isNotBlankNam(imei1)) {
                long imei_1 = Long.parseLong(imei1);
                long imei_2 = Long.parseLong(imei2);
                imei = imei_1 < imei_2 ? imei_1 + "" : imei_2 + "";
                SP.putCache(context, "IMEI", imei);
                Log.e("IMEI--", imei);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from updating tv_restart_code after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
    }


    public void request() {

        // Twelve permissions are checked; only the ones not yet granted go into the request list.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
        };

        List<String> mPermissionList = new ArrayList<>();
        int i = 0;
        mPermissionList.clear();
        while (i < permissions.length) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
            i++;
        }
        // An empty list means all twelve are held, so the IMEI is read directly. If it comes back
        // empty, an explicit settings-package service is started as a fallback source.
        if (mPermissionList.isEmpty()) {
            //已经拥有全部权限
            imei = PhoneUtil.getInstance(this).getIMEI();
            if (TextUtils.isEmpty(imei)) {
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.deviceinfo.ImeiInformationService");
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                startService(intent);
            }
            // A stored user with a non-blank id counts as already signed in, so the screen closes
            // itself.
            LoginModel loginUser = App.daoSession.getLoginModelDao().queryBuilder().unique();
            if (loginUser != null && TextUtil.isNotBlank(loginUser.getId())) {
                finish();
            }

        } else {
            // Request code 1 is the code onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);//请求权限

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the first permission in the request list, decides whether the IMEI
        // lookup and auto-finish run. A denial leaves the screen open with imei possibly unset.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imei = PhoneUtil.getInstance(this).getIMEI();
                    if (android.text.TextUtils.isEmpty(imei)) {
                        ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.deviceinfo.ImeiInformationService");
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(componentName);
                        startService(intent);
                    }
                    LoginModel loginUser = App.daoSession.getLoginModelDao().queryBuilder().unique();
                    if (loginUser != null && TextUtil.isNotBlank(loginUser.getId())) {
                        finish();
                    }

                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so the base Activity key handling,
        // including back, does not run here.
        return false;

    }
}
