/*
 * Launcher screen that sends a user without a logged-in id to the login page. Once App.loginUser
 * has an id, it builds a bottom tab bar of three pages and a row of shortcut entries. addTab fills
 * mTabs and mFragments in step, and select shows one page while hiding the others, adding each
 * fragment only the first time it is chosen. A local broadcast puts a red dot on the task tab when
 * it is not the current one. Results of screens started through the activity are forwarded to
 * every added fragment.
 */
package com.teldeto.enterprisep.module.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.refactCode.AppIconUtils;
import com.teldeto.enterprisep.module.activity.agenda.service.AlarmServiceTool;
import com.teldeto.enterprisep.module.activity.tongji.TongJiH5Activity;
import com.teldeto.enterprisep.module.fragment.main.CustomerFragment;
import com.teldeto.enterprisep.module.fragment.main.TaskFragment;
import com.teldeto.enterprisep.module.fragment.main.WorkFragment;
import com.teldeto.enterprisep.module.main.find.FindCustActivity;
import com.teldeto.enterprisep.module_phone.addressBook.activity.LLAddressBookHomeActivity;
import com.teldeto.enterprisep.module_phone.activity.PLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面(启动页): 未登录时打开登录页; 登录后底部页签切换 客户 / 任务 / 工作台
 */
public class MainActivity extends BaseActivity {

    private LinearLayout ll_tab;
    private LinearLayout ll_entry; //找客户、通讯录、统计: 树中没有别的入口
    /**
     * Both lists are filled together by addTab, so the same index names a page and its tab label.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<TextView> mTabs = new ArrayList<>();
    private TextView mTaskTab; //任务页签, 有新的拨打结果时显示红点
    /**
     * Stays -1 until the first select, so select(0) is never skipped as a repeat.
     */
    private int mIndex = -1;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver taskRedReceiver;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void findIDs() {
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        ll_entry = (LinearLayout) findViewById(R.id.ll_entry);
    }

    @Override
    protected void initData() {
        if (!isLogin()) {
            // MainActivity stays below the login page, and onResume builds the tabs once the user
            // returns logged in.
            ActivityFidManager.start(this, PLoginActivity.class);
        }
    }

    @Override
    protected void setListener() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        taskRedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // No dot is shown while mTaskTab is null (tabs not built yet) or while the task
                // tab is the one showing. select clears the dot when the tab is chosen.
                if (mTaskTab != null && mTabs.indexOf(mTaskTab) != mIndex) {
                    mTaskTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_tab_red, 0);
                }
                refreshTaskState();
            }
        };
        broadcastManager.registerReceiver(taskRedReceiver, new IntentFilter("com.teldeto.main.task.red"));
    }

    /**
     * 页签, 每个一行 addTab(标题, 页面); 任务页签的返回值记为 mTaskTab
     */
    private void initTabs() {
        addTab(R.string.tab_customer, new CustomerFragment());
        mTaskTab = addTab(R.string.main_tab_task, new TaskFragment());
        addTab(R.string.main_tab_work, new WorkFragment());
        addEntry(R.string.main_entry_find, FindCustActivity.class);
        addEntry(R.string.main_entry_address_book, LLAddressBookHomeActivity.class);
        addEntry(R.string.main_entry_statistics, TongJiH5Activity.class);
        // 登录后的初始化: 行动提醒、web 应用快捷方式
        startService(new Intent(this, AlarmServiceTool.class));
        AppIconUtils.initWebApp();
    }

    private void addEntry(int title, final Class<?> screen) {
        TextView entry = new TextView(this);
        entry.setText(title);
        entry.setGravity(Gravity.CENTER);
        entry.setPadding(0, 16, 0, 16);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFidManager.start(MainActivity.this, screen);
            }
        });
        // Zero width with weight 1 gives every entry an equal share of the row. Padding is in
        // pixels.
        ll_entry.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 任务页签的未读状态
     */
    private void refreshTaskState() {
        // the task tab's badge views exist only once its page has been shown
        int task = mTabs.indexOf(mTaskTab);
        // indexOf is -1 before the tabs exist, and getView stays null until the task page has been
        // added. So getTaskState is called only after the task tab was selected at least once.
        if (task >= 0 && mFragments.get(task).getView() != null) {
            TaskFragment.getTaskState();
        }
    }

    private TextView addTab(int title, Fragment fragment) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        // The tag is the tab's position, which onClick passes to select. Entries from addEntry
        // carry no Integer tag and keep their own listener.
        tab.setTag(mTabs.size());
        tab.setOnClickListener(this);
        ll_tab.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTabs.add(tab);
        mFragments.add(fragment);
        return tab;
    }

    /**
     * 页面在第一次选中时加入
     */
    private void select(int index) {
        // Example with three pages: select(1) adds the task page if new, hides pages 0 and 2 if
        // added, colours tab 1 blue and the others dark, and clears the dot. Calling select(1)
        // again returns at once.
        if (index == mIndex || index >= mFragments.size()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (i == index) {
                if (f.isAdded()) {
                    ft.show(f);
                } else {
                    ft.add(R.id.fl_main, f);
                }
            } else if (f.isAdded()) {
                ft.hide(f);
            }
            mTabs.get(i).setTextColor(ContextCompat.getColor(this, i == index ? R.color.text_blue : R.color.text_black_4f));
        }
        // One transaction carries every show, hide and add, so only the chosen page ends up
        // visible.
        ft.commit();
        if (mTabs.get(index) == mTaskTab) {
            mTaskTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mIndex = index;
    }

    private boolean isLogin() {
        return App.loginUser != null && TextUtil.isNotBlank(App.loginUser.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录页关闭后回到这里
        if (isLogin() && mTabs.isEmpty()) {
            initTabs();
            select(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            select((Integer) v.getTag());
        }
    }

    /**
     * 页面用 getActivity() 打开的界面, 结果回到这里, 转交给各页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request started by a fragment itself has that fragment's index in the upper 16 bits
        // and is already routed by super. Only activity-level codes, with the upper 16 bits zero,
        // reach the loop below.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (Fragment f : mFragments) {
            if (f.isAdded()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        // 计划、留言/云品任务页返回
        if (requestCode == RequestCode.TASK_CONDUCT || requestCode == RequestCode.TASK_CLOUD) {
            // After the plan or cloud task screens return, the task state is reloaded if the task
            // page exists.
            refreshTaskState();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in setListener so the receiver does not outlive the screen.
        broadcastManager.unregisterReceiver(taskRedReceiver);
        super.onDestroy();
    }
}
