package com.teldeto.enterprisep.event;

import android.content.Intent;

/**
 * 拍照页面返回的结果, 转交给打卡页面的 onActivityResult
 */
public class CapturePhotoEvent {

    private int requestCode;
    private int resultCode;
    private Intent data;

    public CapturePhotoEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
