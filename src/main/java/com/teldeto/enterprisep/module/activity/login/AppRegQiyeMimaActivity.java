/*
 * Final step of company registration: it takes a password twice, registers the account, and stores
 * the resulting login. initData collects phone, ycode, company and name from the intent. The text
 * watchers toggle each field's label, clear icon and eye icon, and call showRegQiye so Register
 * works only while both fields have text. On Register, matching passwords are sent with the
 * carried data and the DES-encrypted password. A successful reply replaces the stored login
 * record, sets App.loginUser, starts the contacts service, and opens MainActivity. Mismatched
 * passwords only show the dialog.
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

public class AppRegQiyeMimaActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvDingbu1;
    private EditText mEtMima;
    private TextView mTvDingbu2;
    private EditText mEtQuerenmima;
    private TextView mTvReg;
    private ImageView mIvPmeye;
    private ImageView mIvMclear;
    private ImageView mIvPeye;
    private ImageView mIvPclear;
    /**
     * When true, the next tap on the matching eye icon masks that field; each tap flips the flag.
     */
    boolean isShowMima = true;
    boolean isQueRenMima = true;
    private String phone;
    private String ycode;
    private String company;
    private String name;
    private AppCheckDialog appCheckDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appregqiyemima);
    }
    @Override
    protected void findIDs() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvDingbu1 = (TextView) findViewById(R.id.tv_dingbu1);
        mEtMima = (EditText) findViewById(R.id.et_mima);
        mTvDingbu2 = (TextView) findViewById(R.id.tv_dingbu2);
        mEtQuerenmima = (EditText) findViewById(R.id.et_querenmima);
        mTvReg = (TextView) findViewById(R.id.tv_reg);
        // Register starts with no listener; showRegQiye attaches this activity as listener only
        // once both fields hold text.
        mTvReg.setOnClickListener(null);

        mIvPclear =  findViewById(R.id.iv_pclear);
        mIvPclear.setOnClickListener(this);
        mIvPeye =  findViewById(R.id.iv_peye);
        mIvPeye.setOnClickListener(this);
        mIvMclear =  findViewById(R.id.iv_mclear);
        mIvMclear.setOnClickListener(this);
        mIvPmeye =  findViewById(R.id.iv_pmeye);
        mIvPmeye.setOnClickListener(this);



    }
    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        ycode = getIntent().getStringExtra("ycode");
        company = getIntent().getStringExtra("company");
        name = getIntent().getStringExtra("name");
        // Created once here and shown again on every mismatch.
        appCheckDialog = new AppCheckDialog(this);
        appCheckDialog.setContext("两次输入密码不一致");
    }

    @Override
    protected void setListener() {
        mEtMima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty password shows the label, clear icon and eye icon together; an empty
                // one hides all three.
                if(s.length()>0){
                    mTvDingbu1.setVisibility(View.VISIBLE);
                    mIvPclear.setVisibility(View.VISIBLE);
                    mIvPeye.setVisibility(View.VISIBLE);
                }else{
                    mTvDingbu1.setVisibility(View.GONE);
                    mIvPclear.setVisibility(View.GONE);
                    mIvPeye.setVisibility(View.GONE);
                }
                showRegQiye(s,mEtQuerenmima);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtQuerenmima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    mTvDingbu2.setVisibility(View.VISIBLE);
                    mIvMclear.setVisibility(View.VISIBLE);
                    mIvPmeye.setVisibility(View.VISIBLE);
                }else{
                    mTvDingbu2.setVisibility(View.GONE);
                    mIvMclear.setVisibility(View.GONE);
                    mIvPmeye.setVisibility(View.GONE);
                }
                showRegQiye(s,mEtMima);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Example: password "abc" with an empty confirmation gives a grey button with no listener.
     * Typing "a" into the confirmation makes it green and clickable. Equality is not checked here;
     * appregister does that.
     */
    private void showRegQiye(CharSequence s, TextView otherField) {
        if(s.length()>0&&otherField.getText().toString().length()>0){
            mTvReg.setBackgroundResource(R.drawable.applogin_luse);
            mTvReg.setOnClickListener(this);
        }else{
            mTvReg.setBackgroundResource(R.drawable.applogin_huise);
            mTvReg.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_pclear:
                    // Setting empty text fires the watcher, which hides the icons and disables
                    // Register through showRegQiye.
                    mEtMima.setText("");
                    break;
                case R.id.iv_mclear:
                    mEtQuerenmima.setText("");
                    break;
                case R.id.iv_peye:
                    // With the flag's initial true, the first tap applies
                    // PasswordTransformationMethod and the second switches to
                    // HideReturnsTransformationMethod, so the text is shown in plain form.
                    if(isShowMima){
                        mIvPeye.setImageResource(R.mipmap.applogin_zhengyan);
                        mEtMima.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }else{
                        mIvPeye.setImageResource(R.mipmap.applogin_biyan);
                        mEtMima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    isShowMima = !isShowMima;
                    break;
                case R.id.iv_pmeye:
                    if(isQueRenMima){
                        mIvPmeye.setImageResource(R.mipmap.applogin_zhengyan);
                        mEtQuerenmima.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }else{
                        mIvPmeye.setImageResource(R.mipmap.applogin_biyan);
                        mEtQuerenmima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    isQueRenMima = !isQueRenMima;
                    break;
                case R.id.tv_reg:
                    appregister();
                    break;
            }
    }

    private void appregister() {
        //两次密码判断
        if(!mEtMima.getText().toString().equals(mEtQuerenmima.getText().toString())){
            appCheckDialog.show();
        }else{
            Map<String,String> params = new HashMap<>();
            // These constant entries are sent as literal values alongside the user data collected
            // on the earlier screens.
            params.put("channelId", "TELDETO_APP2");
            params.put("device", "android");
            params.put("phone", phone);
            params.put("platform", "android");
            params.put("type", "leader");
            params.put("version", PhoneUtil.getInstance(this).getAppVersionCode());
            params.put("ycode", ycode);
            params.put("company", company);
            params.put("realName", name);
            params.put("loginType", "yunkecapp");
            try {
                // The confirmation text is encrypted; if encrypt throws, the stack trace is
                // printed and the request goes out without a "password" entry.
                params.put("password",DESUtil.encrypt(mEtQuerenmima.getText().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only onSuccess is handled here; the login is stored only when the parsed reply is
            // non-null and isSuccess() returns true, otherwise the screen stays open with no
            // message.
            IRequest.post(AppRegQiyeMimaActivity.this,"http://dev.api-host.example/usercenter/login/appReg", params).execute(new RequestListener() {
                @Override
                public void onSuccess(Response<String> response) {
                    AppLoginModel appLoginModel = GsonUtils.object(response.get(), AppLoginModel.class);
                    if(appLoginModel != null && appLoginModel.isSuccess()){
                        LoginModelDao loginModelDao = App.daoSession.getLoginModelDao();
                        LoginModel loginModel = new LoginModel();
                        // Every field below is read from appLoginModel.getData(), so a successful
                        // reply must carry a data object.
                        loginModel.setBindState("Pass");
                        // The stored password is the confirmation field's text as typed;
                        // AppSetMimaActivity later sends this stored value as "old".
                        loginModel.setPassword(mEtQuerenmima.getText().toString());
                        loginModel.setId(appLoginModel.getData().getUserId());
                        loginModel.setCompany(appLoginModel.getData().getUserCompanyId());
                        loginModel.setToken(appLoginModel.getData().getToken());
                        loginModel.setPhone(appLoginModel.getData().getPhone());
                        loginModel.setName(appLoginModel.getData().getName());
                        loginModel.setHeadUrl(appLoginModel.getData().getHeadUrl());
                        loginModel.setUserRealname(appLoginModel.getData().getName());
                        loginModel.setUserCellphone(appLoginModel.getData().getPhone());
                        // deleteAll before insert leaves exactly one record, which lets
                        // AppSetMimaActivity fetch it with unique().
                        loginModelDao.deleteAll();
                        //插入或覆盖
                        loginModelDao.insert(loginModel);
                        // App.loginUser is what AppSetMimaActivity.initData reads the phone number
                        // from.
                        App.loginUser = loginModel;
                        //启动通讯录服务
                        ContactsService.startSelf(App.mContext);
                        AppRefactCodeUtils.getNetWork();
                        Intent intent = new Intent(AppRegQiyeMimaActivity.this, MainActivity.class);
                        startActivity(intent);

                        // Finishing removes the password screen, so back from MainActivity does
                        // not return to it.
                        finish();
                    }
                }
            });
        }
    }
}
