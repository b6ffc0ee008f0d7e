/*
 * Drives the app's call flows under Robolectric against a local HTTP server whose address goes
 * into the system property server.base, then checks what reaches the server's CallApi and
 * CustomerApi records and the app's DAO tables. Before each test, setUp registers a fresh login,
 * the FakeCallLog provider and the customer DAOs. The helpers then act the phone's part: hangUp
 * writes a call-log row and delivers an idle phone state, and submit picks a label on the result
 * screen. waitFor pumps the main looper and runs each service the app started until a condition
 * holds, and serverCall reads back what the server stored while holding the lock on CallApi.calls.
 */
package com.teldeto.enterprisep.module_phone;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.refactCode.AppRecordUpload;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.refactCode.PhoneStateReceiver;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.bean.PushCallMessage;
import com.teldeto.enterprisep.model.bean.RecordModel;
import com.teldeto.enterprisep.model.bean.SerialCallModel;
import com.teldeto.enterprisep.model.bean.TaskCallModel;
import com.teldeto.enterprisep.module.activity.call.SerialCallActivity;
import com.teldeto.enterprisep.module.contentprovider.ContentProviderCotacts;
import com.teldeto.enterprisep.module_phone.activity.PCallResultActivity;
import com.teldeto.enterprisep.module_phone.service.CallLogService;
import com.teldeto.enterprisep.module_phone.service.CommitCallResultService;
import com.teldeto.enterprisep.push.CustomPushReceiver;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.CallApi;
import server.CustomerApi;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls: dial from a list, the result screen after hang-up, its upload (also after being offline),
 * serial calling, the dialer's provider and pushed calls; the phone is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Number dialled by most tests; customer() files it under a customer, so lookups by this
     * number find a name.
     */
    private static final String PHONE = "13812345678";
    private Application mApp;

    /** The phone's call log: rows added by the test, newest first per number, from the date asked on. */
    public static class FakeCallLog extends AppTestSupport.ReadOnlyProvider {
        /**
         * Static so the test can add rows without holding the provider instance; setUp clears it,
         * so rows never carry over between tests. Each row is {number, date in ms, type, duration
         * in s}, in the cursor's column order.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION});
            // Walks backwards so the row added last comes out first, and keeps rows whose number
            // equals args[0] and whose date is at least args[1]. Example: rows dated t-3600000 and
            // t with args[1] = t-1000 give only the second. The projection and sort are ignored,
            // and args must hold two entries with args[1] parsable as a long.
            for (int i = ROWS.size() - 1; i >= 0; i--) {
                if (ROWS.get(i)[0].equals(args[0]) && (long) ROWS.get(i)[1] >= Long.parseLong(args[1])) {
                    cursor.addRow(ROWS.get(i));
                }
            }
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Starts the server and points server.base at the port that start returns; tearDown stops
        // it and clears the property.
        System.setProperty("server.base", "http://127.0.0.1:" + StandInServer.start(0));
        mApp = RuntimeEnvironment.getApplication();
        FakeCallLog.ROWS.clear();
        Robolectric.setupContentProvider(FakeCallLog.class, CallLog.AUTHORITY);
        // The user goes into Store.users and is mirrored into a LoginModel, so the app's requests
        // carry an id and token the server knows.
        Map<String, String> user = Collections.synchronizedMap(new LinkedHashMap<>());
        user.put("userId", Store.newId());
        user.put("token", Store.newToken());
        user.put("phone", "13900000000");
        user.put("userCompanyId", Store.newId());
        Store.users.put(user.get("userId"), user);
        LoginModel login = new LoginModel();
        login.setId(user.get("userId"));
        login.setToken(user.get("token"));
        login.setCompany(user.get("userCompanyId"));
        login.setPhone(user.get("phone"));
        // deleteAll before insert leaves exactly one login row, and App.loginUser is set to the
        // same object.
        App.daoSession.getLoginModelDao().deleteAll();
        App.daoSession.getLoginModelDao().insert(login);
        App.loginUser = login;
        // one process in the app: its static DAOs belong to this test's database
        UtilsCustomer.customerModelDao = App.daoSession.getCustomerModelDao();
        UtilsCustomer.customerCacheModelDao = App.daoSession.getCustomerCacheModelDao();
        UtilsCustomer.customerSynchroModelDao = App.daoSession.getCustomerSynchroModelDao();
        callsLongAgo();
    }

    /** CallUtils refuses a call within 3 s of the last; a real call and its result take longer. */
    private static void callsLongAgo() throws Exception {
        // Reflection zeroes the static mLastCallTime, so the 3 s guard sees the last call as long
        // past; null is passed as the target because the field is static.
        Field last = CallUtils.class.getDeclaredField("mLastCallTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        System.clearProperty("server.base");
    }

    /** Idles the main looper and runs the services the app starts, as Android would, until done. */
    private void waitFor(BooleanSupplier done) throws Exception {
        // The deadline is 15 s, after which the assertion fails with "timed out". Each pass sleeps
        // 10 ms so other threads can progress, idles the main looper, then drains the
        // started-service queue, building each service from its component's class name and running
        // create and startCommand(0, 1).
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            for (Intent i; (i = shadowOf(mApp).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i)
                        .create().startCommand(0, 1);
            }
        }
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; on gives a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A customer of the user on the server, synced to the phone's list. */
    private void customer(String name, String phone) throws Exception {
        CustomerModel model = new CustomerModel();
        model.setCustomerName(name);
        model.setCellPhone(phone);
        final String[] answer = {null};
        // Posts the customer through the app's own IRequest. Only onSuccess is handled, so a
        // failed request leaves answer[0] null and waitFor times out after 15 s.
        IRequest.post(mApp, "https://phone.example/cellPhone/customer/addAndUpdatePlanCustomer", Collections.singletonList(model))
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        answer[0] = response.get();
                    }
                });
        waitFor(() -> answer[0] != null);
        // Takes data[0].id from the reply as the customer's id, then caches the model locally so
        // lookups by number find it.
        JsonObject saved = new JsonParser().parse(answer[0]).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        model.setId(saved.get("id").getAsString());
        UtilsCustomer.cacheCustomerInfo(model);
    }

    private Activity hangUp(String phone, int seconds) throws Exception {
        return hangUp(phone, seconds, false);
    }

    /** The phone rings off: a call-log row (a moment after if late), then PHONE_STATE idle; returns the result screen it opens. */
    private Activity hangUp(String phone, int seconds, boolean late) throws Exception {
        // The row is dated now, outgoing, with the given seconds. When late, it is added only
        // after the broadcast and 500 ms of looper time, as if the log were written after hang-up.
        Object[] row = {phone, System.currentTimeMillis(), CallLog.Calls.OUTGOING_TYPE, seconds};
        if (!late) FakeCallLog.ROWS.add(row);
        Intent state = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        state.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE);
        state.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phone);
        new PhoneStateReceiver().onReceive(mApp, state);
        if (late) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            FakeCallLog.ROWS.add(row);
        }
        // Advances main-looper time so work the receiver posted with a delay runs before the
        // started activities are read.
        ShadowLooper.idleMainLooper(late ? 2000 : 1500, TimeUnit.MILLISECONDS);
        Intent next;
        // Skips started intents without a component, such as the ACTION_CALL dial intent, until
        // the result screen's intent.
        do {
            next = shadowOf(mApp).getNextStartedActivity();
        } while (next.getComponent() == null); // the dial intent itself
        assertEquals(PCallResultActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PCallResultActivity> controller = Robolectric.buildActivity(PCallResultActivity.class, next);
        // The theme is set before setup, so the views inflate under CallTheme.
        controller.get().setTheme(R.style.CallTheme);
        return controller.setup().get();
    }

    /** Picks a tab and one of its labels on the result screen and submits. */
    private void submit(Activity screen, int tab, String label) throws Exception {
        ViewPager pager = screen.findViewById(R.id.v_pager);
        // The label pages arrive asynchronously, so this waits until the pager has at least one
        // page.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        screen.findViewById(tab).performClick();
        // Gives the pager 100 ms of looper time to switch to the chosen tab before its first child
        // is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        GridView labels = pager.getChildAt(0).findViewById(R.id.gv_label);
        // Builds each label's view through the adapter to read its text and clicks every position
        // that matches.
        for (int i = 0; i < labels.getCount(); i++) {
            if (label.equals(((TextView) labels.getAdapter().getView(i, null, labels).findViewById(R.id.tv_lable)).getText().toString())) {
                labels.performItemClick(null, i, 0);
            }
        }
        screen.findViewById(R.id.tv_confirm).performClick();
    }

    private static Map<String, Object> serverCall(String phone) {
        return serverCall(phone, "tipName");
    }

    /** The server's record of a call to the number that holds the key ("tipName": a result came, "logged": its log came). */
    private static Map<String, Object> serverCall(String phone, String key) {
        // Locks CallApi.calls, as the server's records are read here while it may still be
        // writing. Returns the first call to the number whose key is set, or null, which waitFor
        // polls.
        synchronized (CallApi.calls) {
            for (Map<String, Object> call : CallApi.calls.values()) {
                if (phone.equals(call.get("cellPhone")) && call.get(key) != null) {
                    return call;
                }
            }
        }
        return null;
    }

    @Test
    public void callToCustomerEndsInResultScreenAndLabelReachesServer() throws Exception {
        // The customer is synced first, so the result screen can show the name.
        customer("王五", PHONE);
        CallUtils.call(mApp, PHONE);
        Intent dial = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + PHONE, dial.getDataString());

        // The call-log row says 45 s, which reaches the server as callSeconds "45".
        Activity screen = hangUp(PHONE, 45);
        assertEquals("王五", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        submit(screen, R.id.ll_yyx, "有意向");
        waitFor(() -> serverCall(PHONE) != null);
        assertEquals("有意向", serverCall(PHONE).get("tipName"));
        assertEquals("45", serverCall(PHONE).get("callSeconds"));
        // The label also becomes the lastAction of the user's first customer on the server.
        assertEquals("有意向", CustomerApi.customersOf(App.loginUser.getId()).get(0).get("lastAction").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNumberCalledBeforeGetsItsNewCallWhoseRowIsWrittenAMomentAfterHangUp() throws Exception {
        // An hour-old row for the same number lies above the new call's start, so only the fresh
        // row may be chosen.
        FakeCallLog.ROWS.add(new Object[]{PHONE, System.currentTimeMillis() - 3600000, CallLog.Calls.OUTGOING_TYPE, 10});
        CallUtils.call(mApp, PHONE);
        Bundle content = hangUp(PHONE, 45, true).getIntent().getBundleExtra("content");
        // The new call's 45 s arrives as 45000 ms, and its start equals ROWS.get(1)[1], the row
        // added late, not the hour-old one.
        assertEquals(45000, content.getLong("duration"));
        assertEquals(FakeCallLog.ROWS.get(1)[1], content.getLong("start"));
    }

    @Test
    public void dialerHandsOverACallAndItsResultIsCommittedWithoutUi() throws Exception {
        customer("孙八", PHONE);
        // The service must be exported, so that another app can start it.
        assertTrue(mApp.getPackageManager().getServiceInfo(new ComponentName(mApp, CommitCallResultService.class), 0).exported);
        Bundle content = new Bundle();
        content.putString("number", PHONE);
        content.putLong("start", System.currentTimeMillis() - 60000);
        content.putInt("callType", 2);
        content.putLong("duration", 45000);
        mApp.startService(new Intent(mApp, CommitCallResultService.class).putExtra("content", content));
        waitFor(() -> serverCall(PHONE) != null);
        // A result committed with no screen carries the label 挂机.
        assertEquals("挂机", serverCall(PHONE).get("tipName"));
        assertEquals("45", serverCall(PHONE).get("callSeconds"));
    }

    @Test
    public void aCallToACustomerOnlyTheServerHasIsCommittedWithTheServersCustomer() throws Exception {
        customer("周九", PHONE);
        // Local customers are deleted, so only the server still knows the number; the committed
        // call must still carry the server's name.
        App.daoSession.getCustomerModelDao().deleteAll();
        Bundle content = new Bundle();
        content.putString("number", PHONE);
        content.putLong("start", System.currentTimeMillis() - 60000);
        content.putLong("duration", 45000);
        mApp.startService(new Intent(mApp, CommitCallResultService.class).putExtra("content", content));
        waitFor(() -> serverCall(PHONE) != null);
        assertEquals("周九", serverCall(PHONE).get("customerName"));
    }

    @Test
    public void aTaskCallCommittedByTheDialerUpdatesTheCachedCustomer() throws Exception {
        customer("孙八", PHONE);
        PhoneConfig config = new PhoneConfig();
        config.setAuto_commit_no_intent(1); // results default to 待沟通, which alone caches nothing
        App.daoSession.getPhoneConfigDao().insert(config);
        TaskCallModel task = new TaskCallModel();
        task.setModel(UtilsCustomer.getCustomerInfoFromCache(PHONE));
        // The task is saved under the number, so the commit finds the cached customer through it.
        CacheManager.saveTaskCallModel(PHONE, task);
        Bundle content = new Bundle();
        content.putString("number", PHONE);
        content.putLong("start", System.currentTimeMillis() - 60000);
        content.putLong("duration", 45000);
        mApp.startService(new Intent(mApp, CommitCallResultService.class).putExtra("content", content));
        // Waits for the commitcall broadcast, which marks the commit as done.
        waitFor(() -> shadowOf(mApp).getBroadcastIntents().stream().anyMatch(i -> "com.teldeto.enterprisep.broadcast.commitcall".equals(i.getAction())));
        assertEquals("挂机", UtilsCustomer.getCustomerInfoFromCache(PHONE).getLastAction());
    }

    @Test
    public void aMissedCallKeepsItsOwnTypeAndTimeWhenTheNextArrivesBeforeItsLookupAnswers() throws Exception {
        long start = System.currentTimeMillis() - 600000;
        ServiceController<CallLogService> service = null; // one service, as Android keeps it running
        for (int i = 0; i < 2; i++) { // both start before the main looper delivers either lookup
            Bundle content = new Bundle();
            content.putInt("action", 2);
            // Numbers 13800000010 and 13800000011, call types 2 and 3, starts one minute apart.
            content.putString("number", "1380000001" + i);
            content.putInt("callType", 2 + i);
            content.putLong("start", start + i * 60000);
            Intent intent = new Intent(mApp, CallLogService.class).putExtra("content", content);
            // The first pass builds the service; the second reuses it through withIntent, so one
            // instance handles both commands.
            service = service == null ? Robolectric.buildService(CallLogService.class, intent).create() : service.withIntent(intent);
            service.startCommand(0, i + 1);
        }
        waitFor(() -> serverCall("13800000010", "logged") != null && serverCall("13800000011", "logged") != null);
        // The first number's record keeps callType "0" and a callActionId built from its own
        // start, so the second command overwrote neither.
        assertEquals("0", serverCall("13800000010", "logged").get("callType"));
        assertEquals(AppRefactCodeUtils.md5Decode(App.loginUser.getId() + "13800000010" + start), serverCall("13800000010", "logged").get("callActionId"));
    }

    @Test
    public void resultMadeOfflineIsKeptAndSentWhenBackOnline() throws Exception {
        customer("赵六", PHONE);
        // Loads result labels and progresses while online, because the result screen needs them
        // from CacheManager once offline.
        AppRefactCodeUtils.getResultLabel(null);
        AppRefactCodeUtils.getProgresses(null);
        waitFor(() -> CacheManager.getResultLabel() != null && CacheManager.getProgresses() != null);
        online(false);
        CallUtils.call(mApp, PHONE);
        submit(hangUp(PHONE, 30), R.id.ll_wyx, "无人接听");
        // Offline, the result waits as one CustomerSynchroModel row and nothing reaches the
        // server.
        waitFor(() -> App.daoSession.getCustomerSynchroModelDao().count() == 1);
        assertEquals(null, serverCall(PHONE));

        online(true);
        // Runs the call-log upload twice, each time until the CallLogModel table is empty.
        for (int tick = 0; tick < 2; tick++) {
            AppRefactCodeUtils.startUploadCalllogService();
            waitFor(() -> App.daoSession.getCallLogModelDao().count() == 0);
        }
        waitFor(() -> serverCall(PHONE) != null);
        assertEquals("无人接听", serverCall(PHONE).get("tipName"));
        // Once sent, the pending sync row is removed.
        waitFor(() -> App.daoSession.getCustomerSynchroModelDao().count() == 0);
    }

    @Test
    public void recordingOfACallIsUploadedAndLeavesTheQueue() throws Exception {
        // A 4-byte temporary .amr file stands in as the recording on disk.
        File file = File.createTempFile("rec", ".amr");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        RecordModel record = new RecordModel();
        record.setUserId(App.loginUser.getId());
        record.setFilePath(file.getPath());
        App.daoSession.getRecordModelDao().insert(record);
        AppRecordUpload.uploadRecordFile();
        waitFor(() -> App.daoSession.getRecordModelDao().count() == 0);
        synchronized (CallApi.calls) {
            // The server stores the name with "amr" replaced by "mp3", e.g. rec123.amr becomes
            // rec123.mp3; only one call record is expected.
            assertEquals(file.getName().replace("amr", "mp3"), CallApi.calls.values().iterator().next().get("recordName"));
        }
    }

    @Test
    public void serialCallingMovesToTheNextNumber() throws Exception {
        List<SerialCallModel> list = new ArrayList<>();
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            CustomerModel customer = new CustomerModel();
            customer.setCellPhone(phone);
            list.add(new SerialCallModel(customer));
        }
        // The two numbers are saved as JSON under "serial_call", where SerialCallActivity reads
        // its list.
        SP.put(mApp, "serial_call", GsonUtils.toJson(list));
        ActivityController<SerialCallActivity> controller = Robolectric.buildActivity(SerialCallActivity.class);
        controller.get().setTheme(R.style.CallTheme);
        SerialCallActivity screen = controller.setup().get();
        screen.findViewById(R.id.tv_start).performClick();
        assertEquals("tel:13800000001", shadowOf(mApp).getNextStartedActivity().getDataString());

        // Pausing and stopping act as leaving the screen for the dialer.
        controller.pause().stop();
        SP.remove(mApp, "13800000001"); // the hang-up handled by PhoneStateReceiver
        // Without resetting the guard, the second dial within 3 s would be refused.
        callsLongAgo();
        controller.restart().resume();
        // Gives the resumed screen 2 s of looper time to dial the next number.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("tel:13800000002", shadowOf(mApp).getNextStartedActivity().getDataString());
        RecyclerView rows = screen.findViewById(R.id.rv_serialcall);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the move, the first row reads 标记成功 and the second 正在呼叫.
        assertEquals("标记成功", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_call_state)).getText().toString());
        assertEquals("正在呼叫", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_call_state)).getText().toString());
    }

    @Test
    public void serialCallingWithNothingSelectedDialsNoOne() {
        CustomerModel customer = new CustomerModel();
        customer.setCellPhone("13800000001");
        SP.put(mApp, "serial_call", GsonUtils.toJson(Collections.singletonList(new SerialCallModel(customer))));
        ActivityController<SerialCallActivity> controller = Robolectric.buildActivity(SerialCallActivity.class);
        controller.get().setTheme(R.style.CallTheme);
        SerialCallActivity screen = controller.setup().get();
        screen.findViewById(R.id.tv_right).performClick(); // 取消全选
        screen.findViewById(R.id.tv_start).performClick();
        // Nothing is dialled, and the screen stays open.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void providerAnswersTheDialerByNumber() throws Exception {
        CustomerModel model = new CustomerModel();
        model.setCustomerName("钱七");
        model.setCellPhone(PHONE);
        UtilsCustomer.cacheCustomerInfo(model);
        // Registers the provider at its authority; the query asks for CUSTOMER_NAME where
        // CELL_PHONE matches and must return exactly one row.
        Robolectric.setupContentProvider(ContentProviderCotacts.class, "com.teldeto.enterprisep.contentprovider");
        try (Cursor c = mApp.getContentResolver().query(Uri.parse("content://com.teldeto.enterprisep.contentprovider/customerModel"),
                new String[]{"CUSTOMER_NAME"}, "CELL_PHONE=?", new String[]{PHONE}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("钱七", c.getString(0));
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void aScreenLeftReportsTheTopActivityThreeSecondsLater() {
        ActivityController<SerialCallActivity> controller = Robolectric.buildActivity(SerialCallActivity.class);
        controller.get().setTheme(R.style.CallTheme);
        controller.setup().pause();
        // At 2 s after the pause there is no broadcast yet; by 3 s the top-activity broadcast has
        // been sent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(topActivityReported());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(topActivityReported());
    }

    private boolean topActivityReported() {
        return shadowOf(mApp).getBroadcastIntents().stream().anyMatch(i -> "com.teldeto.gettopactivity".equals(i.getAction()));
    }

    @Test
    public void pushedCallIsStoredAndDialled() {
        Intent push = new Intent();
        // The pushed JSON carries the callId, the phone number and pushType "1".
        push.putExtra("content", "{\"callId\":\"c-77\",\"phone\":\"" + PHONE + "\",\"pushType\":\"1\"}");
        new CustomPushReceiver().onReceive(mApp, push);
        // unique() expects exactly one stored push message.
        PushCallMessage stored = App.daoSession.getPushCallMessageDao().queryBuilder().unique();
        assertEquals("c-77", stored.getCallId());
        assertEquals("c-77", App.model.callId);
        assertEquals("tel:" + PHONE, shadowOf(mApp).getNextStartedActivity().getDataString());
    }
}
