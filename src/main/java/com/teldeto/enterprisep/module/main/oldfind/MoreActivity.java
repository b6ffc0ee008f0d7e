/*
 * Shows the More screen of the old discovery page, with a city row and an industry row. The city
 * row opens CityListActivity for a result. When that returns RESULT_OK with data, the same Intent
 * is handed back as this screen's RESULT_OK and the screen closes, so the caller gets the city and
 * coordinates unchanged. The industry row opens IndustryOldSearchActivity and expects no result.
 */
package com.teldeto.enterprisep.module.main.oldfind;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.ConstantValue;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;

/**
 * 旧版发现页的"更多"：切换城市（选中的城市和经纬度原样返回给发现页，发现页转到附近），
 * 以及按行业搜索。
 */
public class MoreActivity extends BaseActivity {

    private TitleBarUI mTitleBarUI;
    private LinearLayout ll_city;
    private LinearLayout ll_industry;
    private TextView tv_city;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_more);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        ll_industry = (LinearLayout) findViewById(R.id.ll_industry);
        tv_city = (TextView) findViewById(R.id.tv_city);
    }

    @Override
    protected void initData() {
        mTitleBarUI.setZhongjianText("更多");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        // 上次选过的城市
        String city = (String) SP.getCache(this, ConstantValue.CITY_LIST_CURRENT_CITY, "");
        // An empty or missing cached value shows the current-location label instead of a city
        // name.
        tv_city.setText(TextUtils.isEmpty(city) ? "当前位置" : city);
    }

    @Override
    protected void setListener() {
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                // The left title button closes the screen without setting a result.
                finish();
            }

            @Override
            public void youbian() {
            }

            @Override
            public void zhongjian() {
            }
        });
        ll_city.setOnClickListener(this);
        ll_industry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_city:
                // CLUE_TO_MORE is the request code that onActivityResult below checks for.
                ActivityFidManager.start(this, CityListActivity.class, RequestCode.CLUE_TO_MORE);
                break;
            case R.id.ll_industry:
                ActivityFidManager.start(this, IndustryOldSearchActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves this screen open.
        if (requestCode == RequestCode.CLUE_TO_MORE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
