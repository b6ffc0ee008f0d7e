// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.core): a room on this device only. Join,
// create, quit and camera calls succeed (when logged in) and report, on the main looper, the member
// and camera events they cause; no audio or video is captured, sent or rendered.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.view.ILiveRootView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ILiveRoomManager {
    static final int EVENT_ENTER = 1;
    static final int EVENT_HAS_CAMERA_VIDEO = 3;
    static final int EVENT_NO_CAMERA_VIDEO = 4;
    static final int ERR_NOT_LOGGED_IN = 8006;
    static final int ERR_IN_ROOM = 8007;
    static final int ERR_NOT_IN_ROOM = 8008;
    /** Source type of a camera stream. */
    static final int SRC_CAMERA = 1;

    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private ILiveRootView[] mRootViews;
    private ILiveRoomOption<?> mOption;
    private int mRoomId;
    private String mUserId;
    private boolean mCameraOn;
    private boolean mMicOn;
    private boolean mSpeakerOn = true;
    private boolean mScreenOn;
    /** Streams asked for with ContextEngine.requestUserVideoData: member id to source type. */
    final Map<String, Integer> mRequestedViews = new LinkedHashMap<>();

    private ILiveRoomManager() {
    }

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public void initRootViewArr(ILiveRootView[] rootViews) {
        mRootViews = rootViews;
    }

    public void joinRoom(int roomId, ILiveRoomOption option) {
        enter(roomId, option, false);
    }

    public void createRoom(int roomId, ILiveRoomOption option) {
        enter(roomId, option, true);
    }

    public void quitRoom() {
        if (mRoomId == 0) return;
        final int roomId = mRoomId;
        final String userId = mUserId;
        leave();
        ILiveLoginManager.post(new Runnable() {
            @Override
            public void run() {
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onRoomMemberOut(roomId, ILiveLoginManager.MODULE, userId);
                }
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onQuitRoomSuccess(roomId, ILiveLoginManager.MODULE);
                }
            }
        });
    }

    /** Leaves the room without reports and forgets the views. */
    public void onDestory() {
        leave();
        mRootViews = null;
    }

    public void onResume() {
    }

    public void enableSpeaker(boolean enable) {
        mSpeakerOn = enable;
    }

    public void enableMic(boolean enable) {
        if (mRoomId != 0) mMicOn = enable;
    }

    /**
     * cameraId is ignored here, while the SDK uses it to choose which camera to open; only the on
     * or off state is kept.
     */
    public void enableCamera(int cameraId, boolean enable) {
        if (mRoomId == 0 || mCameraOn == enable) return;
        mCameraOn = enable;
        if (!enable) mRequestedViews.remove(mUserId);
        reportMembers(enable ? EVENT_HAS_CAMERA_VIDEO : EVENT_NO_CAMERA_VIDEO, mOption);
    }

    /**
     * The type argument, such as CommonConstants.Const_Screen_HD, is ignored, while the SDK uses
     * it to set the sharing quality; only the on or off state is kept.
     */
    public void enableScreen(int type, boolean enable, ILiveCallBack callBack) {
        setScreen(enable, callBack);
    }

    public void disableScreen(ILiveCallBack callBack) {
        setScreen(false, callBack);
    }

    private void setScreen(final boolean enable, final ILiveCallBack callBack) {
        final boolean inRoom = mRoomId != 0;
        if (inRoom) mScreenOn = enable;
        ILiveLoginManager.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) return;
                if (inRoom) callBack.onSuccess(null);
                else callBack.onError(ILiveLoginManager.MODULE, ERR_NOT_IN_ROOM, "not in a room");
            }
        });
    }

    private void enter(final int roomId, final ILiveRoomOption<?> option, final boolean create) {
        final String userId = ILiveLoginManager.getInstance().userId();
        final int error = userId == null ? ERR_NOT_LOGGED_IN : mRoomId != 0 ? ERR_IN_ROOM : 0;
        if (error == 0) {
            mRoomId = roomId;
            mOption = option;
            mUserId = userId;
            mMicOn = option != null && option.mAutoMic;
            mCameraOn = option != null && option.mAutoCamera;
        }
        final boolean camera = mCameraOn;
        ILiveLoginManager.post(new Runnable() {
            @Override
            public void run() {
                String message = error == ERR_NOT_LOGGED_IN ? "not logged in" : "already in a room";
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    if (error != 0 && create) handler.onCreateRoomFailed(roomId, ILiveLoginManager.MODULE, error, message);
                    else if (error != 0) handler.onJoinRoomFailed(roomId, ILiveLoginManager.MODULE, error, message);
                    else if (create) handler.onCreateRoomSuccess(roomId, ILiveLoginManager.MODULE);
                    else handler.onJoinRoomSuccess(roomId, ILiveLoginManager.MODULE);
                }
                if (error != 0) return;
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onRoomMemberIn(roomId, ILiveLoginManager.MODULE, userId);
                }
            }
        });
        if (error != 0) return;
        reportMembers(EVENT_ENTER, option);
        if (camera) reportMembers(EVENT_HAS_CAMERA_VIDEO, option);
    }

    private void leave() {
        mRoomId = 0;
        mOption = null;
        mCameraOn = false;
        mMicOn = false;
        mScreenOn = false;
        mRequestedViews.clear();
    }

    /** Tells the room's member listener that this user caused the event. */
    private void reportMembers(final int eventId, final ILiveRoomOption<?> option) {
        if (option == null || option.mMemberStatusListener == null) return;
        final String[] ids = {mUserId};
        ILiveLoginManager.post(new Runnable() {
            @Override
            public void run() {
                // Only reported while the room it belongs to is still the current one.
                if (mOption == option) option.mMemberStatusListener.onEndpointsUpdateInfo(eventId, ids);
            }
        });
    }

    ILiveRoomOption<?> option() {
        return mOption;
    }

    /** Whether the member sends a camera stream in the current room. */
    boolean hasCameraVideo(String id) {
        return mRoomId != 0 && mCameraOn && id != null && id.equals(mUserId);
    }
}
