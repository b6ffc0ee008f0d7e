/*
 * Exercises the task tab against the server's task store. Tests seed clues and plans with TaskApi,
 * open the tab inside MainActivity with openTab, and follow the screens it starts. setUp logs in a
 * user, keeps that login in mLogin, points the customer helpers' static DAOs at this run's
 * database, and reports a ready SIM. A colleague is added to Store.users with user, and requests
 * are sent as that colleague with postAs. postAs swaps App.loginUser for the length of one request
 * and then puts mLogin back. Row texts are gathered with texts from the support class and compared
 * as lists.
 */
package com.teldeto.enterprisep.module.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.refactCode.AppCusUploadUtils;
import com.teldeto.enterprisep.common.refactCode.AppCustomerUtils;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Store;
import server.TaskApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task tab from MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest extends AppTestSupport {
    private Map<String, String> mUser;
    private LoginModel mLogin;
    private ActivityController<MainActivity> mMain;
    private View mTab;

    @Before
    public void setUp() throws Exception {
        // logInAs gives the server's map for the user, with its userId. App.loginUser is kept in
        // mLogin so postAs can restore it.
        mUser = logInAs("13700000000");
        mLogin = App.loginUser;
        // The helpers keep the DAOs of the first App in static fields; this run has its own database.
        UtilsCustomer.customerModelDao = App.daoSession.getCustomerModelDao();
        UtilsCustomer.customerCacheModelDao = App.daoSession.getCustomerCacheModelDao();
        UtilsCustomer.customerSynchroModelDao = App.daoSession.getCustomerSynchroModelDao();
        setStatic(AppCustomerUtils.class, "customerModelDao", App.daoSession.getCustomerModelDao());
        setStatic(AppCusUploadUtils.class, "synchroModelDao", App.daoSession.getCustomerSynchroModelDao());
        // The SIM is reported ready for the tests that press the details screen's phone button.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @Test
    public void grabbingAClueMovesItIntoThePlanAndTheHistory() throws Exception {
        TaskApi.addPoolCustomer(customer("王总", "甲公司", "13900000001"), 2, null);
        openTab();
        RecyclerView pool = mTab.findViewById(R.id.rv_task_conduct);
        waitFor(() -> texts(pool, R.id.company).equals(Arrays.asList("甲公司")));
        pool.getChildAt(0).performClick();
        Activity details = next(mMain.get());
        waitFor(() -> "王总".equals(text(details, R.id.tv_name)));
        details.findViewById(R.id.iv_phone).performClick();
        // Dialling a clue finishes its details screen.
        waitFor(details::isFinishing);

        // A colleague no longer sees it; the user sees it as dialled and not yet submitted.
        assertTrue(postAs(user("13700000001"), "https://phone.example/cellPhone/personalIntention/index").contains("\"data\":[]"));
        mTab.findViewById(R.id.qiangdan_history).performClick();
        RecyclerView history = next(mMain.get()).findViewById(R.id.rv_qiangdan_history);
        waitFor(() -> texts(history, R.id.company).equals(Arrays.asList("甲公司")));
        // The grabbed clue also produces a plan in the user's plan list.
        assertEquals(Arrays.asList("抢单客户"), texts(plans().findViewById(R.id.rv_task_conduct), R.id.tv_plan_name));
    }

    @Test
    public void aSearchAfterLoadMoreListsOnlyTheMatchingRows() throws Exception {
        for (String company : new String[]{"甲公司", "乙公司"}) {
            String poolId = TaskApi.addPoolCustomer(customer("王总", company, "13900000001"), 2, null);
            // Both clues are grabbed through the API as this user, so the history has two rows
            // without going through the details screen twice.
            postAs(mUser, "https://phone.example/cellPhone/personalIntention/grabCall", "poolId", poolId);
        }
        openTab();
        mTab.findViewById(R.id.qiangdan_history).performClick();
        Activity history = next(mMain.get());
        RecyclerView list = history.findViewById(R.id.rv_qiangdan_history);
        // The clue grabbed second is listed first.
        waitFor(() -> texts(list, R.id.company).equals(Arrays.asList("乙公司", "甲公司")));
        // The whole history is on screen: the load-more at its end finds no more pages.
        waitFor(() -> ((BaseLoadMoreAdapter<?>) list.getAdapter()).getLoadMoreStatus() == BaseLoadMoreAdapter.LoadMoreStatus.STATUS_NO_MORE);
        ((EditText) history.findViewById(R.id.search_edittext)).setText("甲");
        history.findViewById(R.id.search_h).performClick();
        waitFor(() -> texts(list, R.id.company).equals(Arrays.asList("甲公司")));
    }

    @Test
    public void aClueGrabbedByAColleagueIsRefused() throws Exception {
        String poolId = TaskApi.addPoolCustomer(customer("王总", "甲公司", "13900000001"), 2, null);
        openTab();
        RecyclerView pool = mTab.findViewById(R.id.rv_task_conduct);
        waitFor(() -> pool.getChildCount() == 1);
        pool.getChildAt(0).performClick();
        Activity details = next(mMain.get());
        waitFor(() -> "王总".equals(text(details, R.id.tv_name)));
        // The colleague grabs the clue while the user's details screen is still open.
        postAs(user("13700000001"), "https://phone.example/cellPhone/personalIntention/grabCall", "poolId", poolId);
        details.findViewById(R.id.iv_phone).performClick();
        // The user's dial is refused with a toast, and the details screen stays open.
        waitFor(() -> ShadowToast.showedToast("该客户已被抢"));
        assertFalse(details.isFinishing());
    }

    @Test
    public void aPlanShowsItsCustomersByList() throws Exception {
        // A plan made with 0 as the third argument shows under the call plans.
        // aMessageTaskOpensItsDetails passes 1 and finds its plan under the message entry instead.
        String plan = TaskApi.addPlan("三月回访", 0, 0, mUser.get("userId"));
        TaskApi.addPlanCustomer(plan, TaskApi.ASSIGNED, mUser.get("userId"), customer("李四", "乙公司", "13900000002"));
        // A SEA customer has no assigned user and shows in the separate sea list, which loads
        // later, hence the wait.
        TaskApi.addPlanCustomer(plan, TaskApi.SEA, null, customer("赵六", "丙公司", "13900000003"));
        openTab();
        Activity customers = openPlan(plans(), "三月回访");
        assertEquals(Arrays.asList("李四"), texts(customers.findViewById(R.id.rv_task_distribution), R.id.tv_name));
        RecyclerView sea = customers.findViewById(R.id.rv_task_sea);
        waitFor(() -> texts(sea, R.id.tv_name).equals(Arrays.asList("赵六")));
    }

    @Test
    public void finishingTheCallsMovesAPlanToCompleted() throws Exception {
        String plan = TaskApi.addPlan("四月回访", 0, 0, mUser.get("userId"));
        String lisi = TaskApi.addPlanCustomer(plan, TaskApi.ASSIGNED, mUser.get("userId"), customer("李四", "乙公司", "13900000002"));
        openTab();
        Activity plans = plans();
        Activity customers = openPlan(plans, "四月回访");
        // The call result reaches the server, and the result screen tells the list which row it was.
        TaskApi.planCallResult(mUser, plan, lisi, 1);
        SendBroadcast.sendTaskDistribution(customers, 0);
        RecyclerView distribution = customers.findViewById(R.id.rv_task_distribution);
        waitFor(() -> texts(distribution, R.id.tv_name).isEmpty());
        // Once its list is empty, the customer screen sets RESULT_OK. That result is handed to the
        // plan lists, which then move the plan to completed.
        assertEquals(Activity.RESULT_OK, shadowOf(customers).getResultCode());
        shadowOf(plans).receiveResult(customers.getIntent(), Activity.RESULT_OK, null);
        RecyclerView completed = plans.findViewById(R.id.rv_task_complete);
        waitFor(() -> texts(completed, R.id.tv_plan_name).equals(Arrays.asList("四月回访")));
        waitFor(() -> texts(plans.findViewById(R.id.rv_task_conduct), R.id.tv_plan_name).isEmpty());
        // A completed plan opens the list of customers already called.
        completed.getChildAt(0).performClick();
        RecyclerView done = next(plans).findViewById(R.id.rv_task_finish);
        waitFor(() -> texts(done, R.id.tv_name).equals(Arrays.asList("李四")));
    }

    @Test
    public void aMessageTaskOpensItsDetails() throws Exception {
        String plan = TaskApi.addPlan("留言回电", 0, 1, mUser.get("userId"));
        TaskApi.addPlanCustomer(plan, TaskApi.ASSIGNED, mUser.get("userId"), customer("周七", "丁公司", "13900000004"));
        openTab();
        // The message entry's counter must show the one message plan before it is opened.
        waitFor(() -> "1".equals(((TextView) mTab.findViewById(R.id.tv_message_progress_count)).getText().toString()));
        mTab.findViewById(R.id.rl_message).performClick();
        Activity tasks = next(mMain.get());
        RecyclerView list = tasks.findViewById(R.id.rv_task_cloudpin);
        waitFor(() -> texts(list, R.id.tv_name).equals(Arrays.asList("周七")));
        list.getChildAt(0).performClick();
        Activity details = next(tasks);
        assertEquals("周七", text(details, R.id.tv_name));
        assertEquals("丁公司", text(details, R.id.tv_company));
    }

    /** The task tab, hosted by MainActivity. */
    private void openTab() throws Exception {
        // MainActivity is built here, not in setUp, so each test can seed the server first.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        TaskFragment tab = new TaskFragment();
        // commitNow adds the tab to fl_main right away, so its view exists for the lines below.
        mMain.get().getSupportFragmentManager().beginTransaction().add(R.id.fl_main, tab).commitNow();
        idle();
        mTab = tab.getView();
    }

    /** The plan lists, opened from the tab. */
    private Activity plans() throws Exception {
        mTab.findViewById(R.id.rl_call).performClick();
        Activity plans = next(mMain.get());
        // The wait lasts until the in-progress plans have loaded, since callers click them right
        // after.
        waitFor(() -> !texts(plans.findViewById(R.id.rv_task_conduct), R.id.tv_plan_name).isEmpty());
        return plans;
    }

    private Activity openPlan(Activity plans, String name) throws Exception {
        RecyclerView conduct = plans.findViewById(R.id.rv_task_conduct);
        // If the name is not listed, indexOf gives -1. getChildAt then returns null and the click
        // throws.
        conduct.getChildAt(texts(conduct, R.id.tv_plan_name).indexOf(name)).performClick();
        Activity customers = next(plans);
        waitFor(() -> !texts(customers.findViewById(R.id.rv_task_distribution), R.id.tv_name).isEmpty());
        return customers;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> customer(String name, String company, String phone) {
        // LinkedHashMap keeps the fields in the order they are put in.
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerName", name);
        customer.put("company", company);
        customer.put("cellPhone", phone);
        return customer;
    }

    /** A registered user of the server. */
    private static Map<String, String> user(String phone) {
        Map<String, String> user = new HashMap<>();
        // The new id and token are stored in Store.users, so the server accepts requests made with
        // that token.
        user.put("userId", Store.newId());
        user.put("phone", phone);
        user.put("token", Store.newToken());
        Store.users.put(user.get("userId"), user);
        return user;
    }

    /** The user as the login screen stores it. */
    private static LoginModel login(Map<String, String> user) {
        LoginModel login = new LoginModel();
        login.setId(user.get("userId"));
        login.setToken(user.get("token"));
        login.setPhone(user.get("phone"));
        return login;
    }

    /** What the app sends as another user (JSON body of key, value pairs) and the answer's body. */
    private String postAs(Map<String, String> other, String url, String... body) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The varargs are read as key, value pairs. For example, ("poolId", id) becomes
        // {poolId=id}, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < body.length; i += 2) {
            params.put(body[i], body[i + 1]);
        }
        String[] answer = {null};
        boolean[] done = {false};
        // The request is sent under the other user's login. The finally block restores mLogin even
        // if the wait fails.
        App.loginUser = login(other);
        IRequest.post(App.mContext, url, params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // answer stays null unless onSuccess ran, so callers get null when the request
                // does not succeed.
                answer[0] = response.get();
            }

            @Override
            public void onFinish(int what) {
                done[0] = true;
            }
        });
        try {
            waitFor(() -> done[0]);
        } finally {
            App.loginUser = mLogin;
        }
        return answer[0];
    }
}
