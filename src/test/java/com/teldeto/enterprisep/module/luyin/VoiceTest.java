/*
 * Robolectric tests of the voice-memo flow. U_VoiceActivity records, U_VoiceSaveActivity attaches
 * theme, customer, phone and sales stage and uploads, and U_VoiceEditActivity lists the server
 * records, filters them and re-sends memos kept in the VoiceLuyinModel table. logIn stores one
 * customer, c1, in the local database for the picker to list. Results are checked on the server
 * through VoiceApi.recordsOf and Store.files, or in the local tables when offline has cut the
 * network. amrFile, memo and upload create the recordings that the screens and the server work on.
 */
package com.teldeto.enterprisep.module.luyin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.VoiceLuyinModel;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;
import server.Store;
import server.VoiceApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice recordings: record, save linked to a customer, list, filter, re-upload. */
public class VoiceTest extends AppTestSupport {
    /**
     * Id of the logged-in user, used to read this user's records from VoiceApi.
     */
    private String mUserId;

    @Before
    public void logIn() {
        mUserId = logInAs("13700000002").get("userId");
        CustomerModel customer = new CustomerModel();
        customer.setId("c1");
        customer.setCustomerName("张三");
        customer.setCellPhone("13800000001");
        customer.setNameSort("Z");
        // The only customer in the local table, so the picker's first row is c1.
        App.daoSession.getCustomerModelDao().insert(customer);
    }

    @Test
    public void recordingSavedWithCustomerIsUploadedAndListedUnderIt() {
        Activity voice = start(new Intent(app, U_VoiceActivity.class));
        click(voice, R.id.iv_luyin);
        // The timer moving away from 00:00 shows that the recording is running.
        waitFor(() -> !"00:00".equals(text(voice, R.id.tv_time)));
        // A ringing call pauses the recording.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000000");
        // iv_luyin's tag holds the id of its current icon; the play icon means that the recording
        // has paused.
        assertEquals(R.mipmap.btn_bofang, voice.findViewById(R.id.iv_luyin).getTag());
        click(voice, R.id.tv_baocun);

        Activity save = next(voice);
        pickFirstCustomer(save);
        assertEquals("张三", text(save, R.id.tv_xingming));
        click(save, R.id.tv_save);

        Activity list = next(save);
        ListView rows = list.findViewById(R.id.swipe_target);
        // The adapter may still be null before the first page arrives.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        U_VoiceEditVM.DataBean.PageBean row = (U_VoiceEditVM.DataBean.PageBean) rows.getAdapter().getItem(0);
        assertEquals("c1", row.getCustomer_Id());
        assertEquals("张三", row.getCustomer_Name());
        List<Map<String, Object>> stored = VoiceApi.recordsOf(mUserId);
        assertEquals("c1", stored.get(0).get("customer_Id"));
        String url = (String) stored.get(0).get("voice_Url");
        // Cutting voice_Url after the StandInServer.FILES marker gives the key under which the
        // uploaded bytes must sit in Store.files.
        assertTrue(Store.files.containsKey(url.substring(url.indexOf(StandInServer.FILES) + StandInServer.FILES.length())));
    }

