/*
 * Changes the logged-in user's password. initData labels the screen with the stored login's phone
 * number and prepares the mismatch dialog. The two fields behave as on the registration password
 * screen: watchers show or hide labels, clear icons and eye icons, and showRegQiye enables the
 * submit button while both have text. On submit, equal entries send the DES-encrypted new password
 * plus the stored old password, if any. A reply code of "10000" closes the screen; any other code
 * shows the server message as a toast.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.common.widget.ColorFontTextView;
import com.teldeto.enterprisep.common.widget.dialog.AppCheckDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.model.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 *  功能：密码设置
 **/

public class AppSetMimaActivity extends BaseActivity implements View.OnClickListener {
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
    private AppCheckDialog appCheckDialog;
    private ColorFontTextView mTvPhone;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setmima);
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
        // Unlike the registration screen, submit starts with a listener; the first text change in
        // either field hands that control to showRegQiye.
        mTvReg.setOnClickListener(this);

        mIvPclear =  findViewById(R.id.iv_pclear);
        mIvPclear.setOnClickListener(this);
        mIvPeye =  findViewById(R.id.iv_peye);
        mIvPeye.setOnClickListener(this);
        mIvMclear =  findViewById(R.id.iv_mclear);
        mIvMclear.setOnClickListener(this);
        mIvPmeye =  findViewById(R.id.iv_pmeye);
        mIvPmeye.setOnClickListener(this);

        mTvPhone =  findViewById(R.id.tv_phone);



    }
    @Override
    protected void initData() {
        // App.loginUser must already be set before this screen opens, as the registration success
        // path does.
        String phone= UtilsString.replacePhone(App.loginUser.getPhone());

        // The phone text is styled through ColorFontTextView's chained setTextStyle calls, using
        // the formatted number from UtilsString.replacePhone.
        mTvPhone.setTextStyle("手机号为 "+phone,"手机号为|"+phone,"null")
                .setTextStyle("#D6D0D0|#000000");
        appCheckDialog = new AppCheckDialog(this);
        // Created once and reused for every mismatch.
        appCheckDialog.setContext("两次输入密码不一致,请重新输入");
    }

    @Override
    protected void setListener() {
        mEtMima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty new password shows its label, clear icon and eye icon; clearing it
                // hides all three.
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
     * s is the text just edited and otherField is its partner. Example: "123" against an empty
     * confirmation gives a grey button with no listener; filling the confirmation makes it green
     * and clickable.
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
                    // Empty text triggers the watcher, which hides the icons and disables submit.
                    mEtMima.setText("");
                    break;
                case R.id.iv_mclear:
                    mEtQuerenmima.setText("");
                    break;
                case R.id.iv_peye:
                    // Starting from true, the first tap applies PasswordTransformationMethod and
                    // the next applies HideReturnsTransformationMethod, so the field alternates
                    // each tap.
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
            // greenDAO's unique() returns null when there is no row; the registration success path
            // keeps at most one row by clearing the table before inserting.
            LoginModel loginModel =App.daoSession.getLoginModelDao().queryBuilder().unique();
            try {
                //新密码
                String newPwd = DESUtil.encrypt(mEtQuerenmima.getText().toString());
                params.put("new", newPwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "old" is added only when a stored record exists and its password is non-empty;
            // otherwise the request carries only "new".
            if(loginModel!=null){
                if(loginModel.getPassword()!=null){
                    if(!TextUtils.isEmpty(loginModel.getPassword())){
                        try {
                            params.put("old",loginModel.getPassword());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            IRequest.post(AppSetMimaActivity.this, "http://dev.api-host.example/usercenter/user/updatePassword", params).execute(new RequestListener() {
                @Override
                public void onSuccess(Response<String> response) {
                    BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                    // Only the code "10000" closes the screen; any other code keeps it open and
                    // shows the server's message.
                    if(baseResponse.getCode().equals("10000")){
                        finish();
                    }else{
                        MSToast.show(AppSetMimaActivity.this,baseResponse.getMessage());
                    }
                }
            });
        }
    }
}
