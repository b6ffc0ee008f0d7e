/*
 * Drives the agenda screens end to end: each test logs in a freshly registered user, creates items
 * through the add form, and checks the list, the month dots, the detail screen, the tag library,
 * scheduled alarms and notifications. Helpers chain the screens by starting each activity the
 * previous one asked for, and waitFor follows every step that depends on a server answer. mDue,
 * set whenever an item is created, tells agenda() which day to select, so an item must be created
 * before agenda() is called.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.XinjianBiaoqianSM;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agenda from the agenda screen the work tab opens, and the profile card, against the server stand-in. */
public class AgendaTest extends AppTestSupport {
    /**
     * Item name shared by most tests; some append a suffix to it.
     */
    private static final String NAME = "拜访王总";
    /** When an item created now with "in an hour" is due. */
    private Calendar mDue;

    @Before
    public void logIn() throws Exception {
        // Registration runs before every test, so each test starts with a logged-in user and no
        // items of its own.
        storeLogin(registerOnServer("13700000003", "secret12"));
    }

    @Test
    public void anItemCreatedForADayShowsOnThatDayAndAsADotInTheMonth() {
        create(NAME);
        AgendaActivity agenda = agenda();
        assertEquals(NAME, text(row(agenda), R.id.tv_agenda_name));
        // Only the day number is compared, so the dot is found by the text of the day cell in the
        // month shown.
        String day = String.valueOf(mDue.get(Calendar.DAY_OF_MONTH));
        // The dot appears only after the month's items arrive, hence the wait instead of a direct
        // check.
        waitFor(() -> dotted(agenda.calendarView, day));
    }

    @Test
    public void anItemForACustomerIsMadeFromItsCompany() {
        // The customer goes into the local DAO session only; the company picker is expected to
        // list it from there.
        CustomerModel customer = new CustomerModel();
        customer.setId("c1");
        customer.setCustomerName("王总");
        customer.setCellPhone("13900000001");
        customer.setCompany("甲公司");
        App.daoSession.getCustomerModelDao().insert(customer);
        // A common tag, as the tag library makes one.
        String tag = GsonUtils.object(request("create", "name", "拜访"), XinjianBiaoqianSM.class).data.id;
        // After orderTagsByUserId the form's tag grid is expected to hold two tiles, of which the
        // first is picked.
        request("orderTagsByUserId", "id", tag);

        Activity agenda = start(new Intent(app, AgendaActivity.class));
        click(agenda, R.id.fab_add);
        Activity pick = next(agenda);
        // action_business takes the company route rather than the free-item route that form()
        // uses.
        pick.findViewById(R.id.action_business).performClick();
        ListView companies = pick.findViewById(R.id.enterprise_Listview);
        // getView is called directly so the row can be read without laying out the ListView.
        assertEquals("甲公司", text(companies.getAdapter().getView(0, null, companies), R.id.tv_enterprise_name));
        companies.performItemClick(null, 0, 0);
        Activity search = next(pick);
        ListView customers = search.findViewById(R.id.search_Listview);
        // Position 1 of the search list is clicked; the final assertion requires the item's name
        // to start with the customer's name.
        customers.performItemClick(null, 1, 0);
        Activity form = next(search);
        AdapterView<?> tags = form.findViewById(R.id.gv_lable);
        waitFor(() -> tags.getAdapter().getCount() == 2);
        tags.performItemClick(null, 0, 0);
        // mDue is set just before choosing the one-hour reminder, so agenda() later opens the
        // matching day.
        mDue = Calendar.getInstance();
        mDue.add(Calendar.HOUR_OF_DAY, 1);
        click(form, R.id.rb_hours);
        click(form, R.id.tv_commit);
        waitFor(form::isFinishing);
        assertTrue(text(row(agenda()), R.id.tv_agenda_name).startsWith("王总"));
    }

    @Test
    public void completingAnItemChangesItsState() {
        create(NAME);
        AgendaActivity agenda = agenda();
        // A new item starts in the 未完成 state.
        assertEquals("未完成", text(row(agenda), R.id.tv_agenda_state));
        ShadowActivity.IntentForResult toDetails = details(agenda);
        // The detail screen is started from the recorded intent, since Robolectric does not launch
        // requested activities on its own.
        Activity details = start(toDetails.intent);
        // tv_time fills in once the item's details arrive, marking the screen as ready for taps.
        waitFor(() -> !text(details, R.id.tv_time).isEmpty());
        click(details, R.id.tv_complete);
        click(details, R.id.rb_complete);
        click(details, R.id.rb_confirm);
        waitFor(details::isFinishing);
        // The detail result is handed back by hand; only after that is the row expected to change
        // to 已完成.
        shadowOf(agenda).receiveResult(toDetails.intent, shadowOf(details).getResultCode(), null);
        waitFor(() -> "已完成".equals(text(row(agenda), R.id.tv_agenda_state)));
    }

