// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.core): settings and listeners of a room.
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;

public class ILiveRoomOption<T> {
    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public interface onRequestViewListener {
        void onComplete(String[] identifierList, AVView[] viewList, int successCount, int failCount, String errMsg);
    }

    /**
     * The IM support, group type and control role are only stored and never read in this stub, so
     * no chat group is joined and no role settings are applied as in the SDK.
     */
    boolean mImSupport;
    String mGroupType;
    String mControlRole;
    boolean mAutoCamera;
    boolean mAutoMic;
    /**
     * Nothing in this stub calls these two listeners, so no exception or disconnect is ever
     * reported, unlike the SDK on room errors.
     */
    onExceptionListener mExceptionListener;
    onRoomDisconnectListener mRoomDisconnectListener;
    onRequestViewListener mRequestViewListener;
    ILiveMemStatusLisenter mMemberStatusListener;

    public ILiveRoomOption<T> imsupport(boolean imSupport) {
        mImSupport = imSupport;
        return this;
    }

    public ILiveRoomOption<T> groupType(String groupType) {
        mGroupType = groupType;
        return this;
    }

    public ILiveRoomOption<T> controlRole(String controlRole) {
        mControlRole = controlRole;
        return this;
    }

    public ILiveRoomOption<T> autoCamera(boolean autoCamera) {
        mAutoCamera = autoCamera;
        return this;
    }

    public ILiveRoomOption<T> autoMic(boolean autoMic) {
        mAutoMic = autoMic;
        return this;
    }

    public ILiveRoomOption<T> exceptionListener(onExceptionListener listener) {
        mExceptionListener = listener;
        return this;
    }

    public ILiveRoomOption<T> roomDisconnectListener(onRoomDisconnectListener listener) {
        mRoomDisconnectListener = listener;
        return this;
    }

    public ILiveRoomOption<T> setRequestViewLisenter(onRequestViewListener listener) {
        mRequestViewListener = listener;
        return this;
    }

    public ILiveRoomOption<T> setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener) {
        mMemberStatusListener = listener;
        return this;
    }
}
