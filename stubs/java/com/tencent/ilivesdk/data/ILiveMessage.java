// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.data): a received room message.
package com.tencent.ilivesdk.data;

public class ILiveMessage {
    private final int mMsgType;
    private final String mSender;
    private final Object mTIMElem;

    public ILiveMessage(int msgType, String sender, Object timElem) {
        mMsgType = msgType;
        mSender = sender;
        mTIMElem = timElem;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public String getSender() {
        return mSender;
    }

    public Object getTIMElem() {
        return mTIMElem;
    }
}
