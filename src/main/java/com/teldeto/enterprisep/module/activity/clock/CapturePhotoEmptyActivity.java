/*
 * A screen without a layout of its own that opens the system camera as soon as it is set up, then
 * forwards the result through EventBus and moves on to ClockActivity. The target file path is
 * chosen before the camera opens and kept in imagePath, then added to the result so receivers know
 * where the photo was written.
 */
package com.teldeto.enterprisep.module.activity.clock;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.ConstantValue;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.event.CapturePhotoEvent;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * ================================================
 * 描    述：启动调起相机的空Activity
 * ================================================
 */
public class CapturePhotoEmptyActivity extends BaseActivity {

    private String imagePath;

    @Override
    protected void setContentView() {
        openTakePhoto();
    }

    /**
     * 启动调起相机
     */
    private void openTakePhoto() {
        UUID uuid = UUID.randomUUID();
        File dir = new File(ConstantValue.PHOTO_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is a random UUID plus .jpg, appended directly to PHOTO_FILE_PATH, so that
        // constant must already end with a separator.
        imagePath = ConstantValue.PHOTO_FILE_PATH + uuid.toString() + ".jpg";
        Uri imageUri = Uri.fromFile(new File(imagePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, RequestCode.TASK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When EXTRA_OUTPUT is set, the camera may return no Intent, so an empty one is created to
        // carry the path.
        if (null == data) {
            data = new Intent();
        }
        // The path is attached for every result code, including a cancelled capture, so receivers
        // must check resultCode before using the file. A plain EventBus post reaches only
        // subscribers registered at that moment.
        data.putExtra("capture_photo", imagePath);

        // 拍照结果通过eventbus发出，并且启动ClockActivity显示
        EventBus.getDefault().post(new CapturePhotoEvent(requestCode, resultCode, data));
        startActivity(new Intent(this, ClockActivity.class));
        finish();
    }

    @Override
    protected void findIDs() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
