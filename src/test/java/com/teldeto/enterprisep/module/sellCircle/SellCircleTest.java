/*
 * Robolectric tests of the sell circle feed with two users: the logged-in one and a colleague
 * whose activity reaches the server through the app's own request layer. Items are created by
 * callBy and clockIn, which use as to send a request under a given user and wait for its answer.
 * feed then opens the feed, and its items are read through row and rows, which walk the screen's
 * view tree. Those helpers take only the current page of a ViewPager and treat each child of a
 * RecyclerView other than the comment list as one row. Switching App.loginUser between the two
 * users lets a test see the same items from the other side.
 */
package com.teldeto.enterprisep.module.sellCircle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.SellCircleApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sell circle from the feed the work tab opens, with two colleagues, against the server stand-in. */
public class SellCircleTest extends AppTestSupport {
    /**
     * The customer number that every reported call goes to; call rows are found by it.
     */
    private static final String PHONE = "13912345678";
    /**
     * Both users are created in logIn before each test; only mMe is handed to storeLogin.
     */
    private LoginModel mMe;
    private LoginModel mColleague;

    @Before
    public void logIn() {
        mMe = user("王甲");
        mColleague = user("李乙");
        storeLogin(mMe);
    }

    @Test
    public void aLikeAndACommentShowOnTheItemAndInTheOwnersNotifications() {
        callBy(mColleague);
        Activity feed = feed();
        // The like is given as mMe, since the feed opens under the stored login.
        assertTrue(row(feed, PHONE).findViewById(R.id.likeImageView).performClick());
        // The like count shows 1, and the names line lists mMe.
        waitFor(() -> "1".equals(text(row(feed, PHONE), R.id.likeTextView)));
        assertTrue(text(row(feed, PHONE), R.id.likeNumberTextView).contains("王甲"));
        comment(feed, "价格谈妥了");

        App.loginUser = mColleague;
        Activity theirs = feed();
        // Two notifications wait for the colleague: the like and the comment on their call.
        waitFor(() -> "2".equals(((TextView) theirs.findViewById(R.id.noticyCountTextView)).getText().toString()));
        click(theirs, R.id.youbianImageView);
        Activity notices = next(theirs);
        assertEquals(LLNotifitActivity.class, notices.getClass());
        // A notification row shows the commenter's name, a full-width colon and then the comment.
        waitFor(() -> "王甲：价格谈妥了".equals(text(row(notices, PHONE), R.id.contentTextView)));
    }

