/*
 * Lets the user link WeChat friends to a customer plan, either by picking them from the full
 * friend list or from the friends the server matched to the phone number. initData reads the
 * "phone", "planId" and "friendsCount" extras, starts the spinner and requests the full list.
 * Tapping rows there fills selDatas and a strip of round avatars; tapping rows in the match panel
 * fills selectedMatchedFriends. Both confirm buttons call bangDingWeChat, which merges the two
 * lists into one post and closes the screen when it succeeds. The search screen is opened with
 * request code 6868, and a result of 1000 from it also closes this screen.
 */
package com.teldeto.enterprisep.module.wechat;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.module.wechat.adapter.BindSuccessAdapter;
import com.teldeto.enterprisep.module.wechat.adapter.BindWeChatAdapter;
import com.teldeto.enterprisep.module.wechat.model.WeChatDataSM;
import com.teldeto.enterprisep.module.wechat.model.WeChatFriendsVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @DESC: 微信关联
 */
public class GuanWeChatActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activty_bindwechat);
    }

    private ImageView mIvBack;
    private ImageView mIvSearch;
    private ImageView mIvLoad;
    private TextView mTvPipei;
    private RecyclerView mSwipeTarget;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private TextView mTvQuding;
    private LinearLayout mLlLiner;
    private RelativeLayout mRlLoad;
    private TextView mTvClose;
    private RecyclerView mRvListSuccess;
    private TextView mTvSuccess;
    private RelativeLayout mRlSuccess;
    private TextView mTvFaile;
    private RelativeLayout mRlFaile;
    private View mVLoad;
    private View mVSuccess;
    private View mVFaile;
    private RelativeLayout mRlBottom;
    private TextView mTvLoad;

    @Override
    protected void findIDs() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mIvSearch = findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(this);
        mIvLoad = findViewById(R.id.iv_load);
        mTvPipei = findViewById(R.id.tv_pipei);
        mTvPipei.setOnClickListener(this);
        mSwipeTarget = findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        mTvQuding = findViewById(R.id.tv_quding);
        mTvQuding.setOnClickListener(this);
        mLlLiner = findViewById(R.id.ll_liner);
        mRlLoad = findViewById(R.id.rl_load);
        mTvClose = findViewById(R.id.tv_close);
        mTvClose.setOnClickListener(this);
        mRvListSuccess = findViewById(R.id.rv_list_success);
        mTvSuccess = findViewById(R.id.tv_success);
        mTvSuccess.setOnClickListener(this);
        mRlSuccess = findViewById(R.id.rl_success);
        mTvFaile = findViewById(R.id.tv_faile);
        mTvFaile.setOnClickListener(this);
        mRlFaile = findViewById(R.id.rl_faile);
        mVLoad = findViewById(R.id.v_load);
        mVSuccess = findViewById(R.id.v_success);
        mVFaile = findViewById(R.id.v_faile);
        //消费点击事件
        mVLoad.setOnClickListener(null);
        mVSuccess.setOnClickListener(null);
        mVFaile.setOnClickListener(null);

        mRlBottom = findViewById(R.id.rl_bottom);
        mTvLoad = findViewById(R.id.tv_load);
    }

    /**
     * selDatas holds friends picked by hand from the full list, and selectedMatchedFriends holds
     * friends picked from the auto-match result. Both are sent together when binding.
     */
    private ObjectAnimator animator; //动画
    /**
     * Replaced in initData by the "phone" extra, which is null when the caller leaves it out; the
     * search handler checks for null before forwarding it.
     */
    private String cphone = "";
    private String planId = "";//计划ID
    private int friendsCount;//好友数量
    /**
     * Set only by a successful getAllFriends. The list click handler writes the toggled bean back
     * into it by adapter position.
     */
    private List<WeChatFriendsVM.WeChatDataBean> dataBeans; //微信好友ItemBean
    private List<WeChatFriendsVM.WeChatDataBean> selDatas; //微信好友ItemBean 选择的微信号
    /**
     * Stays null until loadPipei gets a successful response, which is also the only thing that
     * fills bindSuccessAdapter.
     */
    private List<WeChatFriendsVM.WeChatDataBean> matchedFriends; //微信好友ItemBean 自动匹配成功的数据
    private List<WeChatFriendsVM.WeChatDataBean> selectedMatchedFriends; //微信好友ItemBean 选择的微信号
    private BindWeChatAdapter bindWeChatAdapter;
    private BindSuccessAdapter bindSuccessAdapter;

    @Override
    protected void initData() {
        // Both selection lists are created before any request, so the clear(), size() and remove()
        // calls in the callbacks always have a list to work on.
        selDatas = new ArrayList<>();
        selectedMatchedFriends = new ArrayList<>();
        //好友列表
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mSwipeTarget.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        bindWeChatAdapter = new BindWeChatAdapter(this);
        mSwipeTarget.setAdapter(bindWeChatAdapter);
        //自动匹配动画
        startPipeiAnimation();
        //获取手机号
        cphone = getIntent().getStringExtra("phone");
        planId = getIntent().getStringExtra("planId");
        // The default of 3 applies when the caller passes no friendsCount. It is the combined
        // limit checked in bangDingWeChat.
        friendsCount = getIntent().getIntExtra("friendsCount", 3);
        //获取所有好友
        getAllFriends();
        //匹配成功
        mRvListSuccess.setLayoutManager(new LinearLayoutManager(this));
        mRvListSuccess.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        bindSuccessAdapter = new BindSuccessAdapter(this);
        mRvListSuccess.setAdapter(bindSuccessAdapter);

        // Starts with the "never logged in" hint. initAdllFriends swaps it for the manual-match
        // hint once a non-empty list arrives.
        mTvTishifile = findViewById(R.id.tv_tishifile);
        mTvTishifile.setText("您的微信未曾登录过任何工作手机，系统不能识别您的微信好友");
    }

    /**
     * Posts an empty friendName to get every friend. The refresh spinner is stopped before the
     * response code is checked, so it also stops when the server reports an error.
     */
    private void getAllFriends() {
        Map<String, String> params = new HashMap<>();
        params.put("friendName", "");
        IRequest.post(this, "https://api.example/cellPhone/bindingWX/getWechatInfo", params)
                .execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                //完成刷新
                mSwipeToLoadLayout.setRefreshing(false);
                WeChatFriendsVM model = GsonUtils.object(response.get(), WeChatFriendsVM.class);
                if (model.getCode().contains("10000")) {
                    // The new response brings new bean objects, so earlier picks would point at
                    // beans no longer shown. The picks, their avatars and the count label are
                    // reset to "确定 (0)" together.
                    selDatas.clear();
                    mLlLiner.removeAllViews();
                    mTvQuding.setText("确定 (" + selDatas.size() + ")");
                    dataBeans = model.getData();
                    initAdllFriends();
                } else {
                    MSToast.show(GuanWeChatActivity.this, model.getMessage());
                }
            }
        });
    }

    private TextView mTvTishifile;

    /**
     * Chooses the hint from the list size: an empty list means no friends are known, otherwise the
     * user is asked to match by hand. The adapter gets the same list object that the click handler
     * edits.
     */
    private void initAdllFriends() {
        //对选择微信号进行初始化
        if (dataBeans.size() <= 0) {
            mTvTishifile.setText("您的微信未曾登录过任何工作手机，系统不能识别您的微信好友");
        } else {
            mTvTishifile.setText("系统并未根据手机号码自动匹配到微信好友，请在微信好友列表中手动匹配");
        }
        bindWeChatAdapter.setWdata(dataBeans);
    }


    /**
     * 完善页面触发事件
     */
    @Override
    protected void setListener() {
        // Pull-to-refresh reloads the whole list, which also drops every manual pick.
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllFriends();
            }
        });
        bindWeChatAdapter.setListener(new BindWeChatAdapter.BindWeChatListener() {
            @Override
            public void clickWithItem(Object item, int position) {
                WeChatFriendsVM.WeChatDataBean dataBean = (WeChatFriendsVM.WeChatDataBean) item;
                if (dataBean != null) {
                    // Only "2" becomes "1"; any other value becomes "2". For example, a row at "2"
                    // that is tapped becomes "1", is appended to selDatas and gets an avatar.
                    // Tapping it again sets "2" and removes it.
                    dataBean.setIsBinding(dataBean.getIsBinding().equals("2") ? "1" : "2");
                    dataBeans.set(position, dataBean);
                    bindWeChatAdapter.notifyDataSetChanged();
                    if (dataBean.getIsBinding().equals("1")) {
                        selDatas.add(dataBean);
                        // The strip is rebuilt from the whole list, so avatar i always belongs to
                        // selDatas element i, which delImageButton depends on.
                        addImageButton(selDatas);
                    } else {
                        delImageButton(dataBean);
                    }
                    mTvQuding.setText("确定 (" + selDatas.size() + ")");
                    // The bottom bar with the confirm button shows after the first tap in the full
                    // list and is never hidden again here.
                    mRlBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        bindSuccessAdapter.setListener(new BindSuccessAdapter.BindWeChatListener() {
            @Override
            public void clickWithItem(Object item, int position) {
                WeChatFriendsVM.WeChatDataBean dataBean = (WeChatFriendsVM.WeChatDataBean) item;
                if (dataBean != null) {
                    // This toggles between 0 and 1. matchedFriends is set only by a successful
                    // loadPipei, which is what fills this adapter.
                    dataBean.setSelected(dataBean.getSelected() == 0 ? 1 : 0);
                    matchedFriends.set(position, dataBean);
                    bindSuccessAdapter.notifyDataSetChanged();
                    if (dataBean.getSelected() == 1) {
                        selectedMatchedFriends.add(dataBean);
                    } else {
                        selectedMatchedFriends.remove(dataBean);
                    }
                }
            }
        });
    }

    /**
     * Looks up the index before removing from the list, so the view at the same position in the
     * strip is the one removed. If the bean was never added, both steps change nothing.
     */
    private void delImageButton(WeChatFriendsVM.WeChatDataBean dataBean) {
        int index = selDatas.indexOf(dataBean);
        if (index != -1) {
            mLlLiner.removeViewAt(index);
        }
        selDatas.remove(dataBean);
    }

    /**
     * This uses density, which excludes the user's font scale. For example, at 3.0 a 40-unit
     * avatar is 120 px and the 10-unit margin is 30 px.
     */
    private float scale() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        return density;
    }

    /**
     * Clears the strip and adds one 40-unit round avatar per friend, each with a 10-unit left
     * margin. ic_head is shown until the image loads.
     */
    private void addImageButton(List<WeChatFriendsVM.WeChatDataBean> friendList) {
        mLlLiner.removeAllViews();
        for (int i = 0; i < friendList.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (40 * scale()), (int) (40 * scale()));
            layoutParams.leftMargin = (int) (10 * scale());
            imageView.setLayoutParams(layoutParams);
            Glide.with(this).load(friendList.get(i).getFriendImg()).apply(RequestOptions.bitmapTransform(new CircleCrop()).
                    placeholder(R.mipmap.ic_head)).into(imageView);
            mLlLiner.addView(imageView, i);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_search: {//搜索
                Bundle bundle = new Bundle();
                if (cphone != null) {
                    bundle.putString("phone", cphone);
                }
                if (planId != null) {
                    bundle.putString("planId", planId);
                }
                bundle.putInt("friendsCount", friendsCount);
                bundle.putInt("nali", 10);
                // 6868 is the request code that onActivityResult checks.
                ActivityFidManager.start(this, BindSearhActivity.class, bundle, 6868);
                break;
            }
            case R.id.tv_quding: {//确定
                bangDingWeChat();
                break;
            }
            case R.id.tv_pipei: {//手机匹配微信
                //请求
                loadPipei();
                break;
            }
            case R.id.tv_close: {//关闭匹配成功按钮
                // Closing only hides the panel. Matched picks stay in selectedMatchedFriends and
                // are still sent by a later confirm.
                mRlSuccess.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_faile: {//关闭匹配失败按钮
                mRlFaile.setVisibility(View.GONE);
                break;
            }
            // Both confirm buttons share bangDingWeChat, so either one sends the manual picks and
            // the matched picks together.
            case R.id.tv_success: {//绑定匹配成功的微信号
                bangDingWeChat();
                break;
            }
        }
    }

    /***
     * 点击确定按钮  绑定微信号
     */
    private void bangDingWeChat() {
        // Stops only when both lists are empty. One pick in either list is enough to go on.
        if (selDatas != null && selDatas.size() <= 0 && selectedMatchedFriends != null && selectedMatchedFriends.size() <= 0) {
            MSToast.show(this, "请选择要绑定的微信号");
            return;
        }
        // The two lists are compared to friendsCount as a sum. For example, with friendsCount 3,
        // two manual and two matched picks are rejected.
        if ((selDatas != null ? selDatas.size() : 0) + (selectedMatchedFriends != null ? selectedMatchedFriends.size() : 0) > friendsCount) {
            MSToast.show(this, "最多可以关联3个微信号");
            return;
        }
        // Builds one WeChatDataSM per pick, manual picks first and matched picks after. Each
        // record carries planId and the phone number.
        List<WeChatDataSM> models = new ArrayList<>();
        WeChatDataSM model;
        if (selDatas != null && selDatas.size() > 0) {
            for (WeChatFriendsVM.WeChatDataBean bean : selDatas) {
                model = new WeChatDataSM();
                model.setPlanCustomerId(planId);
                model.setWechatAlias(bean.getWechatAlias());//设置工作微信别名
                model.setFriendAlias(bean.getFriendAlias());//设置好友微信号
                model.setFriendName(bean.getFriendName());//设置好友昵称
                model.setFriendRemark(bean.getFriendRemark());//设置好友备注
                model.setPhone(cphone);//手机
                models.add(model);
            }
        }
        if (selectedMatchedFriends != null && selectedMatchedFriends.size() > 0) {
            for (WeChatFriendsVM.WeChatDataBean bean : selectedMatchedFriends) {
                model = new WeChatDataSM();
                model.setPlanCustomerId(planId);
                model.setWechatAlias(bean.getWechatAlias());//设置工作微信别名
                model.setFriendAlias(bean.getFriendAlias());//设置好友微信号
                model.setFriendName(bean.getFriendName());//设置好友昵称
                model.setFriendRemark(bean.getFriendRemark());//设置好友备注
                model.setPhone(cphone);//手机
                models.add(model);
            }
        }
        // The loading overlay is hidden again in the success callback, whatever code the server
        // returns.
        mRlLoad.setVisibility(View.VISIBLE);
        mTvLoad.setText("正在绑定，请稍后…");
        IRequest.post(this, "https://api.example/cellPhone/bindingWX/doBindingWechat", models)
                .execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                mRlLoad.setVisibility(View.GONE);
                BaseResponse model = GsonUtils.object(response.get(), BaseResponse.class);
                // Requires the code to be exactly "10000", while the list and match requests
                // accept any code that contains it.
                if (model.getCode().equals("10000")) {
                    MSToast.show(GuanWeChatActivity.this, "绑定成功");
                    finish();
                } else {
                    MSToast.show(GuanWeChatActivity.this, model.getMessage());
                }
            }
        });
    }

    /**
     * 手机匹配微信号
     */
    private void loadPipei() {
        // Posts the phone number from the intent. The overlay is hidden on any response, and then
        // the success panel or the failure panel is shown.
        mRlLoad.setVisibility(View.VISIBLE);
        mTvLoad.setText("正在匹配，请稍后…");
        Map<String, String> params = new HashMap<>();
        params.put("phone", cphone);
        IRequest.post(this, "https://api.example/cellPhone/bindingWX/autoBdWechat", params)
                .execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                mRlLoad.setVisibility(View.GONE);
                WeChatFriendsVM model = GsonUtils.object(response.get(), WeChatFriendsVM.class);
                if (model.getCode().contains("10000")) {
                    matchedFriends = model.getData();
                    // A new match result brings new beans, so earlier matched picks are dropped
                    // before the panel is filled again.
                    selectedMatchedFriends.clear();
                    if (matchedFriends.size() > 0) {
                        mRlSuccess.setVisibility(View.VISIBLE);
                        bindSuccessAdapter.setWdata(matchedFriends);
                    } else {
                        mRlFaile.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRlFaile.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 自动匹配动画
     */
    private void startPipeiAnimation() {
        // One full turn to 360 degrees every 2000 ms, repeated without end.
        animator = ObjectAnimator.ofFloat(mIvLoad, "rotation", 360);
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 from the search screen, request 6868, closes this screen as well.
        // Other results leave it open.
        if (resultCode == 1000 && requestCode == 6868) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The animator repeats without end, so it is cancelled here to stop it from running on the
        // view after the screen is gone.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }
}
