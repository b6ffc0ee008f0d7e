/*
 * Shows calls in three swipeable lists under a TabLayout: in progress, completed and second
 * follow-up. The pager keeps all three fragments alive. A local broadcast receiver refreshes the
 * in-progress list after call results are posted. Activity results are forwarded to the lists and,
 * when OK, passed on to whoever opened this screen.
 */
package com.teldeto.enterprisep.module.activity.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.module.adapter.task.TaskCompleteFragment;
import com.teldeto.enterprisep.module.adapter.task.TaskConductFragment;
import com.teldeto.enterprisep.module.adapter.task.TaskTwoCallFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务---计划处理：进行中 / 已完成 / 二次跟进
 */
public class CallTaskActivity extends BaseActivity {

    private Toolbar mToolBar;
    private TabLayout tl_call_task;
    private ViewPager vp_call_task;

    /**
     * Kept apart from mFragments so the receiver can refresh this list directly.
     */
    private TaskConductFragment conductFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Order must match mFragments, because getPageTitle uses the same position for both.
     */
    private int[] mTitles = {R.string.task_tab_conduct, R.string.task_tab_complete, R.string.task_tab_twocall};

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver taskConductReceiver;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_call_task);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tl_call_task = (TabLayout) findViewById(R.id.tl_call_task);
        vp_call_task = (ViewPager) findViewById(R.id.vp_call_task);
    }

    @Override
    protected void initData() {
        initToolBar();
        initViewPager();
        initTaskConductReceiver();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_call_task));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViewPager() {
        conductFragment = new TaskConductFragment();
        mFragments.add(conductFragment);
        mFragments.add(new TaskCompleteFragment());
        mFragments.add(new TaskTwoCallFragment());
        vp_call_task.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the instances built above; the adapter asks for a position only when
                // it holds no fragment for it.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(mTitles[position]);
            }
        });
        // All three lists stay loaded, so a plan that finishes shows up under 已完成 at once.
        vp_call_task.setOffscreenPageLimit(mFragments.size() - 1);
        // Links the tabs to the pager, taking each label from getPageTitle.
        tl_call_task.setupWithViewPager(vp_call_task);
    }

    /**
     * 拨打结果提交后刷新进行中的计划
     */
    private void initTaskConductReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldeto.main.conduct");
        // Either action triggers the same refresh.
        filter.addAction("updateTask");
        taskConductReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // isAdded skips the refresh when a broadcast arrives while the list is not
                // attached.
                if (conductFragment.isAdded()) {
                    conductFragment.taskConductRefresh();
                }
            }
        };
        broadcastManager.registerReceiver(taskConductReceiver, filter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 列表用 getActivity() 打开的界面，结果回到这里，转交给各列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A set upper half means a fragment started the request and super has already delivered
        // the result.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (Fragment f : mFragments) {
            if (f.isAdded()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        // RESULT_OK from any child screen is passed up, so the caller learns that something
        // changed here.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initTaskConductReceiver.
        broadcastManager.unregisterReceiver(taskConductReceiver);
        super.onDestroy();
    }
}
