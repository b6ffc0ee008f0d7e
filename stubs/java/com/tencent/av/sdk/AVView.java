// Stand-in for the Tencent AV SDK (com.tencent.av.sdk): one member's video stream in a room.
package com.tencent.av.sdk;

public class AVView {
    /** Source of the stream: 1 is the camera. */
    public int videoSrcType;
}
