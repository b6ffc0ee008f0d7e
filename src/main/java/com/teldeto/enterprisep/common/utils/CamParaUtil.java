/*
 * Logs the picture sizes, preview sizes and focus modes that a Camera.Parameters object reports,
 * one Logcat info line per entry under one tag. printSizes is the loop shared by both size lists.
 */
package com.teldeto.enterprisep.common.utils;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * 打印相机支持的参数(调试用)
 */
public class CamParaUtil {

    private static final String TAG = "CamParaUtil";
    private static CamParaUtil mInstance;

    private CamParaUtil() {
    }

    public static synchronized CamParaUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CamParaUtil();
        }
        return mInstance;
    }

    public void printSupportPictureSize(Camera.Parameters params) {
        printSizes("PictureSize", params.getSupportedPictureSizes());
    }

    public void printSupportPreviewSize(Camera.Parameters params) {
        printSizes("PreviewSize", params.getSupportedPreviewSizes());
    }

    public void printSupportFocusMode(Camera.Parameters params) {
        List<String> modes = params.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        for (String mode : modes) {
            Log.i(TAG, "focusMode : " + mode);
        }
    }

    /**
     * A null list is skipped instead of throwing; params itself must not be null.
     */
    private void printSizes(String name, List<Camera.Size> sizes) {
        if (sizes == null) {
            return;
        }
        for (Camera.Size size : sizes) {
            Log.i(TAG, name + " : width = " + size.width + ", height = " + size.height);
        }
    }
}
