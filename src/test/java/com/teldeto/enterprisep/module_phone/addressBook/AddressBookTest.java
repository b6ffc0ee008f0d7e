package com.teldeto.enterprisep.module_phone.addressBook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module_phone.addressBook.activity.LLAddressBookHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;

/** Address book (M1) against the server stand-in. */
public class AddressBookTest extends AppTestSupport {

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

    private static String row(Activity a, int index, int id) {
        RecyclerView list = a.findViewById(R.id.rv_sell_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void theTreeShowsTheDepartmentsAndTheirPeople() {
        Map<String, String> me = user("13700000001", "张三", "");
        user("13700000002", "李四", "销售部");
        user("13900000003", "王五", "");
        user("13900000004", "外人", "销售部").put("companyname", "别家公司");
        LoginModel login = new LoginModel();
        login.setId(me.get("userId"));
        login.setToken(me.get("token"));
        login.setPhone(me.get("phone"));
        storeLogin(login);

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
}
