/*
 * Builds the main work screen: it fills a profile header with the logged-in user's name, company
 * and position, shows a message-count badge, and opens a feature screen for each tapped row. The
 * layout lifecycle comes from BaseFragment. findIDs binds the views, setListener routes their
 * clicks to onClick, and initData first fills the header from the cached App.loginUser, then
 * starts an automatic refresh. Each refresh, automatic or pulled, calls getUserInfo and
 * getMessageCount together; the header is then overwritten from the server reply. Results from the
 * profile and message screens come back through onActivityResult, which re-runs only the affected
 * request.
 */
package com.teldeto.enterprisep.module.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.tauth.Tencent;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.MessageCountResponse;
import com.teldeto.enterprisep.model.response.UserInfoResponse;
import com.teldeto.enterprisep.module.activity.agenda.AgendaActivity;
import com.teldeto.enterprisep.module.activity.card.CardActivity;
import com.teldeto.enterprisep.module.activity.clock.ClockActivity;
import com.teldeto.enterprisep.module.activity.login.AppBindBusActivity;
import com.teldeto.enterprisep.module.luyin.U_VoiceActivity;
import com.teldeto.enterprisep.module.me.MessaActivity;
import com.teldeto.enterprisep.module.me.PersonalDataActivity;
import com.teldeto.enterprisep.module.me.SettingActivity;
import com.teldeto.enterprisep.module.me.StatisticsActivity;
import com.teldeto.enterprisep.module.sellCircle.SellCircleActivity;
import com.teldeto.enterprisep.module.shipin.ShipinMetActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row is wired to this fragment as its click listener, so onClick's switch on the view id
 * decides which screen opens.
 */
public class WorkFragment extends BaseFragment {
    private SwipeRefreshLayout sr_work;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_position;
    private TextView tv_company;
    private RelativeLayout rl_clock;
    private RelativeLayout rl_message;
    private RelativeLayout rl_statistics;
    private RelativeLayout rl_card;
    private RelativeLayout rl_service;
    private RelativeLayout rl_setting;
    private RelativeLayout rl_agenda;
    private RelativeLayout rl_shipin;
    private RelativeLayout rl_luyin;
    private RelativeLayout rl_dongtai;
    private RelativeLayout rl_bind;
    private RelativeLayout rl_zhuanwei;
    private TextView tv_message_msg;
    /**
     * Sent as the createTime filter of the message-count query; it starts null and only changes
     * when the message screen returns RESULT_OK, when it takes the value of systemDate.
     */
    private String currentDate;
    /**
     * Holds the last non-empty data1 string from a message-count reply, so the next successful
     * return from the message screen can move currentDate forward to it.
     */
    private String systemDate;


    @Override
    protected void findIDs(View view) {
        sr_work = (SwipeRefreshLayout) view.findViewById(R.id.sr_work);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_position = (TextView) view.findViewById(R.id.tv_position);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        rl_clock = (RelativeLayout) view.findViewById(R.id.rl_clock);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        tv_message_msg = (TextView) view.findViewById(R.id.tv_message_msg);
        rl_statistics = (RelativeLayout) view.findViewById(R.id.rl_statistics);
        rl_card = (RelativeLayout) view.findViewById(R.id.rl_card);
        rl_service = (RelativeLayout) view.findViewById(R.id.rl_service);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_agenda = (RelativeLayout) view.findViewById(R.id.rl_agenda);
        rl_shipin = (RelativeLayout) view.findViewById(R.id.rl_shipin);
        rl_luyin = (RelativeLayout) view.findViewById(R.id.rl_luyin);
        rl_dongtai = (RelativeLayout) view.findViewById(R.id.rl_dongtai);
        rl_bind = (RelativeLayout) view.findViewById(R.id.rl_bind);
        rl_zhuanwei = (RelativeLayout) view.findViewById(R.id.rl_zhuanwei);


        // Both rows are hidden as soon as they are bound and nothing in this class shows them
        // again, though their click cases remain in onClick.
        rl_bind.setVisibility(View.GONE);
        rl_zhuanwei.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        // Fills the header from the cached login data first, so the fields are not blank while the
        // network reply is pending.
        initDefault();
        initSwipRefresh();
    }

    private void initSwipRefresh() {
        sr_work.setColorSchemeResources(R.color.bg_blue);
        //在刷新开始前调用。避免刚进入界面时不显示刷新进度条。
        sr_work.post(new Runnable() {
            @Override
            public void run() {
                // Only getUserInfo's callbacks clear the spinner; getMessageCount never touches
                // it, so the spinner's state follows the profile request alone.
                sr_work.setRefreshing(true);
                getUserInfo();
                getMessageCount();
            }
        });
        // A pull gesture repeats the same two requests as the first load; the layout shows the
        // spinner by itself for a pull, so it is not set here.
        sr_work.setOnRefreshListener(() -> {
            getUserInfo();
            getMessageCount();
        });
    }


