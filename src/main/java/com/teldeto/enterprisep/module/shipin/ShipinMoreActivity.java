/*
 * Shows a "more" menu for one meeting with two actions: push a notice for the meeting, or open its
 * details. The meeting is identified by the serializable "bean" extra when it is present,
 * otherwise by the "dataBeanid" string extra, and both actions follow that same order. The notice
 * goes out as a POST with a single "id" field, and a successful reply is only logged.
 */
package com.teldeto.enterprisep.module.shipin;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.shipin.bean.MettingBeanListVM;

import java.util.HashMap;
import java.util.Map;

public class ShipinMoreActivity extends BaseActivity implements View.OnClickListener {


    private TitleBarUI mTitleBarUI;
    private RelativeLayout mRlKaihui;
    private RelativeLayout mRlHuiyi;
    private String admins;
    private MettingBeanListVM.DataBean dataBean;
    private String phone;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shipin_metting_more);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        mRlKaihui = (RelativeLayout) findViewById(R.id.rl_kaihui);
        mRlHuiyi = (RelativeLayout) findViewById(R.id.rl_huiyi);
        admins = (String) SP.getCache(this, "admins", "");
        // Null when the caller passed only the "dataBeanid" id; onClick and pushNotionCenter both
        // check for that.
        dataBean = (MettingBeanListVM.DataBean) getIntent().getSerializableExtra("bean");

    }

    @Override
    protected void initData() {
        mTitleBarUI.setZhongjianText("更多");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        // Only the left button does anything: it closes this screen.
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void zhongjian() {

            }

            @Override
            public void youbian() {

            }

        });
    }

    @Override
    protected void setListener() {
        mRlKaihui.setOnClickListener(this);
        mRlHuiyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_kaihui:
                pushNotionCenter();
                break;
            case R.id.rl_huiyi:
                Bundle bundle = new Bundle();
                if (dataBean != null) {
                    // When the bean is present, only "bean" is forwarded, so MettingDetActivity
                    // gets either the bean or the id, never both.
                    bundle.putSerializable("bean", dataBean);
                } else {
                    // Without a bean, the id from the incoming intent is forwarded under the same
                    // "dataBeanid" key; it is null if that extra was absent too.
                    bundle.putSerializable("dataBeanid", getIntent().getStringExtra("dataBeanid"));
                }
                ActivityFidManager.start(this, MettingDetActivity.class, bundle);
                break;
        }

    }

    private void pushNotionCenter() {

        Map<String, String> map = new HashMap<>();
        if (dataBean != null) {
            // The body's single "id" field comes from the bean or, failing that, from the
            // "dataBeanid" extra.
            map.put("id", dataBean.getId());
        } else {
            map.put("id", getIntent().getStringExtra("dataBeanid"));
        }

        IRequest.post(this, "https://conference.vendor.example/meetingApp/conference/pushnotice", map)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The user sees nothing either way; only onSuccess is overridden here.
                        Log.e("消息推送", "推送成功");
                    }
                });
    }


}
