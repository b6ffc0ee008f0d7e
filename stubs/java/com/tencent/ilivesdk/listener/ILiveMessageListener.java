// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.listener): receiver of room messages.
package com.tencent.ilivesdk.listener;

import com.tencent.ilivesdk.data.ILiveMessage;

public interface ILiveMessageListener {
    void onNewMessage(ILiveMessage msg);
}
