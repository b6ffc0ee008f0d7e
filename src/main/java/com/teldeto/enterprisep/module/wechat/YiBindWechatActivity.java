/*
 * Lists the WeChat accounts bound to a phone number, lets the user unbind one through a confirm
 * overlay, and opens GuanWeChatActivity to bind more, up to three. The phone and planId values
 * arrive as intent extras. initData wires up the RecyclerView, creates the BindFriendAdapter and
 * fetches the list. Each change, whether a successful unbind or a return from the bind screen,
 * fetches the list again. initBindVm then sets the adapter, the add button, the limit banner and
 * the empty view from dataBeans.
 */
package com.teldeto.enterprisep.module.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.module.wechat.adapter.BindFriendAdapter;
import com.teldeto.enterprisep.module.wechat.model.WeChatBindedVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YiBindWechatActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvAdd;
    private RecyclerView mRlList;

    private RelativeLayout mRlShangxian;
    private View mVUbind;
    private TextView mTvCancel;
    private TextView mTvQuding;
    private RelativeLayout mRlUbind;
    /**
     * Phone number from the intent; both the list request and the bind screen are keyed on it.
     */
    private String cphone;
    /**
     * Once initBindVm runs, the adapter holds this same list object, so clearing it also empties
     * the adapter's rows.
     */
    private List<WeChatBindedVM.DataBean> dataBeans = new ArrayList<>();
    private BindFriendAdapter bindFriendAdapter;

    /**
     * Row picked for unbinding; held until the confirm button sends its bdId.
     */
    private WeChatBindedVM.DataBean unbindTarget;
    private RelativeLayout mRlempty;
    private String planId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_wechat_yibang);

    }

    @Override
    protected void findIDs() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvAdd = findViewById(R.id.tv_addBtn);
        mTvAdd.setOnClickListener(this);
        mRlShangxian = findViewById(R.id.rl_shangxian);
        mRlList = findViewById(R.id.rl_list);
        mVUbind = findViewById(R.id.v_ubind);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvQuding = findViewById(R.id.tv_quding);
        mTvQuding.setOnClickListener(this);
        mRlUbind = findViewById(R.id.rl_ubind);
        // A null listener still marks the overlay clickable, so taps on it are consumed instead of
        // reaching the list beneath.
        mVUbind.setOnClickListener(null);
        mRlempty = findViewById(R.id.rl_empty);
    }

    @Override
    protected void setListener() {
        // Uses bindFriendAdapter, which initData creates, so this needs initData to have run first
        // or it throws.
        bindFriendAdapter.setListener(new BindFriendAdapter.unBindFriendListener() {
            @Override
            public void clickWithItem(Object object, int position) {
                mRlUbind.setVisibility(View.VISIBLE);
                unbindTarget = (WeChatBindedVM.DataBean) object;
            }
        });
    }

    @Override
    protected void initData() {

        mRlList.setLayoutManager(new LinearLayoutManager(this));
        mRlList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL,
                ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        bindFriendAdapter = new BindFriendAdapter(this);
        mRlList.setAdapter(bindFriendAdapter);

        cphone = getIntent().getStringExtra("phone");
        planId = getIntent().getStringExtra("planId");

        loadWChat();
    }


    private void loadWChat() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", cphone);
        IRequest.post(this, "https://phone-api.example/teldetoCellPhone/bindingWX/getBindingWechat", params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WeChatBindedVM weChatBindedVM = GsonUtils.object(response.get(), WeChatBindedVM.class);
                        // Only the code "10000" counts as success; any other code shows the
                        // server's message and leaves the list as it was.
                        if (weChatBindedVM.getCode().equals("10000")) {
                            if (weChatBindedVM.getData() != null && weChatBindedVM.getData().size() > 0) {
                                // The response's list replaces the field, so the activity and the
                                // adapter share this new list from here on.
                                dataBeans = weChatBindedVM.getData();
                                initBindVm();
                            } else {
                                // An empty or missing list clears the current one in place, and
                                // the screen shows the empty state.
                                dataBeans.clear();
                                initBindVm();
                            }
                        } else {
                            MSToast.show(YiBindWechatActivity.this, weChatBindedVM.getMessage());
                        }

                    }
                });
    }


    private void initBindVm() {
        bindFriendAdapter.setDataBean(dataBeans);

        // Three bindings is the cap: 3 rows hide the add button and show the limit banner, while 2
        // rows show the add button.
        if (dataBeans.size() >= 3) {
            mTvAdd.setVisibility(View.GONE);
            mRlShangxian.setVisibility(View.VISIBLE);
        } else {
            mTvAdd.setVisibility(View.VISIBLE);
            mRlShangxian.setVisibility(View.GONE);
        }

        if (dataBeans.size() <= 0) {
            mRlempty.setVisibility(View.VISIBLE);
        } else {
            mRlempty.setVisibility(View.GONE);
        }
    }

    /**
     * 解绑
     *
     * @param binId
     */
    private void unbindWeChat(String binId) {
        // The delete endpoint takes a list of id maps; this request holds one entry, for the
        // chosen binding.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("bdId", binId);
        list.add(map);

        IRequest.post(this, "https://phone-api.example/teldetoCellPhone/bindingWX/delBindingWechat", list)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                        if (baseResponse.getCode().equals("10000")) {
                            // Fetches the list again so the removed row disappears and the add
                            // button, banner and empty view are recomputed.
                            loadWChat();
                            MSToast.show(YiBindWechatActivity.this, "解绑成功");
                        } else {
                            MSToast.show(YiBindWechatActivity.this, "解绑失败");
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_addBtn:
                // Checks the cap again here, even though initBindVm already hides the button at
                // three.
                if (dataBeans.size() >= 3) {
                    MSToast.show(this, "绑定个数不能超过3个");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("phone", cphone);
                bundle.putString("planId", planId);
                // Remaining slots for the bind screen: with one binding it receives 2.
                bundle.putInt("friendsCount", 3 - dataBeans.size());
                bundle.putInt("nali", 10);
                // The bind screen's result returns through onActivityResult under
                // BIND_WECHAT_SUCCESS.
                ActivityFidManager.start(this, GuanWeChatActivity.class, bundle, RequestCode.BIND_WECHAT_SUCCESS);
                break;

            case R.id.tv_cancel:
                mRlUbind.setVisibility(View.GONE);
                break;
            case R.id.tv_quding:
                // unbindTarget is set only by a row's unbind tap, which is also the only thing that
                // shows this overlay. The overlay closes at once, without waiting for the response.
                unbindWeChat(unbindTarget.getBdId());
                mRlUbind.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case RequestCode.BIND_WECHAT_SUCCESS:
                // Reloads for this request code whatever the resultCode is, so leaving the bind
                // screen without binding also fetches the list again.
                loadWChat();
                break;
            default:
                break;
        }
    }
}
