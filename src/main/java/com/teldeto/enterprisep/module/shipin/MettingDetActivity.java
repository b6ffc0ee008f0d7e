package com.teldeto.enterprisep.module.shipin;

import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.shipin.bean.MettingBeanListVM;
import com.teldeto.enterprisep.module.shipin.bean.ShipinDetailVM;

import java.util.HashMap;
import java.util.Map;

/**
 * 会议详情。会议来自 "bean"（列表中的会议），没有时来自 "dataBeanid"（会议 id）；两种都按 id 向服务器取详情
 */
public class MettingDetActivity extends BaseActivity {
    private TitleBarUI mTitleBarUI;
    private TextView mTvName;
    private TextView mTvRoomId;
    private TextView mTvTime;
    private TextView mTvNum;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shipin_metting_det);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvRoomId = (TextView) findViewById(R.id.tv_roomid);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvNum = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
        mTitleBarUI.setZhongjianText("会议详情");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        MettingBeanListVM.DataBean dataBean = (MettingBeanListVM.DataBean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        map.put("id", dataBean != null ? dataBean.getId() : getIntent().getStringExtra("dataBeanid"));
        IRequest.post(this, RequestPathConfig.GETCONFERENCE, map)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ShipinDetailVM vm = GsonUtils.object(response.get(), ShipinDetailVM.class);
                        if (vm.getCode().equals("10000") && vm.getData() != null) {
                            ShipinDetailVM.DataBean data = vm.getData();
                            mTvName.setText(data.getName());
                            mTvRoomId.setText("会议室编号：" + data.getRoomId());
                            mTvTime.setText("会议使用时间：" + data.getBegintime() + "~" + data.getEndtime());
                            mTvNum.setText("参会人数：" + data.getInUserNum());
                        } else {
                            MSToast.show(MettingDetActivity.this, "数据请求失败");
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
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
    public void onClick(View v) {

    }
}
