/*
 * Lets the user pick one of three card templates and one of three backgrounds, then sends the
 * choice on inside the Card_Model passed in. bindData fills mData with one three-entry background
 * list per template key. The ViewPager holds one fragment per template, and the horizontal
 * RecyclerView lists the backgrounds of the page last reported by a scroll. Scrolls set key and
 * fragmentTag, which a background click uses to mark the entry in mData and update that page's
 * fragment. Next writes the current page and its selected entry into the model and opens
 * CardDataActivity, whose OK result is passed back to the caller.
 */
package com.teldeto.enterprisep.module.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.model.bean.Card_Model;
import com.teldeto.enterprisep.model.bean.Cardbg_Modle;
import com.teldeto.enterprisep.module.activity.card.adapter.CardModelAdapter;
import com.teldeto.enterprisep.module.activity.card.adapter.CardModelViewPagerAdapter;
import com.teldeto.enterprisep.module.activity.card.fragment.CardModelOneFragment;
import com.teldeto.enterprisep.module.activity.card.fragment.CardModelThreeFragment;
import com.teldeto.enterprisep.module.activity.card.fragment.CardModelTwoFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 名片模板
 */

public class CardModelActivity extends BaseActivity {
    private Toolbar mToolBar;
    //ViewPager
    private ViewPager vp_card_model;
    /**
     * Arrow buttons. onPageScrolled hides the left one on the first page and the right one on the
     * last, and onClick moves the pager one page per tap.
     */
    private ImageView iv_left, iv_right;
    private CardModelViewPagerAdapter vpAdapter;
    /**
     * Card being built. It is read from the "data" extra, given the chosen templateId and
     * backPicUrl on next, and passed on under the same key.
     */
    private Card_Model model;

    //recyclerView
    private RecyclerView rv_card_model;
    private CardModelAdapter rvAdapter;
    /**
     * Background choices per template key ("template1" to "template3"), each a list of three in
     * display order. isSelect on an entry is what next reads, and each template keeps its own
     * selection across page changes.
     */
    private HashMap<String, ArrayList<Cardbg_Modle>> mData = new HashMap<>();
    /**
     * Pager fragments in page order. fragmentTag indexes into this list, so indexes 0, 1 and 2
     * must stay the One, Two and Three fragments.
     */
    private ArrayList<Fragment> dataView = new ArrayList<>();

    /**
     * Both are overwritten on next: templateId from the current page and backPicUrl from that
     * template's selected entry.
     */
    private String templateId = "template1";
    private String backPicUrl = "background1";
    /**
     * mData key of the template whose backgrounds the RecyclerView shows. It is set only in
     * onPageScrolled and read by the background click listener.
     */
    private String key;

    @Override
    protected void setContentView() {
        // The model comes from the "data" extra of the starting intent, read through getExtras()
        // before the layout is set.
        model = getIntent().getExtras().getParcelable("data");
        setContentView(R.layout.activity_card_model);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        vp_card_model = (ViewPager) findViewById(R.id.vp_card_model);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        rv_card_model = (RecyclerView) findViewById(R.id.rv_card_model);
    }

