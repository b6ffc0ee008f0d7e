/*
 * Robolectric tests that drive MainActivity's work tab through its real views, while WorkApi seeds
 * the server with messages, app versions and web apps before the tab opens. Each test logs in
 * through logIn, opens the tab with openTab, and clicks into a child screen that next returns. It
 * waits on asynchronous network work with waitFor, and child screens hand their results back to
 * MainActivity through back. closeTab tears down whatever controller openTab built.
 */
package com.teldeto.enterprisep.module.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.refactCode.AppIconUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module.activity.tongji.TongJiH5Activity;
import com.teldeto.enterprisep.module_phone.activity.PLoginActivity;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.WorkApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab and the web-app shortcuts against the server stand-in. */
public class WorkFragmentTest extends AppTestSupport {
    /**
     * Id of the logged-in user, used to address server messages to this user.
     */
    private String mUserId;
    /**
     * Set only by openTab; it stays null in tests that never open the tab, which is why closeTab
     * checks it.
     */
    private ActivityController<MainActivity> mMain;
    /**
     * The WorkFragment found inside mMain after openTab; the tab assertions read its view.
     */
    private WorkFragment mTab;

    @Before
    public void logIn() {
        // The name and phone written here are what editedPersonalDataComesBackFromTheServer first
        // expects the tab and the form to show.
        Map<String, String> user = logInAs("13700000000");
        mUserId = user.get("userId");
        user.put("userCellphone", "13700000000");
        user.put("userRealname", "销售");
    }

    @After
    public void closeTab() {
        if (mMain != null) {
            // Runs the lifecycle in order so the activity's teardown callbacks run before the next
            // test builds a new one.
            mMain.pause().stop().destroy();
        }
    }

    @Test
    public void editedPersonalDataComesBackFromTheServer() {
        openTab();
        // Waits until the tab has loaded the real name set in logIn, so the later change is seen
        // as a change.
        waitFor(() -> "销售".equals(text(mTab.getView(), R.id.tv_name)));
        mTab.getView().findViewById(R.id.iv_head).performClick();
        // next returns the activity that MainActivity started from the click.
        Activity form = next(mMain.get());
        waitFor(() -> "13700000000".equals(text(form.getWindow().getDecorView(), R.id.tv_phone)));
        type(form, R.id.et_name, "王经理");
        type(form, R.id.et_position, "销售经理");
        click(form, R.id.tv_right);
        // The form finishes only once the save has gone through; back then passes its result to
        // MainActivity so the tab reloads the profile.
        waitFor(form::isFinishing);
        back(form);
        waitFor(() -> "王经理".equals(text(mTab.getView(), R.id.tv_name)));
        assertEquals("销售经理", text(mTab.getView(), R.id.tv_position));
    }

