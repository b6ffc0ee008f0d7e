/*
 * Static helpers that read and write values through SP's cache calls, each save removing its key
 * before putting the new value. Customer and task models are stored as JSON under keys that
 * keyPrefix builds from the user ID, and their getters return the raw JSON string, or "" when
 * nothing is stored. Times, labels, SMS text and similar strings use fixed keys shared by all
 * users, and the channel info is the only value parsed back into an object here.
 */
package com.teldeto.enterprisep.common.tools;

import android.util.Log;

import com.google.gson.Gson;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.TaskCallModel;
import com.teldeto.enterprisep.model.response.ChannlInfo;

/**
 * 负责记录在缓存里的数据管理,方便进行持久化存储
 */

public class CacheManager {

    /**
     *
     * @param qiangDan 抢单的model
     * @param userId
     * @return
     */
    public static boolean saveQiangDanCallModel(String userId, CustomerModel qiangDan) {
        SP.removeCache(App.getmContext(), "qiangdan");
        // A null model is stored as an empty string, the same as the getter's default, so a reader
        // cannot tell a cleared model from one never saved.
        if (qiangDan != null) {
            // The model is kept as JSON text, and getQiangDanCallModel returns that text unparsed.
            String json = GsonUtils.toJson(qiangDan);
            SP.putCache(App.getmContext(), keyPrefix(userId) + "qiangdan", json);
        } else {
            SP.putCache(App.getmContext(), keyPrefix(userId) + "qiangdan", "");
        }
        return true;
    }


    /**
     * 保存model
     *
     * @param userId   用户的userId
     * @param clubCall
     * @return 是否保存成功
     */
    public static boolean saveClubCallModel(String userId, CustomerModel clubCall) {
        SP.removeCache(App.getmContext(), "club");
        // Follows the same pattern as saveQiangDanCallModel: JSON for a model, an empty string for
        // null, and a key prefixed with the user.
        if (clubCall != null) {
            String json = GsonUtils.toJson(clubCall);
            SP.putCache(App.getmContext(), keyPrefix(userId) + "club", json);
        } else {
            SP.putCache(App.getmContext(), keyPrefix(userId) + "club", "");
        }
        return true;
    }

    /**
     * 保存model
     *
     * @param userId
     * @return 是否保存成功
     */
    public static boolean saveCallBoardModel(String userId, CustomerModel callBoard) {
        SP.removeCache(App.getmContext(), "call_board_model");
        // Follows the same pattern, with the key suffix "call_board_model".
        if (callBoard != null) {
            String json = GsonUtils.toJson(callBoard);
            SP.putCache(App.getmContext(), keyPrefix(userId) + "call_board_model", json);
        } else {
            SP.putCache(App.getmContext(), keyPrefix(userId) + "call_board_model", "");
        }
        return true;
    }


    /**
     * 保存任务通话的model
     *
     * @param userId
     * @return 是否保存成功
     */
    public static boolean saveTaskCallModel(String userId, TaskCallModel taskCallModel) {
        SP.removeCache(App.getmContext(), "task_model");
        // Follows the same pattern, with the key suffix "task_model", which getTaskCallModel reads
        // back.
        if (taskCallModel != null) {
            String json = GsonUtils.toJson(taskCallModel);
            SP.putCache(App.getmContext(), keyPrefix(userId) + "task_model", json);
        } else {
            SP.putCache(App.getmContext(), keyPrefix(userId) + "task_model", "");
        }
        return true;
    }

    /**
     * 网络时间
     *
     * @return
     */

    public static String getNetWorkTime() {
        // Returns "" until saveNetWorkTime has stored a value.
        return (String) SP.getCache(App.getmContext(), "net_work_time", "");
    }


    /**
     * 保存网络的时间
     */
    public static void saveNetWorkTime(String dataTimes) {
        // A null argument leaves the previously stored time in place instead of clearing it.
        if (dataTimes != null) {
            SP.removeCache(App.getmContext(), "net_work_time");
            SP.putCache(App.getmContext(), "net_work_time", dataTimes);
        }
    }

    /**
     * 同步时间
     *
     * @return
     */

    public static String getSynchronizationTime() {
        // The cache is read twice, once for the log line and once for the return value.
        Log.d("teldetoEnterprisep", "--------同步时间----读取-" + SP.getCache(App.getmContext(), "synchronization_time", ""));
        return (String) SP.getCache(App.getmContext(), "synchronization_time", "");
    }


    /**
     * 保存 同步时间
     */
    public static void saveSynchronizationTime(String times) {
        // Null is ignored here too, so the last stored sync time survives.
        if (times != null) {
            L.e("通讯录同步时间写入 ： " + times);
            Log.d("teldetoEnterprisep", "--------同步时间--写入---" + times);
            SP.removeCache(App.getmContext(), "synchronization_time");
            SP.putCache(App.getmContext(), "synchronization_time", times);
        }
    }

