/*
 * Robolectric tests bind a customer to a chat friend, search and unbind friends, and load the chat
 * record page. Two friends of the logged-in user are seeded through WeChatApi before each test.
 * Screens are started from customer, which carries the customer's phone and a plan id.
 * RecyclerView rows are read through row, which lays each list out at a fixed size first. bindLisi
 * binds a friend through the UI and is the first step of every test that needs a bound friend.
 */
package com.teldeto.enterprisep.module.wechat;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.WeChatApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat binding of a customer and its chat records against the server stand-in. */
public class WeChatTest extends AppTestSupport {
    /**
     * The customer's phone; only the first seeded friend is linked to it.
     */
    private static final String CUSTOMER = "13800000009";

    @Before
    public void login() throws Exception {
        String user = logInAs("13700000001").get("userId");
        // Both friends belong to the work_wx account, and the second has no phone.
        WeChatApi.addFriend(user, "work_wx", "wxid_lisi", "李四", CUSTOMER);
        WeChatApi.addFriend(user, "work_wx", "wxid_wangwu", "王五", null);
    }

    /** The customer details' WeChat icon opens this with the customer's phone and id. */
    private static Intent customer(Class<? extends Activity> screen) {
        // The component is set by package and class name, and planId 42 travels with the phone.
        return new Intent().setClassName("com.teldeto.enterprisep", screen.getName())
                .putExtra("phone", CUSTOMER).putExtra("planId", "42");
    }

    private static View row(Activity a, int list, int index) {
        RecyclerView rv = a.findViewById(list);
        // Measuring with zero specs (UNSPECIFIED) and laying out at 1080 × 1920 makes the
        // RecyclerView create its child views; index counts laid-out children, not adapter
        // positions.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(index);
    }

    private static String name(Activity a, int list, int index) {
        return ((TextView) row(a, list, index).findViewById(R.id.tv_name)).getText().toString();
    }

