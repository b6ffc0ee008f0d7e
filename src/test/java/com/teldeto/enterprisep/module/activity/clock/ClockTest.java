/*
 * Drives the clock screen end to end: clocking in within range, clocking in out of range with a
 * reason, a go-out clock-in with a camera photo and a chosen place, the records list with its
 * details page, and the reminder alarm. Each test logs in, gives that user an attendance rule on
 * ClockApi, and fixes the device position through system properties, which the @After method
 * clears again. Tests start screens, click views and hand results back between activities. They
 * wait until asynchronous loads settle, then check the labels shown and the records ClockApi holds
 * for mUserId.
 */
package com.teldeto.enterprisep.module.activity.clock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.module.fragment.clock.GoOutClockFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import server.ClockApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clock-in from the clock screen the work tab opens, against the server stand-in. */
public class ClockTest extends AppTestSupport {
    /**
     * Centre of the attendance rule; every position the tests set is given as a latitude offset
     * from this point, with the longitude kept equal.
     */
    private static final double LAT = 39.9;
    private static final double LNG = 116.4;
    private String mUserId;

    @Before
    public void logIn() {
        // The userId from the login response keys both the rule set below and every later records
        // lookup.
        mUserId = logInAs("13700000001").get("userId");
        // Never late: the check-in time is the last minute of the day.
        ClockApi.setRule(mUserId, "总部", LAT, LNG, 500, "23:59:00", "23:59:30", "08:30:00", "1,2,3,4,5,6,7");
        // An offset of 0.001 degrees of latitude is about 111 m north of the rule's point, which
        // the in-range tests expect to count as inside the attendance area.
        at(LAT + 0.001, "北京市东城区一号");
    }