    @Test
    public void aMessageIsListedAndDeleted() {
        // One unread message for this user, so the badge should show 1.
        WorkApi.addMessage(mUserId, "sys", "系统通知", "欢迎使用", null, null);
        openTab();
        TextView badge = mTab.getView().findViewById(R.id.tv_message_msg);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        mTab.getView().findViewById(R.id.rl_message).performClick();
        Activity messages = next(mMain.get());
        ListView list = messages.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("系统通知", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        // The right-hand title button asks for deletion in a dialog, and confirming it removes the
        // only message.
        click(messages, R.id.youbianTextView);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        back(messages);
        // After the return the tab recounts unread messages; with none left the badge is hidden
        // rather than showing 0.
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void theStatisticsPageShowsItsMessageAndStaysOpen() {
        // Built on its own, not from the tab, so that only the JavaScript bridge is exercised.
        TongJiH5Activity h5 = Robolectric.buildActivity(TongJiH5Activity.class).setup().get();
        // The wrapper WebView hands out the platform WebView through getView, and the shadow of
        // that inner view finds the object registered under "$App".
        Object bridge = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.wb_view)).getView())
                .getJavascriptInterface("$App");
        ((TongJiH5Activity.JsJavaBridge) bridge).showToast("数据已更新");
        // The toast is posted to the main looper, so the looper must run before it can be read.
        idle();
        assertEquals("数据已更新", ShadowToast.getTextOfLatestToast());
        assertFalse(h5.isFinishing());
    }

    @Test
    public void statisticsShowTheCountsOfTheCallsMade() throws Exception {
        // Two follow-ups with an empty time count as now and one is dated far in the past. The
        // page should show 3 in total and 2 within seven days, because the dated call falls
        // outside that window.
        call("c1", "张三", "13800000001", 2, "");
        call("c2", "李四", "13800000002", 1, "");
        call("c3", "王五", "13800000003", 1, "2020-01-01 10:00:00");
        openTab();
        mTab.getView().findViewById(R.id.rl_statistics).performClick();
        Activity statistics = next(mMain.get());
        waitFor(() -> "3".equals(text(statistics.getWindow().getDecorView(), R.id.tv_follow)));
        assertEquals("2", text(statistics.getWindow().getDecorView(), R.id.tv_follow_7day));
        assertEquals("0", text(statistics.getWindow().getDecorView(), R.id.tv_count7day));
        // MainActivity's statistics entry opens the H5 page, served through server.base with the same counts.
        ViewGroup entries = mMain.get().findViewById(R.id.ll_entry);
        // Clicks every entry whose label equals the statistics string; each child of ll_entry is
        // cast to TextView.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (app.getString(R.string.main_entry_statistics).equals(((TextView) entries.getChildAt(i)).getText().toString())) {
                entries.getChildAt(i).performClick();
            }
        }
        Activity h5 = next(mMain.get());
        String url = loadedUrl(h5);
        assertTrue(url, url.startsWith(System.getProperty("server.base")));
        // Fetches the page over HTTP and checks the table cell that follows the follow-up label
        // for the same total of 3.
        assertTrue(read(url).contains("跟进客户</td><td class=\"count\">3<"));
    }

    @Test
    public void aNewerVersionOnTheServerStartsTheDownload() throws Exception {
        // The bytes the server serves as the APK, compared later with what the download URI
        // returns.
        byte[] apk = "PK-apk".getBytes(StandardCharsets.UTF_8);
        // Version code 999 makes this release count as newer for the update check.
        WorkApi.publishApp("9.9.9", 999, 2, 0, "新版本", "修复问题", apk);
        Activity settings = openSettings();
        click(settings, R.id.rl_update);
        // The update check is asynchronous, so the test waits for its dialog to show.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.tv_confirm).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The app stores the enqueued id in SP under "extra_download_id"; the -1 default means
        // nothing was stored, and getRequest would then find no request.
        long id = (Long) SP.get(app, "extra_download_id", -1L);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // Reading the request URI must return exactly the published bytes; they are ASCII, so the
        // UTF-8 round trip keeps them intact.
        assertArrayEquals(apk, read(shadowOf(request).getUri().toString()).getBytes(StandardCharsets.UTF_8));
        // The finished download is handed to the installer, once.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        // Only broadcasts with the silent-install action count; there must be one, carrying the
        // download's destination path.
        List<Intent> installs = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.teldeto.silenceinstall".equals(i.getAction())).collect(Collectors.toList());
        assertEquals(1, installs.size());
        assertEquals(shadowOf(request).getDestination().getPath(), installs.get(0).getStringExtra("filePath"));
    }

    @Test
    public void withoutANewerVersionNothingIsDownloaded() {
        // Version code 0 cannot be newer, so the check should only report, by toast, that the app
        // is up to date.
        WorkApi.publishApp("1.0", 0, 2, 0, "旧版本", "", new byte[1]);
        click(openSettings(), R.id.rl_update);
        waitFor(() -> ShadowToast.showedToast("已是最新版本"));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        // Logging out asks for confirmation in a dialog first.
        click(openSettings(), R.id.tv_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(PLoginActivity.class.getName(), login.getComponent().getClassName());
        // The in-memory user is cleared at once, but the stored login row goes away
        // asynchronously, hence the wait.
        assertNull(App.loginUser.getId());
        waitFor(() -> App.daoSession.getLoginModelDao().count() == 0);
    }

    @Test
    public void aPermittedWebAppGetsALauncherShortcutThatOpensIt() throws Exception {
        // A real PNG, so the shortcut icon decodes to a bitmap.
        byte[] icon = Files.readAllBytes(Paths.get("src/main/res/mipmap/appicon.png"));
        String page = System.getProperty("server.base") + "/fileupload/fileupload/crm.html";
        // The server lists this web app; opening the tab fetches the list and starts IconService
        // with an intent for it.
        WorkApi.addWebApp("企业CRM", page, icon, 0);
        openTab();
        // One-element array so the lambda can keep the intent it polled. getNextStartedService
        // consumes each intent, so services of other classes are passed over until IconService
        // appears.
        Intent[] start = {null};
        waitFor(() -> (start[0] = shadowOf(app).getNextStartedService()) != null
                && start[0].getComponent().getClassName().equals(AppIconUtils.IconService.class.getName()));
        // Robolectric does not run started services by itself, so the service is created and given
        // the command by hand, with start id 1.
        Robolectric.buildService(AppIconUtils.IconService.class, start[0]).create().startCommand(0, 1);
        // Only one web app was added, so the first pinned shortcut is the one to check.
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("企业CRM", shortcut.getShortLabel().toString());
        // Launching the shortcut's own intent must open the page screen with the app's title and
        // URL.
        Activity h5 = start(shortcut.getIntent());
        assertEquals("企业CRM", text(h5.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(page, loadedUrl(h5));
    }

    @Test
    public void eachWebAppShortcutGetsItsOwnIcon() throws Exception {
        byte[] crm = Files.readAllBytes(Paths.get("src/main/res/mipmap/appicon.png"));
        byte[] oa = Files.readAllBytes(Paths.get("src/main/res/mipmap/bofang.png"));
        WorkApi.addWebApp("企业CRM", System.getProperty("server.base") + "/fileupload/fileupload/crm.html", crm, 0);
        WorkApi.addWebApp("办公OA", System.getProperty("server.base") + "/fileupload/fileupload/oa.html", oa, 0);
        openTab();
        // Both icons are downloaded before the service handles either start.
        List<Intent> starts = new ArrayList<>();
        // Collects IconService starts until two have arrived; starts of other services are
        // consumed and dropped.
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(AppIconUtils.IconService.class.getName())) {
                starts.add(next);
            }
            return starts.size() == 2;
        });
        // Because both starts are handled only now, each shortcut's icon has to come from its own
        // start intent.
        for (Intent start : starts) {
            Robolectric.buildService(AppIconUtils.IconService.class, start).create().startCommand(0, 1);
        }
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(2, shortcuts.size());
        for (ShortcutInfo shortcut : shortcuts) {
            // Chooses the expected bytes by label; sameAs compares the pixels of the two bitmaps.
            byte[] icon = shortcut.getShortLabel().toString().equals("企业CRM") ? crm : oa;
            assertTrue(shortcut.getIcon().getBitmap().sameAs(BitmapFactory.decodeByteArray(icon, 0, icon.length)));
        }
    }

    @Test
    public void webAppShortcutServiceIsNotRestartedWithoutItsIntent() throws Exception {
        byte[] crm = Files.readAllBytes(Paths.get("src/main/res/mipmap/appicon.png"));
        WorkApi.addWebApp("企业CRM", System.getProperty("server.base") + "/fileupload/fileupload/crm.html", crm, 0);
        openTab();
        Intent[] start = {null};
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(AppIconUtils.IconService.class.getName())) {
                start[0] = next;
            }
            return start[0] != null;
        });
        // Created but not started, so the return value of onStartCommand can be read directly.
        AppIconUtils.IconService service = Robolectric.buildService(AppIconUtils.IconService.class, start[0]).create().get();
        // A sticky service comes back after a process kill with a null intent, which it cannot serve.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start[0], 0, 1));
    }

    private Activity openSettings() {
        openTab();
        mTab.getView().findViewById(R.id.rl_setting).performClick();
        return next(mMain.get());
    }

    /** The work tab of MainActivity, as the user opens it. */
    private void openTab() {
        // setup takes MainActivity through create, start and resume so that its tab bar exists.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup tabs = mMain.get().findViewById(R.id.ll_tab);
        // The work tab is taken to be the last child of ll_tab.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // Lets the fragment transaction started by the click complete before the fragments are
        // looked up.
        ShadowLooper.idleMainLooper();
        // get() throws if no WorkFragment is attached, so the test fails there rather than later.
        mTab = (WorkFragment) mMain.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkFragment).findFirst().get();
    }

    /** A call result the call-log upload reports (endCallEdit), which follows up the customer (at time, or now when empty). */
    private void call(String callActionId, String name, String phone, int progress, String time) {
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("callActionId", callActionId);
        row.put("cellPhone", phone);
        row.put("customerName", name);
        row.put("actionType", 1);
        row.put("lastAction", "已有效联系");
        row.put("progress", progress);
        row.put("lastActionTime", time);
        // The anonymous listener cannot assign a local, so completion is flagged through an array;
        // onSuccess ignores the response.
        boolean[] done = {false};
        IRequest.post(app, "https://phone.example/cellPhone/customer/endCallEdit", Arrays.asList(row))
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

    /** Hands the finished screen's result to the tab, through MainActivity. */
    private void back(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // screen.getIntent() serves as the request intent, so receiveResult matches the
        // startActivityForResult that opened the screen.
        shadowOf(mMain.get()).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // The tab's refresh after the result runs on the main looper.
        ShadowLooper.idleMainLooper();
    }

    private static String loadedUrl(Activity h5) {
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.wb_view)).getView()).getLastLoadedUrl();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null when the id is not in the tree; callers compare with the literal first, so
        // a null does not throw.
        return view == null ? null : view.getText().toString();
    }

    private static String read(String url) throws Exception {
        // Opens the URL directly, outside the app, and decodes the whole body as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
