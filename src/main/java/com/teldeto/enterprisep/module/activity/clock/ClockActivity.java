/*
 * Hosts the clock-in screen with two tabs, routine and going-out, shown as ViewPager pages and
 * mirrored by a RadioGroup. Checking a radio button moves the pager, and selecting a page checks
 * the matching button. That check fires the radio listener again, but it then targets the page
 * already shown. App.loginUser gates both the radio listener and all clicks. initData writes the
 * current time and date, then installs the pager adapter, whose fragments are created on demand
 * and cached in fields.
 */
package com.teldeto.enterprisep.module.activity.clock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.module.fragment.clock.GoOutClockFragment;
import com.teldeto.enterprisep.module.fragment.clock.RoutineClockFragment;

/**
 * ================================================
 * 描    述：上下班打卡Activity
 * ================================================
 */
public class ClockActivity extends BaseActivity {
    private FrameLayout fl_top;
    private ImageView tv_back;
    private TextView tv_time, tv_day, tv_record;
    private RadioGroup rg_clock;
    private RadioButton rb_routine, rb_goout;
    private ViewPager vp_clock;

    private RoutineClockFragment routine_frag;//日常打卡
    private GoOutClockFragment goout_frag;//外出打卡
    private ClockViewPagerAdapter mAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_clock);
    }

    @Override
    protected void findIDs() {
        fl_top = (FrameLayout) findViewById(R.id.fl_top);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_record = (TextView) findViewById(R.id.tv_record);
        rg_clock = (RadioGroup) findViewById(R.id.rg_clock);
        rb_routine = (RadioButton) findViewById(R.id.rb_routine);
        rb_goout = (RadioButton) findViewById(R.id.rb_goout);
        vp_clock = (ViewPager) findViewById(R.id.vp_clock);
    }

    @Override
    protected void setListener() {
        tv_back.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        // Without a login, checking a different button is undone by re-checking the one that
        // matches the current page. That setChecked call re-enters this listener with checkedId
        // equal to current's id, so it returns without a second toast.
        rg_clock.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (App.loginUser == null) {
                RadioButton current = vp_clock.getCurrentItem() == 0 ? rb_routine : rb_goout;
                if (checkedId != current.getId()) {
                    MSToast.show(ClockActivity.this, "请登录");
                    current.setChecked(true);
                }
                return;
            }
            if (checkedId == rb_routine.getId()) {
                vp_clock.setCurrentItem(0, true);
            } else if (checkedId == rb_goout.getId()) {
                vp_clock.setCurrentItem(1, true);
            }
        });
        vp_clock.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe arrives here with the pager already on the new page, so the radio
                // listener it triggers sees the matching button even when nobody is logged in.
                if (position == 0) {
                    rb_routine.setChecked(true);
                } else if (position == 1) {
                    rb_goout.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        // 设置时间和星期
        tv_time.setText(UtilsDate.stringToDateDAY(UtilsDate.getCurrentTime()));
        tv_day.setText(UtilsDate.getDateAndWeek(UtilsDate.getCurrentTime()));

        initViewPager();
    }

    public void initViewPager() {
        // routine_frag is created here ahead of time; getItem reuses it and creates goout_frag
        // only when page 1 is first requested.
        routine_frag = new RoutineClockFragment();
        mAdapter = new ClockViewPagerAdapter(getSupportFragmentManager());
        vp_clock.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // The login check runs before the switch, so both back and record only show the toast when
        // no user is logged in.
        if (App.loginUser == null) {
            MSToast.show(ClockActivity.this, "请登录");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_record:
                ActivityFidManager.start(ClockActivity.this, ClockRecordActivity.class, 0);
                break;
            default:

                break;
        }
    }

    class ClockViewPagerAdapter extends FragmentPagerAdapter {
        public ClockViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager does not already
            // hold the fragment for a position. With getCount fixed at 2, only positions 0 and 1
            // are requested, so the final null is not reached.
            if (position == 0) {
                if (routine_frag == null) {
                    routine_frag = new RoutineClockFragment();
                }
                return routine_frag;
            } else if (position == 1) {
                if (goout_frag == null) {
                    goout_frag = new GoOutClockFragment();
                }
                return goout_frag;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
