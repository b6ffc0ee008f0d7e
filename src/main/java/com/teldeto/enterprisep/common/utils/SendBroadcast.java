/*
 * Fires the app's broadcast intents on two channels: Context.sendBroadcast for delivery across the
 * system to other packages, and LocalBroadcastManager for notices inside this process, such as
 * customer and task-tab refreshes. Each static method is stateless and sends its intents at once,
 * so a receiver only gets one if it registered on the same channel and action before the call.
 * Many methods pin a target package with setPackage, some only on API 26 and above. Several choose
 * that package from CallUtils.compatMiPhone(). Methods without a package reach any matching
 * receiver.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.teldeto.enterprisep.App;

import java.util.ArrayList;

public class SendBroadcast {

    /**
     * Global broadcast of the shared action with no package set; sendCustomerUpdate, sendAll and
     * sendAllToYuLaoBan send this same action first as well.
     */
    public static void sendPhone(Context context){
        context.sendBroadcast(new Intent("com.teldeto.enterprisep.action"));
    }
    /**
     * Sends the global action, then a separate update intent addressed only to com.android.dialer;
     * this update carries no phone list, unlike the one from updateCustomer.
     */
    public static void sendCustomerUpdate(Context context){
        context.sendBroadcast(new Intent("com.teldeto.enterprisep.action"));
        Intent intent = new Intent("com.teldeto.enterprisep.update");
        intent.setPackage("com.android.dialer");
        context.sendBroadcast(intent);
    }
    /**
     * The package comes from CallUtils.compatMiPhone(): one fixed package when it is true, another
     * when false. There is no SDK check here, so this intent is always explicit.
     */
    public static void sendBaiMingDan(Context context){
        Intent intent = new Intent("com.teldeto.thirdapp.info");
        if (CallUtils.compatMiPhone()){
            intent.setPackage("com.teldeto.versioncontrol");
        }else {
            intent.setPackage("org.mokee.lawnchair");
        }
        context.sendBroadcast(intent);
    }
    public static void sendPhoneupGrade(Context context){
        context.sendBroadcast(new Intent("com.teldeto.enterprisep.upgrade"));
    }
    public static void sendPhoneupCanPop(Context context){
        context.sendBroadcast(new Intent("com.teldeto.enterprisep.canPop"));
    }
    /**
     * All three extras are constants, and versionCode is stored as an int (6), so a receiver has
     * to read it with getIntExtra.
     */
    public static void sendXiaoBaoCallke(Context context){
        Intent intent = new Intent("com.teldeto.enterprisep.installAPP");
        intent.putExtra("filePath","/system/preloadapp/SalerAssistant.apk");
        intent.putExtra("packageName","com.wangxiaobao.newcall");
        intent.putExtra("versionCode",6);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the same dialer update as sendCustomerUpdate, but the customer refresh goes through
     * LocalBroadcastManager. Only receivers registered with that manager in this process see it,
     * and the global action is not sent.
     */
    public static void sendCustomer(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.customer.refresh"));
        Intent intent = new Intent("com.teldeto.enterprisep.update");
        intent.setPackage("com.android.dialer");
        context.sendBroadcast(intent);
    }


    public static void sendTaskQiang(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.customer.qiang"));
    }
    /**
     * The number travels under the "phone" extra; a null mobile is stored as null.
     */
    public static void sendCustomerDetails(Context context,String mobile){
        Intent intent = new Intent("com.teldeto.customerdetails.refresh");
        intent.putExtra("phone",mobile);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public static void sendTaskRed(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.main.task.red"));
    }
    /**
     * This action has no package-style prefix, so receivers must register the exact string
     * "updateTask".
     */
    public static void sendCallTask(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("updateTask"));
    }



    public static void sendTaskConduct(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.main.conduct"));
    }
    public static void sendTaskomplete(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.main.complete"));
    }


    /**
     * The one-argument tab broadcasts carry no "index" extra, so a receiver's getIntExtra("index",
     * d) returns its default d.
     */
    public static void sendTaskTwoCall(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.main.twoall"));
    }
    /**
     * Uses the same action as the one-argument form plus the int "index" extra, so one receiver
     * can serve both forms and tell them apart by whether the extra is present.
     */
    public static void sendTaskTwoCall(Context context,int path){
        Intent intent = new Intent("com.teldeto.main.twoall");
        intent.putExtra("index",path);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static void sendTaskDistribution(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.main.distribution"));
    }
    public static void sendTaskDistribution(Context context,int path){
        Intent intent = new Intent("com.teldeto.main.distribution");
        intent.putExtra("index",path);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static void sendTaskSea(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.main.sea"));
    }
    public static void sendTaskSea(Context context,int path){
        Intent intent = new Intent("com.teldeto.main.sea");
        intent.putExtra("index",path);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static void sendTaskRecommend(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.main.recommend"));
    }
    public static void sendTaskRecommend(Context context,int path){
        Intent intent = new Intent("com.teldeto.main.recommend");
        intent.putExtra("index",path);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendTaskCloudPin(Context context){
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.main.cloudpin"));
    }
    public static void sendTaskCloudPin(Context context,int path){
        Intent intent = new Intent("com.teldeto.main.cloudpin");
        intent.putExtra("index",path);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    /**
     * Combines sendCustomerUpdate with the local refresh from sendCustomer: two global intents,
     * then one local one, in that order.
     */
    public static void sendAll(Context context){
        context.sendBroadcast(new Intent("com.teldeto.enterprisep.action"));
        Intent intent = new Intent("com.teldeto.enterprisep.update");
        intent.setPackage("com.android.dialer");
        context.sendBroadcast(intent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.teldeto.customer.refresh"));
    }

    /**
     * Sends exactly what sendCustomerUpdate sends: the global action, then the dialer-only update.
     */
    public static void sendAllToYuLaoBan(Context context){
        context.sendBroadcast(new Intent("com.teldeto.enterprisep.action"));
        Intent intent = new Intent("com.teldeto.enterprisep.update");
        intent.setPackage("com.android.dialer");
        context.sendBroadcast(intent);
    }

    /**
     * Below API 26 one implicit unBind intent goes to every matching receiver. From API 26 the
     * action goes out as explicit intents instead: six, one per fixed package, when
     * compatMiPhone() is false, or a single one when it is true.
     */
    public static void unBind(Context context){
        Intent msgBroadcastIntent = new Intent("com.teldeto.enterprisep.unBind");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (!CallUtils.compatMiPhone()) {
                msgBroadcastIntent.setPackage("com.android.server.telecom");
                context.sendBroadcast(msgBroadcastIntent);
                // Each target gets its own Intent because one Intent holds only one package
                // filter.
                Intent msgBroadcastIntenttwo = new Intent("com.teldeto.enterprisep.unBind");
                msgBroadcastIntenttwo.setPackage("com.android.dialer");
                context.sendBroadcast(msgBroadcastIntenttwo);
                Intent msgBroadcastIntenthree = new Intent("com.teldeto.enterprisep.unBind");
                msgBroadcastIntenthree.setPackage("com.android.settings");
                context.sendBroadcast(msgBroadcastIntenthree);
                Intent msgBroadcastIntentfour = new Intent("com.teldeto.enterprisep.unBind");
                msgBroadcastIntentfour.setPackage("org.mokee.lawnchair");
                context.sendBroadcast(msgBroadcastIntentfour);
                Intent msgBroadcastIntentfive = new Intent("com.teldeto.enterprisep.unBind");
                msgBroadcastIntentfive.setPackage("com.teldeto.calllog.refresh");
                context.sendBroadcast(msgBroadcastIntentfive);
                Intent msgBroadcastIntentsix = new Intent("com.teldeto.enterprisep.unBind");
                msgBroadcastIntentsix.setPackage("com.android.systemui");
                context.sendBroadcast(msgBroadcastIntentsix);
            }else {
                msgBroadcastIntent.setPackage("com.teldeto.enterprisep.miui");
                context.sendBroadcast(msgBroadcastIntent);
            }

        }else {
            context.sendBroadcast(msgBroadcastIntent);
        }



    }
    /**
     * The intent is explicit only from API 26; on older versions any receiver of the tokenreset
     * action gets it.
     */
    public static void resetToken(Context context){
        Intent msgBroadcastIntent = new Intent("com.teldeto.tokenreset");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            msgBroadcastIntent.setPackage("com.teldeto.enterprisep.miui");
        }
        context.sendBroadcast(msgBroadcastIntent);
    }

    /**
     * The four customer-list methods differ only in their action. Each sends the phone numbers as
     * a String ArrayList under "extra_phone_list" to com.android.dialer, whatever the API level.
     */
    public static void deleteCustomerJia(Context context, ArrayList<String> customerlist) {
        Intent msgBroadcastIntent = new Intent("com.teldeto.enterprisep.deletejia");
        msgBroadcastIntent.setPackage("com.android.dialer");
        msgBroadcastIntent.putStringArrayListExtra("extra_phone_list",customerlist);
        context.sendBroadcast(msgBroadcastIntent);
    }

    public static void deleteCustomer(Context context, ArrayList<String> customerlist) {
        Intent msgBroadcastIntent = new Intent("com.teldeto.enterprisep.delete");
        msgBroadcastIntent.setPackage("com.android.dialer");
        msgBroadcastIntent.putStringArrayListExtra("extra_phone_list",customerlist);
        context.sendBroadcast(msgBroadcastIntent);
    }

    public static void updateCustomer(Context context, ArrayList<String> customerlist) {
        Intent msgBroadcastIntent = new Intent("com.teldeto.enterprisep.update");
        msgBroadcastIntent.setPackage("com.android.dialer");
        msgBroadcastIntent.putStringArrayListExtra("extra_phone_list",customerlist);
        context.sendBroadcast(msgBroadcastIntent);
    }

    public static void addCustomer(Context context, ArrayList<String> customerlist) {
        Intent msgBroadcastIntent = new Intent("com.teldeto.enterprisep.add");
        msgBroadcastIntent.setPackage("com.android.dialer");
        msgBroadcastIntent.putStringArrayListExtra("extra_phone_list",customerlist);
        context.sendBroadcast(msgBroadcastIntent);
    }
    /**
     * Explicit from API 26 only; below that the intent is implicit.
     */
    public static void wechatUploadRecord(Context context) {
        Intent msgBroadcastIntent =  new Intent("com.teldeto.enterprisep.wechat.uploadrecord");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            msgBroadcastIntent .setPackage("com.android.mydb");
        }
        context.sendBroadcast(msgBroadcastIntent );

    }



    /**
     * Implicit global broadcast; callId travels in the "callId" extra.
     */
    public static void callOff( Context context,String callId) {
        Intent msgBroadcastIntent = new Intent("com.teldeto.enterprisep.call.calloff");
        msgBroadcastIntent.putExtra("callId",callId);
        context.sendBroadcast(msgBroadcastIntent);
    }

    /**
     * The package is chosen only from API 26, so below that the SMS request is implicit. The
     * number and content extras are added after that choice on every path.
     */
    public static void sendSms( Context context, String phone, String content) {
        Intent msgBroadcastIntent = new Intent("com.teldeto.sendsms");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!CallUtils.compatMiPhone()){
                msgBroadcastIntent.setPackage("com.android.messaging");
            }else {
                msgBroadcastIntent.setPackage("com.teldeto.enterprisep.miui");
            }

        }
        msgBroadcastIntent.putExtra("number",phone);
        msgBroadcastIntent.putExtra("content",content);
        context.sendBroadcast(msgBroadcastIntent);
    }

    public static void followUp(Context context) {
        Intent msgBroadcastIntent = new Intent("com.teldeto.enterprisep.followup");
        msgBroadcastIntent.setPackage("com.android.dialer");
        context.sendBroadcast(msgBroadcastIntent);
    }

    /**
     * Takes no Context and sends through App.getmContext(), so that application context must be
     * set before this is called.
     */
    public static void sendScreenLock() {
        Intent msgBroadcastIntent = new Intent("com.teldeto.lockscreen.info");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            msgBroadcastIntent.setPackage("com.android.systemui");
        }
        App.getmContext().sendBroadcast(msgBroadcastIntent);
    }
}
