/*
 * Shows the find-customers menu screen, where each of six tappable areas opens its own search
 * screen through ActivityFidManager. Before the layout is set, the locally stored company setting
 * is checked, and when its is_tj flag equals 1 a notice dialog appears that closes the screen when
 * cancelled. initData starts a location lookup and fetches the positions list, caching the raw
 * JSON when the response code is "10000". setListener reads the views that findIDs stores, so
 * findIDs must run first.
 */
package com.teldeto.enterprisep.module.main.find;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CompanySetting;
import com.teldeto.enterprisep.model.bean.ZhiYeModel;

public class FindCustActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlZhineng;
    private LinearLayout mLlFujin;
    private LinearLayout mLlQuyu;
    private LinearLayout mLlHangye;
    private LinearLayout mLlJingque;
    private RelativeLayout rl_search;


    @Override
    protected void setContentView() {
        // The check runs before the layout is inflated and does not stop it. The dialog only
        // overlays the screen.
        adapteT9();
        setContentView(R.layout.activity_find_cust);
    }

    @SuppressWarnings("unchecked")
    private void adapteT9() {
       // unique() gives the single CompanySetting row, or null when the table is empty.
       CompanySetting companySetting = App.daoSession.getCompanySettingDao().queryBuilder().unique();
        // The null checks cover both a missing row and a null boxed flag, so comparing with 1
        // never unboxes null. Any value other than exactly 1 leaves the screen usable.
        if (companySetting != null && companySetting.getCompany_is_tj() != null && companySetting.getCompany_is_tj() == 1) {
            new AlertDialog.Builder(this,R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示")
                    .setMessage("该功能未开放")
                    .setOnCancelListener(dialog -> finish())
                    .show();

        }
    }

    @Override
    protected void findIDs() {
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        mLlFujin = (LinearLayout) findViewById(R.id.ll_fujin);
        mLlQuyu = (LinearLayout) findViewById(R.id.ll_quyu);
        mLlHangye = (LinearLayout) findViewById(R.id.ll_hangye);
        mLlJingque = (LinearLayout) findViewById(R.id.ll_jingque);
        mLlZhineng = (LinearLayout) findViewById(R.id.ll_zhineng);
    }

    @Override
    protected void initData() {
        PhoneUtil.getInstance(this).getLatitudeAndLongitude();
        IRequest.post(this, "https://phone.example/cellPhone/phone/control/getPositions").execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ZhiYeModel model = GsonUtils.object(response.get(), ZhiYeModel.class);
                // Only the success code "10000" leads to caching. The raw response string is
                // stored rather than the parsed model.
                if (model.getCode().equals("10000")) {
                    CacheManager.saveZhiWei(response.get());
                }
            }
        });
    }


    @Override
    protected void setListener() {
        mLlZhineng.setOnClickListener(this);
        mLlFujin.setOnClickListener(this);
        mLlQuyu.setOnClickListener(this);
        mLlJingque.setOnClickListener(this);
        mLlHangye.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids outside these six cases fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_jingque:
                ActivityFidManager.start(this, FindJqActivity.class);
                break;
            case R.id.ll_zhineng:
                ActivityFidManager.start(this, FindRecommActivity.class);
                break;
            case R.id.ll_fujin:
                ActivityFidManager.start(this, FoundNearActivity.class);
                break;
            case R.id.ll_quyu:
                ActivityFidManager.start(this, RangeActivity.class);
                break;
            case R.id.ll_hangye:
                ActivityFidManager.start(this, IndustrySearchActivity.class);
                break;
            case R.id.rl_search:
                ActivityFidManager.start(this, FindSearchActivity.class);
                break;
        }

    }
}
