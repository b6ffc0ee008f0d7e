/*
 * Shows the first screen of the flow that either binds the logged-in account to a company or
 * converts it into a company account. The choice comes from the "type" int extra: 10 binds, and
 * any other value converts. initData sets the icon and title from that value and shows the current
 * account's phone. Tapping the get-code view hands the bind type and the phone to
 * AppBindCodeActivity, which sends and checks the SMS code before AppBindQiyeActivity submits the
 * company details.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.common.widget.ColorFontTextView;

/**
 * 绑定企业 转为企业
 */
public class AppBindBusActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ColorFontTextView mTvZhanghao;
    private TextView mTvGetcode;
    private ImageView mIvIcon;
    /**
     * initData overwrites this. The default of 10 also applies when the intent has no "type"
     * extra, so such a launch behaves as binding.
     */
    private int type = 10;//10: 绑定企业   其他:转为企业

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appbindbus);
    }

    @Override
    protected void findIDs() {
        ActivityFidManager.addActivity(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvZhanghao = (ColorFontTextView) findViewById(R.id.tv_zhanghao);
        mTvGetcode = (TextView) findViewById(R.id.tv_getcode);
        mTvGetcode.setOnClickListener(this);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 10);
        if (type == 10) {
            mIvIcon.setImageResource(R.mipmap.applogin_bindbus);
            mTvTitle.setText("绑定企业");
        } else {
            mIvIcon.setImageResource(R.mipmap.applogin_qiye);
            mTvTitle.setText("转为企业");
        }
        // Requires App.loginUser to be set. The phone goes through UtilsString.replacePhone only
        // for this label, while getCode sends the phone unaltered.
        String replacePhone = UtilsString.replacePhone(App.loginUser.getPhone());
        mTvZhanghao.setTextStyle("当前账号 " + replacePhone, "当前账号|" + replacePhone, "null")
                .setTextStyle("#D6D0D0|#000000");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * "type" here is the code purpose string, and the screen's own int type travels as "bindType".
     * Both later screens read "bindType" to pick the same titles, so the two keys must not be
     * swapped.
     */
    private void getCode(){
        Bundle bundle = new Bundle();
        bundle.putString("type", "UpgradeCompanyUser");
        bundle.putInt("bindType",type);
        bundle.putString("phone", App.loginUser.getPhone());
        ActivityFidManager.start(this, AppBindCodeActivity.class, bundle);
    }
}
