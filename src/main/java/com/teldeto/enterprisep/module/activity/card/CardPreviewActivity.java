/*
 * Shows a card's preview page in a Tencent SDK WebView. When leaving in create mode (type 0), it
 * first uploads a screenshot of the screen as the card thumbnail. The edit button opens
 * CardDataActivity, whose result either passes a delete back and finishes, or reloads the updated
 * card and switches to type 0 so the next back also uploads. viewShot hides the toolbar, waits for
 * the next layout, draws the window into a JPEG file and, after one second, calls getUpdateCard to
 * post that file. The request finishes the activity however it ends.
 */
package com.teldeto.enterprisep.module.activity.card;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.ImageUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.UtilsFile;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Card_Model;
import com.teldeto.enterprisep.model.response.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 创建名片的预览
 */

public class CardPreviewActivity extends BaseActivity {
    private Toolbar mToolBar;
    private ProgressBar pb_progress;
    private WebView wv_card;
    private Card_Model mData;
    private String imagePath;

    /**
     * 0, the default when the extra is missing, means back uploads a thumbnail first; any other
     * value means back just finishes.
     */
    private int type;

    /**
     * Spinner that cannot be cancelled, shown for the whole capture and upload; only cancelDialog
     * closes it.
     */
    private ProgressDialog mAlertDialog;

    @Override
    protected void setContentView() {
        // Reads "type" and "model"; without a "model" extra the layout is not set.
        type = getIntent().getIntExtra("type", 0);
        mData = getIntent().getParcelableExtra("model");
        if (null == mData) {
            return;
        }
        setContentView(R.layout.activity_card_preview);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        wv_card = (WebView) findViewById(R.id.wv_card);
        mAlertDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mAlertDialog.setMessage("正在上传...");
    }

    @Override
    protected void initData() {
        initToolBar();
        initWebView();
        // The page comes from getPreviewUrl, and the progress bar set up in initWebView tracks its
        // loading.
        wv_card.loadUrl(mData.getPreviewUrl());
    }

    private void uploadPreview() {
        viewShot();
    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_card));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_edit));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings settings = wv_card.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        wv_card.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 means loaded, so the bar hides; any other value shows the bar with the
                // current percentage.
                if (newProgress == 100) {
                    pb_progress.setVisibility(View.GONE);
                } else {
                    pb_progress.setVisibility(View.VISIBLE);
                    pb_progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void setListener() {
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putParcelable("data", mData);
                // Edit passes the current model under "data" with type 1, and onActivityResult
                // handles the reply under CARD_EDIT.
                ActivityFidManager.start(this, CardDataActivity.class, bundle, RequestCode.CARD_EDIT);
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // In create mode the up arrow starts the thumbnail upload instead of closing, and
                // the upload path finishes the activity later.
                if (type == 0) {
                    uploadPreview();
                } else {
                    finish();
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on. The method returns false for every key and does not call
        // super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (type == 0) {
                    uploadPreview();
                } else {
                    finish();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK for CARD_EDIT is handled, and data is expected to carry a "type" string of
        // "delete" or "update".
        if (requestCode == RequestCode.CARD_EDIT) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String type = bundle.getString("type");
                if (type.equals("delete")) {
                    Intent intent = new Intent();
                    Bundle date = new Bundle();
                    date.putString("type", "delete");
                    intent.putExtras(date);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // The local type shadows the int field, hence this.type below. After an update the
                // new model is shown, the update result is stored for when this screen closes, and
                // type 0 makes the next back upload a fresh thumbnail.
                if (type.equals("update")) {
                    mData = bundle.getParcelable("model");
                    wv_card.loadUrl(mData.getPreviewUrl());
                    Intent intent = new Intent();
                    Bundle date = new Bundle();
                    date.putString("type", "update");
                    intent.putExtras(date);
                    setResult(RESULT_OK, intent);
                    this.type = 0;
                }
            }
        }
    }

    private void getUpdateCard() {
        // ImageUtils compresses the saved screenshot again. The file at the returned path is
        // posted as "img" along with the card's id and userId.
        String sf = ImageUtils.compressImage(imagePath, imagePath, 30);
        Map<String, String> params = new HashMap<>();
        params.put("id", mData.getId());
        params.put("userId", mData.getUserId());
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("img", new File(sf));
        IRequest.post(this, "https://samplecorp.example/cellPhone/setup/businessCard/updateThumnail", params, fileParams).execute2(new
                RequestListener() {

                    String json = "";

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only the response body is kept here, and it is parsed in onFinish.
                        json = response.get();
                    }

                    @Override
                    public void onError(int errId, Exception e) {
                        cancelDialog(mAlertDialog);
                        super.onError(errId, e);
                    }

                    @Override
                    public void onFinish(int what) {
                        cancelDialog(mAlertDialog);
                        super.onFinish(what);
                        // Every branch finishes the activity, so a "10000" code and any other
                        // outcome lead to the same exit.
                        if (!TextUtils.isEmpty(json)) {
                            BaseResponse response = GsonUtils.object(json, BaseResponse.class);
                            if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode()
                                    .equals("10000")) {
                                cancelDialog(mAlertDialog);
                                finish();
                            } else {
                                cancelDialog(mAlertDialog);
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void cancelDialog(Dialog dialog) {
        // The null check lets each upload callback call this without checking first.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Shows the dialog and hides the toolbar first, so the capture holds only the page under the
     * dialog.
     */
    public void viewShot() {
        // 注意要保存的路径
        UUID uuid = UUID.randomUUID();
        mAlertDialog.show();
        mToolBar.setVisibility(View.GONE);
        // Gives each capture a random UUID name in a fixed folder on the SD card, and mkdirs
        // creates that folder when needed.
        imagePath = UtilsFile.getSDCardPath() + "/SampleCorp/Photo/" + uuid.toString() + ".jpg";
        new File(imagePath).getParentFile().mkdirs();

        final View view = getWindow().getDecorView().getRootView();

        // Capture waits for the next layout pass, which follows hiding the toolbar, so the bitmap
        // shows the screen without it. The listener removes itself so that it runs only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean), and older releases
                // use the earlier method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The bitmap matches the root view's size at 4 bytes per pixel. For example, 1080
                // by 1920 takes about 8.3 MB.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                view.layout(0, 0, view.getWidth(), view.getHeight());

                view.draw(canvas);

                try {
                    compressAndGenImage(bitmap, imagePath);
                    L.e("--->截图保存地址：" + imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    cancelDialog(mAlertDialog);
                    finish();
                    return;
                }
                // The upload starts one second after the file is written, through a handler on the
                // main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUpdateCard();
                    }
                }, 1000);
            }
        });

    }

    /**
     * 压缩bitmap并存储
     *
     * @param image    要压缩的bitmap文件
     * @param fileName 要保存的文件名
     * @throws IOException
     */
    public static void compressAndGenImage(Bitmap image, String fileName) throws IOException {
        // The whole JPEG is built in memory at quality 70 before writing, so the file holds
        // exactly the byte count that is logged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，把压缩后的数据存放到baos中
        int options = 70;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        /**
         * 生成图片
         */
        FileOutputStream fos = new FileOutputStream(fileName);
        // The finally block closes the stream even if the write fails, and the IOException still
        // reaches viewShot.
        try {
            fos.write(baos.toByteArray());
            L.e("compressAndGenImage--->文件大小：" + baos.size() + "，压缩比例：" + options);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
