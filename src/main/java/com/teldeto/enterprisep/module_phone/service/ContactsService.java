package com.teldeto.enterprisep.module_phone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.teldeto.enterprisep.common.refactCode.AppCustomerUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.TimeIntervalUtil;
import com.teldeto.enterprisep.common.utils.TimePointEnum;

public class ContactsService extends Service {

    public static void startSelf(Context context) {
        context.startService(new Intent(context, ContactsService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TimeIntervalUtil.get().avalible(TimePointEnum.CLICK_BUTTON_COMMON_MIN_INTERVAL)) {
            L.e("ContactsService  startCommand");
            AppCustomerUtils.syncCustomer();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
