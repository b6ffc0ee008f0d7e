// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.view): the video surface inside a root
// view; it keeps its settings and renders nothing.
package com.tencent.ilivesdk.view;

public class AVVideoView {
    private int mDropFrame;
    private boolean mMirror;

    AVVideoView() {
    }

    public void setDropFrame(int dropFrame) {
        mDropFrame = dropFrame;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }
}
