/*
 * Downloads the logged-in user's customer list from the server page by page and stores it in the
 * local greenDAO customer table, also handing each page to AppContactsUtils. syncCustomer starts a
 * run: it loads the login record and checks the network, then getDatalTotal compares the local row
 * count with the server total and calls updateContacts, first clearing the saved sync time when
 * the local table has fewer rows. updateContacts requests one page at a time using the static
 * pageIndex, pageSize and progress. It passes each page to dataHandle and schedules the next page
 * 1.5 s later, until a short or empty page ends the run and saves the server time as the next sync
 * point. Phone numbers the server lists for deletion are removed locally on a worker thread and
 * then reported back to the server. All paging state is static and shared, so overlapping runs
 * would share one set of counters.
 */
package com.teldeto.enterprisep.common.refactCode;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.joe.greendao.CustomerModelDao;
import com.nostra13.universalimageloader.utils.L;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.widget.dialog.DialogLoadingData;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.model.bean.ServiceDeleteModel;
import com.teldeto.enterprisep.model.comparator.CustomerComparator;
import com.teldeto.enterprisep.model.response.CustomerResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppCustomerUtils {
    /**
     * 1-based page number sent with the next request; the end-of-run and error branches reset it
     * to 1 so the next sync starts at the first page.
     */
    private static int pageIndex = 1;
    /**
     * Rows requested per page; from the second page on, a page of exactly this size is taken to
     * mean another page follows.
     */
    private static int pageSize = 100;
    /**
     * Running count of rows received in the current run, shown on the loading dialog and reset to
     * 0 when a run ends or fails.
     */
    private static int progress;
    /**
     * Server-reported total from the latest page, set only in updateContacts; dataHandle compares
     * it with pageSize to decide when to broadcast.
     */
    private static int dataTotal;
    /**
     * Last saved sync time, sent as updateContactsTime so the server can limit a page to rows
     * changed since then.
     */
    private static String updateTime;
    /**
     * Created once, lazily, in syncCustomer and reused by later runs; updateContacts stores pages
     * only while it is non-null.
     */
    private static DialogLoadingData loadingData;
    private static CustomerModelDao customerModelDao;
    /**
     * Local row count, read before the total check and again before each page is stored.
     */
    private static long customerCount;
    static {
        // Resolved when the class is first used, so App.daoSession must already be open by then.
        customerModelDao = App.daoSession.getCustomerModelDao();

    }
    /**
     * 获取用户
     */
    private static boolean getUser() {
        // Reads the single stored login row; a missing row or a blank id means no one is logged in
        // and nothing is synced.
        LoginModel model = App.daoSession.getLoginModelDao().queryBuilder().unique();
        if (model != null && TextUtil.isNotBlank(model.getId())) {
            // Cached in App.loginUser, which every request below reads for its userId.
            App.loginUser = model;
            return !TextUtils.isEmpty(App.loginUser.getId());
        }
        return false;
    }


    /**
     * 同步客户信息
     */
    public static void syncCustomer() {
        updateTime = CacheManager.getSynchronizationTime();
        if (getUser()) {
            //判断网络
            if (-1 != NetUtil.getNetWorkState(App.getmContext())) {
                if (loadingData == null) {
                    loadingData = new DialogLoadingData(App.getmContext());
                    // TYPE_SYSTEM_ALERT makes this a system window, so the dialog can be built
                    // from the application Context rather than an Activity.
                    loadingData.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                getDatalTotal();
            }
        }

    }

    //比较本地数据库条数与接口返回条数
    //如果数据库条数小于接口返回条数，清除同步时间，从头开始同步
    //如果数据库条数大于或等于接口返回条数，从上次同步时间开始
    private static void getDatalTotal() {
        //获取本地数据库数据的条数
        customerCount = customerModelDao.count();
        // This request carries only userId, with no page or time; only its total and its data1
        // deletion list are used.
        Map<String, String> map = new HashMap<>();
        map.put("userId", App.loginUser.getId());
        IRequest.post(App.getmContext(), "https://crm-api.example/cellPhone/customer/getContactsList", map)
                .execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CustomerResponse customerResponse = GsonUtils.object(response.get(), CustomerResponse.class);
                if (customerResponse != null) {
                    // Local variable that shadows the static dataTotal; a missing total counts as
                    // 0, so any local rows select the incremental path.
                    int dataTotal = customerResponse.getDataTotal() != null ? customerResponse.getDataTotal() : 0;
                    // Example: 80 local rows and a total of 120 means rows are missing, so the
                    // saved sync time is dropped and the download restarts from nothing; 120 local
                    // rows and a total of 120 keep the saved time.
                    if (customerCount >= dataTotal) {
                        updateContacts();
                    } else {
                        //清除同步时间，从头同步
                        SP.removeCache(App.getmContext(), "synchronization_time");
                        updateContacts();
                    }
                    // Deletions run on their own thread while the page download proceeds.
                    if (customerResponse.getData1() != null && customerResponse.getData1().size() > 0) {
                        deleteDataBase(customerResponse.getData1());
                    }
                }
            }
        });
    }


    /**
     * 同步所有客户信息
     * 默认从第1页开始
     */
    public static void updateContacts() {
        // Reread before each page, so a time cleared by getDatalTotal takes effect on the first
        // page; it is saved only when a run ends, so every page of one run sends the same time.
        updateTime = CacheManager.getSynchronizationTime();
        Map<String, String> map = new HashMap<>();
        map.put("userId", App.loginUser.getId());
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("updateContactsTime", updateTime);
        IRequest.post(App.getmContext(), "https://crm-api.example/cellPhone/customer/getContactsList", map)
                .execute(new RequestListener() {

            // Body kept from onSuccess and parsed in onFinish; it stays null when onSuccess did
            // not run.
            String json = null;

            @Override
            public void onSuccess(Response<String> response) {
                json = response.get();
            }

            @Override
            public void onError(int i, Exception e) {
                // A failed request ends the run: paging resets so the next sync starts at page 1,
                // and the customer broadcast is still sent.
                super.onError(i, e);
                progress = 0;
                pageIndex = 1;
                if (loadingData != null) {
                    loadingData.dismiss();
                }
                SendBroadcast.sendCustomer(App.getmContext());
            }

            @Override
            public void onFinish(int i) {
                super.onFinish(i);
                if (json != null) {
                    CustomerResponse customerResponse = GsonUtils.object(json, CustomerResponse.class);
                    if (customerResponse != null) {
                        // Only code 10000 is treated as success; any other code ends the run
                        // through the else branch below.
                        if (TextUtil.isNotBlankNam(customerResponse.getCode()) && customerResponse.getCode().equals("10000")) {
                            if (customerResponse.getDataTotal() != null) {
                                dataTotal = customerResponse.getDataTotal();
                                // Pages are stored only while loadingData exists, which
                                // syncCustomer creates; without it a successful page is dropped
                                // and pageIndex does not advance.
                                if (loadingData != null && customerResponse.getData() != null) {
                                    if (customerResponse.getData().size() > 0) {
                                        if (pageIndex == 1) {
                                            // On a full first page the dialog's maximum is set to
                                            // the server total and the dialog is dismissed;
                                            // otherwise it is left showing.
                                            if (customerResponse.getData().size() == pageSize) {
                                                loadingData.setMax(customerResponse.getDataTotal());
                                                loadingData.dismiss();
                                            }
                                            progress += customerResponse.getData().size();
                                            if (loadingData != null) {
                                                loadingData.setProgress(progress, dataTotal);
                                            }
                                            dataHandleFirst(customerResponse.getData());
                                            // The first page continues when the server total is at
                                            // least pageSize. Example: with a total of 60 and a
                                            // size of 100 the run ends here and saves the sync
                                            // time; with a total of 250, page 2 is requested 1.5 s
                                            // later.
                                            if (dataTotal >= pageSize) {
                                                pageIndex++;
                                                // new Handler() binds to the current thread's
                                                // Looper, so the delayed call to updateContacts runs
                                                // back on that thread.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        updateContacts();
                                                    }
                                                }, 1500);
                                            } else {
                                                if (loadingData != null) {
                                                    loadingData.dismiss();
                                                }
                                                progress = 0;
                                                pageIndex = 1;
                                                // The server's time, not the device's, becomes the
                                                // next updateContactsTime.
                                                CacheManager.saveSynchronizationTime(UtilsDate.getDateString(customerResponse.getServerTime()));
                                            }
                                        } else if (pageIndex > 1) {
                                            // Later pages continue while they are full. Example
                                            // with a total of 250 and a size of 100: page 2
                                            // returns 100 rows, progress becomes 200 and page 3
                                            // follows; page 3 returns 50 rows, which are stored,
                                            // and the run ends with the server time saved.
                                            if (customerResponse.getData().size() == pageSize) {
                                                dataHandle(customerResponse.getData());
                                                progress += pageSize;
                                                if (loadingData != null) {
                                                    loadingData.setProgress(progress, dataTotal);
                                                }
                                                //获取页数增加
                                                pageIndex++;
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        updateContacts();
                                                    }
                                                }, 1500);
                                            } else {
                                                dataHandleFirst(customerResponse.getData());
                                                progress = 0;
                                                pageIndex = 1;
                                                CacheManager.saveSynchronizationTime(UtilsDate.getDateString(customerResponse.getServerTime()));
                                            }
                                        }
                                    } else {
                                        // Empty page: nothing is stored. Paging resets, the
                                        // server time is saved as the sync time and the lists are
                                        // told to refresh.
                                        dataHandleFirst(customerResponse.getData());
                                        if (loadingData != null) {
                                            loadingData.dismiss();
                                        }
                                        progress = 0;
                                        pageIndex = 1;
                                        CacheManager.saveSynchronizationTime(UtilsDate.getDateString(customerResponse.getServerTime()));
                                        SendBroadcast.sendAll(App.getmContext());
                                    }
                                }
                            }
                        } else {
                            // A non-10000 code ends the run without saving a sync time, so the
                            // next sync reuses the previous one.
                            if (loadingData != null) {
                                loadingData.dismiss();
                            }
                            progress = 0;
                            pageIndex = 1;
                            SendBroadcast.sendCustomer(App.getmContext());
                        }
                    } else {
                        // A body that does not parse ends the run the same way.
                        if (loadingData != null) {
                            loadingData.dismiss();
                        }
                        progress = 0;
                        pageIndex = 1;
                        SendBroadcast.sendCustomer(App.getmContext());
                    }
                } else {
                    // With no body, only the dialog is closed; pageIndex and progress keep their
                    // values.
                    if (loadingData != null) {
                        loadingData.dismiss();
                    }
                }
            }

        });


    }

    /**
     * 数据处理
     */
    private static void dataHandleFirst(final List<CustomerModel> data) {
        // Same path as dataHandle; both names do the same work.
        dataHandle(data);

    }

    /**
     * 数据处理
     */
    private static void dataHandle(final List<CustomerModel> data) {
        //获取本地数据库的条数
        customerCount = customerModelDao.count();
        L.e("AppCustomrModel---" + customerCount);

        //保存customer到联系人库
        AppContactsUtils.insertAndUpdateContacts(new CopyOnWriteArrayList<>(data));
        // Sort keys, parsed times and database writes run on a new thread for each page, so
        // storing one page can overlap the download of the next.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CustomerModel> list = new ArrayList<>();
                CharacterParser characterParser = new CharacterParser();
                // An empty page writes nothing and sends no broadcast from here.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (!TextUtils.isEmpty(data.get(i).getCustomerName())) {
                            // nameSort holds what characterParser.pinyin returns for the name; a
                            // blank name sorts under "#".
                            data.get(i).setNameSort(characterParser.pinyin(data.get(i).getCustomerName()));
                        } else {
                            data.get(i).setNameSort("#");
                        }
                        list.add(data.get(i));
                        if (!TextUtils.isEmpty(data.get(i).getCreatedTime())) {
                            // Times are also stored as longs; a blank time leaves its long field
                            // untouched.
                            data.get(i).setCreatedTimeLong(UtilsDate.StringTOLong(data.get(i).getCreatedTime()));
                        }
                        if (!TextUtils.isEmpty(data.get(i).getLastActionTime())) {
                            data.get(i).setLastActionTimeLong(UtilsDate.StringTOLong(data.get(i).getLastActionTime()));
                        }
                    }

                    // Sorted with CustomerComparator, so rows are saved in that order.
                    Collections.sort(list, new CustomerComparator());
                    for (int i = 0; i < list.size(); i++) {
                        cacheCustomerInfo(list.get(i));
                        // The broadcast follows the last saved row of a page: for a full page only
                        // when the server total equals pageSize, for a short page always. Example:
                        // with a size of 100, a total of 100 broadcasts after row 100; a total of
                        // 250 sends none for pages 1 and 2 and one after the 50-row page 3.
                        if (list.size() == pageSize) {
                            if (i == list.size() - 1 && pageSize == dataTotal) {
                                L.e("通知发送就这么多,pageSize" + list.size());
                                SendBroadcast.sendAll(App.getmContext());
                            }
                        } else if (list.size() < pageSize) {
                            if (i == list.size() - 1) {
                                L.e("通知发送,pageSize" + list.size());
                                SendBroadcast.sendAll(App.getmContext());
                            }
                        }
                    }
                }
            }
        }).start();


    }

    private static void cacheCustomerInfo(CustomerModel customerModel) {

        // An existing row with the same phone number passes on its dbId, so saveInTx updates that
        // row instead of adding a second one.
        try {
            //原有缓存数据
            CustomerModel cacheData = getCustomerInfoFromCache(customerModel.getCellPhone());
            if (cacheData != null) {
                customerModel.setDbId(cacheData.getDbId());
            }
        } catch (Exception e) {
            //查询异常时删除该号码的缓存
            UtilsCustomer.deleteCustomer(customerModel.getCellPhone());
        }
        customerModelDao.saveInTx(customerModel);
    }

    private static CustomerModel getCustomerInfoFromCache(String customerPhone) {

        // unique() throws when more than one row has this number, which cacheCustomerInfo answers
        // by calling UtilsCustomer.deleteCustomer for it.
        return customerModelDao.queryBuilder().where(CustomerModelDao.Properties.CellPhone.eq(customerPhone)).unique();
    }

    /**
     * 删除数据库元素
     */
    private static void deleteDataBase(final List<String> deleteData) {
        // Runs on its own thread, off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blank entries are skipped for the local delete but stay in the list passed on.
                for (int i = 0; i < deleteData.size(); i++) {
                    if (TextUtil.isNotBlankNam(deleteData.get(i))) {
                        UtilsCustomer.deleteCustomer(deleteData.get(i));
                    }
                    // The contacts delete and the server notice happen once, after the last entry;
                    // an empty list triggers neither.
                    if (i == deleteData.size() - 1) {
                        AppContactsUtils.deleteContacts(deleteData);
                        // 通知热数据删除
                        uploadDelete(deleteData);
                    }
                }

            }
        }).start();
    }

    /**
     * 通知redis进行删除操作
     */
    private static void uploadDelete(List<String> deleteList) {
        if (deleteList != null && deleteList.size() > 0) {
            ServiceDeleteModel serviceDeleteModel = new ServiceDeleteModel();
            serviceDeleteModel.setUserId(App.loginUser.getId());
            serviceDeleteModel.setDelCellphone(deleteList);
            IRequest.post(App.getmContext(), "https://crm-api.example/cellPhone/customer/noticeDeleteRedisContactsData", serviceDeleteModel)
                    .execute(new RequestListener() {
                // The full refresh broadcast is sent only when the server accepts the notice.
                @Override
                public void onSuccess(Response<String> response) {
                    SendBroadcast.sendAll(App.getmContext());
                    Log.d("teldetoEnterprisep", "-------------------删除客户-");
                }

                @Override
                public void onFinish(int i) {
                    super.onFinish(i);
                }
            });
        }
    }


}
