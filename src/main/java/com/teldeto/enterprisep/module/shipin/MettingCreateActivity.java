/*
 * Screen for creating a meeting room, with text inputs for the name and topic and seven tappable
 * rows for date, start, end, attendees, admins, cycle and reminder. findIDs binds every view, and
 * initData and setListener depend on that binding having happened. initData sets up the title bar
 * with a back icon that closes the screen and a green "保存" label on the right. setListener routes
 * all seven rows to this activity's onClick, which tells them apart by view id.
 */
package com.teldeto.enterprisep.module.shipin;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;

/**
 * 新建会议室
 */

public class MettingCreateActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUI mTitleBarUI;
    /**
     * mEtName and mEtZhuti are the two free-text inputs for the room name and its topic.
     */
    private EditText mEtName;
    private EditText mEtZhuti;
    private TextView mTvRiqi;
    private TextView mTvKaishitime;
    private TextView mTvEndtime;
    private TextView mTvCanhuiren;
    private TextView mTvGuanliyuan;
    private TextView mTvZhouqi;
    private TextView mTvTixing;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shipin_metting_create);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtZhuti = (EditText) findViewById(R.id.et_zhuti);
        mTvRiqi = (TextView) findViewById(R.id.tv_riqi);
        mTvKaishitime = (TextView) findViewById(R.id.tv_kaishitime);
        mTvEndtime = (TextView) findViewById(R.id.tv_endtime);
        mTvCanhuiren = (TextView) findViewById(R.id.tv_canhuiren);
        mTvGuanliyuan = (TextView) findViewById(R.id.tv_guanliyuan);
        mTvZhouqi = (TextView) findViewById(R.id.tv_zhouqi);
        mTvTixing = (TextView) findViewById(R.id.tv_tixing);
    }

    @Override
    protected void initData() {
        mTitleBarUI.setZhongjianText("新建会议室");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        // Shows "保存" in the right slot of the title bar, colored #32C5B0.
        mTitleBarUI.setRightTextcolor("保存",Color.parseColor("#32C5B0"));
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void youbian() {

            }

            @Override
            public void zhongjian() {

            }
        });
    }

    @Override
    protected void setListener() {
        // Every row shares this activity as its single listener, so onClick must switch on the
        // view id to know which row was tapped.
        mTvRiqi.setOnClickListener(this);
        mTvKaishitime.setOnClickListener(this);
        mTvEndtime.setOnClickListener(this);
        mTvCanhuiren.setOnClickListener(this);
        mTvGuanliyuan.setOnClickListener(this);
        mTvZhouqi.setOnClickListener(this);
        mTvTixing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_riqi://日期
                break;
            case R.id.tv_kaishitime://开始
                break;
            case R.id.tv_endtime://结束
                break;
            case R.id.tv_canhuiren://参会人
                break;
            case R.id.tv_guanliyuan://管理员
                break;
            case R.id.tv_zhouqi://周期
                break;
            case R.id.tv_tixing://提醒
                break;
        }
    }
}
