/*
 * Shows a remote document inside a TbsReaderView and keeps a copy in the public Downloads folder.
 * onCreate reads the "fileurl" and "title" extras and names the file after the last URL path
 * segment. If a file with that name already exists, it is opened at once. Otherwise a hidden
 * DownloadManager download is queued and a receiver registered for completion broadcasts. When the
 * queued download reports success, displayFile opens the same local path.
 */
package com.teldeto.enterprisep.module.wechat;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.MimeTypeMap;
import com.tencent.smtt.sdk.TbsReaderView;
import com.teldeto.enterprisep.R;

import java.io.File;

public class PdfReaderActivity extends Activity implements TbsReaderView.ReaderCallback {

    private TbsReaderView mTbsReaderView;
    private String mFileUrl = "";
    private String title = "";
    private Button mDownloadBtn;

    private DownloadManager mDownloadManager;
    private long mRequestId;
    private String mFileName;
    private ImageView mIvBack;
    private TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_wechat);
        mFileUrl = getIntent().getStringExtra("fileurl");
        // Keeps only the text after "src="; for example, viewer?src=docs/a.pdf becomes docs/a.pdf.
        if (mFileUrl.contains("?src=")) {
            mFileUrl = mFileUrl.split("src=")[1];
        }
        title = getIntent().getStringExtra("title");
        // The reader view is built in code and added to rl_root to fill it.
        mTbsReaderView = new TbsReaderView(this, this);
        mIvBack = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDownloadBtn = findViewById(R.id.btn_download);

        RelativeLayout rootRl = findViewById(R.id.rl_root);
        rootRl.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 初始化
        mFileName = parseName(mFileUrl);
        // The match is by file name only. An existing file with that name is opened without being
        // downloaded again.
        if (isLocalExist()) {
            mDownloadBtn.setVisibility(View.GONE);
            displayFile();
        } else {
            startDownload();
        }
    }

    /**
     * Saves to Downloads/mFileName, the same path getLocalFile checks. The download is hidden from
     * the notification bar and the downloads list, is blocked while roaming, and gets a MIME type
     * from the URL's extension. mRequestId is kept so the receiver can find this download.
     */
    private void startDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mFileUrl));
        //不允许漫游时下载
        request.setAllowedOverRoaming(false);
        //设置下载文件类型
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mFileUrl)));
        //不在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        //在下载管理界面中不可见
        request.setVisibleInDownloadsUi(false);


        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName);
        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mRequestId = mDownloadManager.enqueue(request);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
    }


    /**
     * Runs for every completion broadcast. checkDownloadStatus then queries only mRequestId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mRequestId);
        Cursor c = mDownloadManager.query(query);
        // If the query returns no row, nothing happens. Only STATUS_SUCCESSFUL hides the button
        // and opens the file; paused, pending, running and failed downloads are ignored.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            switch (c.getInt(columnIndex)) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    mDownloadBtn.setVisibility(View.GONE);
                    displayFile();
                    break;

                case DownloadManager.STATUS_FAILED:
                    break;
            }
        }
    }

    private boolean isLocalExist() {
        File tbsReaderTemp = getLocalFile();
        if (!tbsReaderTemp.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Takes the text after the last '/', so docs/a.pdf gives a.pdf. A URL with no '/' is used
     * whole. A URL ending in '/' gives an empty name, and the current time in milliseconds is used
     * instead.
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    private File getLocalFile() {
        File tbsReaderTemp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
        return tbsReaderTemp;
    }

    /**
     * Text after the last '.', so a.pdf gives pdf. A name with no dot is returned whole.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }


    private void displayFile() {

        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", getLocalFile().getPath());
        localBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // The file is opened only if the reader accepts this format. Otherwise the view stays
        // empty.
        boolean result = mTbsReaderView.preOpen(parseFormat(mFileName), false);
        if (result) {
            mTbsReaderView.openFile(localBundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTbsReaderView.onStop();
    }

    @Override
    public void onCallBackAction(Integer num, Object object, Object object2) {
    }


}