    /**
     * 获取任务通话的model
     *
     * @param userId
     * @return
     */
    public static String getTaskCallModel(String userId) {
        // The key must be built from the same userId that was passed to saveTaskCallModel, or this
        // read finds nothing.
        return (String) SP.getCache(App.getmContext(), keyPrefix(userId) + "task_model", "");

    }

    /**
     * For userId "u1", the prefix is "u1:" and the club key becomes "u1:club". A blank userId
     * returns null, which string concatenation turns into the text "null", so every blank user
     * shares keys such as "nullclub".
     */
    private static String keyPrefix(String userId) {
        if (TextUtil.isNotBlank(userId)) {
            return userId + ":";
        } else {
            return null;
        }
    }

    /**
     * 结果标签的保存
     */
    public static void saveResultLabel(String resultLabelStr) {
        // Unlike the model savers, the plain-string savers store the value as given, with no
        // per-user prefix.
        SP.removeCache(App.getmContext(), "resule_label");
        SP.putCache(App.getmContext(), "resule_label", resultLabelStr);
    }

    public static String getResultLabel() {
        return (String) SP.getCache(App.getmContext(), "resule_label", "");
    }

    /**
     * 通话中发的短信
     *
     * @param sms
     */
    public static void saveSMSOnCall(String sms) {
        SP.removeCache(App.getmContext(), "sms_on_call");
        SP.putCache(App.getmContext(), "sms_on_call", sms);
    }

    public static String getSMSOnCall() {
        return (String) SP.getCache(App.getmContext(), "sms_on_call", "");
    }


    /**
     * 数据库状态的保存
     */
    public static void saveDatabase(boolean saveDataBase) {
        SP.removeCache(App.getmContext(), "database");
        // The value is stored as a boolean, which getDatabase reads back with false as the
        // default.
        SP.putCache(App.getmContext(), "database", saveDataBase);
    }

    public static boolean getDatabase() {
        // The cast unboxes the stored value, so the entry under this key must be a boolean.
        return (boolean) SP.getCache(App.getmContext(), "database", false);
    }

    /**
     * 进展状况progress状态的保存
     *
     * @param progressStr
     */
    public static void saveProgresses(String progressStr) {
        SP.removeCache(App.getmContext(), "progress_es");
        SP.putCache(App.getmContext(), "progress_es", progressStr);
    }

    public static String getProgresses() {
        return (String) SP.getCache(App.getmContext(), "progress_es", "");
    }


    /**
     * 职位的保存
     */
    public static void saveZhiWei(String keyWord) {
        SP.removeCache(App.getmContext(), "zhiwei_zw");
        SP.putCache(App.getmContext(), "zhiwei_zw", keyWord);
    }

    public static String getZhiWei() {
        return (String) SP.getCache(App.getmContext(), "zhiwei_zw", "");
    }

    /**
     * 历史的保存
     */
    public static void saveLishi(String lishi) {
        SP.removeCache(App.getmContext(), "lishi_zw");
        SP.putCache(App.getmContext(), "lishi_zw", lishi);
    }

    public static String getLishi() {
        return (String) SP.getCache(App.getmContext(), "lishi_zw", "");
    }


    /**
     * 所有字段的Value
     */
    public static void saveFilesValue(String value) {
        SP.removeCache(App.getmContext(), "filed_value");
        SP.putCache(App.getmContext(), "filed_value", value);
    }

    public static String getFilesValue() {
        return (String) SP.getCache(App.getmContext(), "filed_value", "");
    }


    /**
     * 分组的保存
     */
    public static void saveGroupValue(String value) {
        SP.removeCache(App.getmContext(), "groups");
        SP.putCache(App.getmContext(), "groups", value);
    }

    public static String getGroupValue() {
        return (String) SP.getCache(App.getmContext(), "groups", "");
    }


    /**
     * 通道的保存
     */
    public static void saveChannelInfo(ChannlInfo channelSyncBean) {
        SP.removeCache(App.getmContext(), "channel_info");
        Gson gson = new Gson();
        // A null channel serializes to the JSON text null.
        SP.putCache(App.getmContext(), "channel_info", gson.toJson(channelSyncBean));
    }

    public static ChannlInfo getChannelInfo() {
        // Any exception while reading or parsing is printed, and null is returned instead.
        try {
            String json = (String) SP.getCache(App.getmContext(), "channel_info", "");
            if (json != null) {
                return GsonUtils.object(json, ChannlInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取抢单的model
     *
     * @param userId
     * @return
     */
    public static String getQiangDanCallModel(String userId) {
        // The key is prefixed the same way as in saveQiangDanCallModel, so both calls need the
        // same userId.
        return (String) SP.getCache(App.getmContext(), keyPrefix(userId) + "qiangdan", "");

    }

    public static String getClubCallModel(String userId) {

        return (String) SP.getCache(App.getmContext(), keyPrefix(userId) + "club", "");
    }

    public static String getCallBoardModel(String userId) {

        return (String) SP.getCache(App.getmContext(), keyPrefix(userId) + "call_board_model", "");
    }



}
