/*
 * Exercises the customer tab of MainActivity against the server's customer store. Each test checks
 * both what the tab's list shows and what CustomerApi.customersOf holds for the logged-in user.
 * setUp registers a user, stores its login together with its company, points the customer helpers'
 * static DAO fields at this run's database, and builds MainActivity, whose fl_main container holds
 * the CustomerFragment under test. Tests change server data either through the app's screens or
 * directly with post, which sends through the app's IRequest and waits for the request to finish.
 * Lists are read with names, which lays out the RecyclerView first so that its rows are bound
 * before their text is collected.
 */
package com.teldeto.enterprisep.module.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.refactCode.AppCusUploadUtils;
import com.teldeto.enterprisep.common.refactCode.AppCustomerUtils;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module_phone.service.ContactsService;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.CustomerApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer tab against the server stand-in. */
public class CustomerFragmentTest extends AppTestSupport {
    private String mUserId;
    private ActivityController<MainActivity> mMain;
    private CustomerFragment mTab;

    /** The phone's address book. */
    public static class Contacts extends AppTestSupport.ReadOnlyProvider {
        /**
         * The first number contains spaces. The import test expects it to reach the server with
         * the spaces removed.
         */
        static final String[][] PEOPLE = {{"赵六", "139 0000 0012"}, {"王五", "13900000011"}};

