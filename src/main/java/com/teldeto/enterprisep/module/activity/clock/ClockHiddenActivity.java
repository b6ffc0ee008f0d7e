/*
 * Clock-in home screen: shows today's date and weekday, and switches between the routine and
 * go-out clock-in fragments in a two-page ViewPager. The RadioGroup and the pager mirror each
 * other: checking a button moves the pager, and selecting a page checks the matching button. While
 * no user is logged in, button changes are reverted, and every click, including back, only shows a
 * login toast.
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

public class ClockHiddenActivity extends BaseActivity {

    private FrameLayout fl_top;
    private ImageView tv_back;
    private TextView tv_time, tv_day, tv_record;
    private RadioGroup rg_clock;
    private RadioButton rb_routine, rb_goout;
    private ViewPager vp_clock;
    private ClockViewPagerAdapter mAdapter;
    /**
     * Created eagerly in initViewPager; goout_frag is created only when the adapter first asks for
     * page 1.
     */
    private RoutineClockFragment routine_frag;
    private GoOutClockFragment goout_frag;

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
    protected void initData() {
        // The date label and the date-with-weekday label are both derived from
        // UtilsDate.getCurrentTime().
        tv_time.setText(UtilsDate.stringToDateDAY(UtilsDate.getCurrentTime()));
        tv_day.setText(UtilsDate.getDateAndWeek(UtilsDate.getCurrentTime()));
        initViewPager();
    }

    public void initViewPager() {
        routine_frag = new RoutineClockFragment();
        mAdapter = new ClockViewPagerAdapter(getSupportFragmentManager());
        vp_clock.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        tv_back.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        rg_clock.setOnCheckedChangeListener((group, checkedId) -> {
            if (App.loginUser == null) {
                // When logged out, the button of the page currently shown is checked again. That
                // fires this listener once more with a matching id, so it returns without another
                // toast and without looping.
                RadioButton current = vp_clock.getCurrentItem() == 0 ? rb_routine : rb_goout;
                if (checkedId != current.getId()) {
                    MSToast.show(ClockHiddenActivity.this, "请登录");
                    current.setChecked(true);
                }
                return;
            }
            // Page 0 is routine and page 1 is go-out; this order must match getItem and
            // onPageSelected.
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
                // Keeps the radio buttons in step with swipes; checking a button here re-enters
                // the checked-change listener above.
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
    public void onClick(View v) {
        // The login check comes before the switch, so a logged-out user cannot use tv_back to
        // leave either.
        if (App.loginUser == null) {
            MSToast.show(ClockHiddenActivity.this, "请登录");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_record:
                ActivityFidManager.start(ClockHiddenActivity.this, ClockRecordActivity.class, 0);
                break;
        }
    }

    class ClockViewPagerAdapter extends FragmentPagerAdapter {

        public ClockViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
