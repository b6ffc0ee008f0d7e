/*
 * Shows one plan's customers in four swipeable lists: distribution, public pool, customers and
 * recommended. The plan key, title and source are read from the launching intent under either of
 * two key sets, turned into strings, and handed to every list as fragment arguments. The pager
 * keeps all four lists alive, and activity results are forwarded to each added list.
 */
package com.teldeto.enterprisep.module.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.module.fragment.task.TaskCustomerFragment;
import com.teldeto.enterprisep.module.fragment.task.TaskDistributionFragment;
import com.teldeto.enterprisep.module.fragment.task.TaskRecommendFragment;
import com.teldeto.enterprisep.module.fragment.task.TaskSeaFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务---一个计划的客户：企业分配 / 公海 / 客户 / 推荐
 */
public class TaskActivity extends BaseActivity {

    private Toolbar mToolBar;
    private TabLayout tl_task;
    private ViewPager vp_task;

    private String title;
    private String planKey;
    private String planSource;

    private List<Fragment> mFragments = new ArrayList<>();
    private int[] mTitles = {R.string.task_tab_distribution, R.string.task_tab_sea, R.string.task_tab_customer,
            R.string.task_tab_recommend};

    @Override
    protected void setContentView() {
        // A launch with no extras gets an empty Bundle, so the lookups below return null instead
        // of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The plan lists send title/planKey; the agenda sends the same plan as planname/planid.
        planKey = extras.containsKey("planKey") ? extras.getString("planKey") : extras.getString("planid");
        title = extras.containsKey("title") ? extras.getString("title") : extras.getString("planname");
        // The plan list puts planSource as an int; the distribution list reads it as a String.
        Object source = extras.get("planSource");
        // String.valueOf turns whatever type was stored into text; for example, an int 2 becomes
        // "2". An absent extra stays null.
        planSource = source != null ? String.valueOf(source) : null;
        setContentView(R.layout.activity_task);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tl_task = (TabLayout) findViewById(R.id.tl_task);
        vp_task = (ViewPager) findViewById(R.id.vp_task);
    }

    @Override
    protected void initData() {
        initToolBar();
        initViewPager();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(!TextUtils.isEmpty(title) ? title : "任务详情");
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViewPager() {
        Bundle args = new Bundle();
        args.putString("planKey", planKey);
        args.putString("planSource", planSource);
        Fragment[] fragments = {new TaskDistributionFragment(), new TaskSeaFragment(), new TaskCustomerFragment(),
                new TaskRecommendFragment()};
        for (Fragment fragment : fragments) {
            // Each list gets its own copy of the arguments, so one fragment changing its Bundle
            // does not affect the others.
            fragment.setArguments(new Bundle(args));
            mFragments.add(fragment);
        }
        vp_task.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
        // A limit of 3 for four pages keeps every list loaded while swiping.
        vp_task.setOffscreenPageLimit(mFragments.size() - 1);
        tl_task.setupWithViewPager(vp_task);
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
        // A set upper half means a fragment started the request itself and super has already
        // delivered it.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (Fragment f : mFragments) {
            if (f.isAdded()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
