/*
 * Runs a video meeting room screen. It reads the room id, this user's phone and an optional
 * meeting bean from the launching intent. It builds one large main video view plus a strip of
 * thumbnail views, registers them with the live room manager, and joins the room. Participants are
 * kept in the parallel arrays user and video. SDK callbacks, a participant poll, list clicks and
 * admin-triggered heartbeat replies all rewrite those arrays and then call setShujuVideoUser,
 * which puts the speaker first and renders slot 0 in the main view. A timer polls the current
 * participant list while the activity is started.
 */
package com.teldeto.enterprisep.module.shipin.roomview;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.listener.ILiveMessageListener;
import com.tencent.ilivesdk.view.ILiveRootView;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.ScreenUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.shipin.CanHuiActivity;
import com.teldeto.enterprisep.module.shipin.MessageObservable;
import com.teldeto.enterprisep.module.shipin.ShipinMoreActivity;
import com.teldeto.enterprisep.module.shipin.TimerService;
import com.teldeto.enterprisep.module.shipin.adapter.VideoAdapter;
import com.teldeto.enterprisep.module.shipin.bean.CanhuiRenListVM;
import com.teldeto.enterprisep.module.shipin.bean.MettingBeanListVM;
import com.teldeto.enterprisep.module.shipin.bean.ShipinDetailVM;
import com.teldeto.enterprisep.module.shipin.bean.UserStatusVM;
import com.teldeto.enterprisep.module.shipin.bean.VideoDataVM;
import com.teldeto.enterprisep.module.shipin.weight.HorizontalListView;
import com.teldeto.enterprisep.module.shipin.weight.MetAlertDilog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives several kinds of room manager callbacks: room exceptions, requested video views, member
 * camera changes, room disconnects and incoming IM messages. It also receives button clicks from
 * the bottom popup window.
 */
