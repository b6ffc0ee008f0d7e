/*
 * Entry login screen that offers one-tap login through OneKeyLoginManager or a switch to
 * AppCodeLoginActivity. Before the layout is set, request() asks for any permissions from a fixed
 * list that are not yet granted, and initData fetches phone info ahead of time. Tapping autologin
 * applies the auth page theme, opens the auth page and passes the login result to dataProcessing.
 * That method reads "token" from the result JSON and posts it as accessToken. On success the
 * returned user replaces the stored LoginModel, App.loginUser is set and MainActivity opens.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.joe.greendao.LoginModelDao;
import com.nostra13.universalimageloader.utils.L;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.app.AppLoginModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module_phone.service.ContactsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class AppLoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvIcon;
    private TextView mTvAutologin;
    private TextView mTvOtherlogin;
    private TextView mTvPhone;

    /**
     * Cleared at the start of each dataProcessing call so a new attempt never reuses the token
     * from an earlier one.
     */
    private String accessToken = "";
    @SuppressLint("MissingPermission")
    private String phone;
    @Override
    protected void setContentView() {
        // Called before the layout is set, so the permission prompt comes up as the screen opens.
        request();
        setContentView(R.layout.activity_applogin);
    }


    @Override
    protected void findIDs() {
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvAutologin = (TextView) findViewById(R.id.tv_autologin);
        mTvAutologin.setOnClickListener(this);
        mTvOtherlogin = (TextView) findViewById(R.id.tv_otherlogin);
        mTvOtherlogin.setOnClickListener(this);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Fetches phone info before the user taps one-tap login; the callback only logs the result
        // string and does not use the code.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(final int code, String result) {
            L.e("是个啥 ---"+result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_autologin:
                //自动登录
                shanyanLogin();
                break;
            case R.id.tv_otherlogin:
                //其他方式登录
                ActivityFidManager.start(this,AppCodeLoginActivity.class);
                break;
        }
    }
    private void shanyanLogin() {

        // The theme has to be set before openLoginAuth so the auth page that opens uses it.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(AppConfigUtils.getCJSConfig(this));
        // Takes two listeners: the first reports whether the auth page opened and shows that
        // result as a toast, and the second gets the final login result, which goes to
        // dataProcessing.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                Log.e("VVV", "getAuthCode=" + code + "result=" + result);
                MSToast.show(AppLoginActivity.this, result);
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                dataProcessing(code, result);
            }
        });
    }

    /**
     * 解析json
     * 调接口
     * @param code
     * @param result
     */
    private void dataProcessing(int code, String result) {
        Log.e("VVV", "点击一键登录code=" + code);
        JSONObject jsonObject = null;
        accessToken = "";
        try {
            // A result that is not JSON, or has no "token" key, throws JSONException; the method
            // then returns and no request is sent.
            jsonObject = new JSONObject(result);
            accessToken = (String) jsonObject.get("token");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Two version values are sent: a fixed "version" string and the installed app's version
        // code as "appVersion".
        String appVersionNow = PhoneUtil.getInstance(this).getAppVersionCode();
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("accessToken", accessToken);
        params.put("version", "2.3.0.1");
        params.put("device", "android");
        params.put("appVersion", appVersionNow);
        params.put("platform", "android");
        params.put("loginType", "yunkecapp");
        // Only the server exchange below turns the one-tap token into a logged-in user.
        IRequest.post(AppLoginActivity.this, "http://dev.api.example/usercenter/login/flashLogin", params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLoginModel model = GsonUtils.object(response.get(), AppLoginModel.class);
                        boolean succ = model.isSuccess();
                        // A false isSuccess is ignored with no message, so the user stays on this
                        // screen.
                        if (succ) {


                            //-----------------------------全局存储使用者信息-------------------------
                            LoginModelDao dao = App.daoSession.getLoginModelDao();
                            LoginModel bean = new LoginModel();

                            bean.setBindState("Pass");
                            bean.setId(model.getData().getUserId());
                            bean.setCompany(model.getData().getUserCompanyId());
                            bean.setToken(model.getData().getToken());
                            bean.setPhone(model.getData().getPhone());
                            bean.setName(model.getData().getName());
                            bean.setHeadUrl(model.getData().getHeadUrl());
                            bean.setUserRealname(model.getData().getName());
                            bean.setUserCellphone(model.getData().getPhone());
                            //--------------存token-----------------------

                            dao.deleteAll();
                            // deleteAll runs first, so the table keeps one LoginModel row, the
                            // user just logged in.
                            dao.insert(bean);
                            App.loginUser = bean;
                            ContactsService.startSelf(App.mContext);
                            AppRefactCodeUtils.getNetWork();
                            // Same steps as the other login screens: store the user, set
                            // App.loginUser, start services, open MainActivity and finish.
                            startActivity(new Intent(AppLoginActivity.this, MainActivity.class));
                            AppLoginActivity.this.finish();

                        }
                    }
                });
    }
    /**
     * 请求权限
     */
    public void request() {

        // Every permission is checked one by one, and only the missing ones are requested.
        String[] perms = {
                //SD卡读写权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                //位置权限
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                //摄像头
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SMS,

                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,

                Manifest.permission.RECEIVE_SMS
        };
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < perms.length; i++) {
            // Collects only permissions that are not granted yet; for example, if only CAMERA and
            // RECORD_AUDIO are missing, the request holds just those two.
            if (ContextCompat.checkSelfPermission(this, perms[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perms[i]);
            }
        }
        // When everything is already granted, no dialog is shown; otherwise one request with code
        // 1 asks for the collected names.
        if (!mPermissionList.isEmpty()) {//说明未申请
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
    }
}
