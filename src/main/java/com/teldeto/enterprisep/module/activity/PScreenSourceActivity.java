/*
 * Runs a greenDAO query over the local CustomerModel table, built from the ScreenModel read in
 * setContentView, then shows the hits in a list with sticky headers and dividers. Each non-empty
 * field of the model adds one condition: day ranges on creation and last-action time, source,
 * progress, action type and a substring match on the last action. Every hit gets a pinyin sort key
 * before CustomerComparator orders them, and an empty result shows the placeholder view. Tapping a
 * row opens customer details, and a return with RESULT_OK or DEL_CUSTOMR reruns the query.
 */
package com.teldeto.enterprisep.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joe.greendao.CustomerModelDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SMSUtils;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersDecoration;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.ScreenModel;
import com.teldeto.enterprisep.model.comparator.CustomerComparator;
import com.teldeto.enterprisep.module.adapter.ScreenResultAdapter;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 筛选结果: the local customers that match every condition of the ScreenModel passed as "screen"
 * (creation and contact day ranges, source, progress, call result, message state), in A-Z order.
 */
public class PScreenSourceActivity extends BaseActivity implements RecyclerViewListener {
    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000 = 86,400,000; added to a parsed end day so the
     * end bound reaches the next day's start, exclusive.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;
    private Toolbar mToolBar;
    private RecyclerView rv_screen;
    private LinearLayout ll_null;
    private ScreenResultAdapter mAdapter;
    /**
     * Passed to the adapter at creation and afterwards only cleared and refilled in place, never
     * reassigned, so the adapter's list and this one stay the same object.
     */
    private List<CustomerModel> dataList = new ArrayList<>();
    /**
     * Filter conditions; null when the intent carries no "screen" extra, in which case the query
     * gets no conditions and lists every customer.
     */
    private ScreenModel screenModel;

    @Override
    protected void setContentView() {
        // getParcelableExtra returns null when the "screen" extra is absent, which
        // getScreenCustomer handles by skipping all conditions.
        screenModel = getIntent().getParcelableExtra("screen");
        setContentView(R.layout.activity_p_screen_source);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        rv_screen = (RecyclerView) findViewById(R.id.rv_screen);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
    }