    /**
     * System properties are JVM-wide, so a position left set here would carry into the next test.
     */
    @After
    public void clearPosition() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
    }

    @Test
    public void clockingInWithinRangeIsRecorded() {
        Activity clock = clockIn();
        List<Map<String, Object>> records = ClockApi.recordsOf(mUserId);
        // Record type "1" is the daily clock-in; the go-out test expects "2" for its record.
        assertEquals("1", records.get(0).get("recordType"));
        assertEquals("北京市东城区一号", records.get(0).get("recordAddress"));
        // The state is loaded again: the check-out is due next.
        waitFor(() -> "下班打卡".equals(text(clock, R.id.tv_clock)));
    }

    @Test
    public void outOfRangeTheReasonIsRequiredAndStored() {
        // An offset of 0.1 degrees of latitude is about 11 km north of the rule's point, which
        // this test expects to fall outside the attendance area.
        at(LAT + 0.1, "北京市昌平区");
        Activity clock = clockScreen();
        // Unlike clockIn, which waits for ll_clock_state to be hidden, this waits for it to be
        // shown, the screen's sign that the position is out of range.
        waitFor(() -> "上班打卡".equals(text(clock, R.id.tv_clock)) && visible(clock, R.id.ll_clock_state));
        click(clock, R.id.tv_clock);
        // Clocking in anyway is refused by the server without a reason.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button clocks in without a reason; the toast and the empty record list show
        // that the server stored nothing.
        assertTrue(dialog.findViewById(R.id.ll_clock_confirm).performClick());
        waitFor(() -> ShadowToast.showedToast("不在考勤范围内，请填写原因"));
        assertTrue(ClockApi.recordsOf(mUserId).isEmpty());

        click(clock, R.id.tv_clock);
        // The cancel button instead starts the reason screen for a result and passes the located
        // address along.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_clock_cancel).performClick());
        ShadowActivity.IntentForResult started = shadowOf(clock).getNextStartedActivityForResult();
        assertEquals("北京市昌平区", started.intent.getStringExtra("address"));
        ClockReasonActivity reason = open(ClockReasonActivity.class, started.intent);
        // Committing with an empty reason only shows a toast and leaves the screen open.
        click(reason, R.id.tv_commit);
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        type(reason, R.id.et_reason, "拜访客户");
        click(reason, R.id.tv_commit);
        waitFor(reason::isFinishing);
        assertEquals("拜访客户", ClockApi.recordsOf(mUserId).get(0).get("recordDesc"));
        // Handing the reason screen's result code back makes the clock screen load its state
        // again, after which the check-out label is due.
        shadowOf(clock).receiveResult(started.intent, shadowOf(reason).getResultCode(), null);
        waitFor(() -> "下班打卡".equals(text(clock, R.id.tv_clock)));
    }

    @Test
    public void aGoOutClockInUploadsItsPhotos() throws Exception {
        Activity clock = clockScreen();
        // The go-out radio button switches to the GoOutClockFragment page, which goOut finds
        // below.
        clock.findViewById(R.id.rb_goout).performClick();
        View page = goOut(clock).getView();
        // The page's address comes from the position set by at() in the @Before method.
        waitFor(() -> "北京市东城区一号".equals(((TextView) page.findViewById(R.id.tv_clock_address)).getText().toString()));

        // The add tile opens the camera; its picture comes back to the page.
        RecyclerView photos = page.findViewById(R.id.rv_image);
        // Position 0 is the add tile; with no photo the adapter holds one item, so after one
        // picture it holds two.
        assertTrue(photos.findViewHolderForAdapterPosition(0).itemView.performClick());
        // The tile starts an intermediate capture screen, and that screen in turn asks for
        // ACTION_IMAGE_CAPTURE.
        Activity capture = start(shadowOf(clock).getNextStartedActivity());
        ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test acts as the camera: it writes bytes to the file named by EXTRA_OUTPUT, creating
        // the parent folder first in case it does not exist.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write("photo-bytes".getBytes());
        }
        // No result data is passed; the picture exists only in the file written above.
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(2, photos.getAdapter().getItemCount());

        // The place is chosen from the located ones.
        click(page, R.id.rl_clock);
        // Tapping the place row starts ClockLocationActivity for a result.
        ShadowActivity.IntentForResult pick = shadowOf(clock).getNextStartedActivityForResult();
        ClockLocationActivity location = open(ClockLocationActivity.class, pick.intent);
        ListView places = location.findViewById(R.id.lv_location);
        waitFor(() -> places.getAdapter().getCount() == 1);
        places.performItemClick(null, 0, 0);
        // The picker's result intent, not only its code, is passed back, so the chosen place
        // reaches the page.
        shadowOf(clock).receiveResult(pick.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());

        click(page, R.id.tv_clock);
        waitFor(() -> ClockApi.recordsOf(mUserId).size() == 1);
        Map<String, Object> record = ClockApi.recordsOf(mUserId).get(0);
        assertEquals("2", record.get("recordType"));
        // Each entry in the record's _pics list holds a picUrl, which keys Store.files; a non-null
        // entry there means the photo bytes reached the server.
        String pic = (String) ((List<Map<?, ?>>) record.get("_pics")).get(0).get("picUrl");
        assertNotNull(Store.files.get(pic));
        // After a successful clock-in the photo list falls back to just the add tile.
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theRecordsListShowsTheDaysClockIns() {
        Activity clock = clockIn();
        click(clock, R.id.tv_record);
        Activity records = open(ClockRecordActivity.class, shadowOf(clock).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.rv_clock_record);
        // Waiting for the view holder as well as the count means the row is laid out before its
        // views are read.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The single row is the type-"1" record made by clockIn.
        assertEquals("日常打卡", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertTrue(row.findViewById(R.id.rl_record).performClick());

        Activity details = open(ClockDetailsActivity.class, shadowOf(records).getNextStartedActivity());
        waitFor(() -> "北京市东城区一号".equals(text(details, R.id.tv_addess)));
        assertEquals("日常打卡详情", text(details, R.id.tv_title));
    }

    @Test
    public void theReminderIsSetForTheNextClockTimeAndShown() {
        clockScreen();
        // A one-element array lets the lambda store the alarm it finds, since a lambda can only
        // capture effectively final locals.
        ShadowAlarmManager.ScheduledAlarm[] alarm = new ShadowAlarmManager.ScheduledAlarm[1];
        waitFor(() -> (alarm[0] = clockAlarm()) != null);
        // Every day is a reminder day: today at 08:30 if that is still ahead, else tomorrow.
        Calendar next = Calendar.getInstance();
        // The value is compared with minutes since midnight: 8*60+30 = 510. At 07:00 (420) the
        // reminder is set for today, at 09:00 (540) for tomorrow.
        boolean early = UtilsDate.getMinute(UtilsDate.getCurrentTime()) < 8 * 60 + 30;
        next.add(Calendar.DATE, early ? 0 : 1);
        next.set(Calendar.HOUR_OF_DAY, 8);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // The trigger time must match to the millisecond, hence seconds and milliseconds set to
        // zero above.
        assertEquals(next.getTimeInMillis(), alarm[0].getTriggerAtMs());

        // The broadcast saved in the alarm's PendingIntent is sent directly, and idling the main
        // looper lets the receiver post its notification before the checks.
        Intent fired = shadowOf(alarm[0].operation).getSavedIntent();
        app.sendBroadcast(fired);
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.text" is the key of the notification's body text.
        assertEquals("上班打卡提醒", String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.text")));
        // Tapping the notification must open ClockActivity.
        assertEquals(ClockActivity.class.getName(), shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aReminderDayThatIsTodayButPastIsSetForNextWeek() {
        // Calendar numbers days from Sunday = 1 to Saturday = 7, while the rule numbers them from
        // Monday = 1 to Sunday = 7, so Monday (2) becomes 1 and Sunday (1) becomes 7.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The only reminder day is today, and its 00:00:00 time has always already passed, so the
        // next reminder is a week away.
        ClockApi.setRule(mUserId, "总部", LAT, LNG, 500, "23:59:00", "23:59:30", "00:00:00",
                String.valueOf(today == Calendar.SUNDAY ? 7 : today - 1));
        clockScreen();
        ShadowAlarmManager.ScheduledAlarm[] alarm = new ShadowAlarmManager.ScheduledAlarm[1];
        waitFor(() -> (alarm[0] = clockAlarm()) != null);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, 7);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        assertEquals(next.getTimeInMillis(), alarm[0].getTriggerAtMs());
    }

    /** The clock-in reminder among the scheduled alarms, or null. */
    private ShadowAlarmManager.ScheduledAlarm clockAlarm() {
        // The clock reminder is told apart from other alarms by the action of the intent saved in
        // its PendingIntent.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            // Alarms without a PendingIntent are skipped, since shadowOf would have nothing to
            // read.
            if (a.operation != null && "com.teldeto.enterprisep.receiver.AlarmReceiverForClock"
                    .equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    /** Clocks in at the set position from the clock screen; returns the screen. */
    private Activity clockIn() {
        Activity clock = clockScreen();
        // All three conditions, check-in label, state hidden (in range) and company name loaded,
        // must hold before the click, so it lands on a fully loaded screen.
        waitFor(() -> "上班打卡".equals(text(clock, R.id.tv_clock)) && !visible(clock, R.id.ll_clock_state)
                && "总部".equals(text(clock, R.id.tv_clock_company)));
        click(clock, R.id.tv_clock);
        waitFor(() -> ClockApi.recordsOf(mUserId).size() == 1);
        return clock;
    }

    /** The clock screen as the work tab opens it. */
    private static Activity clockScreen() {
        return start(new Intent(RuntimeEnvironment.getApplication(), ClockActivity.class));
    }

    /**
     * Returns the first GoOutClockFragment among the screen's fragments; the AssertionError fails
     * the test if the page was never added.
     */
    private static Fragment goOut(Activity clock) {
        for (Fragment f : ((FragmentActivity) clock).getSupportFragmentManager().getFragments()) {
            if (f instanceof GoOutClockFragment) {
                return f;
            }
        }
        throw new AssertionError("no go-out page");
    }

    /** Opens a screen with a Toolbar of its own, in the theme its manifest entry gives it. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // The theme is set before setup, which runs onCreate, so the layout is inflated with it.
        controller.get().setTheme(R.style.ClockTheme);
        return controller.setup().get();
    }

    private static void at(double lat, String address) {
        System.setProperty("location.lat", String.valueOf(lat));
        // The longitude always stays LNG, so only the latitude offset moves the position.
        System.setProperty("location.lng", String.valueOf(LNG));
        System.setProperty("location.address", address);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View page, int id) {
        // performClick returns true only when a click listener handled the click, so an unwired
        // view fails the test here.
        assertTrue(page.findViewById(id).performClick());
    }
}
