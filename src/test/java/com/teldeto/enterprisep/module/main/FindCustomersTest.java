/*
 * Robolectric tests drive the find hub (FindCustActivity) and the older FindCustomerActivity. Each
 * test seeds clues through FindApi and checks what the result lists show. Most tests start at
 * openFromHub, which builds the hub, waits for it to store a position in APPConfig.LATITUDE, taps
 * one tile and returns the screen that tap started. setPosition feeds that position through system
 * properties, which clearPosition removes after each test. List contents are read with helpers
 * from AppTestSupport and polled with waitFor until they match, and rows of plain ListViews are
 * tapped through pick, which matches a row's label text.
 */
package com.teldeto.enterprisep.module.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.model.bean.CompanySetting;
import com.teldeto.enterprisep.module.main.find.FindCustActivity;
import com.teldeto.enterprisep.module.main.find.FindHangyeActivity;
import com.teldeto.enterprisep.module.main.find.IndustrySearchActivity;
import com.teldeto.enterprisep.module.main.find.SearchClueActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.FindApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding customers from the find hub and the old find page against the server stand-in. */
public class FindCustomersTest extends AppTestSupport {

    @Before
    public void logIn() {
        // Every test here runs logged in as this user.
        logInAs("13700000000");
    }

    @After
    public void clearPosition() {
        // Removing both properties after each test lets the next one fall back to the 39.915
        // latitude default that openFromHub waits for.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @Test
    public void theHubIsClosedForACompanyThatTurnedItOff() {
        // A local CompanySetting row with 1 as its second argument makes the hub show a notice
        // instead of opening.
        App.daoSession.getCompanySettingDao().insert(new CompanySetting(null, 1));
        Activity hub = Robolectric.buildActivity(FindCustActivity.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Cancelling only queues the dialog's cancel message; idling the main looper delivers it,
        // and the hub then finishes.
        notice.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void aKeywordFindsTheCluesThatHoldIt() {
        // The first clue has the keyword in its name and the second only in its address, while the
        // third has it nowhere, so the expected list of two shows that both fields are searched.
        FindApi.addClue("青藤科技有限公司", "王明", "13911110001", "总经理", "计算机软件", "北京", "北京市海淀区1号", 116.3, 39.9, 100, 2015, "软件");
        FindApi.addClue("蓝海贸易有限公司", "李青", "13911110002", "采购经理", "批发/零售", "北京", "北京市青藤路8号", 116.3, 39.9, 300, 2012, "日用品");
        FindApi.addClue("白石贸易有限公司", "赵亮", "13911110003", "总经理", "批发/零售", "北京", "北京市西城区9号", 116.3, 39.9, 300, 2012, "日用品");
        Activity search = openFromHub(R.id.rl_search);
        type(search, R.id.et_input, "青藤");
        click(search, R.id.tv_search);
        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        waitFor(() -> texts(list, R.id.companyNameTV).equals(Arrays.asList("青藤科技有限公司", "蓝海贸易有限公司")));
        // The keyword is kept in the history the next search screen offers.
        Activity again = openFromHub(R.id.rl_search);
        // The history's first child holds the keyword searched above in its iv_fj view.
        ViewGroup history = again.findViewById(R.id.gd_ls);
        assertEquals("青藤", ((TextView) history.getChildAt(0).findViewById(R.id.iv_fj)).getText().toString());
    }

    @Test
    public void nearbyListsCluesByDistanceFromThePosition() {
        setPosition(45.0, 100.0);
        // East of the position: 0.0127 degrees of longitude is about 1 km at 45 degrees north.
        FindApi.addClue("五公里公司", "甲", "13922220005", "总经理", "咨询", "北京", "五号", 100.0635, 45.0, 50, 2010, "咨询");
        // Clues are added in the order 5, 1, 30, 3 km but expected in the order 1, 3, 5 km, so the
        // list is ordered by distance and not by insertion.
        FindApi.addClue("一公里公司", "乙", "13922220001", "总经理", "咨询", "北京", "一号", 100.0127, 45.0, 50, 2010, "咨询");
        // At 45 degrees north a degree of longitude is about 111.32 × 0.7071 ≈ 78.7 km, so 0.381
        // degrees is about 30 km; this clue is left out of the expected list.
        FindApi.addClue("三十公里公司", "丙", "13922220030", "总经理", "咨询", "北京", "三十号", 100.381, 45.0, 50, 2010, "咨询");
        FindApi.addClue("三公里公司", "丁", "13922220003", "总经理", "咨询", "北京", "三号", 100.0381, 45.0, 50, 2010, "咨询");
        Activity nearby = openFromHub(R.id.ll_fujin);
        RecyclerView list = nearby.findViewById(R.id.rv_nearby);
        waitFor(() -> texts(list, R.id.tv_company).equals(Arrays.asList("一公里公司", "三公里公司", "五公里公司")));
    }

    @Test
    public void theClueSearchScreenListsTheCluesItsKeywordFinds() {
        FindApi.addClue("青藤科技有限公司", "王明", "13911110001", "总经理", "计算机软件", "北京", "北京市海淀区1号", 116.3, 39.9, 100, 2015, "软件");
        // Starts SearchClueActivity directly with type 0 and the keyword as extras, without going
        // through the hub.
        Intent intent = new Intent(App.mContext, SearchClueActivity.class).putExtra("type", 0).putExtra("searchStr", "青藤");
        RecyclerView list = start(intent).findViewById(R.id.search_recyclerview);
        waitFor(() -> texts(list, R.id.companyNameTV).equals(Arrays.asList("青藤科技有限公司")));
    }

    @Test
    public void theAreaSearchListsTheCluesAroundThePointOnTheMap() {
        setPosition(45.0, 100.0);
        // At this latitude 0.02 degrees east is about 1.6 km and 0.3 degrees about 23.6 km; only
        // the nearer clue is expected.
        FindApi.addClue("近处公司", "甲", "13933330001", "总经理", "咨询", "北京", "一号", 100.02, 45.0, 50, 2010, "咨询");
        FindApi.addClue("远处公司", "乙", "13933330002", "总经理", "咨询", "北京", "二号", 100.3, 45.0, 50, 2010, "咨询");
        Activity range = openFromHub(R.id.ll_quyu);
        // Waits until tv_address shows before the search is sent.
        waitFor(() -> visible(range, R.id.tv_address));
        click(range, R.id.tv_search);
        RecyclerView list = next(range).findViewById(R.id.search_recyclerview);
        waitFor(() -> texts(list, R.id.companyNameTV).equals(Arrays.asList("近处公司")));
    }

    @Test
    public void theIndustrySearchNarrowsByIndustry() {
        FindApi.addClue("安心保险代理有限公司", "周", "13944440001", "客户经理", "保险", "杭州", "杭州市一号", 120.1, 30.2, 200, 2016, "保险代理");
        List<String> insurers = new ArrayList<>();
        // The expected names are every clue FindApi holds with this main industry, in FindApi's
        // order, so the test holds however many such clues exist.
        for (FindApi.Clue clue : FindApi.clues()) {
            if (clue.mainIndustry.equals("保险")) {
                insurers.add(clue.clueEntryComName);
            }
        }
        Activity industries = openFromHub(R.id.ll_hangye);
        // Advances the main looper's clock by 20 ms so posts delayed up to that long run before
        // the two lists are read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // Picking in lv_zuoce and then in lv_youce starts the result screen that next returns.
        pick(industries.findViewById(R.id.lv_zuoce), "金融");
        pick(industries.findViewById(R.id.lv_youce), "保险");
        Activity results = next(industries);
        assertTrue(results instanceof FindHangyeActivity);
        RecyclerView list = results.findViewById(R.id.industry_recyclerview);
        waitFor(() -> texts(list, R.id.companyNameTV).equals(insurers));
        // The count line must begin with the number of expected clues, insurers.size().
        assertTrue(((TextView) results.findViewById(R.id.tv_count)).getText().toString().startsWith("共搜索出" + insurers.size() + "条线索"));
    }

    @Test
    public void theIndustryScreenListsTheCluesItsSearchFinds() {
        setPosition(45.0, 100.0);
        // The clue sits at the set position itself, zero distance away, so it is expected at the
        // head of the list.
        FindApi.addClue("近处公司", "甲", "13955550001", "总经理", "咨询", "北京", "一号", 100.0, 45.0, 50, 2010, "咨询");
        IndustrySearchActivity industries = (IndustrySearchActivity) openFromHub(R.id.ll_hangye);
        // As a pull to refresh does
        industries.sousuoByHangye();
        RecyclerView list = industries.findViewById(R.id.industry_recyclerview);
        // Checking for emptiness first keeps get(0) from throwing while the list is still empty.
        waitFor(() -> !texts(list, R.id.companyNameTV).isEmpty() && texts(list, R.id.companyNameTV).get(0).equals("近处公司"));
    }

    @Test
    public void aClueMarkedNotInterestedIsHidden() {
        Activity recommend = openFromHub(R.id.ll_zhineng);
        RecyclerView list = recommend.findViewById(R.id.rv_recommend);
        // At least two rows are needed so that the second one can be seen moving up.
        waitFor(() -> texts(list, R.id.tv_company).size() > 1);
        String marked = texts(list, R.id.tv_company).get(0);
        String next = texts(list, R.id.tv_company).get(1);
        // Child 0 on screen is the first row, the one saved as marked.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> texts(list, R.id.tv_company).get(0).equals(next));
        // A new list, after the cached one, comes from the server without it.
        RecyclerView again = openFromHub(R.id.ll_zhineng).findViewById(R.id.rv_recommend);
        waitFor(() -> !texts(again, R.id.tv_company).isEmpty() && !texts(again, R.id.tv_company).contains(marked)
                && texts(again, R.id.tv_company).get(0).equals(next));
    }

    @Test
    public void theOldFindPageSearchesByNameAndShowsThePickedCityNearby() {
        FindApi.addClue("青藤科技有限公司", "王明", "13911110001", "总经理", "计算机软件", "北京", "北京市海淀区1号", 116.3, 39.9, 100, 2015, "软件");
        Activity page = Robolectric.buildActivity(FindCustomerActivity.class).setup().get();
        // Waits until ed_found exists before typing into it.
        waitFor(() -> page.findViewById(R.id.ed_found) != null);
        type(page, R.id.ed_found, "青藤");
        click(page, R.id.iv_found);
        RecyclerView found = next(page).findViewById(R.id.search_recyclerview);
        waitFor(() -> texts(found, R.id.companyNameTV).equals(Arrays.asList("青藤科技有限公司")));

        // 更多 -> 切换城市 -> 深圳市: the nearby page lists the clues of Shenzhen first.
        click(page, R.id.tv_more);
        // Robolectric records started activities instead of running them, so each screen is built
        // from its recorded intent, and its result is handed back with receiveResult.
        Intent moreIntent = shadowOf(page).getNextStartedActivity();
        Activity more = start(moreIntent);
        click(more, R.id.ll_city);
        Intent cityIntent = shadowOf(more).getNextStartedActivity();
        Activity cities = start(cityIntent);
        ListView cityList = cities.findViewById(R.id.city_list);
        pick(cityList, "深圳市");
        // Delivers the city screen's result code and intent to the more screen, which then
        // finishes, as the next assertion checks.
        shadowOf(more).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(more.isFinishing());
        // The more screen's result goes back to the find page in the same way, and the page then
        // reloads its nearby list.
        shadowOf(page).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        RecyclerView nearby = page.findViewById(R.id.rv_nearby);
        // Waits for more than one row, with the first row from the picked city.
        waitFor(() -> texts(nearby, R.id.tv_company).size() > 1 && texts(nearby, R.id.tv_company).get(0).startsWith("深圳"));
        // No row among the first four may lack the city prefix; subList(0, 4) needs at least four
        // rows to be present at this point.
        assertFalse(texts(nearby, R.id.tv_company).subList(0, 4).stream().anyMatch(name -> !name.startsWith("深圳")));
    }

    /** The hub's tile (or search bar) id opened: the screen it starts. */
    private static Activity openFromHub(int tile) {
        // A new hub is built on each call, so a test that opens the hub twice gets two hubs.
        Activity hub = Robolectric.buildActivity(FindCustActivity.class).setup().get();
        // The hub asks for the position; the lists use it.
        waitFor(() -> APPConfig.LATITUDE == Double.parseDouble(System.getProperty("location.lat", "39.915")));
        click(hub, tile);
        // next returns the screen that the tap started.
        return next(hub);
    }

    private static void setPosition(double lat, double lng) {
        // Stored as strings; openFromHub parses location.lat back to compare it with
        // APPConfig.LATITUDE.
        System.setProperty("location.lat", String.valueOf(lat));
        System.setProperty("location.lng", String.valueOf(lng));
    }

    /** Taps the row of a list whose text is text. */
    private static void pick(ListView list, String text) {
        // getView with a null convertView builds a fresh row for each position, so rows that are
        // not on screen are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row carries its label in tv_option or, when that id is absent, in name, so one
            // helper serves lists with either layout.
            TextView label = row.findViewById(row.findViewById(R.id.tv_option) != null ? R.id.tv_option : R.id.name);
            if (text.equals(label.getText().toString())) {
                // The row view, its position and an id equal to the position go to the list's item
                // click listener.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Reached only when no row matched; the error names the text that was sought.
        throw new AssertionError("no row " + text);
    }
}
