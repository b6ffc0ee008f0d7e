/*
 * Full-screen photo pager with two modes chosen by the "type" extra. Type 1 takes a list of image
 * path strings, skips empty and "add" entries, and lets the user delete pages; any other type
 * takes a parcelable list of server image models and is view-only. setContentView reads the
 * extras, findIDs creates the adapter that initData and setListener then use, and initData builds
 * one ImageView per shown image into vpData. After a deletion, the edited photoList is handed back
 * through setResult.
 */
package com.teldeto.enterprisep.module.activity.clock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.model.bean.ClockAloneDetailsOtherModel;
import com.teldeto.enterprisep.module.adapter.clock.ClockImagerViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClockImageActivity extends BaseActivity {

    private ViewPager vp_clock;
    private ClockImagerViewPagerAdapter mAdapter;
    private TextView tv_delete, tv_position;

    private List<ClockAloneDetailsOtherModel> imageList = new ArrayList<>();
    private ArrayList<ImageView> vpData = new ArrayList<>();
    private int index = 0;
    private int type = 0;
    /**
     * Only one of imageList and photoList is filled, depending on type; the other keeps its empty
     * default.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Set by the first delete so that back returns the edited list; without a delete, back
     * finishes with no result set.
     */
    private boolean isDelete = false;

    @Override
    protected void setContentView() {
//        接受发布图片
        Bundle bundles = this.getIntent().getExtras();
        index = bundles.getInt("index", 0);
        type = bundles.getInt("type", 0);
        if (type == 1) {
            photoList = bundles.getStringArrayList("data");
        } else {
            imageList = bundles.getParcelableArrayList("data");
        }
        setContentView(R.layout.activity_clock_images);
    }

    @Override
    protected void findIDs() {
        vp_clock = (ViewPager) findViewById(R.id.vp_clock);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        if (type == 1) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        tv_position = (TextView) findViewById(R.id.tv_position);
        initViewPager();
        bindData();
    }

    private void initViewPager() {
        mAdapter = new ClockImagerViewPagerAdapter(ClockImageActivity.this);
        vp_clock.setAdapter(mAdapter);
        vp_clock.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label is 1-based: page 0 of 3 shows "1/3".
                tv_position.setText((position + 1) + "/" + vpData.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        if (type == 1) {
            for (int i = 0; i < photoList.size(); i++) {
                if (!TextUtils.isEmpty(photoList.get(i)) && !photoList.get(i).equals("add")) {
                    ImageView iv = new ImageView(ClockImageActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    Glide.with(this).load(photoList.get(i)).into(iv);
                    vpData.add(iv);
                }
            }
        } else {
            for (int i = 0; i < imageList.size(); i++) {
                if (!TextUtils.isEmpty(imageList.get(i).getPicUrl())) {
                    ImageView iv = new ImageView(ClockImageActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    Glide.with(this).load(RequestPathConfig.getImageURL(imageList.get(i).getPicUrl())).into(iv);
                    vpData.add(iv);
                }
            }
        }
        mAdapter.updateView(vpData);
        // index is the starting page; index 0 needs no call because a new pager starts there. With
        // index 2 and three pages the label reads "3/3".
        if (index > 0) {
            vp_clock.setCurrentItem(index);
        }
        tv_position.setText((index + 1) + "/" + vpData.size());
    }

    @Override
    protected void setListener() {
        vp_clock.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Callback that the adapter invokes. In type 0 photoList is still its empty default, so
        // the result carries an empty list; the screen closes either way.
        mAdapter.setListener(() -> {
            if (photoList != null) {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putStringArrayList("data", (ArrayList<String>) photoList);
                    intent.putExtras(mBundle);
                    setResult(RESULT_OK, intent);
            }
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                isDelete = true;
                // The view is removed first, but photoIndexOf still runs against the unchanged
                // photoList, so the page-to-entry mapping is still valid for this delete.
                vpData.remove(vp_clock.getCurrentItem());
                photoList.remove(photoIndexOf(vp_clock.getCurrentItem()));
                mAdapter.updateView(vpData);
                tv_position.setText((vp_clock.getCurrentItem() + 1) + "/" + vpData.size());
                MSToast.show(ClockImageActivity.this, "已删除");
                // Deleting the last shown page returns the edited list at once and closes the
                // viewer.
                if (vpData.size() == 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("data", (ArrayList<String>) photoList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDelete) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("data", (ArrayList<String>) photoList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        // false is returned for every key; the back case finishes the activity itself.
        return false;
    }

    /**
     * Maps a pager page to its position in photoList by counting only entries that are non-empty
     * and not "add", the same filter initData uses. Example: for ["a", "add", "b"] and page 1, "a"
     * brings page to 0, "add" is skipped, and "b" returns index 2.
     */
    private int photoIndexOf(int page) {
        for (int i = 0; i < photoList.size(); i++) {
            if (!TextUtils.isEmpty(photoList.get(i)) && !photoList.get(i).equals("add")) {
                if (page == 0) {
                    return i;
                }
                page--;
            }
        }
        return page;
    }

    private void bindData() {
    }
}
