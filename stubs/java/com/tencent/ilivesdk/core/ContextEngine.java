// Stand-in for the Tencent iLive SDK: hands out the video streams of room members. Only this
// device's camera exists; its stream is reported through the room option's view listener.
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;

import java.util.Map;

public class ContextEngine {

    /**
     * Adds the member's stream to the requested ones and reports them all; a member without that
     * stream is reported as one failure.
     */
    public void requestUserVideoData(final String id, final int srcType) {
        final ILiveRoomManager room = ILiveRoomManager.getInstance();
        final ILiveRoomOption<?> option = room.option();
        if (option == null) return;
        final boolean available = srcType == ILiveRoomManager.SRC_CAMERA && room.hasCameraVideo(id);
        if (available) room.mRequestedViews.put(id, srcType);
        final String[] ids;
        final AVView[] views;
        if (available) {
            ids = new String[room.mRequestedViews.size()];
            views = new AVView[ids.length];
            int i = 0;
            for (Map.Entry<String, Integer> entry : room.mRequestedViews.entrySet()) {
                ids[i] = entry.getKey();
                views[i] = new AVView();
                views[i].videoSrcType = entry.getValue();
                i++;
            }
        } else {
            ids = new String[]{id};
            views = new AVView[]{new AVView()};
            views[0].videoSrcType = srcType;
        }
        ILiveLoginManager.post(new Runnable() {
            @Override
            public void run() {
                if (room.option() != option || option.mRequestViewListener == null) return;
                if (available) option.mRequestViewListener.onComplete(ids, views, ids.length, 0, "");
                else option.mRequestViewListener.onComplete(ids, views, 0, 1, "no video from " + id);
            }
        });
    }
}
