package com.teldeto.enterprisep.common.refactCode;

import android.content.Context;
import android.os.Environment;

import com.joe.greendao.RecordModelDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.RecordModel;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.CommonIntResponse;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通话录音上传: the recordings kept in RecordModel by the call-result screens, and the files the
 * dialer leaves in <sd>/voicecall/, go to UPLOAD_CALL_RECORD as multipart ("audioFile"). The
 * server matches a recording to its call log by file name, which is sent as the call log's url
 * names it ("amr" becomes "mp3").
 */
public class AppRecordUpload {

    /** Files whose upload has not answered yet, so repeated starts do not send them twice. */
    private static final Set<String> sUploading = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 上传数据库中保存的录音: a row goes once the server has its file, or at once when the file is
     * gone. Needs a logged-in user and the network.
     */
    public static void uploadRecordFile() {
        if (!canUpload()) {
            return;
        }
        RecordModelDao dao = App.daoSession.getRecordModelDao();
        List<RecordModel> records = dao.queryBuilder().list();
        for (RecordModel record : records) {
            File file = TextUtil.isNotBlank(record.getFilePath()) ? new File(record.getFilePath()) : null;
            if (file == null || !file.isFile()) {
                dao.delete(record);
                continue;
            }
            upload(file, record);
        }
    }

    /**
     * 补传录音目录中的文件: the newest maxFiles recordings in <sd>/voicecall/ are each checked with
     * fileExist, and those the server lacks are uploaded.
     */
    public static void updateRecordFilesForPath(int maxFiles) {
        if (!canUpload()) {
            return;
        }
        File[] files = new File(Environment.getExternalStorageDirectory() + "/voicecall/").listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        int checked = 0;
        for (int i = 0; i < files.length && checked < maxFiles; i++) {
            if (files[i].isFile()) {
                checked++;
                uploadIfMissing(files[i]);
            }
        }
    }

    private static boolean canUpload() {
        Context context = App.getmContext();
        return context != null && App.loginUser != null && TextUtil.isNotBlank(App.loginUser.getId())
                && NetUtil.getNetWorkState(context) != -1;
    }

    private static String uploadName(File file) {
        return file.getName().replace("amr", "mp3");
    }

    private static void uploadIfMissing(final File file) {
        Map<String, String> map = new HashMap<>();
        map.put("fileName", uploadName(file));
        IRequest.post(App.getmContext(), RequestPathConfig.fileExist, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CommonIntResponse res = GsonUtils.object(response.get(), CommonIntResponse.class);
                if (res != null && "10000".equals(res.getCode()) && res.getData() != null && res.getData() == 0) {
                    upload(file, null);
                }
            }
        });
    }

    /**
     * record is the stored row to delete after success, or null for a file found in the folder.
     */
    private static void upload(final File file, final RecordModel record) {
        final String path = file.getAbsolutePath();
        if (!sUploading.add(path)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", App.loginUser.getId());
        map.put("fileName", uploadName(file));
        if (record != null) {
            map.put("callActionId", record.getCallActionId());
            map.put("planCustomerId", record.getPlanCustomerId());
            map.put("callSeconds", record.getCallSeconds() == null ? null : String.valueOf(record.getCallSeconds()));
            map.put("isQiang", String.valueOf(Boolean.TRUE.equals(record.getIsQiang())));
        }
        Map<String, File> files = new HashMap<>();
        files.put("audioFile", file);
        IRequest.post(App.getmContext(), RequestPathConfig.UPLOAD_CALL_RECORD, map, files).execute2(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse res = GsonUtils.object(response.get(), BaseResponse.class);
                if (res != null && "10000".equals(res.getCode())) {
                    if (record != null) {
                        App.daoSession.getRecordModelDao().delete(record);
                    }
                } else {
                    L.e("录音上传失败: " + path + " " + (res == null ? "" : res.getMessage()));
                }
            }

            @Override
            public void onFinish(int what) {
                sUploading.remove(path);
            }
        });
    }
}
