/*
 * Exercises the customer follow-up screens: remarks added online, queued while offline, or retried
 * after a failed upload; the company tab's scores and report page; the booked and new-customer
 * lists; business-card scanning; and markers on the customer map. Each test registers and stores a
 * login, then points UtilsCustomer's static DAOs at the current App database. Customers are saved
 * on the server and cached locally through save, after which screens are started and driven by
 * clicks, touches and results handed back between activities. Tests wait for asynchronous loads
 * before checking the UI, the local sync queue, CustomerApi and Store.files.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationSetting;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.module.activity.PScanCardActivity;
import com.teldeto.enterprisep.module.activity.main.BrowserActivity;
import com.teldeto.enterprisep.module.fragment.PComPanyFragment;
import com.teldeto.enterprisep.module.fragment.PTimeAxisFragment;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;
import com.teldeto.enterprisep.module_phone.activity.PCreateContactsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.CustomerApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card scan, company score, remarks in the timeline, booked, new customers, map. */
public class CustomerFollowUpTest extends AppTestSupport {

    @Before
    public void logIn() throws Exception {
        // Every test runs as a newly registered user whose login is stored in the app.
        storeLogin(registerOnServer("13800000001", "secret1"));
        // UtilsCustomer keeps the DAOs of the App it first met; each test has a new App and database.
        UtilsCustomer.customerModelDao = App.daoSession.getCustomerModelDao();
        UtilsCustomer.customerCacheModelDao = App.daoSession.getCustomerCacheModelDao();
        UtilsCustomer.customerSynchroModelDao = App.daoSession.getCustomerSynchroModelDao();
    }

    @Test
    public void remarkAddedShowsInTimeline() throws Exception {
        save(customer("王五", "13900000003", null));
        PContactsDetailsActivity details = details("13900000003");
        // The remark icon on the details screen starts CustomerAddRemarksActivity for a result.
        details.findViewById(R.id.iv_beizhu).performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        CustomerAddRemarksActivity remarks = (CustomerAddRemarksActivity) start(started);
        ((EditText) remarks.findViewById(R.id.et_content)).setText("下周二回访报价");
        remarks.findViewById(R.id.tv_right).performClick();
        waitFor(remarks::isFinishing);
        // Passing the remark screen's result back lets the details screen refresh its timeline.
        shadowOf(details).receiveResult(started, Activity.RESULT_OK, shadowOf(remarks).getResultIntent());
        waitFor(() -> {
            // The timeline fragment may not exist yet, hence the null check inside the wait.
            View timeline = view(details, PTimeAxisFragment.class);
            return timeline != null && find(timeline, "下周二回访报价") != null;
        });
    }

    @Test
    public void remarkOfflineIsQueuedForSync() throws Exception {
        CustomerModel saved = save(customer("离线己", "13900000010", null));
        // A null active network makes the device look offline to the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Type 0 and the saved model are the extras the remark screen is opened with.
        Intent intent = new Intent(app, CustomerAddRemarksActivity.class).putExtra("type", 0).putExtra("model", (Parcelable) saved);
        CustomerAddRemarksActivity remarks = (CustomerAddRemarksActivity) start(intent);
        ((EditText) remarks.findViewById(R.id.et_content)).setText("没接通，明天再打");
        remarks.findViewById(R.id.tv_right).performClick();
        // No wait is needed: offline, the screen finishes at once without a request.
        assertTrue(remarks.isFinishing());
        CustomerSynchroModel queued = UtilsCustomer.getSynchroCustomerInfoFromCache("13900000010");
        assertEquals("没接通，明天再打", queued.getRemark());
        // Status 0 marks the queued entry as not yet synced.
        assertEquals(0, (int) queued.getStatus());
    }