    @Test
    public void aNotificationsChannelShowsItsOwnItems() {
        callBy(mColleague);
        clockIn(mColleague);
        comment(feed(), "价格谈妥了");
        App.loginUser = mColleague;
        Activity theirs = feed();
        // The clock-in gets nothing from mMe, so the colleague's count is 1, for the comment
        // alone.
        waitFor(() -> "1".equals(((TextView) theirs.findViewById(R.id.noticyCountTextView)).getText().toString()));
        click(theirs, R.id.youbianImageView);
        Activity notices = next(theirs);
        // Waiting for the call row makes sure the first channel has loaded before the tab is
        // switched.
        row(notices, PHONE);
        // The clock-in has no comment, so only its own channel lists it.
        ArrayList<View> title = new ArrayList<>();
        // findViewsWithText collects views in the indicator whose text holds the channel title;
        // the first of them is tapped next.
        notices.findViewById(R.id.magic_indicator).findViewsWithText(title, "位置记录", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(title.get(0).performClick());
        // row waits until the clock-in, found by its short address, is listed in that channel.
        row(notices, "望京SOHO");
    }

    @Test
    public void deletingMyCommentRemovesIt() {
        callBy(mColleague);
        Activity feed = feed();
        comment(feed, "明天回访");
        // A long press on the comment text opens an AlertDialog, and its negative button deletes
        // the comment.
        assertTrue(row(feed, PHONE).findViewById(R.id.contentTextView).performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With its only comment gone, the row hides its whole comment layout.
        waitFor(() -> row(feed, PHONE).findViewById(R.id.commentLayout).getVisibility() == View.GONE);
    }

    @Test
    public void aColleaguesPageShowsOnlyTheirItems() {
        callBy(mColleague);
        // mMe clocks in so the feed holds one item from each user.
        clockIn(mMe);
        Activity feed = feed();
        row(feed, "望京SOHO");
        assertTrue(row(feed, PHONE).findViewById(R.id.headerImageView).performClick());
        Activity page = next(feed);
        waitFor(() -> "李乙".equals(((TextView) page.findViewById(R.id.nameTextView)).getText().toString()));
        // Its first tab lists the colleague's call and nothing of mine.
        waitFor(() -> rows(page, PHONE).size() == 1);
        assertTrue(rows(page, "望京SOHO").isEmpty());
    }

    @Test
    public void aRecordingIsShownAsText() {
        // callBy returns the callActionId that transcript attaches the text to.
        SellCircleApi.transcript(callBy(mColleague), "客户同意下周签约");
        Activity feed = feed();
        assertTrue(row(feed, PHONE).findViewById(R.id.content_voiceLayout).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opened from the voice layout fills in its text once the transcript arrives.
        waitFor(() -> "客户同意下周签约".equals(((TextView) dialog.findViewById(R.id.contentTextView)).getText().toString()));
    }

    @Test
    public void theMapOpensAtTheItemsPosition() {
        clockIn(mColleague);
        Activity feed = feed();
        assertTrue(row(feed, "望京SOHO").findViewById(R.id.appendixRL).performClick());
        Activity map = next(feed);
        MapView view = map.findViewById(R.id.mapView);
        // The screen centre is converted back to map coordinates to check where the map was
        // centred; the 1e-3 tolerance is about 110 m of latitude.
        LatLng centre = view.getMap().getProjection().fromScreenLocation(new Point(view.getWidth() / 2, view.getHeight() / 2));
        assertEquals(39.95, centre.latitude, 1e-3);
        assertEquals(116.35, centre.longitude, 1e-3);
        // The map screen also lists the item, titled with its short address.
        waitFor(() -> "望京SOHO".equals(text(row(map, "望京SOHO"), R.id.titleTextView)));
    }

    private LoginModel user(String name) {
        // The user record goes straight into Store.users, and its phone is 137 followed by the new
        // id.
        Map<String, String> u = new HashMap<>();
        u.put("userId", Store.newId());
        u.put("token", Store.newToken());
        u.put("phone", "137" + u.get("userId"));
        u.put("userRealname", name);
        u.put("userCompanyId", "1");
        u.put("companyname", "星辰科技");
        Store.users.put(u.get("userId"), u);
        // The LoginModel carries the record's id, token and phone, with company 1 as in the
        // record.
        LoginModel login = new LoginModel();
        login.setId(u.get("userId"));
        login.setToken(u.get("token"));
        login.setPhone(u.get("phone"));
        login.setCompany("1");
        return login;
    }

    /** user's app reports a call of 65 s to PHONE, as the call log upload does; returns its callActionId. */
    private String callBy(LoginModel user) {
        Map<String, Object> log = new HashMap<>();
        log.put("callActionId", Store.newId());
        log.put("cellPhone", PHONE);
        log.put("callType", 0);
        log.put("callSeconds", 65);
        // The current time in yyyy-MM-dd HH:mm:ss; the log goes out inside a one-element list.
        log.put("lastActionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        as(user, "https://phone.example/cellPhone/customer/endCallEdit", Arrays.asList(log));
        return (String) log.get("callActionId");
    }

    /** user clocks in while out, at 望京SOHO. */
    private void clockIn(LoginModel user) {
        Map<String, String> clock = new HashMap<>();
        // recordType 2 with the coordinates the map test expects at the centre and the short
        // address that rows are found by.
        clock.put("recordType", "2");
        clock.put("latitude", "39.95");
        clock.put("longitude", "116.35");
        clock.put("shortAddress", "望京SOHO");
        clock.put("recordAddress", "北京市朝阳区望京街10号");
        as(user, "https://phone.example/cellPhone/setup/checkin/checkin", clock);
    }

    /** Posts body as user through the app's request layer and waits for the answer. */
    private void as(LoginModel user, String url, Object body) {
        // The previous login is kept and restored after the answer, so the swap only covers this
        // request.
        LoginModel me = App.loginUser;
        App.loginUser = user;
        // A one-element array lets the anonymous listener set a flag that the lambda below reads.
        boolean[] done = {false};
        IRequest.post(app, url, body).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only onSuccess sets the flag, so a request that fails leaves the wait unmet.
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        App.loginUser = me;
    }

    private Activity feed() {
        return start(new Intent(app, SellCircleActivity.class));
    }

    /** Comments on the row of PHONE through the shared input box and waits until the row shows it. */
    private void comment(Activity feed, String content) {
        // Tapping the row's comment count opens the screen's shared input box, which must be
        // visible before typing.
        assertTrue(row(feed, PHONE).findViewById(R.id.commentNumberLayout).performClick());
        assertTrue(visible(feed, R.id.ll_input_comment));
        type(feed, R.id.et_comment, content);
        click(feed, R.id.sendTextView);
        // The count line matches only when the row has exactly one comment, so each test comments
        // once on a row.
        waitFor(() -> "全部1条评论".equals(text(row(feed, PHONE), R.id.allConmmentNumberTextView)));
        // The row's content shows the commenter, mMe, before the comment.
        assertEquals("王甲：" + content, text(row(feed, PHONE), R.id.contentTextView));
    }

    /** The first list row on screen that shows text, once there is one. */
    private static View row(Activity a, String text) {
        // Polls until a match appears, so callers also use row just to wait for an item.
        waitFor(() -> !rows(a, text).isEmpty());
        return rows(a, text).get(0);
    }

    /** The rows of the lists (not of the comment lists) on screen that show text. */
    private static List<View> rows(Activity a, String text) {
        List<View> found = new ArrayList<>();
        // The search starts at the window's decor view, so any list on the screen is seen.
        find(a.getWindow().getDecorView(), text, found);
        return found;
    }

    private static void find(View view, String text, List<View> found) {
        if (view instanceof ViewPager) {
            // only the page on screen: a comment goes to the list of the current tab
            ViewPager pager = (ViewPager) view;
            // getItem at the current position gives the fragment whose view is searched; if that
            // fragment has no view yet, the pager is skipped.
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            if (page != null) {
                find(page, text, found);
            }
        } else if (view.getParent() instanceof RecyclerView && ((View) view.getParent()).getId() != R.id.commentListView) {
            if (contains(view, text)) {
                found.add(view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static boolean contains(View view, String text) {
        // A TextView matches on a substring of its text; a view that is neither a TextView nor a
        // group never matches.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        // Throws if the row has no view with this id or that view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