        /**
         * Answers the app's contact queries from PEOPLE instead of a real address book.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A single path segment is the id query. It returns ids 0 to PEOPLE.length - 1, which
            // the app uses to ask for each person.
            if (uri.getPathSegments().size() == 1) {
                MatrixCursor ids = new MatrixCursor(new String[]{"_id"});
                for (int i = 0; i < PEOPLE.length; i++) {
                    ids.addRow(new Object[]{i});
                }
                return ids;
            }
            // The second path segment is read back as one of those ids, so id 1 selects the second
            // person.
            String[] person = PEOPLE[Integer.parseInt(uri.getPathSegments().get(1))];
            // addRow needs the caller's projection to have exactly three columns: the data kind,
            // the value, and a third column left null.
            MatrixCursor data = new MatrixCursor(projection);
            data.addRow(new Object[]{StructuredName.CONTENT_ITEM_TYPE, person[0], null});
            data.addRow(new Object[]{Phone.CONTENT_ITEM_TYPE, person[1], null});
            return data;
        }
    }

    @Before
    public void setUp() throws Exception {
        // A registered user, logged in as the login screen stores it (with the user's company).
        LoginModel login = registerOnServer("13700000000", "secret1");
        mUserId = login.getId();
        // The login carries the company id from the server's record of the user, as the login
        // screen would store it.
        login.setCompany(Store.users.get(mUserId).get("userCompanyId"));
        storeLogin(login);
        // The helpers keep the DAOs of the first App in static fields; this run has its own database.
        UtilsCustomer.customerModelDao = App.daoSession.getCustomerModelDao();
        UtilsCustomer.customerCacheModelDao = App.daoSession.getCustomerCacheModelDao();
        UtilsCustomer.customerSynchroModelDao = App.daoSession.getCustomerSynchroModelDao();
        setStatic(AppCustomerUtils.class, "customerModelDao", App.daoSession.getCustomerModelDao());
        setStatic(AppCusUploadUtils.class, "synchroModelDao", App.daoSession.getCustomerSynchroModelDao());
        // The launcher shows the customer tab first.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        mTab = (CustomerFragment) mMain.get().getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    @After
    public void tearDown() {
        // Each test builds a new MainActivity, so the previous one is torn down here.
        mMain.pause().stop().destroy();
    }

    @Test
    public void createdCustomersShowInAZOrder() throws Exception {
        create("张三", "13800000001");
        create("李四", "13800000002");
        // The customers are created in the opposite order to the expected list. The result shows
        // the tab sorts its rows rather than keeping the order they were added.
        assertEquals(Arrays.asList("李四", "张三"), names(tabList()));
        assertEquals(2, CustomerApi.customersOf(mUserId).size());
    }

    @Test
    public void customerWithoutNameIsRefused() throws Exception {
        Activity form = openCreateForm();
        // Only the phone row is filled and the name row, index 0, is left empty.
        typeRow(form, 1, "13800000003");
        shadowOf(form).clickMenuItem(R.id.menu_contacts_save);
        idle();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(CustomerApi.customersOf(mUserId).isEmpty());
    }

    @Test
    public void customerSavedOfflineIsQueuedThenUploaded() throws Exception {
        // The active network is kept so it can be restored. Setting it to null makes the app save
        // the customer locally without reaching the server.
        ConnectivityManager network = (ConnectivityManager) App.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        create("张三", "13800000001");
        assertEquals(Arrays.asList("张三"), names(tabList()));
        assertTrue(CustomerApi.customersOf(mUserId).isEmpty());
        shadowOf(network).setActiveNetworkInfo(online);
        // After the network is back, uploading the queue should add the customer on the server and
        // empty the local synchro table. The test waits for both.
        AppCusUploadUtils.synchrosAll();
        waitFor(() -> CustomerApi.customersOf(mUserId).size() == 1
                && App.daoSession.getCustomerSynchroModelDao().count() == 0);
    }

    @Test
    public void syncBringsServerChangesIntoTheList() throws Exception {
        saveOnServer("王五", "13800000004", 0);
        // Starting ContactsService runs a sync, which pulls the customer made on the server into
        // the list.
        Robolectric.buildService(ContactsService.class).create().startCommand(0, 1);
        waitFor(() -> names(tabList()).equals(Arrays.asList("王五")));
        Map<String, String> id = new HashMap<>();
        // The delete body is the user id plus a list of maps, each holding one customer id.
        id.put("id", CustomerApi.customersOf(mUserId).get(0).get("id").getAsString());
        Map<String, Object> delete = new HashMap<>();
        delete.put("userId", mUserId);
        delete.put("ids", Arrays.asList(id));
        // The customer is deleted on the server directly, so only the next syncCustomer can remove
        // it from the list.
        post("https://crm-api.example/cellPhone/customer/deleteCustomer", delete);
        AppCustomerUtils.syncCustomer();
        waitFor(() -> names(tabList()).isEmpty());
    }

    @Test
    public void searchFindsACustomerByPartOfItsName() throws Exception {
        seed();
        mTab.getView().findViewById(R.id.rl_search).performClick();
        Activity search = next(mMain.get());
        ((EditText) search.findViewById(R.id.et_search_customer)).setText("三");
        search.findViewById(R.id.iv_search).performClick();
        assertEquals(Arrays.asList("张三"), names((RecyclerView) search.findViewById(R.id.rv_search_customer)));
    }

    @Test
    public void filterByProgressNarrowsTheList() throws Exception {
        seed();
        mTab.getView().findViewById(R.id.tv_left).performClick();
        Activity filter = next(mMain.get());
        GridView progress = filter.findViewById(R.id.gv_progress);
        waitFor(() -> progress.getAdapter().getCount() > 0);
        // The progress grid loads asynchronously, which is why the wait above checks that it has
        // items before clicking.
        progress.performItemClick(null, 1, 1); // 见面拜访, progress 2
        shadowOf(filter).clickMenuItem(R.id.menu_contacts_save);
        Activity result = next(filter);
        assertEquals(Arrays.asList("李四"), names((RecyclerView) result.findViewById(R.id.rv_screen)));
    }

    @Test
    public void importBringsAPhoneContactIn() throws Exception {
        // The provider is registered under the contacts authority, so the app's contact queries
        // reach PEOPLE.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        // The menu item comes from menuItem and is handed straight to the fragment, without
        // showing a popup.
        mTab.onMenuItemClick(menuItem(R.id.menu_import));
        Activity mailList = next(mMain.get());
        RecyclerView list = mailList.findViewById(R.id.rv_mail_list);
        // The mail list shows the people in a different order than PEOPLE, so row 1 is the entry
        // whose number has spaces.
        assertEquals(Arrays.asList("王五", "赵六"), names(list));
        list.getChildAt(1).performClick();
        mailList.findViewById(R.id.rl_input).performClick();
        waitFor(() -> CustomerApi.customersOf(mUserId).size() == 1);
        assertEquals("13900000012", CustomerApi.customersOf(mUserId).get(0).get("cellPhone").getAsString());
        // The final toast reports one contact imported and none failed.
        waitFor(() -> ShadowToast.showedToast("成功1条失败0条"));
    }

    @Test
    public void followAndDeleteFromDetailsChangeTheServer() throws Exception {
        seed();
        RecyclerView list = tabList();
        // Row 1 is the second customer in sorted order, the one seeded with progress 2.
        list.getChildAt(1).performClick();
        Activity details = next(mMain.get());
        JsonObject lisi = CustomerApi.customersOf(mUserId).get(1);
        details.findViewById(R.id.ll_genjin).performClick();
        // The follow-up button raises that customer's custLevel on the server to 1.
        waitFor(() -> lisi.get("custLevel").getAsInt() == 1);
        details.findViewById(R.id.iv_gengduo).performClick();
        details.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> CustomerApi.customersOf(mUserId).size() == 1);
        // Passing the details screen's result to MainActivity lets the tab refresh without the
        // deleted customer.
        back(details);
        assertEquals(Arrays.asList("张三"), names(tabList()));
    }

    /** 张三 and 李四 (progress 2) made on the server, then synced into the list. */
    private void seed() throws Exception {
        saveOnServer("张三", "13800000001", 0);
        saveOnServer("李四", "13800000002", 2);
        // Both customers are made on the server first, and syncCustomer then brings them into the
        // local list. The wait lasts until both rows show.
        AppCustomerUtils.syncCustomer();
        waitFor(() -> names(tabList()).size() == 2);
    }

