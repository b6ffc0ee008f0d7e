/*
 * Hosts the old clue screen: a ViewPager with a recommend page and a nearby page kept in step with
 * a two-button RadioGroup, a search box that opens SearchOldClueActivity, and a more button for
 * logged-in users. Views are looked up in findIDs, and initData and setListener use them, so
 * findIDs has to run first. Tab changes flow from radio button to pager through onCheckedChanged,
 * and from pager to radio button through onPageSelected. Activity results arrive here first and
 * are passed to both child pages; a successful return from the more screen switches to the nearby
 * page.
 */
package com.teldeto.enterprisep.module.main.oldfind;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.module.main.adapter.Found_ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版线索界面
 */
public class FoundFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private TextView tv_more;
    private RadioGroup rg_found;
    private EditText ed_found;
    private ImageView iv_found;
    private ViewPager vp_found;
    private RadioButton rb_recommend;
    private RadioButton rb_nearby;
    private Found_ViewPagerAdapter mAdapter;
    private List<Fragment> viewList;

    private FoundRecommendFragment recommend;
    private FoundNearbyFragment nearby;
    /**
     * Chooses the page and the button checked at start-up; setContentView resets it to 0 each time
     * the layout is requested.
     */
    private int currentItem = 0;

    public FoundFragment() {
        // Created once per fragment instance; initFragment clears it before adding pages, so a
        // second initData call does not duplicate them.
        viewList = new ArrayList<Fragment>();
    }

    @Override
    public int setContentView() {
        currentItem = 0;
        return R.layout.fragment_found;
    }

    @Override
    protected void findIDs(View rootView) {
        tv_more = (TextView) rootView.findViewById(R.id.tv_more);
        rg_found = (RadioGroup) rootView.findViewById(R.id.rg_found);
        rb_recommend = (RadioButton) rootView.findViewById(R.id.rb_recommend);
        rb_nearby = (RadioButton) rootView.findViewById(R.id.rb_nearby);
        ed_found = (EditText) rootView.findViewById(R.id.ed_found);
        iv_found = (ImageView) rootView.findViewById(R.id.iv_found);
        vp_found = (ViewPager) rootView.findViewById(R.id.vp_found);
    }

    @Override
    public void initData() {
        initSearch();
        initFragment();
    }

    private void initSearch() {
        ed_found.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ed_found.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ed_found.setCursorVisible(true);
                    ed_found.setHint("");
                } else {
                    hideIM();
                }
            }
        });
        ed_found.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's search action can arrive with a null event, so the event is
                // only checked for a hardware Enter key. Returning true consumes the action even
                // when nothing is searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Trims and removes every space, so ' a b ' becomes 'ab'; text made only of
                    // spaces becomes empty and starts nothing.
                    String searchStr = ed_found.getText().toString().trim().replace(" ", "");
                    if (!TextUtils.isEmpty(searchStr)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SearchOldClueActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("searchStr", searchStr);
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult, which also passes it to both pages.
                        startActivityForResult(intent, 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initFragment() {
        nearby = new FoundNearbyFragment();
        recommend = new FoundRecommendFragment();
        viewList.clear();
        // Recommend must stay at index 0 and nearby at index 1, the positions used by the
        // RadioGroup listener, onPageSelected and setPager.
        viewList.add(recommend);
        viewList.add(nearby);
        mAdapter = new Found_ViewPagerAdapter(getChildFragmentManager(), viewList);
        vp_found.setAdapter(mAdapter);
        if (currentItem == 0) {
            rb_recommend.setChecked(true);
        } else {
            rb_nearby.setChecked(true);
        }
        vp_found.setCurrentItem(currentItem, true);
        // The two-way sync does not loop: setCurrentItem triggers onPageSelected, which checks the
        // button that is already checked, and setChecked on an unchanged state fires no listener.
        rg_found.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_recommend.getId()) {
                    vp_found.setCurrentItem(0, true);
                } else if (checkedId == rb_nearby.getId()) {
                    vp_found.setCurrentItem(1, true);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        tv_more.setOnClickListener(this);
        iv_found.setOnClickListener(this);
        vp_found.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                // Requires a logged-in user with a non-empty id; the more screen is started with
                // CLUE_TO_MORE so that its result is recognised in onActivityResult.
                if (App.loginUser != null && !TextUtils.isEmpty(App.loginUser.getId())) {
                    MobclickAgent.onEvent(getActivity(), "L3_BTN_KeHu_Main_GengDuo");
                    ActivityFidManager.start(this, MoreActivity.class, RequestCode.CLUE_TO_MORE);
                } else {
                    MSToast.show(getActivity(), "请先登录");
                }
                break;
            case R.id.iv_found:
                // Unlike the keyboard path, the icon sends the text as typed, so spaces are kept
                // and text made only of spaces is still sent.
                String searchStr = ed_found.getText().toString();
                if (TextUtils.isEmpty(searchStr)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchOldClueActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("searchStr", searchStr);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            rb_recommend.setChecked(true);
        } else if (position == 1) {
            rb_nearby.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for every request code are passed to both child pages, including ones the page
        // did not request; the pages are null only before initFragment has run.
        if (recommend != null) {
            recommend.onActivityResult(requestCode, resultCode, data);
        }
        if (nearby != null) {
            nearby.onActivityResult(requestCode, resultCode, data);
        }

        // Only an OK result from the more screen changes tabs; checking the nearby button goes
        // through the RadioGroup listener, which moves the pager to page 1.
        if (RequestCode.CLUE_TO_MORE == requestCode && Activity.RESULT_OK == resultCode) {
            switch2NearByFragment();
        }
    }

    private void switch2NearByFragment() {
        rg_found.check(rb_nearby.getId());
    }

    public void setPager(int position) {
        // 0 selects the recommend page and any other value selects the nearby page, so 5 gives
        // page 1. The jump is not smooth-scrolled, and onPageSelected then checks the matching
        // button.
        if (0 == position) {
            vp_found.setCurrentItem(0);
        } else {
            vp_found.setCurrentItem(1);
        }
    }
}
