/*
 * Shows a paged message list loaded from the server. A pull-to-refresh resets to page one and a
 * load-more gesture asks for the next page; both go through getMessAgeList, which merges the
 * result into pageBeans and passes that list to the adapter through initMessageData. pageIndex is
 * shared by the two listeners and the response callback, so each callback compares the page it
 * asked for with the current value. The right title action confirms and then posts a delete that
 * empties the list. Tapping a row calls jump, which opens a task or booking screen chosen by the
 * message's push type.
 */
package com.teldeto.enterprisep.module.me;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.MessageResponse;
import com.teldeto.enterprisep.module.activity.customer.CustomerBespokeActivity;
import com.teldeto.enterprisep.module.activity.task.TaskActivity;
import com.teldeto.enterprisep.module.activity.task.TaskCloudPinActivity;
import com.teldeto.enterprisep.module.me.adapter.MesAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息界面
 */
public class MessaActivity extends BaseActivity {

    private SwipeToLoadLayout mSwipeToLoadLayout;
    private ListView mSwipeTarget;
    private TitleBarUI mTitlebar;
    private MesAdapter mesAdapter;
    /**
     * One-based page number sent with each request. Refresh sets it back to 1 and load-more raises
     * it before asking.
     */
    private int pageIndex = 1;
    /**
     * Sent unchanged as the page size on every request.
     */
    private int pageSize = 15;
    /**
     * Holds the rows the adapter shows and that item clicks read. A page-1 response replaces it, a
     * later page appends to it, and a successful delete clears it in place.
     */
    private List<MessageResponse.DataBean.PageBean> pageBeans = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void findIDs() {
        mTitlebar = (TitleBarUI) findViewById(R.id.agenda_titlebar);
        mTitlebar.setLeftImageResources(R.mipmap.fanhui_anniu);
        mTitlebar.setZhongjianText("消息列表");
        mTitlebar.setRightTextcolor("清空", getResources().getColor(R.color.lvse));
        mSwipeTarget = (ListView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
    }

    @Override
    protected void initData() {
        mesAdapter = new MesAdapter(this);
        mSwipeTarget.setAdapter(mesAdapter);
        // 已查看消息: 返回工作台后以服务器时间重新统计未读数
        setResult(RESULT_OK);
        // triggers the refresh listener, which loads the first page
        mSwipeToLoadLayout.setRefreshing(true);
    }

    private void getMessAgeList() {
        // The page is captured because pageIndex can change before the reply comes. For example, a
        // load-more for page 3 whose reply arrives after a refresh has set pageIndex to 1 is still
        // handled as page 3.
        final int requestedPage = pageIndex;
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        IRequest.get(this, "https://app.example/mobileApi/setup/message/getMessageList", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators stop whichever gesture started the request, and they stop before
                // the body is parsed.
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
                MessageResponse messageResponse = GsonUtils.object(response.get(), MessageResponse.class);
                // Only code "10000" appends a page. Any other code leaves the list as it is and
                // steps a load-more page number back.
                if (messageResponse.code.equals("10000")) {
                    if (requestedPage == 1) {
                        // A fresh list is made instead of clearing the old one, so a page-1 reply
                        // drops every earlier row before its own rows are added.
                        pageBeans = new ArrayList<>();
                    }
                    pageBeans.addAll(messageResponse.data.page);
                    initMessageData();
                } else if (requestedPage > 1 && pageIndex == requestedPage) {
                    // The step back happens only when pageIndex still holds the failed page. A
                    // failed page 3 puts it back to 2, so the next load-more asks for page 3
                    // again. If a refresh happened in between, pageIndex is left alone.
                    pageIndex--;
                }
            }
        });


    }

    private void initMessageData() {
        // Runs after each successful page so the adapter gets the list that now holds every loaded
        // page, including a list replaced on page 1.
        mesAdapter.setModels(pageBeans);
        mesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home closes the screen, but the event still goes to the superclass, and its result is
        // what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setListener() {
        mTitlebar.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void zhongjian() {

            }

            @Override
            public void youbian() {
                // Nothing is deleted until the dialog's confirm listener runs deleteMessage.
                CurrencyDialog currencyDialog = new CurrencyDialog(MessaActivity.this);
                currencyDialog.setTitleText("清空消息");
                currencyDialog.setConfirmClickListener(new CurrencyDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMessage();
                    }
                });
                currencyDialog.show();
            }
        });
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is replaced when the first page arrives, so a refresh drops old items
                // then. Item clicks index into pageBeans, so it must stay in step
                // with what the adapter shows.
                pageIndex = 1;
                getMessAgeList();
            }
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request is sent. The callback lowers it again if the reply
                // carries a code other than 10000.
                pageIndex++;
                getMessAgeList();
            }
        });
        mSwipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into pageBeans, so the list order
                // has to match the order the adapter shows.
                MessageResponse.DataBean.PageBean pageBean = pageBeans.get(position);
                jump(pageBean);
            }
        });
    }

    private void deleteMessage() {
        IRequest.post(this, "https://app.example/mobileApi/setup/message/deleteMessage").execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Clears the list in place without resetting pageIndex, and the response body is
                // not read.
                pageBeans.clear();
                mesAdapter.notifyDataSetChanged();
            }
        });
    }

    private void jump(MessageResponse.DataBean.PageBean pageBean) {
        Bundle bundle;
        // Chooses the target screen from the push type. Types that only break, and types not
        // listed, leave the tap with no effect.
        switch (pageBean.getPushType()) {
            case "news":
                break;
            case "orderTask":
                ActivityFidManager.start(this, CustomerBespokeActivity.class);
                break;
            case "msgTask":
                bundle = new Bundle();
                // msgTask and cloudTask open the same screen and differ only in the type extra, 1
                // here and 2 below.
                bundle.putInt("type", 1);
                ActivityFidManager.start(this, TaskCloudPinActivity.class, bundle);
                break;
            case "cloudTask":
                bundle = new Bundle();
                bundle.putInt("type", 2);
                ActivityFidManager.start(this, TaskCloudPinActivity.class, bundle);
                break;
            case "getTask":
                MessageResponse.DataBean.PageBean.MoreCustomerFieldMapBean moreCustomerFieldMapBean = pageBean.getMoreCustomerFieldMap();
                // getTask opens TaskActivity only when the extra field map is present. It passes
                // the task id as planKey and the task name as title; without the map the tap does
                // nothing.
                if (moreCustomerFieldMapBean != null) {
                    String taskId = moreCustomerFieldMapBean.getTaskId();
                    String taskName = moreCustomerFieldMapBean.getTaskName();
                    bundle = new Bundle();
                    bundle.putString("planKey", taskId);
                    bundle.putString("title", taskName);
                    ActivityFidManager.start(this, TaskActivity.class, bundle);
                }
                break;
            case "invite":
                break;
            case "bind":
                break;
            case "bindRefuse":
                break;
            case "unBind":
                break;
            case "update":
                break;
            case "sys":
                break;
        }
    }
}