public class RoomActivity extends BaseActivity implements
        ILiveRoomOption.onExceptionListener,
        ShowBoomWindow.ShowWindowListener,
        ILiveRoomOption.onRequestViewListener,
        ILiveMemStatusLisenter, ILiveMessageListener,
        ILiveRoomOption.onRoomDisconnectListener {
    /**
     * Main large view; it is also stored as element 0 of rootViews, so whatever the room manager
     * renders into slot 0 appears full size.
     */
    private ILiveRootView av_rootView;
    /**
     * Registered with the room manager in initVideoView; its length is fixed there and never grows
     * afterwards.
     */
    private ILiveRootView[] rootViews;
    private HorizontalListView lv_bottom;
    private RelativeLayout ll_parent;
    /**
     * The bottom and top popups are shown and dismissed together, driven by the isShow toggle.
     */
    private ShowBoomWindow showWindow;
    private ShowTopwindow showTopwindow;
    /**
     * May be null. When it is, the intent extras "dataBeanid" and "dataBeanname" are used instead
     * for the id and the title.
     */
    private MettingBeanListVM.DataBean dataBean;
    /**
     * Created in onStart and cancelled in onStop and in onDestroy.
     */
    private Timer scondtimer;
    /**
     * This user's id; it keys videoTypeByUser, is sent with the heartbeat, and is matched against
     * each heartbeat status entry.
     */
    private String phone = "";
    private boolean isShow;
    TextView tv_info;
    private int roomId;
    private VideoAdapter adapter;
    /**
     * Empty until a heartbeat reply sets it, and it may become null. While it is non-empty,
     * thumbnail clicks cannot change the main view.
     */
    private String speaker = "";
    /**
     * Kept so that onDestroy can stop the same TimerService that initData started.
     */
    private Intent intent;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shipin_metting_room);
        // Keeps the display awake for the whole meeting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void findIDs() {
        ll_parent = (RelativeLayout) findViewById(R.id.ll_parent);
        lv_bottom = (HorizontalListView) findViewById(R.id.lv_bottom);
        tv_info = (TextView) findViewById(R.id.tv_info);
    }

    @Override
    protected void initData() {
        // A roomId of 0 (the default when the extra is missing) skips joinRoom entirely.
        roomId = getIntent().getIntExtra("roomId", 0);
        phone = getIntent().getStringExtra("phone");
        dataBean = (MettingBeanListVM.DataBean) getIntent().getSerializableExtra("dataBean");
        // Views must be built and registered with the room manager before joinRoom, so this call
        // comes before the join below.
        initVideoView();
        initDialog();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        loadShipinData();
        // This seed entry is discarded the first time setShujuVideoUser clears the map.
        videoTypeByUser.put(phone, 1);
        // Static reference to this screen; onDestroy clears it only if it still points at this
        // instance.
        App.roomActivity=this;
        intent=new Intent(this, TimerService.class);
        startService(intent);
        // The handler and the message observer are removed again in onDestroy.
        ILiveSDK.getInstance().addEventHandler(eventHandler);
        MessageObservable.getInstance().addObserver(this);
        if (roomId != 0) {
            joinRoom(roomId);
        }

    }

    @Override
    protected void setListener() {
        ll_parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = (int) event.getY();
                // 获取屏幕高度
                int screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());

                // Only touches above the bottom 300 pixels toggle the popups. For example, on a
                // screen 1920 high the limit is 1620, so a touch at y 1700 changes nothing.
                if (y <= screenHeight - 300) {
                    isShow = !isShow;
                    if (isShow) {
                        showWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        showTopwindow.showAtLocation(ll_parent, Gravity.TOP, 0, 60);
                    } else {
                        showTopwindow.dismiss();//关闭悬浮窗
                        showWindow.dismiss();
                    }
                }
                // Returning false leaves the touch unconsumed, so the event is still passed on for
                // normal handling.
                return false;
            }
        });
        lv_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Thumbnail position p shows user[p + 1], because slot 0 belongs to the main view.
                if (TextUtils.isEmpty(speaker)) {//如果发言人不为空不能换画面
                    // For example, with 3 users, clicking position 1 renders user[2] in the main
                    // view and then swaps entries 0 and 2 in both arrays.
                    if (user != null && user.length > position + 1) {
                        // The main view is rendered from the old index first. The swap that
                        // follows moves that user to slot 0, so the arrays again match what is on
                        // screen.
                        setZhuoping(position + 1);
                        String s = user[0];
                        user[0] = user[position + 1];
                        user[position + 1] = s;
                        Integer number = video[0];
                        video[0] = video[position + 1];
                        video[position + 1] = number;

                        adapter.setVideos(user, video);

                    }
                }
            }
        });

    }

    /**
     * One view per expected participant, all created up front. Thumbnails use the same objects the
     * room manager renders into, so the adapter and the SDK share these views.
     */
    private void initVideoView() {
        // Transparent divider with 20 pixels of spacing between thumbnails.
        lv_bottom.setDivider(new ColorDrawable());
        lv_bottom.setDividerWidth(20);
        int length = 50;
        // There is one view per expected participant, capped at 50. For example, inUserNum 12
        // gives 12 views, inUserNum 80 gives 50, and 0 or a null dataBean gives 50.
        if (dataBean != null&&dataBean.getInUserNum()>0&&dataBean.getInUserNum()<=50) {
            length = dataBean.getInUserNum();
        }
        rootViews = new ILiveRootView[length];
        av_rootView = (ILiveRootView) findViewById(R.id.av_rootView);
        av_rootView.setAutoOrientation(false);
        rootViews[0] = av_rootView;
        for (int i = 1; i < rootViews.length; i++) {
            ILiveRootView rootView = new ILiveRootView(this);
            rootView.setDropFrame(1);
            rootView.setAutoOrientation(false);
            rootViews[i] = rootView;
        }
        adapter = new VideoAdapter(this, rootViews);
        lv_bottom.setAdapter(adapter);
        ILiveRoomManager.getInstance().initRootViewArr(rootViews);

    }

    /**
     * Precondition: index is valid in both user and video. The current main video is closed, the
     * chosen user is rendered with their stored source type, and that user's real name is then
     * requested for tv_info.
     */
    private void setZhuoping(int index) {
        if (user == null) return;
        av_rootView.closeVideo();//先关闭桌面画面
        av_rootView.getVideoView().setDropFrame(1);
        av_rootView.render(user[index], video[index]);
        List<String> list = new ArrayList<>();
        list.add(user[index]);
        getUserName(list, tv_info);

    }

    /**
     * 获取view右上方名字
     */
    void getUserName(List<String> list, final TextView tvName) {
        // Asynchronous: the label updates only when a reply carrying the success code and a
        // non-empty list arrives, using the first entry's realName. A slow reply may land after
        // another view switch.
        IRequest.post(this, "https://conference.videomeet.example/app/conference/getuserbyuid", list)
                .execute(new RequestListener() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        VideoDataVM videoDataVM = GsonUtils.object(response.get(), VideoDataVM.class);
                        if (videoDataVM.getCode().equals("10000") && videoDataVM.getData() != null && !videoDataVM.getData().isEmpty()) {
                            String realname = videoDataVM.getData().get(0).getRealName();
                            tvName.setText(realname);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * For event 3, video data is requested for every listed id. For event 4, the last index in
     * user that matches each id is found, and the view at that index is closed; ids not in user
     * are ignored. Always returns false.
     */
    @Override
    public boolean onEndpointsUpdateInfo(int eventId, String[] updateList) {
        switch (eventId) {
            case 3:
                //打开摄像头
                for (String id : updateList) {
                    ILiveSDK.getInstance().getContextEngine().requestUserVideoData(id, 1);
                }
                break;
            case 4:
                //关闭摄像头
                for (String id : updateList) {
                    if (user != null) {
                        int index = -1;
                        for (int i = 0; i < user.length; i++) {
                            if (user[i].equals(id)) {
                                index = i;
                            }
                        }
                        if (index >= 0) {
                            rootViews[index].closeVideo();
                        }
                    }

                }

                break;
        }
        return false;
    }

    /**
     * Only a fully successful request replaces the arrays: user takes the returned ids and video
     * takes each view's videoSrcType. Any failure only logs and keeps the previous layout.
     */
    @Override
    public void onComplete(String[] id, AVView[] views, int successCount, int failCount, String errorInfo) {
        if (failCount == 0) {
            user = id;
            video = new Integer[views.length];
            for (int i = 0; i < views.length; i++) {
                video[i] = views[i].videoSrcType;
            }
            setShujuVideoUser();
        } else {
            Log.e("渲染的画面", "失败处理");
        }
    }

    /**
     * Rebuilds the layout from user and video. It moves the speaker to slot 0, removes duplicates
     * through the map, rewrites both arrays in map order, renders slot 0 full size, updates the
     * title and refreshes the thumbnails.
     */
    private void setShujuVideoUser() {
        if (user == null) return;
        // Clearing first means the map ends up holding only the current arrays' users.
        videoTypeByUser.clear();
        for (int i = 0; i < user.length; i++) {//把发言人换到首位
            if (speaker != null && user[i].equals(speaker)) {
                String s = user[i];
                user[i] = user[0];
                user[0] = s;
                Integer number = video[i];
                video[i] = video[0];
                video[0] = number;
            }
        }
        // Duplicate ids collapse into one entry that keeps its first position but takes the last
        // video type. For example, user [a, b, a] with video [1, 2, 3] gives the map {a=3, b=2}
        // and the arrays [a, b] and [3, 2].
        for (int i = 0; i < user.length; i++) {
            videoTypeByUser.put(user[i], video[i]);
        }
        // Rebuilt in the map's insertion order, so the speaker moved to index 0 above stays first.
        user = new String[videoTypeByUser.entrySet().size()];
        video = new Integer[videoTypeByUser.entrySet().size()];
        int i = 0;
        for (Map.Entry<String, Integer> entry : videoTypeByUser.entrySet()) {
            user[i] = entry.getKey();
            video[i] = entry.getValue();
            i++;
        }
        setZhuoping(0);
        if (dataBean!=null){
            if (showTopwindow != null) {
                // The title shows the distinct participant count over the invited count, for
                // example "Name(4/10)".
                showTopwindow.setTitle(dataBean.getName() + "(" + videoTypeByUser.entrySet().size() + "/" + dataBean.getInUserNum() + ")");
            }
        }else {
            if (showTopwindow != null) {
                showTopwindow.setTitle("会议编号：" + getIntent().getStringExtra("dataBeanname"));
            }
        }

        adapter.setVideos(user, video);
    }

    /**
     * Insertion order matters here: it decides the order of the rebuilt arrays and therefore which
     * user fills the main view.
     */
    Map<String, Integer> videoTypeByUser = new LinkedHashMap<>();
    /**
     * video[i] is the source type for user[i]. Each place that rebuilds these arrays gives them
     * the same length.
     */
    Integer[] video;
    String[] user;

    private void swap(Object i, Object j) {
        if (i.equals(j)) {
            return;
        }
    }


    // 加入房间
    private void joinRoom(int roomId) {
        // 设置房间监听事件
        ILiveRoomOption option = new ILiveRoomOption<>()
                .imsupport(true) // IM能力
                .groupType("AVChatRoom") // 讨论组模式 --> 互动直播
                .exceptionListener(this)
                .roomDisconnectListener(this)
                .controlRole(App.loginUser.getName()!=null?App.loginUser.getName():App.loginUser.getId())
                .autoCamera(true)
                .autoMic(true)
                .setRequestViewLisenter(this)// 请求views
                .setRoomMemberStatusLisenter(this);// 设置屏幕监听时间 --> 用于关闭指定画面
        // The outcome arrives in eventHandler through onJoinRoomSuccess or onJoinRoomFailed. The
        // control role is the login name, falling back to the login id when the name is null.
        ILiveRoomManager.getInstance().joinRoom(roomId, option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the room manager.
        ILiveRoomManager.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in initData, then leaves the room and tears down the
        // room manager.
        ILiveSDK.getInstance().clearEventHandler();
        MessageObservable.getInstance().deleteObserver(this);
        ILiveRoomManager.getInstance().quitRoom();
        ILiveRoomManager.getInstance().onDestory();
        stopDingshi();
        // Stops the service started in initData, using the same intent.
        stopService(intent);
        if (App.roomActivity == this) {
            App.roomActivity = null;
        }
    }

    @Override
    public void onException(int i, int i1, String s) {

    }

    /**
     * Button ids come from the bottom window. For screen sharing (id 40), isOpen false starts
     * sharing in HD and true stops it, and both callbacks ignore the result. For ids 50 and 60,
     * either the meeting bean or the id extra is forwarded under a different key.
     */
    @Override
    public void clickView(int id, boolean isOpen) {
        if (id == 20) {//麦克风
            ILiveRoomManager.getInstance().enableMic(isOpen);
        } else if (id == 30) {//摄像头
            ILiveRoomManager.getInstance().enableCamera(0, isOpen);

        } else if (id == 40) {//共享屏幕
            if (!isOpen) {
                ILiveRoomManager.getInstance().enableScreen(CommonConstants.Const_Screen_HD, true, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            } else {
                ILiveRoomManager.getInstance().disableScreen(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        } else if (id == 50) {//参会人

            Bundle bundle = new Bundle();
            bundle.putInt("roomId", roomId);
            if (dataBean != null) {
                bundle.putSerializable("bean", dataBean);
            } else {
                bundle.putSerializable("dataBeanid", getIntent().getStringExtra("dataBeanid"));
            }
            ActivityFidManager.start(this, CanHuiActivity.class, bundle);
        } else if (id == 60) {//更多功能
            Bundle bundle = new Bundle();
            if (dataBean != null) {
                bundle.putSerializable("bean", dataBean);
            } else {
                bundle.putSerializable("dataBeanid", getIntent().getStringExtra("dataBeanid"));
            }
            bundle.putString("phone", phone);
            ActivityFidManager.start(this, ShipinMoreActivity.class, bundle);

        }

    }

    /**
     * The initial title uses the bean's current-attendance count; setShujuVideoUser later replaces
     * it with the live distinct count.
     */
    private void initDialog() {
        showWindow = new ShowBoomWindow(this);
        showWindow.setListener(this);
        showTopwindow = new ShowTopwindow(this);
        if(dataBean!=null){
            showTopwindow.setTitle(dataBean.getName() + "(" + dataBean.getNowInUserNum() + "/" + dataBean.getInUserNum() + ")");
        }else {
            showTopwindow.setTitle("会议编号：" + getIntent().getStringExtra("dataBeanname"));
        }
        showTopwindow.setListener(new ShowBoomWindow.ShowWindowListener() {
            @Override
            public void clickView(int id, boolean isOpen) {
                if (id == 10) {//退出
                    final MetAlertDilog dilog = new MetAlertDilog(RoomActivity.this, R.style.custom_dialog2, "确定要退出会议？");
                    dilog.show();
                    // Confirming leaves the room and closes the screen directly, without waiting
                    // for a quit callback.
                    dilog.setListener(new MetAlertDilog.MettingListener() {
                        @Override
                        public void clikcmetting() {
                            ILiveRoomManager.getInstance().quitRoom();
                            ILiveRoomManager.getInstance().onDestory();
                            finish();
                        }
                    });
                } else if (id == 20) {//扬声器
                    ILiveRoomManager.getInstance().enableSpeaker(isOpen);
                }

            }
        });
    }

    /**
     * Room and account events from the SDK. Most only show a toast. A forced logoff or a
     * successful quit closes the screen.
     */
    private ILiveEventHandler eventHandler = new ILiveEventHandler() {
        @Override
        public void onForceOffline(String module, String id, int code, String msg) {
            MSToast.show(RoomActivity.this, "帐号被踢下线: " + id + "|" + code + "|" + msg);
            finish();
        }

        @Override
        public void onCreateRoomSuccess(int roomId, String module) {
            MSToast.show(RoomActivity.this, "创建房间成功");
        }

        @Override
        public void onCreateRoomFailed(int roomId, String module, int errCode, String errMsg) {
            MSToast.show(RoomActivity.this, "创建房间失败: " + module + "|" + errCode + "|" + errMsg);
        }

        @Override
        public void onJoinRoomSuccess(int roomId, String module) {
            MSToast.show(RoomActivity.this, "加入房间成功");
        }

        @Override
        public void onJoinRoomFailed(int roomId, String module, int errCode, String errMsg) {
            // For two specific IM error codes, the room is created instead of joined. The option
            // here duplicates the one in joinRoom, so a change to one must be copied to the other.
            if (module.equals("IMSDK")) {
                if (10010 == errCode || 10015 == errCode) {
                    ILiveRoomOption option = new ILiveRoomOption<>()
                            .imsupport(true) // IM能力
                            .groupType("AVChatRoom") // 讨论组模式 --> 互动直播
                            .exceptionListener(RoomActivity.this)
                            .roomDisconnectListener(RoomActivity.this)
                            .controlRole(App.loginUser.getName()!=null?App.loginUser.getName():App.loginUser.getId())
                            .autoCamera(true)
                            .autoMic(true)
                            .setRequestViewLisenter(RoomActivity.this)// 请求views
                            .setRoomMemberStatusLisenter(RoomActivity.this);// 设置屏幕监听时间 --> 用于关闭指定画面
                    ILiveRoomManager.getInstance().createRoom(roomId, option);
                }
            }
        }

        @Override
        public void onQuitRoomSuccess(int roomId, String module) {
            finish();
        }

        @Override
        public void onQuitRoomFailed(int roomId, String module, int errCode, String errMsg) {
            MSToast.show(RoomActivity.this, "退出房间失败: " + module + "|" + errCode + "|" + errMsg);
        }

        @Override
        public void onRoomMemberIn(int roomId, String module, String msg) {//有人进入房间
            System.out.println("onRoomMemberIn: " + module + "|" + msg + "|" + roomId);
        }

        @Override
        public void onRoomMemberOut(int roomId, String module, String msg) {//有人离开房间
            System.out.println("onRoomMemberOut: " + module + "|" + msg + "|" + roomId);


        }
    };

    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {

    }

    /**
     * Heartbeat: posts roomId and phone. It caches the raw reply under "headert", updates the
     * speaker and rebuilds the layout only when the speaker changed. It then sets the bottom
     * window's status from this user's own entry in the status list.
     */
    public void xintiaoDianji() {
        final Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId + "");
        map.put("cellPhone", phone + "");
        IRequest.post(this, "https://conference.videomeet.example/app/conference/heartbeat", map)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Read before the new speaker is cached below, so the comparison sees the
                        // previous value. For example, if "A" is cached and the reply names "B",
                        // the layout is rebuilt; if the reply names "A" again, it is not.
                        String cliencSpeaker = (String) SP.getCache(RoomActivity.this, "speaker", "");
                        SP.putCache(App.mContext, "headert", response.get());
                        UserStatusVM userStatusVM = GsonUtils.object(response.get(), UserStatusVM.class);
                        if (userStatusVM.getCode().equals("10000")) {
                            // Can be null; in that case nothing is cached, no rebuild happens, and
                            // the thumbnail lock in setListener treats it as empty.
                            speaker = userStatusVM.getData().getSpeaker();
                            if (speaker!=null){
                                SP.putCache(App.mContext, "speaker", speaker);
                                if (!cliencSpeaker.equals(speaker)){
                                    setShujuVideoUser();
                                }
                            }
                            // An empty status list and a list without this user's phone both lead
                            // to setAdmias(false). Only a match passes the audio and video
                            // statuses on.
                            if (userStatusVM.getData().getUserStatus().size() <= 0) {
                                if (showWindow != null) {
                                    showWindow.setAdmias(false);
                                }
                            } else {
                                int ownStatusIndex = -1;
                                // audioStatus holds the audio status and shebeichuandi the video
                                // status. They are passed to setUserStatus in that order.
                                int audioStatus = 0;
                                int shebeichuandi = 0;
                                for (UserStatusVM.DataBean.UserStatusBean statusBean : userStatusVM.getData().getUserStatus()) {
                                    // This entry is matched against this user's phone, and the
                                    // last match wins. ownStatusIndex stays -1 when the user is absent.
                                    if (statusBean.getUserId().equals(phone)) {
                                        ownStatusIndex = userStatusVM.getData().getUserStatus().indexOf(statusBean);
                                        audioStatus = statusBean.getAudioStatus();
                                        shebeichuandi = statusBean.getVideoStatus();
                                    }
                                }
                                if (ownStatusIndex >= 0) {//id存在
                                    if (showWindow != null) {
                                        showWindow.setAdmias(true);
                                        showWindow.setUserStatus(audioStatus, shebeichuandi);
                                    }
                                } else {
                                    if (showWindow != null) {
                                        showWindow.setAdmias(false);
                                    }

                                }

                            }

                        }

                    }
                });
    }

    @Override
    public void onNewMessage(ILiveMessage msg) {
        // Only custom messages of type 5 are examined. A payload of "setUserStats" from the sender
        // "administrator" triggers an immediate heartbeat.
        if (msg.getMsgType() == 5) {
            TIMCustomElem ele = (TIMCustomElem) msg.getTIMElem();
            if (msg.getSender().equals("administrator")) {
                if (byteArrayToStr(ele.getData()).equals("setUserStats")) {
                    xintiaoDianji();
                }
            }
            System.out.println("message" + byteArrayToStr(ele.getData()));

        }
    }

    /**
     * Returns null for null input; otherwise decodes the bytes with the platform default charset.
     */
    public static String byteArrayToStr(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        String str = new String(byteArray);
        return str;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new timer is created on every start, because a cancelled Timer cannot be scheduled
        // again.
        initDingshi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopDingshi();
    }

    /**
     * 定时获取参会人
     */

    private void initDingshi() {
        scondtimer = new Timer();
        // The first run comes after 5000 ms and then repeats every 8000 ms, on the timer's own
        // background thread, so each poll request is started from that thread.
        scondtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getCanhuiRen();
            }
        }, 5000, 8000);
    }

    private void stopDingshi() {
        if (scondtimer != null) {
            // Calling cancel on an already cancelled Timer has no effect, so onStop followed by
            // onDestroy is harmless.
            scondtimer.cancel();
        }
    }

    /**
     * Polls the participants currently in the room. When user is null or the count is unchanged,
     * nothing happens, so polling never seeds the arrays. Otherwise both arrays are replaced with
     * the returned cellphones, each with video type 1. For example, 3 known users and 4 returned
     * produce four entries, all typed 1.
     */
    private void getCanhuiRen() {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId + "");
        IRequest.post(this, "https://conference.videomeet.example/app/conference/getcuruser", map)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CanhuiRenListVM canhuiRenListVM = GsonUtils.object(response.get(), CanhuiRenListVM.class);
                        if (canhuiRenListVM.getCode().equals("10000") && canhuiRenListVM.getData() != null && canhuiRenListVM.getData().size() > 0) {
                            List<String> userPhones = new ArrayList<>();
                            if (user == null || user.length == canhuiRenListVM.getData().size()) {
                            } else {
                                for (CanhuiRenListVM.DataBean data : canhuiRenListVM.getData()) {
                                    userPhones.add(data.getCellphone());
                                }
                                user = new String[userPhones.size()];
                                video = new Integer[userPhones.size()];
                                for (int i = 0; i < userPhones.size(); i++) {
                                    user[i] = userPhones.get(i);
                                    video[i] = 1;
                                }

                                setShujuVideoUser();
                            }

                        }
                    }
                });
    }

    /**
     * 获取会议详情并缓存管理员
     */
    private void loadShipinData() {
        // Fetches the meeting details by the bean id or the intent id. The only effect is caching
        // the admins list under "admins" when the reply succeeds.
        Map<String, String> map = new HashMap<>();
        if (dataBean != null) {
            map.put("id", dataBean.getId());
        } else {
            map.put("id", getIntent().getStringExtra("dataBeanid"));
        }
        IRequest.post(this, "https://conference.videomeet.example/app/conference/getconference", map)
                .execute(new RequestListener() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        ShipinDetailVM shipinVM = GsonUtils.object(response.get(), ShipinDetailVM.class);
                        if (shipinVM.getCode().equals("10000") && shipinVM.getData() != null) {
                            if (shipinVM.getData().getAdmins() != null) {
                                SP.putCache(App.mContext, "admins", shipinVM.getData().getAdmins());
                            }
                        }
                    }
                });
    }
}