    /** The form opened from the tab's "+" menu, "手动添加". */
    private Activity openCreateForm() throws Exception {
        // tv_right opens the "+" menu, but the chosen item is fired directly on the fragment.
        mTab.getView().findViewById(R.id.tv_right).performClick();
        mTab.onMenuItemClick(menuItem(R.id.menu_input));
        return next(mMain.get());
    }

    private void create(String name, String phone) throws Exception {
        Activity form = openCreateForm();
        typeRow(form, 0, name);
        typeRow(form, 1, phone);
        shadowOf(form).clickMenuItem(R.id.menu_contacts_save);
        // Saving finishes the form. Its result is then handed back so the new customer shows in
        // the tab.
        waitFor(form::isFinishing);
        back(form);
    }

    /** Hands the finished screen's result to the tab, through MainActivity. */
    private void back(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The screen's own starting intent is passed as the request, so MainActivity can match the
        // result to the screen that sent it. idle then lets the fragment react to it.
        shadowOf(mMain.get()).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Types into the text box of the form's row at index. */
    private static void typeRow(Activity form, int row, String text) {
        // Each child of ll_customer is one form row with its own et_input. create fills row 0 with
        // the name and row 1 with the phone.
        ViewGroup rows = form.findViewById(R.id.ll_customer);
        ((EditText) rows.getChildAt(row).findViewById(R.id.et_input)).setText(text);
    }

    private android.view.MenuItem menuItem(int id) {
        // The popup is never shown. It is only inflated from menu_customer_add to obtain real
        // MenuItem objects by id.
        PopupMenu menu = new PopupMenu(mMain.get(), mTab.getView());
        menu.getMenuInflater().inflate(R.menu.menu_customer_add, menu.getMenu());
        return menu.getMenu().findItem(id);
    }

    private RecyclerView tabList() {
        return mTab.getView().findViewById(R.id.rv_customer);
    }

    /** The names the list shows, top to bottom. */
    private static List<String> names(RecyclerView list) {
        // A fixed 1080 by 5000 layout makes the RecyclerView bind its rows. Only rows attached
        // within those 5000 pixels are read, and children without tv_name are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** A customer made on the server by another of the user's devices. */
    private void saveOnServer(String name, String phone, int progress) throws Exception {
        CustomerModel customer = new CustomerModel();
        customer.setCustomerName(name);
        customer.setCellPhone(phone);
        customer.setProgress(progress);
        // The server call takes a list of customers, here a list holding one.
        post("https://crm-api.example/cellPhone/customer/addAndUpdatePlanCustomer", Arrays.asList(customer));
    }

    private void post(String url, Object body) throws Exception {
        // The one-element array lets the anonymous listener record completion. Only onFinish is
        // used as the signal, and the response itself is ignored.
        boolean[] done = {false};
        IRequest.post(App.mContext, url, body).execute(new RequestListener() {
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
}
