/*
 * Drives a business card form that either creates a new card or edits the card passed in, chosen
 * by the integer "type" extra (0 creates, anything else shows the edit screen). setContentView
 * reads the extras, findIDs binds the views, and initData then fills the form from the server
 * default card, the user profile, or the passed card. An avatar comes from the album picker or the
 * camera through onActivityResult into head. onClick checks the required fields before posting
 * create or update. Results go back to the caller through setResult before finish.
 */
package com.teldeto.enterprisep.module.activity.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.ConstantValue;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.ImageUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.CircleImageView;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.common.widget.dialog.PhotoDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Card_Model;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.CardDefaultResponse;
import com.teldeto.enterprisep.model.response.CreateCardResponse;
import com.teldeto.enterprisep.model.response.UserInfoResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.iwf.photopicker.PhotoPicker;

/**
 * The fields below are shared by the async callbacks: headPicUrl and head decide whether an avatar
 * exists, and mData supplies the ids that the form cannot edit.
 */
public class CardDataActivity extends BaseActivity {

    private Toolbar mToolBar;
    private RelativeLayout rl_head;
    private CircleImageView iv_head;
    private TextView et_name, et_phone, et_company, et_position, et_wechat, et_email, et_address, et_website;
    private TextView tv_create_card;
    /**
     * Absolute path of the file the camera is told to write. openTakePhoto sets it and the 11000
     * branch of onActivityResult reads it.
     */
    private String imagePath;
    /**
     * Server-side avatar path, kept raw (not passed through getImageURL) so it can be posted back
     * unchanged as "headPicUrl". A non-empty value passes the avatar check in onClick.
     */
    private String headPicUrl;
    private int type = 0;//0:创建名片，1：修改名片
    /**
     * Card received under the "data" extra. It supplies id, userId, backPicUrl and templateId to
     * the requests, and only getUpdateCard and getDeleteCard read its id.
     */
    private Card_Model mData;
    /**
     * Compressed local avatar file, null until a photo is picked or taken; when set it is posted
     * as the "img" file part.
     */
    private File head = null;

    @Override
    protected void setContentView() {
        Bundle mBundle = getIntent().getExtras();
        // getInt falls back to 0 when the key is absent, so a caller that omits "type" gets create
        // mode.
        type = mBundle.getInt("type", 0);
        mData = (Card_Model) mBundle.getParcelable("data");
        setContentView(R.layout.activity_card_data);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        // The form fields are declared as TextView and assigned EditText views; EditText extends
        // TextView, so the casts hold and getText() still returns what the user typed.
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_company = (EditText) findViewById(R.id.et_company);
        et_position = (EditText) findViewById(R.id.et_position);
        et_wechat = (EditText) findViewById(R.id.et_wechat);
        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_website = (EditText) findViewById(R.id.et_website);
        tv_create_card = (TextView) findViewById(R.id.tv_create_card);

    }

    @Override
    protected void initData() {
        // Runs first because initToolBar reads type, which must already be set by setContentView,
        // and mToolBar, which must already be bound by findIDs.
        initToolBar();
        if (type == 0) {
            // The default card arrives asynchronously, so the form stays empty until its callback
            // fills it.
            getDefaultCard();
        } else {
            bindData(mData);
        }

    }


    /**
     * Configures the toolbar and, outside create mode, turns its right-hand text into the delete
     * action; in create mode that view keeps whatever visibility the layout gives it.
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_mycard));
        if (type != 0) {
            ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_delete));
            ((TextView) mToolBar.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
        }
        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // null; the up arrow then reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Copies each non-empty card value into its view; empty or null values leave the view's
     * current text alone, so a blank server field never clears text already shown.
     */
    private void bindData(Card_Model data) {

        if (!TextUtils.isEmpty(data.getHeadPicUrl())) {
            // The stored path goes through getImageURL for display, while the raw path is what
            // gets kept in headPicUrl.
            Glide.with(this).load(RequestPathConfig.getImageURL(data.getHeadPicUrl())).into(iv_head);
            headPicUrl = data.getHeadPicUrl();
        }

        if (!TextUtils.isEmpty(data.getName())) {
            et_name.setText(data.getName());
        }

        if (!TextUtils.isEmpty(data.getCellphone())) {
            et_phone.setText(data.getCellphone());
        }

        if (!TextUtils.isEmpty(data.getCompanyName())) {
            et_company.setText(data.getCompanyName());
        }


        if (!TextUtils.isEmpty(data.getMajor())) {
            et_position.setText(data.getMajor());
        }

        if (!TextUtils.isEmpty(data.getWeChat())) {
            et_wechat.setText(data.getWeChat());
        }

        if (!TextUtils.isEmpty(data.getEmail())) {
            et_email.setText(data.getEmail());
        }

        if (!TextUtils.isEmpty(data.getAddress())) {
            et_address.setText(data.getAddress());
        }

        if (!TextUtils.isEmpty(data.getCompanyUrl())) {
            et_website.setText(data.getCompanyUrl());
        }
    }

