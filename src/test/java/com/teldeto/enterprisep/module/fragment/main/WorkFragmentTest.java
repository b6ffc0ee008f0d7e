package com.teldeto.enterprisep.module.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.refactCode.AppIconUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.tongji.TongJiH5Activity;
import com.teldeto.enterprisep.module.other.ShortH5Activity;
import com.teldeto.enterprisep.module_phone.activity.PLoginActivity;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import server.Store;
import server.WorkApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab's jobs (F1-F7) and the web-app shortcuts (O6) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {
    private String mUserId;
    private ActivityController<Host> mHost;
    private WorkFragment mTab;

    /** Hosts the tab as MainActivity does: a Toolbar theme, results handed to the fragment. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.MainTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getSupportFragmentManager().getFragments().get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("server.base", "http://127.0.0.1:" + StandInServer.start(0));
        // A registered user, logged in as the login screen stores it.
        Map<String, String> user = new HashMap<>();
        mUserId = Store.newId();
        user.put("userId", mUserId);
        user.put("phone", "13700000000");
        user.put("userCellphone", "13700000000");
        user.put("token", Store.newToken());
        user.put("userCompanyId", Store.newId());
        user.put("userRealname", "销售");
        Store.users.put(mUserId, user);
        LoginModel login = new LoginModel();
        login.setId(mUserId);
        login.setToken(user.get("token"));
        login.setCompany(user.get("userCompanyId"));
        login.setPhone(user.get("phone"));
        App.daoSession.getLoginModelDao().insert(login);
        App.loginUser = login;
    }

    @After
    public void tearDown() {
        if (mHost != null) {
            mHost.pause().stop().destroy();
        }
        StandInServer.stop();
        System.clearProperty("server.base");
    }

    @Test
    public void editedPersonalDataComesBackFromTheServer() throws Exception {
        openTab();
        waitFor(() -> "销售".equals(text(mTab.getView(), R.id.tv_name)));
        mTab.getView().findViewById(R.id.iv_head).performClick();
        Activity form = next(mHost.get());
        waitFor(() -> "13700000000".equals(text(form.getWindow().getDecorView(), R.id.tv_phone)));
        ((EditText) form.findViewById(R.id.et_name)).setText("王经理");
        ((EditText) form.findViewById(R.id.et_position)).setText("销售经理");
        form.findViewById(R.id.tv_right).performClick();
        waitFor(form::isFinishing);
        back(form);
        waitFor(() -> "王经理".equals(text(mTab.getView(), R.id.tv_name)));
        assertEquals("销售经理", text(mTab.getView(), R.id.tv_position));
    }

    @Test
    public void aMessageIsListedAndDeleted() throws Exception {
        WorkApi.addMessage(mUserId, "sys", "系统通知", "欢迎使用", null, null);
        openTab();
        TextView badge = mTab.getView().findViewById(R.id.tv_message_msg);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        mTab.getView().findViewById(R.id.rl_message).performClick();
        Activity messages = next(mHost.get());
        ListView list = messages.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("系统通知", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        messages.findViewById(R.id.youbianTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        back(messages);
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void statisticsShowTheCountsOfTheCallsMade() throws Exception {
        call("c1", "张三", "13800000001", 2, "");
        call("c2", "李四", "13800000002", 1, "");
        call("c3", "王五", "13800000003", 1, "2020-01-01 10:00:00");
        openTab();
        mTab.getView().findViewById(R.id.rl_statistics).performClick();
        Activity statistics = next(mHost.get());
        waitFor(() -> "3".equals(text(statistics.getWindow().getDecorView(), R.id.tv_follow)));
        assertEquals("2", text(statistics.getWindow().getDecorView(), R.id.tv_follow_7day));
        assertEquals("0", text(statistics.getWindow().getDecorView(), R.id.tv_count7day));
        // The H5 statistics page is served through server.base and shows the same counts.
        Activity h5 = Robolectric.buildActivity(TongJiH5Activity.class).setup().get();
        String url = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.wb_view)).getView())
                .getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("server.base")));
        String page = read(url);
        assertTrue(page, page.contains("跟进客户</td><td class=\"count\">3<"));
    }

    @Test
    public void aNewerVersionOnTheServerStartsTheDownload() throws Exception {
        byte[] apk = "PK-apk".getBytes(StandardCharsets.UTF_8);
        WorkApi.publishApp("9.9.9", 999, 2, 0, "新版本", "修复问题", apk);
        Activity settings = openSettings();
        settings.findViewById(R.id.rl_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.tv_confirm).performClick();
        DownloadManager downloads = (DownloadManager) App.mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = (Long) SP.get(App.mContext, "extra_download_id", -1L);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertArrayEquals(apk, read(shadowOf(request).getUri().toString()).getBytes(StandardCharsets.UTF_8));
        // The finished download is handed to the installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        App.mContext.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.teldeto.silenceinstall".equals(i.getAction())).findFirst().get();
        assertEquals(shadowOf(request).getDestination().getPath(), install.getStringExtra("filePath"));
    }

    @Test
    public void withoutANewerVersionNothingIsDownloaded() throws Exception {
        WorkApi.publishApp("1.0", 0, 2, 0, "旧版本", "", new byte[1]);
        Activity settings = openSettings();
        settings.findViewById(R.id.rl_update).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        DownloadManager downloads = (DownloadManager) App.mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.tv_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PLoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(App.loginUser.getId());
        waitFor(() -> App.daoSession.getLoginModelDao().count() == 0);
    }

    @Test
    public void aPermittedWebAppGetsALauncherShortcutThatOpensIt() throws Exception {
        byte[] icon = Files.readAllBytes(Paths.get("src/main/res/mipmap/appicon.png"));
        String page = System.getProperty("server.base") + "/fileupload/fileupload/crm.html";
        WorkApi.addWebApp("企业CRM", page, icon, 0);
        AppIconUtils.initWebApp();
        Intent[] start = {null};
        waitFor(() -> (start[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && start[0].getComponent().getClassName().equals(AppIconUtils.IconService.class.getName()));
        Robolectric.buildService(AppIconUtils.IconService.class, start[0]).create().startCommand(0, 1);
        ShortcutManager shortcuts = App.mContext.getSystemService(ShortcutManager.class);
        ShortcutInfo shortcut = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("企业CRM", shortcut.getShortLabel().toString());
        Activity h5 = Robolectric.buildActivity(ShortH5Activity.class, shortcut.getIntent()).setup().get();
        assertEquals("企业CRM", text(h5.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(page, shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.wb_view)).getView())
                .getLastLoadedUrl());
    }

    private Activity openSettings() throws Exception {
        openTab();
        mTab.getView().findViewById(R.id.rl_setting).performClick();
        return next(mHost.get());
    }

    private void openTab() throws Exception {
        mHost = Robolectric.buildActivity(Host.class).setup();
        mTab = new WorkFragment();
        mHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mTab).commitNow();
        ShadowLooper.idleMainLooper();
    }

    /** A call result the call-log upload reports (endCallEdit), which follows up the customer (at time, or now when empty). */
    private void call(String callActionId, String name, String phone, int progress, String time) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("callActionId", callActionId);
        row.put("cellPhone", phone);
        row.put("customerName", name);
        row.put("actionType", 1);
        row.put("lastAction", "已有效联系");
        row.put("progress", progress);
        row.put("lastActionTime", time);
        boolean[] done = {false};
        IRequest.post(App.mContext, "https://phone.example/cellPhone/customer/endCallEdit", Arrays.asList(row))
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onFinish(int what) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
    }

    /** Hands the finished screen's result to the tab, through the host. */
    private void back(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(mHost.get()).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen that from asked for last, with a Toolbar theme as the manifest gives it. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        controller.get().setTheme(R.style.MainTheme);
        Activity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
