/*
 * Singleton around the legacy android.hardware.Camera that opens the default camera, runs a
 * preview on a SurfaceHolder and captures JPEG pictures. The calls are meant to run in the order
 * doOpenCamera, doStartPreview, doTakePicture and finally doStopCamera, and they share mCamera,
 * mParams and isPreviewing on the one instance. doStartPreview picks the largest supported picture
 * and preview sizes and sets JPEG output, portrait rotation and continuous focus. A taken picture
 * is decoded, saved through ImageUtils and signalled to the handler, and then the preview
 * restarts.
 */
package com.teldeto.enterprisep.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.teldeto.enterprisep.common.utils.CamParaUtil;
import com.teldeto.enterprisep.common.utils.ImageUtils;

import java.io.IOException;
import java.util.List;

/**
 * 相机接口，用于打开或关闭相机，并设置其相关参数
 *
 */
public class CameraInterface {

    /**
     * Supplied by the three-argument open, this handler receives message 3 when opening fails and
     * message 1 after a picture is saved.
     */
    Handler mHandler;
    private Context mContext;
    private static final String TAG = "CameraInterface";
    private Camera mCamera;
    private Camera.Parameters mParams;
    private boolean isPreviewing = false;
    /**
     * The stored preview rate, where -1 marks that no preview has been started since the last
     * stop.
     */
    private float mPreviwRate = -1f;
    private static CameraInterface mCameraInterface;

    private CameraInterface() {
    }

    //单例模式//
    public static synchronized CameraInterface getInstance() {
        // The instance is created lazily under the class lock, so concurrent first calls get one
        // instance and every caller shares its camera state.
        if (mCameraInterface == null) {
            mCameraInterface = new CameraInterface();
        }
        return mCameraInterface;
    }

    /*打开Camera，获取Camera对象*/
    public void doOpenCamera(CamOpenOverCallback callback, Context context, Handler handler) {
        Log.i(TAG, "Camera open....");
        mContext = context;
        mHandler = handler;
        try {
            // On failure, the callback is not called and the handler gets message 3 instead.
            mCamera = Camera.open();
            Log.i(TAG, "Camera open over....");
            callback.cameraHasOpened();
        } catch (Exception e) {
            mHandler.sendEmptyMessage(3);
        }
    }

    //打开Camera对象//
    public void doOpenCamera(CamOpenOverCallback callback) {
        Log.i(TAG, "Camera open....");
        // This overload leaves mContext and mHandler as an earlier call set them, and open
        // failures propagate to the caller.
        mCamera = Camera.open();

        Log.i(TAG, "Camera open over....");
        callback.cameraHasOpened();
    }

    //选出最高像素的拍照尺寸//
    private Camera.Size getBestSupportedSize(List<Camera.Size> sizes, int w, int h) {
        // Picks the size with the largest area, keeps the earlier entry on a tie, and throws on an
        // empty list; for 640x480 (area 307200) and 1280x720 (area 921600) it returns 1280x720.
        Camera.Size bestSize = sizes.get(0);
        int largestSquare = bestSize.width * bestSize.height;
        for (Camera.Size size : sizes) {
            int newSquare = size.width * size.height;

            if (newSquare > largestSquare) {
                largestSquare = newSquare;
                bestSize = size;
            }
        }
        return bestSize;
    }

    //使用SurfaceView预览//
    public void doStartPreview(SurfaceHolder holder, float previewRate) {
        Log.i(TAG, "doStartPreview...");
        // A call made while a preview runs stops that preview and returns, so the method toggles
        // the preview instead of restarting it.
        if (isPreviewing) {
            mCamera.stopPreview();
            isPreviewing = false;
            return;
        }
        // Without an opened camera, nothing is configured.
        if (mCamera != null) {
            mParams = mCamera.getParameters();
            mParams.setPictureFormat(ImageFormat.JPEG);//设置拍照后存储的图片格式

            CamParaUtil.getInstance().printSupportPictureSize(mParams);
            CamParaUtil.getInstance().printSupportPreviewSize(mParams);

            // 选择最优图片大小
            Camera.Size pictureSize = getBestSupportedSize(mParams.getSupportedPictureSizes(), 800, 1280);
            mParams.setPictureSize(pictureSize.width, pictureSize.height);
            Camera.Size previewSize = getBestSupportedSize(mParams.getSupportedPreviewSizes(), 800, 1280);
            mParams.setPreviewSize(previewSize.width, previewSize.height);

            //设置预览方向  竖屏90  横屏0//
            mCamera.setDisplayOrientation(90);
            mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);//连续自动对焦模式
            CamParaUtil.getInstance().printSupportFocusMode(mParams);
            // The parameters are applied before the surface is attached and the preview starts.
            mCamera.setParameters(mParams);
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();//开启预览
                isPreviewing = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // isPreviewing is set above only when setPreviewDisplay succeeded.
            mPreviwRate = previewRate;

            // The parameters are read again so the logs show what the camera actually accepted.
            mParams = mCamera.getParameters();

            Log.i(TAG, "最终设置:PreviewSize--With = " + mParams.getPreviewSize().width
                    + "Height = " + mParams.getPreviewSize().height);
            Log.i(TAG, "最终设置:PictureSize--With = " + mParams.getPictureSize().width
                    + "Height = " + mParams.getPictureSize().height);
        }
    }

    /**
     * Switches to single-shot auto focus and cancels focusing once it succeeds.
     */
    private void doAutoFocus() {
        mParams = mCamera.getParameters();
        mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        mCamera.setParameters(mParams);
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean b, Camera camera) {
                if (b) {
                    camera.cancelAutoFocus();
                    mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
        });
    }

    public void doStopCamera() {
        if (null != mCamera) {
            // The preview callback is cleared before the camera stops and is released, and mCamera
            // is set to null so later calls skip the camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreviewing = false;
            mPreviwRate = -1f;
            mCamera.release();
            mCamera = null;
        }
    }

    public void doTakePicture() {
        // Pictures are taken only while a preview runs, and no raw callback is passed, so only the
        // shutter and JPEG callbacks fire.
        if (isPreviewing && (mCamera != null)) {
            mCamera.takePicture(mShutterCallback, null, mJpegPictureCallback);
        }
    }

    public interface CamOpenOverCallback {
        public void cameraHasOpened();
    }

    //拍摄图片的几个回调方法//
    Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            Log.i(TAG, "myShutterCallback:onShutter...");
        }
    };
    Camera.PictureCallback mRawCallback = new Camera.PictureCallback() {
        // 拍摄的未压缩原数据的回调
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG, "myRawCallback:onPictureTaken...");
        }
    };
    Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
        //对jpeg图像数据的回调
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG, "myJpegCallback:onPictureTaken...");
            Bitmap b = null;
            if (null != data) {
                // The preview is stopped and the flag cleared as soon as the JPEG bytes arrive,
                // before saving.
                b = BitmapFactory.decodeByteArray(data, 0, data.length);//data是字节数据，将其解析成位图
                if (mCamera != null) {
                    mCamera.stopPreview();
                }
                isPreviewing = false;
            }
            //保存图片
            if (null != b) {
                // Saving uses the context from the open call, and message 1 is sent only when
                // decoding produced a bitmap.
                ImageUtils.saveBitmap(b, mContext);
                mHandler.sendEmptyMessage(1);
            }
            //再次进入预览
            if (mCamera != null) {
                mCamera.startPreview();
                isPreviewing = true;
            }
        }
    };
}