    private static int count(Activity a, int list) {
        // Counts adapter items, including rows that are not laid out.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Binds 李四 to the customer from the full friend list, as the user does. */
    private void bindLisi() {
        Activity guan = start(customer(GuanWeChatActivity.class));
        // Both friends are listed, with the linked one first.
        waitFor(() -> count(guan, R.id.swipe_target) == 2);
        assertEquals("李四", name(guan, R.id.swipe_target, 0));
        assertTrue(row(guan, R.id.swipe_target, 0).performClick());
        // tv_quding confirms the choice; the screen then finishes and shows a toast with the
        // result.
        click(guan, R.id.tv_quding);
        waitFor(guan::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchFindsTheFriendByNickname() {
        Activity guan = start(customer(GuanWeChatActivity.class));
        click(guan, R.id.iv_search);
        Activity search = next(guan);
        type(search, R.id.et_input, "王");
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> count(search, R.id.rv_list) > 0);
        // Only the second friend's nickname holds the keyword.
        assertEquals(1, count(search, R.id.rv_list));
        assertEquals("王五", name(search, R.id.rv_list, 0));
    }

    @Test
    public void aSearchCanBeSentAgainAfterOneFailed() {
        Activity search = start(customer(BindSearhActivity.class));
        EditText input = search.findViewById(R.id.et_input);
        input.setText("王");
        String server = System.getProperty("server.base");
        // Nothing listens there: the first search fails.
        System.setProperty("server.base", "http://127.0.0.1:1");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Restored right after the failing send, so the later sends reach the server.
        System.setProperty("server.base", server);
        // The user sends again until the answer comes.
        waitFor(() -> {
            // Each poll sends the search again until an answer fills the list with one row.
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            return count(search, R.id.rv_list) == 1;
        });
        assertEquals("王五", name(search, R.id.rv_list, 0));
    }

    @Test
    public void bindingAFriendShowsItAsBoundToTheCustomer() {
        bindLisi();
        Activity bound = start(customer(YiBindWechatActivity.class));
        // The bound list shows the friend that bindLisi bound.
        waitFor(() -> count(bound, R.id.rl_list) == 1);
        assertEquals("李四", name(bound, R.id.rl_list, 0));
    }

    @Test
    public void unbindingRemovesTheFriend() {
        bindLisi();
        Activity bound = start(customer(YiBindWechatActivity.class));
        waitFor(() -> count(bound, R.id.rl_list) == 1);
        // tv_jiebang on the row asks for the unbinding, and tv_quding confirms it.
        assertTrue(row(bound, R.id.rl_list, 0).findViewById(R.id.tv_jiebang).performClick());
        click(bound, R.id.tv_quding);
        waitFor(() -> count(bound, R.id.rl_list) == 0);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // rl_empty shows once the list has no rows left.
        assertTrue(visible(bound, R.id.rl_empty));
        // gone on the server too: the list of a new screen is empty
        Activity again = start(customer(YiBindWechatActivity.class));
        waitFor(() -> visible(again, R.id.rl_empty));
    }

    @Test
    public void theChatPageOfABoundFriendLoads() throws Exception {
        // The customer saved on the server is also inserted into the local CustomerModel table.
        App.daoSession.getCustomerModelDao().insert(saveCustomer());
        bindLisi();
        // The page is expected to mark this word in the first message.
        WeChatApi.addSensitiveWord("报价");
        WeChatApi.addMessage("work_wx", "wxid_lisi", true, "你好，报价单呢？", null);
        // The second message is a file whose bytes are the PDF header text.
        WeChatApi.addMessage("work_wx", "wxid_lisi", false, "报价单.pdf", "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        // the customer's details, timeline tab: the chat with 李四 is an item, and a click opens its page
        Activity details = start(new Intent(app, PContactsDetailsActivity.class).putExtra("number", CUSTOMER));
        click(details, R.id.ll_time);
        TextView[] chat = new TextView[1];
        // title returns null until the item is laid out, so the poll repeats, and the assignment
        // keeps the view once it is found.
        waitFor(() -> (chat[0] = title(details, "微信好友李四")) != null);
        assertTrue(chat[0].performClick());
        Activity h5 = next(details);
        // The SDK WebView wraps a platform WebView, reached with getView, whose shadow records the
        // loaded URL.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.wb_view)).getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("server.base")));
        // as a browser sends it
        String page = new String(new URL(new URI(url).toASCIIString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page must wrap the keyword in an em element with class sensitive.
        assertTrue(page, page.contains("你好，<em class=\"sensitive\">报价</em>单呢？"));

        // the attached file's link opens the document reader, which downloads the file the server serves
        String file = page.replaceAll("(?s).*showToast\\('([^']*)'.*", "$1");
        Object bridge = shadowOf(web).getJavascriptInterface("$App");
        // The $App interface's showToast is called by reflection with the URL and the file name,
        // as the page's link would call it.
        bridge.getClass().getMethod("showToast", String.class, String.class).invoke(bridge, file, "报价单.pdf");
        Activity reader = next(h5);
        assertTrue(reader instanceof PdfReaderActivity);
        DownloadManager downloads = (DownloadManager) reader.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first download request asks for that same URL.
        assertEquals(file, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Fetching the URL returns the bytes added with the message.
        assertEquals("%PDF-1.4", new String(new URL(file).openStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The customer saved on the server as the app's upload does. */
    private static CustomerModel saveCustomer() {
        CustomerModel model = new CustomerModel();
        model.setCustomerName("李先生");
        model.setCellPhone(CUSTOMER);
        return saveOnServer(model);
    }

    /** The title of the timeline item that contains text, or null. */
    private static TextView title(Activity a, String text) {
        // Called for its layout pass, so that the children checked below exist.
        row(a, R.id.rv_timeaxis, 0);
        RecyclerView rv = a.findViewById(R.id.rv_timeaxis);
        // Only laid-out children are checked, and a null result makes waitFor try again.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }
}