    @Override
    protected void initData() {
        // Clears the default toolbar title; the visible title is the custom tv_title view inside
        // the toolbar.
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_screen_result));
        // The toolbar is installed as the action bar first, so getSupportActionBar below returns
        // it and the up arrow it shows is handled in onOptionsItemSelected.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rv_screen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_screen.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ScreenResultAdapter(this, dataList);
        mAdapter.setListener(this);
        // The header decoration reads from the same adapter as the rows, so headers follow the
        // order set by the sort in getScreenCustomer.
        rv_screen.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        rv_screen.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        rv_screen.setAdapter(mAdapter);
        // Runs the query only after the adapter is attached, since getScreenCustomer notifies
        // mAdapter and toggles ll_null.
        getScreenCustomer();
    }

    /**
     * 按筛选条件查询本地客户
     */
    private void getScreenCustomer() {
        // Each where call below is ANDed with the others, so a customer must meet every condition
        // that is set; with none set the query returns the whole table.
        QueryBuilder<CustomerModel> queryBuilder = App.daoSession.getCustomerModelDao().queryBuilder();
        if (screenModel != null) {
            if (!TextUtils.isEmpty(screenModel.getStartCreateTime())) {
                // Lower creation bound is inclusive (ge) at the time dayStart parses from the
                // start string.
                queryBuilder.where(CustomerModelDao.Properties.CreatedTimeLong.ge(dayStart(screenModel.getStartCreateTime())));
            }
            if (!TextUtils.isEmpty(screenModel.getEndCreateTime())) {
                // End bound is exclusive: lt(parsed end + ONE_DAY), so if the end string parses to
                // time T, a customer created at T + 86,399,999 ms still matches while one at T +
                // 86,400,000 does not, which covers the whole end day when T is its midnight.
                queryBuilder.where(CustomerModelDao.Properties.CreatedTimeLong.lt(dayStart(screenModel.getEndCreateTime()) + ONE_DAY));
            }
            if (!TextUtils.isEmpty(screenModel.getStartContactTime())) {
                // Same inclusive start and exclusive end-plus-one-day pattern as the creation
                // range, applied to LastActionTimeLong.
                queryBuilder.where(CustomerModelDao.Properties.LastActionTimeLong.ge(dayStart(screenModel.getStartContactTime())));
            }
            if (!TextUtils.isEmpty(screenModel.getEndContactTime())) {
                queryBuilder.where(CustomerModelDao.Properties.LastActionTimeLong.lt(dayStart(screenModel.getEndContactTime()) + ONE_DAY));
            }
            if (!TextUtils.isEmpty(screenModel.getSource())) {
                // "未知来源" stands for customers without a source.
                if (screenModel.getSource().equals("未知来源")) {
                    // whereOr adds a single OR group that is still ANDed with the other
                    // conditions: a null source and an empty string both count as having no
                    // source.
                    queryBuilder.whereOr(CustomerModelDao.Properties.CustomerSource.isNull(),
                            CustomerModelDao.Properties.CustomerSource.eq(""));
                } else {
                    queryBuilder.where(CustomerModelDao.Properties.CustomerSource.eq(screenModel.getSource()));
                }
            }
            // Progress and action type filter only when set: null means any value, and a set value
            // must match exactly.
            if (screenModel.getProgress() != null) {
                queryBuilder.where(CustomerModelDao.Properties.Progress.eq(screenModel.getProgress()));
            }
            if (screenModel.getActionType() != null) {
                queryBuilder.where(CustomerModelDao.Properties.ActionType.eq(screenModel.getActionType()));
            }
            if (!TextUtils.isEmpty(screenModel.getMsg())) {
                // Substring match on LastAction: the text is wrapped in % wildcards, so a % or _
                // inside the text also acts as a LIKE wildcard.
                queryBuilder.where(CustomerModelDao.Properties.LastAction.like("%" + screenModel.getMsg() + "%"));
            }
        }
        // list() loads every matching row into memory at once.
        List<CustomerModel> list = queryBuilder.list();
        CharacterParser characterParser = new CharacterParser();
        // Cleared in place because the adapter was built on this same list, and a rerun from
        // onActivityResult would otherwise append a second copy of each hit.
        dataList.clear();
        for (CustomerModel customer : list) {
            // Every row gets its pinyin-derived nameSort before the sort below runs.
            customer.setNameSort(characterParser.pinyin(customer.getCustomerName()));
            dataList.add(customer);
        }
        Collections.sort(dataList, new CustomerComparator());
        mAdapter.notifyDataSetChanged();
        // The empty placeholder shows only when no customer matched; otherwise it is hidden.
        ll_null.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns a date string into epoch milliseconds through UtilsDate.StringTODateSimple; all four
     * time bounds above go through it.
     */
    private long dayStart(String day) {
        return UtilsDate.StringTODateSimple(day).getTime();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnItemClickListener(View view, int position) {
        // Negative or past-the-end positions, such as -1, are rejected with a toast instead of
        // opening details.
        if (position > -1 && position < dataList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("number", dataList.get(position).getCellPhone());
            bundle.putString("id", dataList.get(position).getId());
            // Started with RequestCode.CUSTOMER_DETAILS, the code onActivityResult matches to
            // rerun the filter.
            ActivityFidManager.start(this, PContactsDetailsActivity.class, bundle, RequestCode.CUSTOMER_DETAILS);
        } else {
            MSToast.show(this, "数据异常");
        }
    }

    @Override
    public void OnItemChildClickListener(View view, int position) {
        // Out-of-range positions are ignored silently here, unlike the row click, which shows a
        // toast.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        switch (view.getId()) {
            // Calls or texts the row's phone number depending on which child view was tapped; any
            // other child id does nothing.
            case R.id.iv_phone:
                CallUtils.call(this, dataList.get(position).getCellPhone());
                break;
            case R.id.iv_message:
                SMSUtils.send(this, dataList.get(position).getCellPhone());
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemLongClickListener(View view, int position) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the call still falls through to the superclass either
        // way.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the details request coming back with RESULT_OK or DEL_CUSTOMR triggers a reload;
        // any other code, such as a cancel, leaves the list unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 详情里跟进、编辑或删除后重新筛选
        if (requestCode == RequestCode.CUSTOMER_DETAILS && (resultCode == Activity.RESULT_OK || resultCode == RequestCode.DEL_CUSTOMR)) {
            getScreenCustomer();
        }
    }
}
