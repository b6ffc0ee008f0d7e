// Stand-in for the Tencent IM SDK (com.tencent): a custom message element carrying raw bytes.
package com.tencent;

public class TIMCustomElem {
    private byte[] mData;

    public void setData(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
