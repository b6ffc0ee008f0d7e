/*
 * Captures or picks a photo of a business card, uploads it for parsing and opens the
 * contact-creation screen prefilled with the returned fields. The camera is opened on a background
 * thread at start. Its open callback attaches the surface callbacks and starts the preview, and
 * later surface events and a handler message reopen or stop it. A shutter tap asks the camera to
 * shoot, and a TAKE_PHOTO message to the handler compresses the cached shot, while a gallery pick
 * returns through onActivityResult; both paths end in scanCard. The flags isFirstRun and changed,
 * shared by the surface callbacks and onPause, decide when the camera is reopened.
 */
package com.teldeto.enterprisep.module.activity;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.tools.CameraInterface;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DisplayUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.ImageUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.dialog.LoadingDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.response.ScanCardResponse;
import com.teldeto.enterprisep.module_phone.activity.PCreateContactsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PScanCardActivity extends BaseActivity implements CameraInterface.CamOpenOverCallback, SurfaceHolder.Callback {
    private SurfaceView mCameraView;
    private ImageView takePicture;
    private ImageView switchFlash;
    private ImageView switchCamera;

    /**
     * TAKE_PHOTO and CHOOSE_PHOTO serve as activity request codes in onActivityResult, while
     * TAKE_PHOTO and OPEN_CAMERA serve as message codes in MyHandler.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    public static final int OPEN_CAMERA = 3;
    private Uri imageUri;
    private String imagePath;
    private LoadingDialog loading;
    /**
     * Created with the no-argument constructor on the UI thread in findIDs, so its messages are
     * handled on that thread's looper.
     */
    MyHandler myHandler;
    Thread openThread;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_p_camera);
    }

    @Override
    protected void findIDs() {
        mCameraView = (SurfaceView) findViewById(R.id.camera);
        takePicture = (ImageView) findViewById(R.id.take_picture);
        switchFlash = (ImageView) findViewById(R.id.switch_flash);
        switchCamera = (ImageView) findViewById(R.id.switch_camera);


        myHandler = new MyHandler();
        // Passes this activity both as the context and as the CamOpenOverCallback whose
        // cameraHasOpened starts the preview, along with the handler for camera messages.
        openThread = new Thread() {
            @Override
            public void run() {
                CameraInterface.getInstance().doOpenCamera(PScanCardActivity.this, PScanCardActivity.this, myHandler);
            }
        };

        // Set before the thread starts, so the first surfaceCreated takes the first-run branch.
        isFirstRun = true;
        openThread.start();

        // Fixes the view size and previewRate; until this runs, previewRate holds -1.
        initViewParams();


        switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite its name, this button opens the system picker for any image type rather
                // than switching cameras. The result comes back under CHOOSE_PHOTO.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                startActivityForResult(intent, CHOOSE_PHOTO);//打开相册
            }
        });

        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 2000 ms of the last accepted tap are ignored; lastTakePictureTime
                // starts at 0, so the first tap always goes through.
                long thisTime = System.currentTimeMillis();
                if (thisTime - lastTakePictureTime < 2000) {
                    return;
                }
                lastTakePictureTime = thisTime;
                // Deletes and recreates output_image.jpg in the external cache before each shot.
                // The TAKE_PHOTO branch of MyHandler later compresses the file at this same path.
                File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CameraInterface.getInstance().doTakePicture();
            }
        });

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * These two flags drive the surface callbacks: the first surfaceCreated defers reopening to
     * surfaceChanged, and any later one reopens at once.
     */
    private boolean isFirstRun = true;
    private boolean changed = false;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // On first creation, this marks changed so the following surfaceChanged reopens the
        // camera. Later creations, such as after onPause has cleared isFirstRun, reopen here and
        // clear changed so surfaceChanged does nothing.
        if (isFirstRun) {
            isFirstRun = false;
            changed = true;
        } else {
            changed = false;
            // Calling run() rather than start() executes doOpenCamera synchronously on the calling
            // thread.
            openThread.run();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (changed) {
            openThread.run();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing changed keeps surfaceChanged from reopening a camera that was just stopped.
        changed = false;
        CameraInterface.getInstance().doStopCamera();
    }

    @Override
    public void cameraHasOpened() {
        // The surface callbacks are registered only here, so surfaceCreated, surfaceChanged and
        // surfaceDestroyed reach this activity only after a camera has opened.
        SurfaceHolder holder = mCameraView.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(PScanCardActivity.this);
        // Starts the preview with previewRate, which is the screen ratio set in initViewParams, or
        // -1 if that method has not run yet.
        CameraInterface.getInstance().doStartPreview(holder, previewRate);
    }

    float previewRate = -1f;

    private void initViewParams() {
        ViewGroup.LayoutParams params = mCameraView.getLayoutParams();
        Point p = DisplayUtil.getScreenMetrics(this);
        params.width = p.x;
        params.height = p.y;
        previewRate = DisplayUtil.getScreenRate(this); //默认全屏的比例预览
        mCameraView.setLayoutParams(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isFirstRun makes the next surfaceCreated reopen the camera directly.
        isFirstRun = false;
        CameraInterface.getInstance().doStopCamera();
    }

    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // TAKE_PHOTO compresses the cached shot into photo_image.jpg, passing 80, and scans
            // the result. OPEN_CAMERA stops the camera and opens it again through openThread.
            if (TAKE_PHOTO == msg.what) {
                //拍照图片压缩
                String path = getExternalCacheDir() + "/output_image.jpg";
                File file = ImageUtils.compressFile(path, getExternalCacheDir() + "/photo_image.jpg", 80);
                scanCard(file);

            } else if (OPEN_CAMERA == msg.what) {
                CameraInterface.getInstance().doStopCamera();
                openThread.run();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The TAKE_PHOTO branch compresses the file at imagePath onto itself, passing 30, and
        // scans the returned path.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    String path = ImageUtils.compressImage(imagePath, imagePath, 30);
                    //拍照图片压缩
                    File file = new File(path);
                    scanCard(file);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    String imagePath = null;
                    // Before KITKAT the returned URI is queried directly. From KITKAT on, it may
                    // be a document URI that has to be resolved per provider.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imagePath = handleImageOnKitKat(data);
                    } else {
                        imagePath = handleImageBeforeKitKat(data);
                    }
                    // A null path from an unresolved URI ends the flow without any message.
                    if (imagePath != null) {
                        //选择图片优化尺寸
                        File file = ImageUtils.compressFile(imagePath, getExternalCacheDir() + "/album_image.jpg", 80);
                        scanCard(file);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 名片解析
     */
    private void scanCard(final File file) {
        // Requires a logged-in user with a non-empty id. Otherwise it shows a please-log-in toast
        // and uploads nothing.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            MSToast.show(this, "请先登录");
            return;
        }
        loading = new LoadingDialog(this);
        loading.setLoadText("正在解析");
        loading.show();
        //名片解析
        Map<String, File> files = new HashMap<String, File>();
        // The image is sent as the multipart part named upfile.
        files.put("upfile", file);
        IRequest.post(this, "https://phone.example/cellPhone/initial/scanCardModel", null, files).execute2(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                loading.dismiss();
                ScanCardResponse scanCardResponse = GsonUtils.object(response.get(), ScanCardResponse.class);
                // Success needs a parsed response whose code equals "10000". Any other outcome
                // shows the server message when one is present and otherwise stays silent.
                if (scanCardResponse != null
                        && !TextUtils.isEmpty(scanCardResponse.getCode())
                        && scanCardResponse.getCode().equals("10000")) {
                    if (scanCardResponse.getData() != null) {
                        Bundle bundle = new Bundle();
                        CustomerModel customerModel = new CustomerModel();
                        // Each field is copied only when it is non-empty, so blank values leave
                        // the model's fields unset. Address goes to comAdress, major to position
                        // and phone to cellPhone.
                        if (!TextUtils.isEmpty(scanCardResponse.getData().getName())) {
                            customerModel.setCustomerName(scanCardResponse.getData().getName());
                        }
                        if (!TextUtils.isEmpty(scanCardResponse.getData().getAddress())) {
                            customerModel.setComAdress(scanCardResponse.getData().getAddress());
                        }
                        if (!TextUtils.isEmpty(scanCardResponse.getData().getMajor())) {
                            customerModel.setPosition(scanCardResponse.getData().getMajor());
                        }
                        if (!TextUtils.isEmpty(scanCardResponse.getData().getPhone())) {
                            customerModel.setCellPhone(scanCardResponse.getData().getPhone());
                        }
                        if (!TextUtils.isEmpty(scanCardResponse.getData().getCompany())) {
                            customerModel.setCompany(scanCardResponse.getData().getCompany());
                        }
                        if (!TextUtils.isEmpty(scanCardResponse.getData().getEmail())) {
                            customerModel.setEmail(scanCardResponse.getData().getEmail());
                        }
                        if (!TextUtils.isEmpty(scanCardResponse.getData().getUrl())) {
                            customerModel.setUrl(scanCardResponse.getData().getUrl());
                        }
                        // The contact screen receives type 5 and the model under "data". This
                        // activity then finishes, so back navigation skips the camera.
                        bundle.putInt("type", 5);
                        bundle.putParcelable("data", customerModel);
                        ActivityFidManager.start(PScanCardActivity.this, PCreateContactsActivity.class, bundle, RequestCode.CUSTOMER_SACMCARD);
                        finish();
                    } else {
                        MSToast.show(PScanCardActivity.this, "请重试");
                    }
                } else {
                    if (scanCardResponse != null && !TextUtils.isEmpty(scanCardResponse.getMessage()))
                        MSToast.show(PScanCardActivity.this, scanCardResponse.getMessage());
                }

            }

            @Override
            public void onError(int what, Exception exception) {
                // Dismisses the loading dialog before showing a parse-failed toast, then defers to
                // the listener's default error handling.
                loading.dismiss();
                MSToast.show(PScanCardActivity.this, "解析失败");
                super.onError(what, exception);
            }
        });
    }

    /**
     * Reads the MediaStore DATA column of the first matching row. It returns null if the query
     * yields no cursor or no rows, and it closes the cursor in finally either way.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // A media-provider document id has the form type:id, for example image:42. The part
            // after the colon gives the selection _id=42 against external images.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A download document id must parse as a long; a non-numeric id is caught and
                    // leaves the path null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI is queried directly, a file URI gives its own path, and any
            // other scheme yields null.
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }

        return imagePath;
    }

    private String handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        return imagePath;
    }

    private long lastTakePictureTime = 0l;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the camera here as well, as onPause and surfaceDestroyed do, so each teardown path
        // calls doStopCamera.
        CameraInterface.getInstance().doStopCamera();
    }
}
