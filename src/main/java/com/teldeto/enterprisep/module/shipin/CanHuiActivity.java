/*
 * Lists the attendees of a meeting and lets the user switch speaker, audio and video for each one,
 * sending the full state to the server after every switch. initData posts the roomId to fetch the
 * attendees. When the response code is "10000", initCanhuiren merges the cached "headert" status
 * into the rows and hands them to the adapter, with an admin flag worked out from the cached
 * "admins" string. The adapter calls back into clickView, which changes rows and then calls
 * setUserStatus. setUserStatus posts the shared params map. clickView reads data, so it depends on
 * the attendee fetch having completed.
 */
package com.teldeto.enterprisep.module.shipin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.shipin.adapter.CanhuiAdapter;
import com.teldeto.enterprisep.module.shipin.bean.CanhuiRenListVM;
import com.teldeto.enterprisep.module.shipin.bean.MettingBeanListVM;
import com.teldeto.enterprisep.module.shipin.bean.UserStatusVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参会人员列表
 */

public class CanHuiActivity extends BaseActivity implements CanhuiAdapter.ViewClickListener {
    private TitleBarUI mTitleBarUI;
    private ListView mLvCanhui;
    private CanhuiAdapter adapter;
    private List<CanhuiRenListVM.DataBean> data;
    /**
     * Shared across all posts. "speaker" is seeded empty here and updated by initCanhuiren and
     * clickView, while conferenceId and userStatus are rewritten on each setUserStatus call.
     */
    Map<String, Object> params = new HashMap<>();
    private MettingBeanListVM.DataBean dataBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shipin_metting_canhuiren);
    }

    @Override
    protected void findIDs() {
        mLvCanhui = (ListView) findViewById(R.id.lv_canhui);
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
    }

    @Override
    protected void initData() {
        adapter = new CanhuiAdapter(this);
        mLvCanhui.setAdapter(adapter);
        adapter.setListener(CanHuiActivity.this);
        params.put("speaker", "");
        // roomId falls back to 0 when the intent has no such extra.
        int roomId = getIntent().getIntExtra("roomId", 0);
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId + "");
        IRequest.post(this, "https://meeting.sample.example/app/conference/getcuruser", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CanhuiRenListVM canhuiRenListVM = GsonUtils.object(response.get(), CanhuiRenListVM.class);
                if (canhuiRenListVM.getCode().equals("10000")) {
                    initCanhuiren(canhuiRenListVM.getData());
                }
            }
        });
        // Read after the request is sent; only setUserStatus uses it, to pick the conferenceId.
        dataBean = (MettingBeanListVM.DataBean) getIntent().getSerializableExtra("bean");
    }

    private void initCanhuiren(List<CanhuiRenListVM.DataBean> data) {
        this.data = data;
        String admins = (String) SP.getCache(this, "admins", "");
        String headert = (String) SP.getCache(this, "headert", "");
        // Cached status is matched to rows by cellphone. The speaker field marks one row and sets
        // params' speaker, and each userStatus entry whose userId equals a row's cellphone copies
        // its audio and video flags onto that row.
        if (headert != null && !TextUtils.isEmpty(headert)) {
            UserStatusVM userStatusVM = GsonUtils.object(headert, UserStatusVM.class);
            for (CanhuiRenListVM.DataBean listBean : data) {
                if (userStatusVM.getData().getSpeaker().equals(listBean.getCellphone())) {
                    listBean.setSpaker(1);
                    params.put("speaker", listBean.getCellphone());
                } else {
                    listBean.setSpaker(0);
                }
                for (UserStatusVM.DataBean.UserStatusBean userStatusBean :
                        userStatusVM.getData().getUserStatus()) {
                    if (listBean.getCellphone().equals(userStatusBean.getUserId())) {
                        listBean.setVideoStatus(userStatusBean.getVideoStatus());
                        listBean.setAudioStatus(userStatusBean.getAudioStatus());
                    }
                }

            }
        }
        // containsId looks for the id as a whole entry in the cached admins string. The adapter gets 1 for admin
        // and 0 otherwise.
        if (containsId(admins, App.loginUser.getId())) {
            adapter.setDataBeanList(data, 1);
        } else {
            adapter.setDataBeanList(data, 0);
        }


    }

    /**
     * Returns true only for a match bounded by non-id characters or the string ends. For example,
     * list "12,123" with id "12" matches at 0, followed by ',', so true. Id "2" is found at 1 and
     * 4, but each time it is preceded by '1', so false. An empty list returns false.
     */
    public static boolean containsId(String list, CharSequence id) {
        String s = id.toString();
        for (int i = list.indexOf(s); i >= 0 && i < list.length(); i = list.indexOf(s, i + 1)) {
            int end = i + s.length();
            boolean startOk = i == 0 || !isIdChar(list.charAt(i - 1));
            boolean endOk = end == list.length() || !isIdChar(list.charAt(end));
            if (startOk && endOk) {
                return true;
            }
        }
        return false;
    }

    /**
     * Letters, digits, '-' and '_' count as part of an id; any other character separates ids.
     */
    private static boolean isIdChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_';
    }

    @Override
    protected void setListener() {
        // The left title icon closes the screen; the middle shows the "参会人" title.
        mTitleBarUI.setZhongjianText("参会人");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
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
    public void onClick(View v) {

    }

    /**
     * type 1 is speaker, 2 is audio and 3 is video. on means switched on, and rows are matched by
     * uid. Speaker is exclusive: turning it on clears every other row, and turning it off clears
     * all rows and sends "". A post goes out on every call, whatever the type.
     */
    @Override
    public void clickView(int type, int position, boolean on) {
        // position indexes the same list that initCanhuiren gave the adapter.
        CanhuiRenListVM.DataBean dataBean = data.get(position);
        if (type == 1) {
            System.out.println("iskaiqi" + on);
            if (on) {
                for (CanhuiRenListVM.DataBean data1 : data) {
                    if (dataBean.getUid().equals(data1.getUid())) {
                        data1.setSpaker(1);
                        params.put("speaker", data1.getCellphone());
                    } else {
                        data1.setSpaker(0);

                    }
                }

            } else {

                for (CanhuiRenListVM.DataBean data1 : data) {
                    data1.setSpaker(0);
                }
                params.put("speaker", "");
            }
            adapter.notifyDataSetChanged();
        } else if (type == 2) {
            if (on) {
                for (CanhuiRenListVM.DataBean data1 : data) {
                    if (dataBean.getUid().equals(data1.getUid())) {
                        data1.setAudioStatus(1);
                    }
                }

            } else {
                for (CanhuiRenListVM.DataBean data1 : data) {
                    if (dataBean.getUid().equals(data1.getUid())) {
                        data1.setAudioStatus(0);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else if (type == 3) {
            if (on) {
                for (CanhuiRenListVM.DataBean data1 : data) {
                    if (dataBean.getUid().equals(data1.getUid())) {
                        data1.setVideoStatus(1);
                    }
                }

            } else {
                for (CanhuiRenListVM.DataBean data1 : data) {
                    if (dataBean.getUid().equals(data1.getUid())) {
                        data1.setVideoStatus(0);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        setUserStatus();
    }


    /**
     * 设置参会人音视频状态
     */
    private void setUserStatus() {
        // Prefers the id of the serialized "bean" extra and otherwise uses the "dataBeanid" string
        // extra.
        if (dataBean != null) {
            params.put("conferenceId", dataBean.getId());
        } else {
            params.put("conferenceId", getIntent().getStringExtra("dataBeanid"));
        }

        // Only attendees with audio or video switched on are sent. For example, rows with (audio
        // 1, video 0), (0, 0) and (0, 1) produce two entries, and the (0, 0) row is left out.
        List<UserStatus> userStatusList = new ArrayList<>();
        for (CanhuiRenListVM.DataBean bean : data) {
            UserStatus userStatus = new UserStatus();
            if (bean.getVideoStatus() == 1 || bean.getAudioStatus() == 1) {
                userStatus.userId = bean.getCellphone();
                userStatus.audioStatus = bean.getAudioStatus();
                userStatus.videoStatus = bean.getVideoStatus();
                userStatusList.add(userStatus);
            }
        }

        params.put("userStatus", userStatusList);

        IRequest.post(this, "https://meeting.sample.example/app/conference/setuserstatus", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });

    }

    /**
     * One userStatus entry, keyed by the attendee's cellphone and carrying their audio and video
     * flags.
     */
    class UserStatus {
        public String userId;
        public int audioStatus;
        public int videoStatus;
    }
}
