/*
 * Broadcast receiver that turns a push carrying a phone number into an outgoing call. It reads the
 * content extra, parses it into PushCallMessage, stamps it with the current time, stores the row,
 * records a CallModel in App.model and then dials through CallUtils.call. Empty content, or a
 * message without a phone, ends the receive with nothing stored.
 */
package com.teldeto.enterprisep.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.model.bean.CallModel;
import com.teldeto.enterprisep.model.bean.PushCallMessage;

/**
 * 推送消息接收: 消息内容(extra "content")为 JSON(callId, phone, timestamp, pushType);
 * 带号码的外呼消息存入 PushCallMessage 表, 并记为 App.model, 之后的通话结果借用它的 callId; 随即拨出该号码
 */
public class CustomPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        L.e("push : " + content);
        PushCallMessage message = TextUtils.isEmpty(content) ? null : GsonUtils.object(content, PushCallMessage.class);
        if (message == null || TextUtils.isEmpty(message.getPhone())) {
            return;
        }
        // One timestamp serves both the stored row and the CallModel, so the two carry the same
        // time.
        long now = System.currentTimeMillis();
        message.setCreateTime(now);
        App.daoSession.getPushCallMessageDao().insert(message);
        App.model = new CallModel(now, message.getPhone(), message.getCallId());
        CallUtils.call(context, message.getPhone(), message.getCallId());
    }
}
