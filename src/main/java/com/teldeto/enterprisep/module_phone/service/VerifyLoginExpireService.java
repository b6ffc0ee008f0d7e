package com.teldeto.enterprisep.module_phone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.constant.ApiRequestCode;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.TimeIntervalUtil;
import com.teldeto.enterprisep.common.utils.TimePointEnum;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.BaseResponse;

public class VerifyLoginExpireService extends Service {

    public static void startSelf(Context context) {
        context.startService(new Intent(context, VerifyLoginExpireService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        request();
        return super.onStartCommand(intent, flags, startId);
    }

    private void request() {
        if (TimeIntervalUtil.get().avalible(TimePointEnum.REQUEST_VERIFY_LOGIN_EXPIRE) && -1 != NetUtil.getNetWorkState(VerifyLoginExpireService.this) && null != App.loginUser && !TextUtils.isEmpty(App.loginUser.getId())) {
            IRequest.get(VerifyLoginExpireService.this, "https://service.example/cellPhone/setup/bind/check")
                    .executeForVerifyLogin(new RequestListener() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                            if (baseResponse.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE)) {
                                App.exitLoginP();
                            }
                        }
                    });
        }
    }

}