    @Test
    public void remarkWhoseUploadFailsCanBeSavedAgain() throws Exception {
        CustomerModel saved = save(customer("重试庚", "13900000011", null));
        Intent intent = new Intent(app, CustomerAddRemarksActivity.class).putExtra("type", 0).putExtra("model", (Parcelable) saved);
        CustomerAddRemarksActivity remarks = (CustomerAddRemarksActivity) start(intent);
        ((EditText) remarks.findViewById(R.id.et_content)).setText("周五再联系");
        View save = remarks.findViewById(R.id.tv_right);
        // The real server base is kept so it can be restored for the second attempt.
        String base = System.getProperty("server.base");
        // No server listens there, so the upload fails.
        System.setProperty("server.base", "http://127.0.0.1:1");
        save.performClick();
        // The save button is enabled again once the failed request returns, so waiting for it
        // means the upload attempt is over.
        waitFor(save::isEnabled);
        assertEquals("备注失败", ShadowToast.getTextOfLatestToast());
        System.setProperty("server.base", base);
        save.performClick();
        waitFor(remarks::isFinishing);
        // The remark from the second attempt is stored on the server's customer record.
        assertEquals("周五再联系", CustomerApi.customer(saved.getId()).get("remark").getAsString());
    }

    @Test
    public void companyTabShowsServerScore() throws Exception {
        CustomerModel model = customer("赵六", "13900000004", null);
        model.setCompany("星河科技");
        model.setComAdress("北京市海淀区");
        model.setIndustry("软件");
        save(model);
        PContactsDetailsActivity details = details("13900000004");
        details.findViewById(R.id.ll_company).performClick();
        // 3 of the 12 company fields are filled: the server rates the match 2 stars, and with no
        // follow-ups the activity 1 star.
        waitFor(() -> {
            View company = view(details, PComPanyFragment.class);
            ImageView stars = company == null ? null : (ImageView) company.findViewById(R.id.iv_pipei);
            // The drawable is checked by the resource it was created from, and may be null until
            // the score arrives.
            return stars != null && stars.getDrawable() != null
                    && shadowOf(stars.getDrawable()).getCreatedFromResId() == R.mipmap.star_two;
        });
        ImageView active = view(details, PComPanyFragment.class).findViewById(R.id.iv_huoyue);
        assertEquals(R.mipmap.star_one, shadowOf(active.getDrawable()).getCreatedFromResId());
        // The report opens in the in-app browser, on the page the server makes for that company.
        view(details, PComPanyFragment.class).findViewById(R.id.rl_more).performClick();
        // next returns the activity started by the details screen, here the in-app browser.
        BrowserActivity browser = (BrowserActivity) next(details);
        String page = ((com.tencent.smtt.sdk.WebView) browser.findViewById(R.id.wb_view)).getUrl();
        assertTrue(page.startsWith(System.getProperty("server.base")));
        // The page is fetched over the network; the "\A" delimiter makes the whole stream a single
        // token.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("星河科技"));
        }
    }

    @Test
    public void bookedCustomerShowsAndCancelLeavesList() throws Exception {
        // Only this customer has a booking time, so only it belongs in the booked list.
        CustomerModel booked = save(customer("预约甲", "13900000005", "2030-01-02 10:00:00"));
        save(customer("未预约乙", "13900000006", null));
        CustomerBespokeActivity activity = (CustomerBespokeActivity) start(new Intent(app, CustomerBespokeActivity.class));
        waitFor(() -> find(activity.getWindow().getDecorView(), "预约甲") != null);
        assertNull(find(activity.getWindow().getDecorView(), "未预约乙"));
        // Calling a booked customer (a tap on the row's call button) cancels the booking on the server first.
        tap(((View) find(activity.getWindow().getDecorView(), "预约甲").getParent()).findViewById(R.id.iv_call));
        // The booking is cancelled on the server before the row leaves the list.
        waitFor(() -> !CustomerApi.customer(booked.getId()).has("bookingTime"));
        waitFor(() -> find(activity.getWindow().getDecorView(), "预约甲") == null);
    }

    @Test
    public void customerMadeTodayShowsAmongNewOnes() throws Exception {
        save(customer("新客户丙", "13900000007", null));
        CustomerModel old = save(customer("老客户丁", "13900000008", null));
        // The older customer's creation time is moved back on the server, so only the first
        // customer counts as new today.
        CustomerApi.customer(old.getId()).addProperty("createdTime", "2020-01-01 09:00:00");
        CustomerNewActivity activity = (CustomerNewActivity) start(new Intent(app, CustomerNewActivity.class));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "新客户丙") != null);
        assertNull(find(root, "老客户丁"));
    }

    @Test
    public void scannedCardIsUploadedAndOpensCreateForm() throws Exception {
        PScanCardActivity activity = (PScanCardActivity) start(new Intent(app, PScanCardActivity.class));
        // The button starts a GET_CONTENT picker, checked below, that the test answers with an
        // image file.
        activity.findViewById(R.id.switch_camera).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.GET_CONTENT", pick.getAction());
        File card = new File(activity.getExternalCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(card)) {
            // A real 200 by 120 JPEG is written so the app can decode the picked image.
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        Intent[] form = new Intent[1];
        // The create form is started only after the upload, so waiting for it also waits for the
        // upload.
        waitFor(() -> (form[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PCreateContactsActivity.class.getName(), form[0].getComponent().getClassName());
        assertEquals(5, form[0].getExtras().getInt("type"));
        // Exactly one file, the card image, reached the server.
        assertEquals(1, Store.files.size());
    }

    @Test
    public void mapMarkerOpensCustomerDetails() throws Exception {
        CustomerModel model = save(customer("地图戊", "13900000009", null));
        // 200 px north of the device position at zoom 15 (8 m a pixel).
        double lat = LocationSetting.latitude();
        // 200 px at 8 m a pixel is 1600 m, scaled by cos(lat) and divided by the 6378137 m
        // equatorial radius to get radians; at latitude 39.9 this is about 1227 m, or about 0.011
        // degrees.
        model.setClueLatitude(lat + Math.toDegrees(1600 * Math.cos(Math.toRadians(lat)) / 6378137.0));
        model.setClueLongitude(LocationSetting.longitude());
        // The customer is cached again so the map sees the new coordinates.
        UtilsCustomer.cacheCustomerInfo(model);
        CustomerDistributedActivity activity = (CustomerDistributedActivity) start(new Intent(app, CustomerDistributedActivity.class));
        View map = activity.findViewById(R.id.v_map);
        // Taps need a laid-out map with a nonzero size and a ready mBaiduMap.
        waitFor(() -> map.getWidth() > 0 && activity.mBaiduMap != null);
        // Taps down the line through the marker's anchor until its info window opens.
        float x = map.getWidth() / 2f;
        // Sweeps from 40 px above to 40 px below the marker's expected point in 4 px steps, at
        // most 21 taps, and stops as soon as the info window appears.
        for (int dy = -40; dy <= 40 && map.findViewById(R.id.ll_marker) == null; dy += 4) {
            float y = map.getHeight() / 2f - 200 + dy;
            long now = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart at the same point make a tap.
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Idling the main looper lets the map handle the tap before the loop checks for the
            // info window.
            ShadowLooper.idleMainLooper();
        }
        map.findViewById(R.id.ll_marker).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PContactsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen is opened with the customer's phone number as its "number" extra.
        assertEquals("13900000009", next.getExtras().getString("number"));
    }

    /** Taps the middle of view where it is on screen, as a finger does. */
    private static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates match the root view the events are dispatched to.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching at the root lets the hierarchy route the touch by position, as a finger
        // would, unlike performClick on the view itself.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static CustomerModel customer(String name, String phone, String bookingTime) {
        CustomerModel model = new CustomerModel();
        model.setCustomerName(name);
        model.setCellPhone(phone);
        // A null booking time leaves the customer unbooked.
        model.setBookingTime(bookingTime);
        return model;
    }

    /** Saves a customer on the server as the app's upload does, and caches the answer as the sync would. */
    private static CustomerModel save(CustomerModel model) throws Exception {
        // The server's copy is what gets cached and returned, so later lookups can use its id.
        CustomerModel saved = saveOnServer(model);
        UtilsCustomer.cacheCustomerInfo(saved);
        return saved;
    }

    private PContactsDetailsActivity details(String phone) {
        return (PContactsDetailsActivity) start(new Intent(app, PContactsDetailsActivity.class).putExtra("number", phone));
    }

    /** The view of the activity's fragment of that type, or null while there is none. */
    private static View view(AppCompatActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type, or null while there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** The shown TextView whose text contains text, or null. */
    private static TextView find(View view, String text) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden rows never
        // match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text only has to contain the search string, not equal it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first, so the first match in child order wins.
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
