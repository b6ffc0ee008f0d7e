// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.listener): receiver of SDK events;
// every event is ignored unless overridden.
package com.tencent.ilivesdk.listener;

public class ILiveEventHandler {
    /**
     * Neither this nor onQuitRoomFailed is called by the stub managers, so they never fire here.
     */
    public void onForceOffline(String module, String id, int code, String msg) {
    }

    public void onCreateRoomSuccess(int roomId, String module) {
    }

    public void onCreateRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onJoinRoomSuccess(int roomId, String module) {
    }

    public void onJoinRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onQuitRoomSuccess(int roomId, String module) {
    }

    public void onQuitRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onRoomMemberIn(int roomId, String module, String msg) {
    }

    public void onRoomMemberOut(int roomId, String module, String msg) {
    }
}
