/*
 * Lists the user's meeting rooms and turns a tap on a room into a video-room login. The list comes
 * from one POST whose two lists are merged and bound to a MetListAdapter, and it is fetched again
 * on pull-to-refresh and on every onResume. Tapping a Data1Bean row posts for a user token and
 * hands the returned pair to LoginHelper.loginSDK, which reports back through the ILoginView
 * callbacks. On success RoomActivity starts with the row, its room id and the returned data value.
 * The fields dataBean, loginBean and phone carry state between these asynchronous steps, and
 * onDestroy logs the live SDK out if it is still logged in.
 */
package com.teldeto.enterprisep.module.shipin;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.shipin.adapter.MetListAdapter;
import com.teldeto.enterprisep.module.shipin.bean.MettingBeanListVM;
import com.teldeto.enterprisep.module.shipin.bean.MettingLoginVM;
import com.teldeto.enterprisep.module.shipin.presenter.LoginHelper;
import com.teldeto.enterprisep.module.shipin.roomview.RoomActivity;
import com.teldeto.enterprisep.module.shipin.viewinterface.ILoginView;
import com.teldeto.enterprisep.module.shipin.weight.MetAlertDilog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShipinMetActivity extends BaseActivity implements ILoginView {

    private TitleBarUI mTitleBarUI;
    private ListView mIndustryRecyclerview;
    private SwipeRefreshLayout mIndustryRefreshLayout;
    /**
     * Holds the first value of the last successful token reply, the same value given to loginSDK,
     * and is passed to RoomActivity as "phone"; it stays empty until a token reply succeeds.
     */
    String phone = "";
    private LoginHelper loginHelper;
    /**
     * Set by the last row click. LoginDataGet reads it when the login request goes out, so it must
     * be assigned before that.
     */
    private MettingBeanListVM.DataBean dataBean;
    /**
     * The row whose login pair was passed to loginSDK, read in onLoginSuccess.
     */
    private MettingBeanListVM.DataBean loginBean;
    /**
     * Rebuilt on each successful list reply, with every getData1 entry first and then every
     * getData entry.
     */
    private List<MettingBeanListVM.DataBean> dataBeans;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shipin_metting);
    }
    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        mIndustryRecyclerview = (ListView) findViewById(R.id.industry_recyclerview);
        mIndustryRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.industry_refreshLayout);
        mIndustryRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off right after the request is started, not when its reply
                // arrives.
                loadMettingList();
                mIndustryRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initData() {
        mTitleBarUI.setZhongjianText("我的会议室");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        loadMettingList();
        // loginHelper is first used in LoginDataGet's success callback, so it must exist before
        // any token reply comes back; it gets this activity as the ILoginView that receives the
        // login outcome.
        loginHelper = new LoginHelper(this);
    }

    private void loadMettingList() {
        IRequest.post(this, "https://conference.vendor.example/meetingApp/conference/list")
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        MettingBeanListVM vm = GsonUtils.object(response.get(), MettingBeanListVM.class);
                        // Only code "10000" counts as success; any other code shows a toast and
                        // leaves the current list and adapter as they were.
                        if (vm.getCode().equals("10000")) {
                            dataBeans = new ArrayList<>();
                            dataBeans.addAll(vm.getData1());
                            dataBeans.addAll(vm.getData());
                            initShuju(dataBeans);
                        } else {
                            MSToast.show(ShipinMetActivity.this, "数据请求失败");
                        }
                    }
                });
    }

    private void initShuju(List<MettingBeanListVM.DataBean> list) {
        // A new adapter is created and set on every successful load, so the click listener below
        // is attached afresh each time.
        MetListAdapter adapter = new MetListAdapter(ShipinMetActivity.this, list);
        mIndustryRecyclerview.setAdapter(adapter);
        adapter.setListListener(new MetListAdapter.MetListListener() {
            @Override
            public void onItemClicklistener(View view, Object o) {
                // Every click records the row, but only a row that is a Data1Bean goes on to
                // request a token; a click on any other row only changes dataBean.
                dataBean = (MettingBeanListVM.DataBean) o;
                if (o instanceof MettingBeanListVM.Data1Bean) {
                    LoginDataGet();
                }
            }

            @Override
            public void onDetailClicklistener(View view, Object o) {
                Bundle bundle = new Bundle();
                // The tapped row object goes whole into the "bean" extra, so it must be
                // Serializable.
                bundle.putSerializable("bean", (Serializable) o);
                ActivityFidManager.start(ShipinMetActivity.this, MettingDetActivity.class, bundle);

            }
        });

    }

    private void LoginDataGet() {
        // Captured now so the reply uses the row that was tapped when the request went out, even
        // if another row is clicked before the reply arrives.
        final MettingBeanListVM.DataBean bean = dataBean;
        IRequest.post(this, "https://conference.vendor.example/meetingApp/conference/getusertoken")
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        MettingLoginVM vm = GsonUtils.object(response.get(), MettingLoginVM.class);
                        if (vm.getCode().equals("10000")) {
                            phone = vm.getData();
                            loginBean = bean;
                            // loginBean and phone are set before loginSDK because onLoginSuccess
                            // reads both.
                            loginHelper.loginSDK(vm.getData(), vm.getData1());
                        } else {
                            MSToast.show(ShipinMetActivity.this, "请联系管理员！");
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
                MetAlertDilog dilog = new MetAlertDilog(ShipinMetActivity.this, R.style.custom_dialog2, "退出当前帐号！");
                dilog.show();
                dilog.setListener(new MetAlertDilog.MettingListener() {
                    @Override
                    public void clikcmetting() {
                    }
                });

            }

        });

    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onLoginSuccess() {
        // Sends the live SDK's user-status events, such as a forced offline, to the shared
        // StatusObservable, which passes them on to its own listeners.
        ILiveLoginManager.getInstance().setUserStatusListener(StatusObservable.getInstance());

        Bundle bundle = new Bundle();
        // loginBean holds the row that started this login.
        bundle.putSerializable("dataBean", loginBean);
        // RoomActivity receives the room id twice, inside the bean and as the separate int
        // "roomId".
        bundle.putInt("roomId", loginBean.getRoomId());
        bundle.putString("phone", phone);
        ActivityFidManager.start(this, RoomActivity.class, bundle);
        MSToast.show(this, "登录成功");

    }

    @Override
    public void onLoginFailed(String module, int code, String msg) {
        // Shows the code and the message joined by a colon, e.g. code 5 with msg "x" shows "5:x".
        MSToast.show(this, code + ":" + msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list again every time the activity resumes, including on return from
        // RoomActivity or MettingDetActivity.
        loadMettingList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the live SDK session when this activity is destroyed, but only if one is active.
        if (ILiveLoginManager.getInstance().isLogin()) {
            ILiveLoginManager.getInstance().iLiveLogout();
        }
    }

}
