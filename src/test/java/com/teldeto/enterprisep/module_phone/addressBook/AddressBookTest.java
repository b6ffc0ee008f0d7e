/*
 * Checks the address book against users registered in Store.users: the department tree on the home
 * screen, search by name, and the call button on a colleague's details. user() registers a user
 * with phone, token, name, company and department, and login() makes one of them the signed-in
 * user through storeLogin. item() lays a RecyclerView out at 1080x1920, so its rows exist as
 * children before they are read. click, next, type, visible, waitFor and app come from
 * AppTestSupport.
 */
package com.teldeto.enterprisep.module_phone.addressBook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module_phone.addressBook.activity.LLAddressBookHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address book against the server stand-in. */
public class AddressBookTest extends AppTestSupport {

    /**
     * Every user gets the company 天地公司. Tests change that with put on the returned map, which is
     * the same object held in Store.users.
     */
    private static Map<String, String> user(String phone, String name, String dept) {
        Map<String, String> u = new HashMap<>();
        u.put("userId", Store.newId());
        u.put("phone", phone);
        u.put("token", Store.newToken());
        u.put("userRealname", name);
        u.put("companyname", "天地公司");
        u.put("dept", dept);
        Store.users.put(u.get("userId"), u);
        return u;
    }

    private static void login(Map<String, String> me) {
        LoginModel login = new LoginModel();
        login.setId(me.get("userId"));
        login.setToken(me.get("token"));
        login.setPhone(me.get("phone"));
        storeLogin(login);
    }

    private static View item(Activity a, int list, int index) {
        RecyclerView rv = a.findViewById(list);
        // Without a measure and layout pass, the RecyclerView has no child views and getChildAt
        // returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(index);
    }

    private static String row(Activity a, int index, int id) {
        return ((TextView) item(a, R.id.rv_sell_list, index).findViewById(id)).getText().toString();
    }

    /** Opens the search from the address book's home and types name. */
    private static Activity search(String name) {
        Activity home = Robolectric.buildActivity(LLAddressBookHomeActivity.class, new Intent()).setup().get();
        click(home, R.id.searchLinearLayout);
        Activity search = next(home);
        type(search, R.id.searchEditText, name);
        waitFor(() -> visible(search, R.id.listLinearLayout));
        return search;
    }

    @Test
    public void theTreeShowsTheDepartmentsAndTheirPeople() {
        login(user("13700000001", "张三", ""));
        user("13700000002", "李四", "销售部");
        user("13900000003", "王五", "");
        // The tree holds 3 items: 销售部 with a count of 1, since 外人 is in another company, then 张三
        // and 王五, who have no department.
        user("13900000004", "外人", "销售部").put("companyname", "别家公司");

        Activity home = Robolectric.buildActivity(LLAddressBookHomeActivity.class, new Intent()).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_sell_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("销售部(1)", row(home, 0, R.id.titleTextView));
        assertEquals("张三", row(home, 1, R.id.nameTextView));

        list.getChildAt(0).performClick();
        Activity dept = next(home);
        RecyclerView people = dept.findViewById(R.id.rv_sell_list);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        assertEquals("李四", row(dept, 0, R.id.nameTextView));
    }

    @Test
    public void aSearchByNameFindsAColleague() {
        login(user("13700000001", "张三", ""));
        user("13700000002", "李四", "销售部");
        // 李外 matches "李" but belongs to another company, so the search finds only 李四.
        user("13900000004", "李外", "销售部").put("companyname", "别家公司");
        Activity search = search("李");
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        assertEquals("李四", ((TextView) item(search, R.id.swipe_target, 0).findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void theDetailsCallStartsACallToTheirNumber() throws Exception {
        login(user("13700000001", "张三", ""));
        user("13700000002", "李四", "销售部");
        Activity search = search("李四");
        assertTrue(item(search, R.id.swipe_target, 0).performClick());
        Activity detail = next(search);
        waitFor(() -> "李四".equals(((TextView) detail.findViewById(R.id.nameTextView)).getText().toString()));
        // Zeroes the 3 s call guard in CallUtils, so the click below is not refused as too soon.
        Field last = CallUtils.class.getDeclaredField("mLastCallTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        click(detail, R.id.phoneImageView);
        // The dialog's first option starts the call to the colleague's number.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.firstRelaiveLayout).performClick());
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());
    }
}
