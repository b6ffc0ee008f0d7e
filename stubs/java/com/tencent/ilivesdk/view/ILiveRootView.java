// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.view): a video view that renders no
// video. It keeps which member and source it was asked to show.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ILiveRootView extends View {
    private final AVVideoView mVideoView = new AVVideoView();
    private String mIdentifier;
    private int mSrcType;
    private boolean mLocalFullScreen;
    private int mDropFrame;
    private boolean mFrontCamera;
    private boolean mAutoOrientation = true;

    public ILiveRootView(Context context) {
        super(context);
    }

    public ILiveRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVVideoView getVideoView() {
        return mVideoView;
    }

    public void setLocalFullScreen(boolean localFullScreen) {
        mLocalFullScreen = localFullScreen;
    }

    public void setDropFrame(int dropFrame) {
        mDropFrame = dropFrame;
    }

    public void setFrontCamera(boolean frontCamera) {
        mFrontCamera = frontCamera;
    }

    public void setAutoOrientation(boolean autoOrientation) {
        mAutoOrientation = autoOrientation;
    }

    /** Binds the view to a member's stream; no frames are drawn. */
    public void render(String identifier, int srcType) {
        mIdentifier = identifier;
        mSrcType = srcType;
    }

    public void closeVideo() {
        mIdentifier = null;
        mSrcType = 0;
    }
}
