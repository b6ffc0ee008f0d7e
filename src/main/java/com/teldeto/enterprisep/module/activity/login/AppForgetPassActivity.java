/*
 * Runs the last step of password recovery. The phone and code arrive as extras, and the user types
 * the new password twice. Each field shows its hint label, clear icon and eye toggle only while it
 * has text. The confirm button is active only while both fields are non-empty. On confirm, the two
 * entries must match exactly; the password is then DES-encrypted with DESUtil.appencrypt and
 * posted with phone and ycode. A "10000" reply code calls ActivityFidManager.finishLoginAll, and
 * any other reply shows the server's message.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.ColorFontTextView;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class AppForgetPassActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ColorFontTextView mTvPhone;
    private EditText mEtMima;
    private ImageView mIvPclear;
    private ImageView mIvPeye;
    private EditText mEtQuerenmima;
    private ImageView mIvMclear;
    private ImageView mIvPmeye;
    private TextView mTvQueding;
    /**
     * Taken from the "phone" extra in initData and sent in the reset request.
     */
    private String phone;
    private TextView mTvDingbu1;
    private TextView mTvDingbu2;
    /**
     * Taken from the "ycode" extra and sent unchanged under the same key.
     */
    private String code;
    /**
     * Each flag toggles on every eye tap. When it is true, the next tap masks the field; when it
     * is false, the next tap reveals it.
     */
    boolean isShowMima = true;
    boolean isQueRenMima = true;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appforgetpwd);
    }

    @Override
    protected void findIDs() {
        ActivityFidManager.addActivity(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvPhone = (ColorFontTextView) findViewById(R.id.tv_phone);
        mTvDingbu1 = (TextView) findViewById(R.id.tv_dingbu1);
        mEtMima = (EditText) findViewById(R.id.et_mima);
        mIvPclear = (ImageView) findViewById(R.id.iv_pclear);
        mIvPclear.setOnClickListener(this);
        mIvPeye = (ImageView) findViewById(R.id.iv_peye);
        mIvPeye.setOnClickListener(this);
        mTvDingbu2 = (TextView) findViewById(R.id.tv_dingbu2);
        mEtQuerenmima = (EditText) findViewById(R.id.et_querenmima);
        mIvMclear = (ImageView) findViewById(R.id.iv_mclear);
        mIvMclear.setOnClickListener(this);
        mIvPmeye = (ImageView) findViewById(R.id.iv_pmeye);
        mIvPmeye.setOnClickListener(this);
        mTvQueding = (TextView) findViewById(R.id.tv_queding);
        // The confirm button starts with no listener; showRegQiye attaches one only when both
        // fields hold text.
        mTvQueding.setOnClickListener(null);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("ycode");
        // The phone is concatenated into the label text and into the style pattern passed to
        // setTextStyle, then two colors are applied through the chained call.
        mTvPhone.setTextStyle("手机号为 "+phone, "手机号为|"+phone, "null")
                .setTextStyle("#D6D0D0|#000000");

    }

    @Override
    protected void setListener() {
        //输入监听
        mEtMima.addTextChangedListener(new TextWatcher() {
            //输入之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入中调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mTvDingbu1.setVisibility(View.VISIBLE);
                    mIvPclear.setVisibility(View.VISIBLE);
                    mIvPeye.setVisibility(View.VISIBLE);
                } else {
                    mTvDingbu1.setVisibility(View.GONE);
                    mIvPclear.setVisibility(View.GONE);
                    mIvPeye.setVisibility(View.GONE);
                }
                // Passes the confirm field so the button state depends on both fields; the watcher
                // below passes mEtMima in the same way.
                showRegQiye(s, mEtQuerenmima);

            }

            //输入后调用
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtQuerenmima.addTextChangedListener(new TextWatcher() {
            //输入之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入中调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mTvDingbu2.setVisibility(View.VISIBLE);
                    mIvMclear.setVisibility(View.VISIBLE);
                    mIvPmeye.setVisibility(View.VISIBLE);
                } else {
                    mTvDingbu2.setVisibility(View.GONE);
                    mIvMclear.setVisibility(View.GONE);
                    mIvPmeye.setVisibility(View.GONE);
                }
                showRegQiye(s, mEtMima);

            }

            //输入后调用
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //两个密码框都有内容时才可点击确定
    private void showRegQiye(CharSequence s, TextView textView) {
        // Uses the new text s and the other field's current text. For example, "abc" in the first
        // field with an empty second field leaves the button grey with no listener.
        if (s.length() > 0&&textView.getText().toString().length()>0) {
            mTvQueding.setBackgroundResource(R.drawable.applogin_luse);
            // Registers this Activity as the listener, so the tv_queding case in onClick runs
            // findpwd.
            mTvQueding.setOnClickListener(this);
        } else {
            mTvQueding.setBackgroundResource(R.drawable.applogin_huise);
            mTvQueding.setOnClickListener(null);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_mclear:
                // Clearing the text fires the field's watcher, which hides its icons and disables
                // the confirm button.
                mEtQuerenmima.setText("");
                break;
            case R.id.iv_pclear:
                mEtMima.setText("");
                break;
            case R.id.iv_peye:
                // Trace from the start, with the flag true: the icon becomes applogin_zhengyan,
                // the text is masked and the flag turns false. On the next tap the icon becomes
                // applogin_biyan, the text is shown and the flag turns true again.
                mIvPeye.setImageResource(!isShowMima?R.mipmap.applogin_biyan:R.mipmap.applogin_zhengyan);
                mEtMima.setTransformationMethod(isShowMima ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                isShowMima = !isShowMima;
                break;
            case R.id.iv_pmeye:
                mIvPmeye.setImageResource(!isQueRenMima?R.mipmap.applogin_biyan:R.mipmap.applogin_zhengyan);
                mEtQuerenmima.setTransformationMethod(isQueRenMima ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                isQueRenMima = !isQueRenMima;
                break;
            case R.id.tv_queding:
                findpwd();
                break;
        }
    }

    private void findpwd() {
        // The comparison uses String.equals on the raw text, so any difference in case or
        // whitespace blocks the request.
        if (!mEtMima.getText().toString().equals(mEtQuerenmima.getText().toString())) {
            MSToast.show(AppForgetPassActivity.this, "两次输入的密码不一致");
            return;
        }
        Map<String ,String>map = new HashMap<>();
        map.put("phone",phone);
        map.put("ycode",code);
        try {
            // The confirm field is encrypted, and it equals mEtMima at this point because of the
            // check above.
            map.put("password", DESUtil.appencrypt(mEtQuerenmima.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        IRequest.post(this, "http://dev.api.example/usercenter/login/passwordForgot",map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                // Only the exact code string "10000" leads to finishLoginAll; every other code
                // shows the message returned by the server.
                if(baseResponse.code.equals("10000")){
                    ActivityFidManager.finishLoginAll();
                }else{
                    MSToast.show(AppForgetPassActivity.this,baseResponse.message);
                }
            }
        });
    }
}