    @Test
    public void deletingAnItemRemovesItAndItsAlarm() {
        create(NAME);
        AgendaActivity agenda = agenda();
        RecyclerView list = agenda.findViewById(R.id.rv_agenda);
        // row waits until the item is listed; only then is its reminder alarm checked.
        row(agenda);
        assertTrue(alarm() != null);
        ShadowActivity.IntentForResult toDetails = details(agenda);
        Activity details = start(toDetails.intent);
        waitFor(() -> !text(details, R.id.tv_time).isEmpty());
        // youbianTextView opens a confirmation dialog, and ll_confirm accepts it.
        click(details, R.id.youbianTextView);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick());
        waitFor(details::isFinishing);
        // The reminder is gone from AlarmManager as soon as the detail screen finishes, before the
        // list has been refreshed.
        assertNull(alarm());
        shadowOf(agenda).receiveResult(toDetails.intent, shadowOf(details).getResultCode(), null);
        // The list empties once the result reaches the agenda.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theDetailsOfAnItemWhoseNameEndsInAHyphenShowItsName() {
        // The trailing hyphen must not appear in the shown name, and the label line stays empty.
        create(NAME + "-");
        Activity details = start(details(agenda()).intent);
        waitFor(() -> !text(details, R.id.tv_time).isEmpty());
        assertEquals(NAME, text(details, R.id.tv_name));
        assertEquals("", text(details, R.id.tv_label));
    }

    @Test
    public void aCreatedTagIsInTheLibrary() {
        Activity library = start(new Intent(app, WodeBiaoqiankuActivity.class));
        AdapterView<?> common = library.findViewById(R.id.morenGV);
        // the last tile of the common tags is "+"
        View add = common.getAdapter().getView(common.getAdapter().getCount() - 1, null, common);
        // The tap goes to the tile's name view, which opens the dialog for a new tag.
        assertTrue(add.findViewById(R.id.tv_biaoqian_name).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.xingdong_biaoqian_name)).setText("回访");
        assertTrue(dialog.findViewById(R.id.btnOK).performClick());
        // shows needs the text to be visible, not only present in the tree.
        waitFor(() -> shows(library.getWindow().getDecorView(), "回访"));

        // A second, new library screen must list the tag too, so it was stored and not only added
        // to the first screen's adapter.
        Activity again = start(new Intent(app, WodeBiaoqiankuActivity.class));
        waitFor(() -> shows(again.getWindow().getDecorView(), "回访"));
    }

    @Test
    public void anItemsAlarmFiresANotificationAtItsTime() throws Exception {
        create(NAME);
        // The due time is read from the row as yyyy-MM-dd HH:mm:ss text, and the alarm must
        // trigger at exactly that millisecond.
        String due = text(row(agenda()), R.id.tv_agenda_time);
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(due).getTime(), alarm.getTriggerAtMs());

        // It fires while the app is in the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        // The alarm's saved broadcast is sent directly instead of advancing the clock, and idling
        // the main looper lets the receiver run.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        ShadowLooper.idleMainLooper();
        // The first notification must carry the item name as its text and open AgendaActivity.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(NAME, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(AgendaActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void anItemFourDaysAheadWithTheCurveOnKeepsItsAdvanceReminders() {
        Activity form = form(NAME);
        // rb_calendar asks for a date screen for result; its answer is supplied by hand, a date
        // four days ahead in the same text format.
        click(form, R.id.rb_calendar);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 4);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(due.getTime())));
        // The curve is switched on before committing, which raises the alarm count from one to
        // three.
        click(form, R.id.tv_ebbinghaus_btn);
        click(form, R.id.tv_commit);
        waitFor(form::isFinishing);
        // A day before, an hour before and at the time itself.
        assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void twoItemsKeepAnAlarmEach() {
        // Two items give two alarms: the second does not replace the first.
        create(NAME);
        create(NAME + "二");
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void aCustomersCardShowsItsNameAndPhone() {
        CustomerModel customer = new CustomerModel();
        customer.setCustomerName("王总");
        customer.setCellPhone("13900000001");
        // The customer is saved on the server, and the id it returns opens the card; type 1 is
        // passed as given.
        String id = saveOnServer(customer).getId();
        Activity card = start(new Intent(app, PersonalActivity.class).putExtra("id", id).putExtra("type", 1));
        waitFor(() -> "王总".equals(text(card, R.id.tv_name)));
        assertEquals("13900000001", text(card, R.id.tv_phone));
    }

    /** What the tag endpoint (create, orderTagsByUserId) answers the user for key=value. */
    private String request(String endpoint, String key, String value) {
        // userId is always sent; key and value add the endpoint's one parameter, such as name for
        // create or id for orderTagsByUserId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", App.loginUser.getId());
        params.put(key, value);
        String[] answer = new String[1];
        // execute1 carries this GET, and only onSuccess is overridden.
        IRequest.get(app, "https://www.server.example/xdapi/acTags/" + endpoint + ".action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                answer[0] = response.get();
            }
        });
        // The body is returned only after onSuccess has stored it.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Creates a free item from the agenda screen's "+", reminding in an hour. */
    private void create(String name) {
        Activity form = form(name);
        // mDue comes from the test's clock, and agenda() uses only its day; at 23:30 an hour ahead
        // is 00:30 the next day, which agenda() then opens.
        mDue = Calendar.getInstance();
        mDue.add(Calendar.HOUR_OF_DAY, 1);
        click(form, R.id.rb_hours);
        click(form, R.id.tv_commit);
        waitFor(form::isFinishing);
    }

    /** The form for a free item, opened from the agenda screen's "+", with the name typed. */
    private Activity form(String name) {
        // A new agenda screen is started on every call; pick and form are the activities each tap
        // asks for.
        Activity agenda = start(new Intent(app, AgendaActivity.class));
        click(agenda, R.id.fab_add);
        Activity pick = next(agenda);
        click(pick, R.id.action_custom);
        Activity form = next(pick);
        // The name is typed before returning, so callers only choose the reminder and commit.
        type(form, R.id.et_custom_action, name);
        return form;
    }

    /** The agenda screen showing the day the item is due. */
    private AgendaActivity agenda() {
        AgendaActivity agenda = (AgendaActivity) start(new Intent(app, AgendaActivity.class));
        // Calling onDateSelected directly switches the list to the due day without touching the
        // calendar widget.
        agenda.onDateSelected(agenda.calendarView, CalendarDay.from(mDue.getTime()), true);
        return agenda;
    }

    /** Taps the first row; returns the detail screen it asks for. */
    private static ShadowActivity.IntentForResult details(AgendaActivity agenda) {
        // performClick returns true only when the row has a click listener.
        assertTrue(row(agenda).performClick());
        // The detail screen is requested for a result, which is how tests later return its outcome
        // to the agenda.
        return shadowOf(agenda).getNextStartedActivityForResult();
    }

    private static View row(AgendaActivity agenda) {
        RecyclerView list = agenda.findViewById(R.id.rv_agenda);
        // Waits both for data and for a bound holder at position 0, since the adapter can count
        // rows before layout has created their views.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The agenda reminder among the scheduled alarms, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm() {
        // Scans all scheduled alarms and returns the first whose PendingIntent carries the
        // receiver's action; every other alarm is skipped.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            // Alarms with no PendingIntent are skipped before their saved intent is read.
            if (a.operation != null && "com.teldeto.enterprisep.receiver.AlarmReceiver"
                    .equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    /** Whether a day of the month view with this number carries an event dot. */
    private static boolean dotted(View v, String day) {
        // A day cell matches only if its text is spanned, equals the day number exactly and
        // carries a DotSpan; otherwise the search descends into children depth first.
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned t = (Spanned) ((TextView) v).getText();
            return day.equals(t.toString()) && t.getSpans(0, t.length(), DotSpan.class).length > 0;
        }
        // The loop condition also guards the cast, so a view that is not a ViewGroup ends the loop
        // at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (dotted(((ViewGroup) v).getChildAt(i), day)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View v, String text) {
        // isShown needs the view and every ancestor to be visible, so hidden views with the same
        // text do not count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both text overloads cast to TextView, so an id on another kind of view throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