    @Override
    protected void initData() {
        // Order matters here: bindData must fill mData before iniRecyclerView reads the
        // "template1" list, and setListener attaches listeners to the adapters created here.
        initToolBar();
        bindData();
        initViewPager();
        iniRecyclerView();
    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_mycard));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_next));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPager() {
        CardModelOneFragment cardModelOneFragment = new CardModelOneFragment();
        CardModelTwoFragment cardModelTwoFragment = new CardModelTwoFragment();
        CardModelThreeFragment cardModelThreeFragment = new CardModelThreeFragment();
        dataView.add(cardModelOneFragment);
        dataView.add(cardModelTwoFragment);
        dataView.add(cardModelThreeFragment);
        // true asks the pager to draw pages from last to first, so a page on the left is drawn
        // over the one that follows it while CardTransformer rotates them.
        vp_card_model.setPageTransformer(true, new CardTransformer());
        vpAdapter = new CardModelViewPagerAdapter(getSupportFragmentManager(), dataView);
        vp_card_model.setAdapter(vpAdapter);
    }

    private void iniRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_card_model.setLayoutManager(layoutManager);
        rvAdapter = new CardModelAdapter(this, rv_card_model);
        rv_card_model.setAdapter(rvAdapter);
        // Starts with the first template's backgrounds, matching page 0, which is shown at launch.
        rvAdapter.resetData(mData.get("template1"));
    }


    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        // Each scroll swaps the RecyclerView's data, so this listener relies on rvAdapter already
        // existing.
        vp_card_model.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // onPageScrolled fires on every frame of a drag. position is the leftmost visible
            // page, so fragmentTag, key and the background list follow that page, not the one that
            // finally settles. Each call also resets backPicUrl to "background1"; "next" reads the
            // picked background back from mData, so that choice is kept.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                fragmentTag = position;
                switch (position) {
                    case 0:
                        iv_left.setVisibility(View.INVISIBLE);
                        iv_right.setVisibility(View.VISIBLE);
                        key = "template1";
                        rvAdapter.resetData(mData.get("template1"));
                        backPicUrl = "background1";
                        break;
                    case 1:
                        iv_left.setVisibility(View.VISIBLE);
                        iv_right.setVisibility(View.VISIBLE);
                        key = "template2";
                        rvAdapter.resetData(mData.get("template2"));
                        backPicUrl = "background1";
                        break;
                    case 2:
                        iv_left.setVisibility(View.VISIBLE);
                        iv_right.setVisibility(View.INVISIBLE);
                        key = "template3";
                        rvAdapter.resetData(mData.get("template3"));
                        backPicUrl = "background1";
                        break;
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rvAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // The item index maps straight to a background name: 0 gives "background1" and 2
                // gives "background3". Any other index keeps the previous value.
                switch (position) {
                    case 0:
                        backPicUrl = "background1";
                        break;
                    case 1:
                        backPicUrl = "background2";
                        break;
                    case 2:
                        backPicUrl = "background3";
                        break;
                }

                // Marks only the clicked entry of the current template as selected and leaves
                // other templates' lists untouched. For example, clicking index 1 on template2
                // leaves that list as false, true, false.
                for (int index = 0; index < mData.get(key).size(); index++) {
                    if (index == position) {
                        mData.get(key).get(index).isSelect = true;
                    } else {
                        mData.get(key).get(index).isSelect = false;
                    }
                }
                // Rebinding the same list makes the new selection state visible.
                rvAdapter.resetData(mData.get(key));
                // fragmentTag comes from the last onPageScrolled, so the new top image goes to the
                // page the list belongs to. The instanceof check guards the cast for each slot.
                Fragment fragment = dataView.get(fragmentTag);
                switch (fragmentTag) {
                    case 0:
                        if (fragment instanceof CardModelOneFragment) {
                            ((CardModelOneFragment) fragment).update(getBackground(model_img1, position));
                        }
                        break;
                    case 1:
                        if (fragment instanceof CardModelTwoFragment) {
                            ((CardModelTwoFragment) fragment).update(getBackground(model_img2, position));
                        }
                        break;
                    case 2:
                        if (fragment instanceof CardModelThreeFragment) {
                            ((CardModelThreeFragment) fragment).update(getBackground(model_img3, position));
                        }
                        break;
                }
            }

            @Override
            public void OnItemLongClickListener(View view, int position) {
            }

            @Override
            public void OnItemChildClickListener(View view, int position) {
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Each template gets three entries in the same order as its top images in model_img1 to
        // model_img3. The first entry is marked selected, so next yields "background1" until
        // another is clicked.
        ArrayList<Cardbg_Modle> list1 = new ArrayList();
        Cardbg_Modle bg_modle1 = new Cardbg_Modle();
        bg_modle1.resid = R.mipmap.card_model_one_bg_one;
        bg_modle1.isSelect = true;
        list1.add(bg_modle1);
        Cardbg_Modle bg_modle2 = new Cardbg_Modle();
        bg_modle2.resid = R.mipmap.card_model_one_bg_two;
        bg_modle2.isSelect = false;
        list1.add(bg_modle2);
        Cardbg_Modle bg_modle3 = new Cardbg_Modle();
        bg_modle3.resid = R.mipmap.card_model_one_bg_three;
        bg_modle3.isSelect = false;
        list1.add(bg_modle3);
        mData.put("template1", list1);

        ArrayList<Cardbg_Modle> list2 = new ArrayList();
        Cardbg_Modle bg_modle4 = new Cardbg_Modle();
        bg_modle4.resid = R.mipmap.card_model_two_bg_one;
        bg_modle4.isSelect = true;
        list2.add(bg_modle4);
        Cardbg_Modle bg_modle5 = new Cardbg_Modle();
        bg_modle5.resid = R.mipmap.card_model_two_bg_two;
        bg_modle5.isSelect = false;
        list2.add(bg_modle5);
        Cardbg_Modle bg_modle6 = new Cardbg_Modle();
        bg_modle6.resid = R.mipmap.card_model_two_bg_three;
        bg_modle6.isSelect = false;
        list2.add(bg_modle6);
        mData.put("template2", list2);

        ArrayList<Cardbg_Modle> list3 = new ArrayList();
        Cardbg_Modle bg_modle7 = new Cardbg_Modle();
        bg_modle7.resid = R.mipmap.card_model_three_bg_one;
        bg_modle7.isSelect = true;
        list3.add(bg_modle7);
        Cardbg_Modle bg_modle8 = new Cardbg_Modle();
        bg_modle8.resid = R.mipmap.card_model_three_bg_two;
        bg_modle8.isSelect = false;
        list3.add(bg_modle8);
        Cardbg_Modle bg_modle9 = new Cardbg_Modle();
        bg_modle9.resid = R.mipmap.card_model_three_bg_three;
        bg_modle9.isSelect = false;
        list3.add(bg_modle9);
        mData.put("template3", list3);
    }

    /**
     * 根据漂移量变换子view的参数达到3D效果
     */
    class CardTransformer implements ViewPager.PageTransformer {

        /**
         * position is the page's offset from the current page in page widths: 0 is centred, -1 is
         * one page to the left and 1 is one page to the right.
         */
        @Override
        public void transformPage(View view, float position) {
            // Pages at or left of centre rotate about their right edge by 40 degrees per page
            // width. For example, -0.5 gives -20 degrees, and alpha is not changed.
            if (position <= 0) {
                view.setPivotX(view.getMeasuredWidth());
                view.setRotationY(position * 40);
            } else if (position <= 1) {
                view.setAlpha(1 - Math.abs(position));
                view.setPivotX(0);
                view.setTranslationX(-view.getMeasuredWidth() / 2 * position);
                view.setRotationY(position * 90);
            }
        }
    }

    /**
     * Page last reported by onPageScrolled. It selects both the fragment and the model_img array
     * used by a background click.
     */
    int fragmentTag = 0;

    /**
     * Top images per template, indexed by background position, so entry i pairs with entry i of
     * the same template's list in mData.
     */
    int[] model_img1 = {R.mipmap.card_model_one_top_bg_one, R.mipmap.card_model_one_top_bg_two, R.mipmap
            .card_model_one_top_bg_three};

    int[] model_img2 = {R.mipmap.card_model_two_top_bg_one, R.mipmap.card_model_two_top_bg_two, R.mipmap
            .card_model_two_top_bg_three};

    int[] model_img3 = {R.mipmap.card_model_thtee_top_bg_one, R.mipmap.card_model_thtee_top_bg_two, R.mipmap
            .card_model_thtee_top_bg_three};

    /**
     * Returns the top image for a background index. For example, position 1 with model_img2 gives
     * its second image, and an index of 3 or more gives 0.
     */
    private int getBackground(int[] images, int position) {
        if (position < 3) {
            return images[position];
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                vp_card_model.setCurrentItem(vp_card_model.getCurrentItem() - 1);
                break;
            case R.id.iv_right:
                vp_card_model.setCurrentItem(vp_card_model.getCurrentItem() + 1);
                break;
            case R.id.tv_right:
                // templateId is taken from the page on screen when "next" is tapped. backPicUrl is
                // taken from the selected entry of that template's list.
                switch (vp_card_model.getCurrentItem()) {
                    case 0:
                        templateId = "template1";
                        break;
                    case 1:
                        templateId = "template2";
                        break;
                    case 2:
                        templateId = "template3";
                        break;
                }
                // If no entry is selected, backPicUrl keeps its last value; if several are, the
                // last one wins. For example, with index 2 selected the value is "background3".
                ArrayList<Cardbg_Modle> bgList = mData.get(templateId);
                for (int bgIndex = 0; bgIndex < bgList.size(); bgIndex++) {
                    if (bgList.get(bgIndex).isSelect) {
                        backPicUrl = "background" + (bgIndex + 1);
                    }
                }
                Log.d("sampleCorp", "----" + model);
                Intent intent = new Intent();
                intent.setClass(this, CardDataActivity.class);
                // The model is changed in place, then sent under "data" with type 0 to
                // CardDataActivity, which is started for a result under CARD_CREATE_MODEL.
                model.setTemplateId(templateId);
                model.setBackPicUrl(backPicUrl);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putParcelable("data", model);
                ActivityFidManager.start(this, CardDataActivity.class, bundle, RequestCode.CARD_CREATE_MODEL);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen without setting a result.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from CardDataActivity closes this screen too and reports OK to whoever opened it.
        // Other results leave the screen open.
        if (requestCode == RequestCode.CARD_CREATE_MODEL) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
