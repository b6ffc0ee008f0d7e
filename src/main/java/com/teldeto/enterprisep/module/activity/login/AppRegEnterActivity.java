/*
 * Lets the user pick one of two registration paths and forwards the phone number and "ycode"
 * received from the previous screen. Tapping a path shows only that option's marker image, then
 * passes a bundle holding both extras to ActivityFidManager.start with the chosen registration
 * activity. The back button closes the screen.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;

/**
 *  功能：注册身份选择
 **/

public class AppRegEnterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvQiye;
    private RelativeLayout mRlQiye;
    private ImageView mIvXiaoshou;
    private RelativeLayout mRlXiaoshou;
    /**
     * Read from the launching intent's "phone" and "ycode" extras in initData and forwarded under
     * the same keys.
     */
    private String phone;
    private String code;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appregenter);
    }

    @Override
    protected void findIDs() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mIvQiye = (ImageView) findViewById(R.id.iv_qiye);
        mRlQiye = (RelativeLayout) findViewById(R.id.rl_qiye);
        mRlQiye.setOnClickListener(this);
        mIvXiaoshou = (ImageView) findViewById(R.id.iv_xiaoshou);
        mRlXiaoshou = (RelativeLayout) findViewById(R.id.rl_xiaoshou);
        mRlXiaoshou.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("ycode");
    }

    @Override
    public void onClick(View v) {
        // The bundle is built before the switch so both registration branches forward identical
        // extras; the back branch never uses it.
        Bundle bundle = new Bundle();
        bundle.putString("phone",phone);
        bundle.putString("ycode",code);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case  R.id.rl_qiye:
                // Only the tapped option's marker stays visible, so returning to this screen shows
                // the last choice.
                mIvQiye.setVisibility(View.VISIBLE);
                mIvXiaoshou.setVisibility(View.GONE);
                ActivityFidManager.start(this, AppRegQiyeActivity.class,bundle);
                break;
            case  R.id.rl_xiaoshou:
                mIvQiye.setVisibility(View.GONE);
                mIvXiaoshou.setVisibility(View.VISIBLE);
                ActivityFidManager.start(this, AppXiaoShouRegActivity.class,bundle);
                break;
        }
    }
}