    @Override
    protected void setListener() {
        iv_head.setOnClickListener(this);
        rl_clock.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_statistics.setOnClickListener(this);
        rl_card.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_agenda.setOnClickListener(this);
        rl_shipin.setOnClickListener(this);
        rl_luyin.setOnClickListener(this);
        rl_dongtai.setOnClickListener(this);
        rl_bind.setOnClickListener(this);
        rl_zhuanwei.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head://个人资料
                // The request codes passed here are the ones matched in onActivityResult; rows
                // started with 0, or with no code, have no result handling in this class.
                ActivityFidManager.start(getActivity(), PersonalDataActivity.class, RequestCode.UPDATE_USER_INFO);
                break;
            case R.id.rl_clock://外勤打卡
                ActivityFidManager.start(getActivity(), ClockActivity.class, 0);
                break;
            case R.id.rl_message://消息
                ActivityFidManager.start(getActivity(), MessaActivity.class, RequestCode.WORK_MESSAGE);
                break;
            case R.id.rl_statistics://统计
                ActivityFidManager.start(getActivity(), StatisticsActivity.class, 0);
                break;
            case R.id.rl_card://名片
                ActivityFidManager.start(getActivity(), CardActivity.class, 0);
                break;
            case R.id.rl_dongtai://圈子动态
                ActivityFidManager.start(getActivity(), SellCircleActivity.class);
                break;
            case R.id.rl_service://客服
                // A new Tencent instance is created on every tap; the chat opens only if the QQ
                // package is found on the device, otherwise a toast is shown.
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
                if (isQQClientAvailable(getActivity())) {
                mTencent.startWPAConversation(getActivity(), "YOUR_SERVICE_QQ_NUMBER", "");
            } else {
                MSToast.show(getActivity(), "未安装QQ");
            }
                break;
            case R.id.rl_setting://设置
                ActivityFidManager.start(getActivity(), SettingActivity.class);
                break;
            case R.id.rl_agenda://工作日程
                ActivityFidManager.start(getActivity(), AgendaActivity.class);
                break;
            case R.id.rl_shipin://视频会议
                ActivityFidManager.start(getActivity(), ShipinMetActivity.class);
                break;
            case R.id.rl_luyin://录音
                ActivityFidManager.start(getActivity(), U_VoiceActivity.class);
                break;
            case R.id.rl_bind://绑定业务员
                Bundle bindBundle=new Bundle();
                // The bind row and the convert row open the same activity and differ only by the
                // int extra "type", 10 here and 20 below.
                bindBundle.putInt("type",10);
                ActivityFidManager.start(getActivity(), AppBindBusActivity.class,bindBundle);
                break;
            case R.id.rl_zhuanwei://转为客户经理
                Bundle bindBundles=new Bundle();
                bindBundles.putInt("type",20);
                ActivityFidManager.start(getActivity(), AppBindBusActivity.class,bindBundles);
                break;
        }
    }


    private void initDefault() {
        // With no cached user the header keeps its layout defaults until getUserInfo replies.
        if (App.loginUser == null) {
            return;
        }
        // The name falls back in order: real name, cellphone, name, phone. The first non-empty one
        // wins; if all are empty the text is left as it was.
        if (!TextUtils.isEmpty(App.loginUser.getUserRealname())) {
            tv_name.setText(App.loginUser.getUserRealname());
        } else if (!TextUtils.isEmpty(App.loginUser.getUserCellphone())) {
            tv_name.setText(App.loginUser.getUserCellphone());
        } else if (!TextUtils.isEmpty(App.loginUser.getName())) {
            tv_name.setText(App.loginUser.getName());
        } else if (!TextUtils.isEmpty(App.loginUser.getPhone())) {
            tv_name.setText(App.loginUser.getPhone());
        }

        // Company and position are set only when non-empty, so empty cached values leave the
        // layout text in place, unlike getUserInfo, which sets them unconditionally.
        if (!TextUtils.isEmpty(App.loginUser.getCompanyname())) {
            tv_company.setText(App.loginUser.getCompanyname());
        }
        if (!TextUtils.isEmpty(App.loginUser.getMajor())) {
            tv_position.setText(App.loginUser.getMajor());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode.UPDATE_USER_INFO:
                // The spinner is turned on by hand because this refresh is not started by a pull
                // gesture.
                if (resultCode == Activity.RESULT_OK) {
                    //刷新进度条显示
                    sr_work.setRefreshing(true);
                    getUserInfo();
                    // The screen-lock setting call runs right after the profile request is
                    // started, without waiting for its reply.
                    AppRefactCodeUtils.getT9ScreenLockSetting();
                }
                break;
            case RequestCode.WORK_MESSAGE:
                //返回成功
                if (resultCode == Activity.RESULT_OK) {
                    // For example, if the last count reply carried data1 "T", this makes later
                    // count queries send createTime "T". If no reply has set systemDate yet,
                    // currentDate becomes null again.
                    currentDate = systemDate;
                    // 消息更新
                    getMessageCount();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        IRequest.get(getActivity(), "https://phone.example/cellPhone/setup/personProfile/viewUser")
                .execute(new RequestListener() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is stopped before parsing, so an unparsable reply still ends
                        // the refresh; onFinish stops it again for replies that never reach
                        // onSuccess.
                        sr_work.setRefreshing(false);
                        UserInfoResponse userInfoReponse = GsonUtils.object(response.get(), UserInfoResponse.class);
                        if (userInfoReponse != null) {
                            // The header is updated only when the reply code equals "10000"; any
                            // other code shows the reply's message instead, and a null parse
                            // result is ignored.
                            if (!TextUtils.isEmpty(userInfoReponse.getCode())
                                    && userInfoReponse.getCode().equals("10000")) {
                                // The avatar is loaded only when a URL is present and the fragment
                                // still has an activity, since Glide.with needs a live context. It
                                // is cropped to a circle, with ic_head shown while loading.
                                if (!TextUtils.isEmpty(userInfoReponse.getData().getUserHeaderImgUrl()) && getActivity() != null) {
                                    Glide.with(getActivity()).load(RequestPathConfig.getImageURL(userInfoReponse
                                            .getData().getUserHeaderImgUrl())).
                                            apply(RequestOptions.bitmapTransform(new CircleCrop())
                                                    .placeholder(R.mipmap.ic_head)).into(iv_head);
                                }
                                // The server reply uses a shorter fallback than initDefault: real
                                // name, then cellphone; if both are empty, the cached name stays.
                                if (!TextUtils.isEmpty(userInfoReponse.getData().getUserRealname())) {
                                    tv_name.setText(userInfoReponse.getData().getUserRealname());
                                } else if (!TextUtils.isEmpty(userInfoReponse.getData().getUserCellphone())) {
                                    tv_name.setText(userInfoReponse.getData().getUserCellphone());
                                }
                                // Company and position are written even when empty, so an empty
                                // server value clears the text shown by initDefault.
                                tv_company.setText(userInfoReponse.getData().getCompanyname());
                                tv_position.setText(userInfoReponse.getData().getMajor());
                            } else {
                                // The toast appears only when the reply carries a non-empty
                                // message, so a failure with no message is silent.
                                if (!TextUtils.isEmpty(userInfoReponse.getMessage())) {
                                    MSToast.show(getActivity(), userInfoReponse.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        // Clears the spinner on every finish, including paths that skipped
                        // onSuccess.
                        sr_work.setRefreshing(false);
                    }
                });
    }


    @Override
    public int setContentView() {
        return R.layout.fragment_work;
    }


    /**
     * 获取消息条数
     */
    public void getMessageCount() {
        Map<String, String> map = new HashMap<>();
        // HashMap accepts a null value, so the first query sends whatever IRequest makes of a null
        // createTime.
        map.put("createTime", currentDate);
        IRequest.get(getActivity(), "https://phone.example/cellPhone/setup/message/getMessageCount", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                MessageCountResponse messageCountResponse = GsonUtils.object(response.get(), MessageCountResponse.class);
                if (messageCountResponse != null) {
                    if (!TextUtils.isEmpty(messageCountResponse.getCode())
                            && messageCountResponse.getCode().equals("10000")) {
                        // The badge shows only for a positive count, for example 3 shows "3"; a
                        // null or zero count hides it.
                        if (messageCountResponse.getData() != null && messageCountResponse.getData() > 0) {
                            tv_message_msg.setVisibility(View.VISIBLE);
                            tv_message_msg.setText(String.valueOf(messageCountResponse.getData()));
                        } else {
                            tv_message_msg.setVisibility(View.GONE);
                        }
                        // An empty data1 leaves systemDate at its previous value, so a later
                        // return from the message screen reuses the last known one.
                        if (!TextUtils.isEmpty(messageCountResponse.getData1())) {
                            systemDate = messageCountResponse.getData1();
                        }
                    } else {
                        if (!TextUtils.isEmpty(messageCountResponse.getMessage())) {
                            // On a reply code other than "10000", the badge is left unchanged and
                            // only the message, if any, is shown.
                            MSToast.show(getActivity(), messageCountResponse.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断是否安装了QQ
     *
     * @return 是否安装
     */
    public static boolean isQQClientAvailable(Context context) {

        // The check is a linear scan of every installed package for an exact match on the QQ
        // package name; a null list counts as not installed.
        PackageManager pm = context.getPackageManager();
        // 获取系统中安装了的应用程序
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