    @Override
    protected void setListener() {
        // The activity is the single click listener; onClick tells the three views apart by id.
        // The right-hand toolbar view gets the listener in both modes.
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
        tv_create_card.setOnClickListener(this);
        rl_head.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String thumbFileFath;
        // Stays null when the result intent is null; the album branch then reads index 0
        // regardless.
        List<String> photos = null;
        //相册选择
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                // PhotoPicker returns the chosen paths under this key; setPhotoCount(1) in onClick
                // means index 0 is the only pick.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            Glide.with(this).load(photos.get(0)).into(iv_head);
            // The picked file is compressed into a new file in the photo folder, with quality argument 30.
            // Setting head makes the avatar check in onClick pass and adds the file to the upload
            // as "img".
            new File(ConstantValue.PHOTO_FILE_PATH).mkdirs();
            thumbFileFath = ImageUtils.compressImage(photos.get(0), ConstantValue.PHOTO_FILE_PATH + UUID.randomUUID().toString() + ".jpg", 30);
            head = new File(thumbFileFath);

        }
        //拍照
        if (requestCode == 11000) {
            if (resultCode == RESULT_OK) {
                Glide.with(this).load(imagePath).into(iv_head);
                // imagePath is given as both source and destination, and head takes whatever path
                // compressImage returns. No mkdirs is needed here because openTakePhoto created
                // the folder before launching the camera.
                thumbFileFath = ImageUtils.compressImage(imagePath, imagePath, 30);
                head = new File(thumbFileFath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                // A new dialog is built on every tap, so the isShowing check below is false for it
                // and show is reached each time.
                PhotoDialog mPhotoDialog = new PhotoDialog(this);
                mPhotoDialog.setAlbumClickListener(new PhotoDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Started against this activity so the picked path comes back through
                        // onActivityResult; the camera tile is hidden because the other dialog
                        // option covers taking a photo.
                        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).start(CardDataActivity.this);
                    }
                });
                mPhotoDialog.setPicturesClickListener(new PhotoDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openTakePhoto();
                    }
                });
                if (!mPhotoDialog.isShowing()) {
                    mPhotoDialog.show();
                }
                break;
            case R.id.tv_right:
                // Deletion runs only from the dialog's confirm listener; dismissing the dialog
                // sends no request.
                final CurrencyDialog mDialog = new CurrencyDialog(this);
                mDialog.setTitleText("删除名片");
                mDialog.setConfirmClickListener(new CurrencyDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDeleteCard();
                    }
                });
                mDialog.show();
                break;
            case R.id.tv_create_card:
                // Checks run in order and the first failure shows its toast and returns, so only
                // one message appears per tap. The avatar check passes with either an existing
                // server path or a newly picked file, and the name field is not checked.
                if (TextUtils.isEmpty(headPicUrl) && head == null) {
                    MSToast.show(this, "请上传头像");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    MSToast.show(this, "请填写手机");
                    return;
                }
                if (TextUtils.isEmpty(et_company.getText().toString())) {
                    MSToast.show(this, "请填写公司");
                    return;
                }
                if (TextUtils.isEmpty(et_position.getText().toString())) {
                    MSToast.show(this, "请填写职位");
                    return;
                }
                if (TextUtils.isEmpty(et_wechat.getText().toString())) {
                    MSToast.show(this, "请填写微信");
                    return;
                }
                if (TextUtils.isEmpty(et_email.getText().toString())) {
                    MSToast.show(this, "请填写邮箱");
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    MSToast.show(this, "请填写地址");
                    return;
                }
                if (TextUtils.isEmpty(et_website.getText().toString())) {
                    MSToast.show(this, "请填写网站");
                    return;
                }
                // Only type 1 updates; every other value, including 0, creates a new card.
                if (type == 1) {
                    getUpdateCard();
                } else {
                    getCreateCard();
                }


                break;
            default:
                break;
        }
    }


    // 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen without setResult, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the user's default card for create mode. The code treats the string "10000" as
     * success; any other code, or an unparsable body, leaves the form as it is and shows nothing.
     */
    private void getDefaultCard() {
        IRequest.get(this, "https://api.cardphone.example/cellPhone/setup/businessCard/selectDefaultUse")
                .execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                CardDefaultResponse mResponse = GsonUtils.object(response.get(), CardDefaultResponse.class);
                if (mResponse != null && !TextUtils.isEmpty(mResponse.getCode())) {
                    if (mResponse.getCode().equals("10000")) {
                        if (mResponse.getData() != null) {
                            // Assigned even when the value is empty, unlike bindData, which only
                            // stores a non-empty path.
                            headPicUrl = mResponse.getData().getHeadPicUrl();
                            bindData(mResponse.getData());
                        } else {
                            // With no default card, the form is prefilled from the user profile.
                            // That profile has no WeChat or website, so the user must type both
                            // before the WeChat and website checks in onClick pass.
                            getUserInfo();
                        }
                    }
                }
            }

        });
    }

    /**
     * Profile fallback for create mode. Each view is filled only when the matching profile value
     * is non-empty, the same rule bindData follows.
     */
    private void getUserInfo() {
        IRequest.get(this, "https://api.cardphone.example/cellPhone/setup/personProfile/viewUser")
                .execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                UserInfoResponse mResponse = GsonUtils.object(response.get().toString(), UserInfoResponse.class);
                if (mResponse != null && !TextUtils.isEmpty(mResponse.getCode())) {
                    if (mResponse.getCode().equals("10000")) {
                        if (!TextUtils.isEmpty(mResponse.getData().getUserHeaderImgUrl())) {
                            // Glide is bound to the application context here rather than to the
                            // activity as in bindData.
                            Glide.with(App.mContext).load(RequestPathConfig.getImageURL(mResponse.getData().getUserHeaderImgUrl())).into(iv_head);
                            headPicUrl = mResponse.getData().getUserHeaderImgUrl();
                        }
                        if (!TextUtils.isEmpty(mResponse.getData().getUserRealname())) {
                            et_name.setText(mResponse.getData().getUserRealname());
                        }
                        if (!TextUtils.isEmpty(mResponse.getData().getUserCellphone())) {
                            et_phone.setText(mResponse.getData().getUserCellphone());
                        }
                        if (!TextUtils.isEmpty(mResponse.getData().getCompanyname())) {
                            et_company.setText(mResponse.getData().getCompanyname());
                        }
                        if (!TextUtils.isEmpty(mResponse.getData().getMajor())) {
                            et_position.setText(mResponse.getData().getMajor());
                        }
                        if (!TextUtils.isEmpty(mResponse.getData().getUserEmail())) {
                            et_email.setText(mResponse.getData().getUserEmail());
                        }
                        if (!TextUtils.isEmpty(mResponse.getData().getUserAddress())) {
                            et_address.setText(mResponse.getData().getUserAddress());
                        }

                    }
                }
            }

        });
    }


    private void getDeleteCard() {
        Map<String, String> objectMap = new HashMap<String, String>();
        // The id comes from mData, the card this screen was opened to edit.
        objectMap.put("id", mData.getId());
        IRequest.post(this, "https://api.cardphone.example/cellPhone/setup/businessCard/delete", objectMap)
                .execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a "10000" code reaches the toast and result; any other response is ignored
                // and the screen stays open.
                BaseResponse mResponse = GsonUtils.object(response.get(), BaseResponse.class);
                if (mResponse != null && !TextUtils.isEmpty(mResponse.getCode())) {
                    if (mResponse.getCode().equals("10000")) {
                        MSToast.show(CardDataActivity.this, "删除成功");
                        Intent mIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        // The caller tells the two outcomes apart by the "type" string extra:
                        // "delete" here, "update" with the new card under "model" in getUpdateCard.
                        mBundle.putString("type", "delete");
                        mIntent.putExtras(mBundle);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Builds the update from two sources: id, userId, backPicUrl and templateId come from mData,
     * and the editable fields come from the views. headPicUrl may still hold the old path while a
     * new avatar goes in the "img" part, and defaultUse is always posted as "0".
     */
    private void getUpdateCard() {
        Map<String, String> objectMap = new HashMap<String, String>();
        objectMap.put("id", mData.getId());
        objectMap.put("userId", mData.getUserId());
        objectMap.put("address", et_address.getText().toString());
        objectMap.put("backPicUrl", mData.getBackPicUrl());
        objectMap.put("cellphone", et_phone.getText().toString());
        objectMap.put("companyName", et_company.getText().toString());
        objectMap.put("companyUrl", et_website.getText().toString());
        objectMap.put("email", et_email.getText().toString());
        objectMap.put("headPicUrl", headPicUrl);
        objectMap.put("major", et_position.getText().toString());
        objectMap.put("name", et_name.getText().toString());
        objectMap.put("templateId", mData.getTemplateId());
        objectMap.put("weChat", et_wechat.getText().toString());
        objectMap.put("defaultUse", String.valueOf(0));

        // Stays empty when no new photo was chosen; the same post overload and execute2 are used
        // either way.
        Map<String, File> fileMap = new HashMap<String, File>();
        if (head != null) {
            fileMap.put("img", head);
        }
        IRequest.post(this, "https://api.cardphone.example/cellPhone/setup/businessCard/update", objectMap, fileMap)
                .execute2(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                // On "10000" the returned card travels back under "model" so the caller can show
                // the new values without reloading.
                CreateCardResponse mResponse = GsonUtils.object(response.get(), CreateCardResponse.class);
                if (mResponse != null && !TextUtils.isEmpty(mResponse.getCode())) {
                    if (mResponse.getCode().equals("10000")) {
                        MSToast.show(CardDataActivity.this, "修改成功");
                        Card_Model data = mResponse.getData();
                        Intent mIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", "update");
                        mBundle.putParcelable("model", data);
                        mIntent.putExtras(mBundle);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Posts the same fields as getUpdateCard except id, which the server assigns; userId,
     * backPicUrl and templateId are still read from mData.
     */
    private void getCreateCard() {

        Map<String, String> objectMap = new HashMap<String, String>();
        objectMap.put("userId", mData.getUserId());
        objectMap.put("address", et_address.getText().toString());
        objectMap.put("backPicUrl", mData.getBackPicUrl());
        objectMap.put("cellphone", et_phone.getText().toString());
        objectMap.put("companyName", et_company.getText().toString());
        objectMap.put("companyUrl", et_website.getText().toString());
        objectMap.put("email", et_email.getText().toString());
        objectMap.put("major", et_position.getText().toString());
        objectMap.put("name", et_name.getText().toString());
        objectMap.put("templateId", mData.getTemplateId());
        objectMap.put("weChat", et_wechat.getText().toString());
        objectMap.put("defaultUse", String.valueOf(0));

        objectMap.put("headPicUrl", headPicUrl);
        Map<String, File> fileMap = new HashMap<String, File>();
        if (head != null) {
            Log.d("enterprisep","------head--"+head.toString());
            fileMap.put("img", head);
        }

        IRequest.post(this, "https://api.cardphone.example/cellPhone/setup/businessCard/create", objectMap, fileMap)
                .execute2(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                CreateCardResponse mResponse = GsonUtils.object(response.get(), CreateCardResponse.class);
                // Unlike update and delete, a non-success code here shows the server's message
                // when one is present.
                if (mResponse != null) {
                    if (!TextUtils.isEmpty(mResponse.getCode()) && mResponse.getCode().equals("10000")) {
                        if (mResponse.getData() != null) {
                            Card_Model data = mResponse.getData();
                            // 跳转到预览页面
                            Bundle mBundle = new Bundle();
                            // The preview screen opens in its type 0 mode with the card just
                            // created; this screen then returns RESULT_OK with no extras, so the
                            // caller cannot read the card from the result.
                            mBundle.putInt("type", 0);
                            mBundle.putParcelable("model", data);
                            ActivityFidManager.start(CardDataActivity.this, CardPreviewActivity.class, mBundle);
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else if (!TextUtils.isEmpty(mResponse.getMessage())) {
                        MSToast.show(CardDataActivity.this, mResponse.getMessage());
                    }
                }
            }
        });
    }

    //打开相机
    private void openTakePhoto() {
        UUID mId = UUID.randomUUID();
        File photoDir = new File(ConstantValue.PHOTO_FILE_PATH);
        // 检测文件夹是否存在
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        imagePath = ConstantValue.PHOTO_FILE_PATH + mId.toString() + ".jpg";
        // Uri.fromFile gives a file-scheme Uri pointing at imagePath.
        Uri imagePathUri = Uri.fromFile(new File(imagePath));
        // This action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the MediaStore EXTRA_OUTPUT key. The camera writes the full image to
        // imagePath, so the requestCode 11000 branch of onActivityResult reads the field rather
        // than the returned intent.
        intent.putExtra("output", imagePathUri);
        startActivityForResult(intent, 11000);
    }

}
