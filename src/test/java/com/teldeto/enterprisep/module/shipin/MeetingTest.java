/*
 * Robolectric tests of the meeting list, the meeting room and its TimerService, with meetings
 * seeded through MeetingApi before each test. join chains the steps a user takes. It opens the
 * list, taps the open meeting and builds RoomActivity from the intent that tap started. It then
 * builds TimerService from the intent the room started, waits for the user to show as present, and
 * taps the room so its popup windows are created. mRoom and mTimer keep the controllers so
 * leaveRoom can tear down whatever a test left running.
 */
package com.teldeto.enterprisep.module.shipin;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.module.shipin.roomview.RoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import server.MeetingApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video meetings from the meeting list the work tab opens, against the server stand-in. */
public class MeetingTest extends AppTestSupport {
    /**
     * The login phone, which MeetingApi.presentIn reports for this user.
     */
    private static final String PHONE = "13700000016";
    private String mUserId;
    private String mOpenId;
    private ActivityController<RoomActivity> mRoom;
    private ServiceController<TimerService> mTimer;

    @Before
    public void logInWithMeetings() {
        // The real name set on the returned user map is the name the members list is expected to
        // show.
        Map<String, String> user = logInAs(PHONE);
        mUserId = user.get("userId");
        user.put("userRealname", "李四");
        long now = System.currentTimeMillis();
        // Open now: it started an hour (3600000 ms) ago and ends in an hour; its id is kept for
        // the presence checks.
        mOpenId = MeetingApi.addMeeting("周会", time(now - 3600000), time(now + 3600000),
                Collections.singletonList(mUserId), Collections.<String>emptyList());
        // Starts in 24 hours (86400000 ms) and ends in 25 (90000000 ms), so it is listed but not
        // open.
        MeetingApi.addMeeting("季度会", time(now + 86400000), time(now + 90000000),
                Collections.singletonList(mUserId), Collections.<String>emptyList());
        // Its only member is a new id and not the user, so the list leaves it out.
        MeetingApi.addMeeting("别人的会", time(now - 3600000), time(now + 3600000),
                Collections.singletonList(Store.newId()), Collections.<String>emptyList());
    }

    @After
    public void leaveRoom() {
        // A room that the test already destroyed is skipped here.
        if (mRoom != null && !mRoom.get().isDestroyed()) {
            mRoom.pause().stop().destroy();
        }
        if (mTimer != null) {
            mTimer.destroy();
        }
    }

    @Test
    public void theListShowsTheMeetingsTheServerHolds() {
        ListView list = list(openList());
        // The open meeting comes before the one tomorrow, and the other member's meeting is
        // absent.
        assertEquals(Arrays.asList("周会", "季度会"), Arrays.asList(rowName(list, 0), rowName(list, 1)));
    }

    @Test
    public void joiningOpensTheRoomWithTheUserAmongItsMembers() throws Exception {
        RoomActivity room = join();
        // The popups are read from private fields by name, and they exist only after join's tap.
        popup(room, "showWindow").getContentView().findViewById(R.id.ll_canhuiren).performClick();
        CanHuiActivity members = (CanHuiActivity) next(room);
        ListView list = (ListView) members.findViewById(R.id.lv_canhui);
        // Exactly one member is expected: the user.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("李四", rowName(list, 0));
    }

    @Test
    public void leavingEndsTheTimerAndTheMembersPresence() throws Exception {
        RoomActivity room = join();
        // Set before leaving: presence lasts one TimerService.PERIOD plus 1000 ms, and the last
        // wait needs it to lapse once the timer is gone.
        MeetingApi.presenceMillis = TimerService.PERIOD + 1000;
        popup(room, "showTopwindow").getContentView().findViewById(R.id.tv_logout).performClick();
        // tv_queding in the confirm dialog ends the meeting for this user.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        assertTrue(room.isFinishing());
        // The room is taken through teardown here so that it stops the service, which the next
        // line reads from the application's shadow.
        mRoom.pause().stop().destroy();
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        mTimer.destroy();
        // Cleared so that leaveRoom does not destroy the service a second time.
        mTimer = null;
        waitFor(() -> MeetingApi.presentIn(mOpenId).isEmpty());
    }

    private ShipinMetActivity openList() {
        ShipinMetActivity met = Robolectric.buildActivity(ShipinMetActivity.class, new Intent()).setup().get();
        // Waits for exactly two rows, the user's two meetings.
        waitFor(() -> list(met).getAdapter() != null && list(met).getAdapter().getCount() == 2);
        return met;
    }

    private static ListView list(ShipinMetActivity met) {
        return (ListView) met.findViewById(R.id.industry_recyclerview);
    }

    /** Taps the open meeting, starts the room and the service it starts, and waits for its first heartbeat. */
    private RoomActivity join() throws Exception {
        ShipinMetActivity met = openList();
        // Row 0 is the open meeting; the click goes to a row freshly built by getView.
        list(met).getAdapter().getView(0, null, list(met)).performClick();
        Intent[] toRoom = new Intent[1];
        // The assignment inside the condition keeps the started intent once it appears.
        waitFor(() -> (toRoom[0] = shadowOf(met).getNextStartedActivity()) != null);
        mRoom = Robolectric.buildActivity(RoomActivity.class, toRoom[0]).setup();
        Intent toTimer = shadowOf(mRoom.get()).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1.
        mTimer = Robolectric.buildService(TimerService.class, toTimer).create().startCommand(0, 1);
        waitFor(() -> MeetingApi.presentIn(mOpenId).contains(PHONE));
        // A tap on the room shows its two windows.
        View parent = mRoom.get().findViewById(R.id.ll_parent);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is sent, with no matching up event.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return mRoom.get();
    }

    private static String rowName(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    private static PopupWindow popup(RoomActivity room, String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if RoomActivity has no field with that
        // name.
        Field f = RoomActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (PopupWindow) f.get(room);
    }

    private static String time(long millis) {
        // Minute precision in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
