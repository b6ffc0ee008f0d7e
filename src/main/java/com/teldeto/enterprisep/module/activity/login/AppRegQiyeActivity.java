/*
 * First registration step for the company path: it collects a company name and a person's name,
 * then hands them to the password step. Two text watchers keep the top labels and the Next button
 * in step with the fields. Each watcher passes its own text and the other field to showRegQiye, so
 * Next turns green and clickable only while both fields are non-empty. Next bundles the phone and
 * "ycode" extras received in initData with the two typed values and passes them to
 * ActivityFidManager.start with AppRegQiyeMimaActivity. The watchers and onClick rely on the views
 * that findIDs assigned.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;

public class AppRegQiyeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvDingbu1;
    private EditText mEtQiyename;
    private TextView mTvNamed;
    private EditText mEtGename;
    private TextView mTvNext;
    private String phone;
    private String code;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appregqiye);
    }

    @Override
    protected void findIDs() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvDingbu1 = (TextView) findViewById(R.id.tv_dingbu1);
        mEtQiyename = (EditText) findViewById(R.id.et_qiyename);
        mTvNamed = (TextView) findViewById(R.id.tv_named);
        mEtGename = (EditText) findViewById(R.id.et_gename);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        // Next is clickable here before anything is typed; the emptiness check in onClick covers
        // taps made in that state.
        mTvNext.setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        mEtQiyename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's label is shown only while the field holds text, so clearing the
                // field hides it again.
                if(s.length()>0){
                    mTvDingbu1.setVisibility(View.VISIBLE);
                }else{
                    mTvDingbu1.setVisibility(View.GONE);
                }
                // The changed text is checked against the contact field, so editing either field
                // re-evaluates the button from both values.
                showRegQiye(s,mEtGename);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtGename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    mTvNamed.setVisibility(View.VISIBLE);
                }else{
                    mTvNamed.setVisibility(View.GONE);
                }
                showRegQiye(s,mEtQiyename);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("ycode");
    }

    /**
     * s is the text just edited and otherField is its partner field. Example: company "A" with an
     * empty contact field gives a grey button with no listener, so taps do nothing. Typing "B"
     * into the contact field then turns it green and attaches onClick.
     */
    private void showRegQiye(CharSequence s, TextView otherField) {
        if(s.length()>0&&otherField.getText().toString().length()>0){
            mTvNext.setBackgroundResource(R.drawable.applogin_luse);
            mTvNext.setOnClickListener(this::onClick);
        }else{
            mTvNext.setBackgroundResource(R.drawable.applogin_huise);
            mTvNext.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Either field being empty leaves the screen unchanged; this matters because the
                // initial listener from findIDs allows taps before any input.
                if(mEtQiyename.getText().toString().length()==0||mEtGename.getText().toString().length()==0){
                    break;
                }
                //下一步
                Bundle bundle = new Bundle();
                bundle.putString("phone",phone);
                bundle.putString("ycode",code);
                // "company" and "name" are the keys that AppRegQiyeMimaActivity.initData reads
                // back.
                bundle.putString("company",mEtQiyename.getText().toString());
                bundle.putString("name",mEtGename.getText().toString());
                ActivityFidManager.start(this, AppRegQiyeMimaActivity.class,bundle);
                break;
        }
    }
}
