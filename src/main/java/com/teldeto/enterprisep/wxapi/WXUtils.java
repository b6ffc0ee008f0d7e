/*
 * Shares a web page to WeChat through the OpenSDK. It checks that the WeChat app is installed,
 * registers the app id, builds a webpage message with a title, a description and an optional
 * thumbnail, and sends it to a chat or to Moments depending on isTimeline. Without the WeChat app,
 * MSToast.show is called and nothing is sent. A false return from sendReq leads only to the L.e
 * call.
 */
package com.teldeto.enterprisep.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.teldeto.enterprisep.common.constant.ConstantValue;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * ================================================
 * 描    述：微信分享 (网页): 好友或朋友圈
 * ================================================
 */
public class WXUtils {

    /**
     * 分享网页到微信
     *
     * @param title       标题
     * @param description 描述
     * @param url         网页地址
     * @param thumb       缩略图, 可为 null
     * @param isTimeline  true 朋友圈, false 微信好友
     */
    public static void share(Context context, String title, String description, String url, Bitmap thumb,
                             boolean isTimeline) {
        // The true argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ConstantValue.WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            MSToast.show(context, "您还未安装微信客户端");
            return;
        }
        api.registerApp(ConstantValue.WX_APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction string: webpage followed by
        // the current milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            L.e("WXUtils: 分享失败 " + url);
        }
    }
}