    @Test
    public void eachMemoFromOneScreenCarriesItsOwnTimes() {
        Activity voice = start(new Intent(app, U_VoiceActivity.class));
        // recordAndSave returns the save screen's intent, whose startTime and endTime extras use
        // the "yyyy-MM-dd HH:mm:ss" format.
        Intent first = recordAndSave(voice);
        String firstEnd = first.getStringExtra("endTime");
        // The next memo starts in a later second than the first one ended.
        waitFor(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).compareTo(firstEnd) > 0);
        Intent second = recordAndSave(voice);
        assertTrue(second.getStringExtra("startTime").compareTo(firstEnd) > 0);
        // A memo shorter than a second may end in the same second it started, so the end time only
        // needs to be no earlier than the start.
        assertTrue(second.getStringExtra("endTime").compareTo(second.getStringExtra("startTime")) >= 0);
    }

    @Test
    public void backWhileRecordingAsksAndKeepsTheScreenOpen() {
        Activity voice = start(new Intent(app, U_VoiceActivity.class));
        click(voice, R.id.iv_luyin);
        waitFor(() -> !"00:00".equals(text(voice, R.id.tv_time)));
        // Both the down and the up event are sent because the back handling reacts to the full key
        // press.
        voice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        voice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否放弃保存录音？", shadowOf(ask).getTitle().toString());
        assertFalse(voice.isFinishing());
    }

    @Test
    public void deletingANewRecordingKeepsTheMemoSavedBefore() {
        Activity voice = start(new Intent(app, U_VoiceActivity.class));
        // The fileName extra names the first memo's file inside voicesales.
        File saved = new File(Environment.getExternalStorageDirectory() + "/voicesales/", recordAndSave(voice).getStringExtra("fileName"));
        assertTrue(saved.exists());
        click(voice, R.id.iv_luyin);
        waitFor(() -> !"00:00".equals(text(voice, R.id.tv_time)));
        click(voice, R.id.iv_shanchu);
        // performClick returns true only when a listener is attached, which shows the confirm
        // button was wired.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        idle();
        assertTrue(saved.exists());
    }

    @Test
    public void tooShortHoldStopsTheRecorderAndItsPolling() throws Exception {
        Intent intent = new Intent(app, U_VoiceSaveActivity.class);
        intent.putExtra("fileName", amrFile("short").getName());
        Activity save = start(intent);
        View hold = save.findViewById(R.id.tv_luyin);
        // Down and up at the same instant make the shortest possible hold.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Advancing a second lets any delayed work on the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // audioRecorder is private, so it is read by reflection; a null recorder shows that it was
        // released.
        Field recorder = U_VoiceSaveActivity.class.getDeclaredField("audioRecorder");
        recorder.setAccessible(true);
        assertNull(((AudioRecorder) recorder.get(save)).getRecorder());
        // Duration.ZERO here means no task remains scheduled on the main looper, so the polling
        // that was started with the recorder has stopped too.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static Intent recordAndSave(Activity voice) {
        click(voice, R.id.iv_luyin);
        waitFor(() -> !"00:00".equals(text(voice, R.id.tv_time)));
        click(voice, R.id.tv_baocun);
        Intent[] save = new Intent[1];
        // Polls started activities until one with an explicit component appears, which is the save
        // screen.
        waitFor(() -> (save[0] = shadowOf(voice).getNextStartedActivity()) != null && save[0].getComponent() != null);
        return save[0];
    }

    @Test
    public void listFiltersByCustomer() throws Exception {
        upload("张三");
        upload("李四");
        Activity list = start(new Intent(app, U_VoiceEditActivity.class));
        ListView rows = list.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The name is typed into company_name and applied with tv_wancheng.
        type(list, R.id.company_name, "李四");
        click(list, R.id.tv_wancheng);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        U_VoiceEditVM.DataBean.PageBean row = (U_VoiceEditVM.DataBean.PageBean) rows.getAdapter().getItem(0);
        assertEquals("李四", row.getCustomer_Name());

        // Playing it, then its transcript page.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row.getVoice_Url()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Waits until the row view is laid out so its children can be clicked.
        waitFor(() -> rows.getChildCount() == 1);
        SeekBar progress = rows.getChildAt(0).findViewById(R.id.sk_progress);
        assertTrue(rows.getChildAt(0).findViewById(R.id.rl_bofangqian).performClick());
        // The seek bar's maximum becomes the 2000 ms duration once the player is prepared.
        waitFor(() -> progress.getMax() == 2000);
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_chakan).performClick());
        Activity h5 = next(list);
        assertTrue(h5 instanceof U_VoiceH5Activity);
        // The transcript page is addressed by the record id in its URL.
        assertTrue(h5.getIntent().getStringExtra("fileUrl").contains("id=" + row.getId()));
    }

    @Test
    public void failedUploadIsSentAgainFromTheList() throws Exception {
        // What the save screen keeps when the upload could not go out.
        VoiceLuyinModel local = new VoiceLuyinModel();
        local.setTheme("离线录音");
        local.setCustomer_Name("张三");
        local.setCustomer_Cellphone("13800000001");
        local.setVoicetime("3");
        local.setMark("m-1");
        local.setSales_Progress("0");
        // The path points at a real file, so the re-upload has bytes to send.
        local.setFile_path(amrFile("offline").getPath());
        App.daoSession.getVoiceLuyinModelDao().insert(local);

        start(new Intent(app, U_VoiceEditActivity.class));
        // Opening the list uploads pending rows and deletes each one sent; a count of 0 means all
        // went out.
        waitFor(() -> App.daoSession.getVoiceLuyinModelDao().count() == 0);
        List<Map<String, Object>> stored = VoiceApi.recordsOf(mUserId);
        assertEquals("离线录音", stored.get(0).get("theme"));
        assertTrue(((String) stored.get(0).get("voice_Url")).startsWith("http"));
    }

    @Test
    public void saveWithoutThemeSendsNothing() {
        Intent intent = new Intent(app, U_VoiceSaveActivity.class);
        // Only the file name is passed, so the theme field starts empty.
        intent.putExtra("fileName", amrFile("untitled").getName());
        Activity save = start(intent);
        click(save, R.id.tv_save);
        assertEquals("请输入主题!", ShadowToast.getTextOfLatestToast());
        // The toast alone is not proof, so the server must also hold no record.
        assertTrue(VoiceApi.recordsOf(mUserId).isEmpty());
    }

    @Test
    public void saveThatCannotReachTheServerClosesTheWaitAndKeepsTheScreen() {
        // server.base is changed after the screen has started, so it is the save request below
        // that meets it.
        Activity save = start(memo("unsent"));
        // No server listens there, so the save fails although the phone is online.
        System.setProperty("server.base", "http://127.0.0.1:1");
        click(save, R.id.tv_save);
        // The progress dialog must be dismissed when the request fails.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络不好请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isFinishing());
    }

    @Test
    public void editsOfTwoMemosSavedOfflineAreBothKept() {
        upload("张三");
        upload("李四");
        Activity list = start(new Intent(app, U_VoiceEditActivity.class));
        ListView rows = list.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getChildCount() == 2);
        // The connection drops only after the list has loaded, so the two edits cannot reach the
        // server.
        offline();
        for (int i = 0; i < 2; i++) {
            assertTrue(rows.getChildAt(i).findViewById(R.id.tv_xq).performClick());
            Activity save = next(list);
            type(save, R.id.et_beizhu, "离线修改" + i);
            click(save, R.id.tv_save);
            // With no network the screen closes at once, keeping the edit locally.
            assertTrue(save.isFinishing());
        }
        // One row for each memo, so the second edit did not replace the first.
        assertEquals(2, App.daoSession.getVoiceLuyinModelDao().count());
    }

    @Test
    public void editedMemoIsSavedAndTheCallRecordingsStay() throws Exception {
        upload("张三");
        // A call recording still waiting for its upload.
        File call = new File(Environment.getExternalStorageDirectory() + "/voicecall/", "call.amr");
        call.getParentFile().mkdirs();
        assertTrue(call.createNewFile());
        Activity list = start(new Intent(app, U_VoiceEditActivity.class));
        ListView rows = list.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_xq).performClick());
        Activity save = next(list);
        type(save, R.id.et_beizhu, "已报价");
        click(save, R.id.tv_save);
        waitFor(save::isFinishing);
        assertEquals("已报价", VoiceApi.recordsOf(mUserId).get(0).get("remark"));
        assertTrue(call.exists());
    }

    @Test
    public void backOnTheSaveScreenAsksAndKeepsItInFront() {
        Activity save = start(memo("back"));
        save.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        save.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog must show without the task being moved to the background.
        assertFalse(shadowOf(save).isTaskMovedToBack());
    }

    @Test
    public void typedPhoneOfAMemoSavedOfflineIsKept() {
        Activity save = start(memo("typed"));
        offline();
        type(save, R.id.tv_shoujihao, "13900000009");
        click(save, R.id.tv_save);
        // unique() throws if more than one row exists, so exactly one memo must be stored.
        assertEquals("13900000009", App.daoSession.getVoiceLuyinModelDao().queryBuilder().unique().getCustomer_Cellphone());
    }

    @Test
    public void customerOfAMemoSavedOfflineIsKept() {
        Activity save = start(memo("picked"));
        pickFirstCustomer(save);
        offline();
        click(save, R.id.tv_save);
        assertEquals("c1", App.daoSession.getVoiceLuyinModelDao().queryBuilder().unique().getCustomer_Id());
    }

    @Test
    public void clearedSalesStageIsNotSent() {
        Activity save = start(memo("stage"));
        MyGridView stages = save.findViewById(R.id.gv_xsjd);
        waitFor(() -> stages.getAdapter().getCount() > 0);
        // Clicking position 1 twice selects a stage and then clears it, after which the progress
        // sent must be "0".
        stages.performItemClick(null, 1, 0);
        stages.performItemClick(null, 1, 0);
        click(save, R.id.tv_save);
        waitFor(() -> VoiceApi.recordsOf(mUserId).size() == 1);
        assertEquals("0", VoiceApi.recordsOf(mUserId).get(0).get("sales_Progress"));
    }

    /** The save screen for a new memo, as the recording screen opens it. */
    private Intent memo(String name) {
        // The same extras that the recording screen passes: file name, theme and a duration of
        // "2".
        return new Intent(app, U_VoiceSaveActivity.class).putExtra("fileName", amrFile(name).getName())
                .putExtra("theme", name + "的录音").putExtra("voicetime", "2");
    }

    /** Picks the first customer of the list that the save screen's add button opens. */
    private static void pickFirstCustomer(Activity save) {
        click(save, R.id.iv_add);
        // The customer picker is started for a result; its intent is needed to launch it and to
        // route its answer back.
        Intent pick = shadowOf(save).getNextStartedActivityForResult().intent;
        shadowOf(save).getNextStartedActivity(); // the picker's start is kept in this list too; the next one is the list screen
        // Robolectric does not launch started activities, so the picker is built from its intent
        // here.
        Activity picker = start(pick);
        RecyclerView customers = picker.findViewById(R.id.rv_customer);
        waitFor(() -> customers.findViewHolderForAdapterPosition(0) != null);
        assertTrue(customers.findViewHolderForAdapterPosition(0).itemView.performClick());
        // Passes the picker's result to the save screen, which fills in the customer from it.
        shadowOf(save).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Without a network the app reaches no server either. */
    private void offline() {
        // A null active network makes the app see no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("server.base", "http://127.0.0.1:1");
    }

    private static String text(Activity a, int id) {
        // Unlike a null-safe lookup, this throws if the id is missing from the screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An AMR file (header only) in the recordings folder. */
    private static File amrFile(String name) {
        File file = new File(Environment.getExternalStorageDirectory() + "/voicesales/", name + ".amr");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes());
        } catch (Exception e) {
            // Any write failure fails the test at once.
            throw new AssertionError(e);
        }
        return file;
    }

    /** Uploads a recording of the customer through the app's request layer. */
    private void upload(String customerName) {
        Map<String, String> params = new HashMap<>();
        params.put("theme", customerName + "的录音");
        params.put("customer_Name", customerName);
        params.put("voicetime", "2");
        Map<String, File> files = new HashMap<>();
        // Named by the hash of the customer name, so the customers in one test get separate files.
        files.put("voiceFile", amrFile(customerName.hashCode() + ""));
        String[] answer = new String[1];
        IRequest.post(app, "https://voice.example/cellphone/voice/v1/savevoice", params, files).execute2(new RequestListener() {
            @Override
            public void onSuccess(Response response) {
                // Stores the body; a non-null answer ends the wait below.
                answer[0] = (String) response.get();
            }
        });
        waitFor(() -> answer[0] != null);
    }
}
