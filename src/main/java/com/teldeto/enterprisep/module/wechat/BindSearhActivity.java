/*
 * Lets the user search friends by name with a POST request, pick some from the result list, and
 * bind the picked ones with a second POST. A search starts when the keyboard's send action or an
 * enter key fires, and indexCount keeps more than one search from being in flight. Tapping a row
 * flips its isBinding flag between "1" and "2". selDatas keeps the picked beans in tap order, and
 * mLlLiner shows one round avatar per entry in that same order. The confirm button turns selDatas,
 * together with the intent's phone and planId, into WeChatDataSM records and posts them.
 * setListener uses the adapter created in initData, so initData has to run first.
 */
package com.teldeto.enterprisep.module.wechat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.utils.L;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.module.wechat.adapter.BindWeChatAdapter;
import com.teldeto.enterprisep.module.wechat.model.WeChatDataSM;
import com.teldeto.enterprisep.module.wechat.model.WeChatFriendsVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindSearhActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtInput;
    private TextView mTvCancel;
    private RecyclerView mRvList;
    private BindWeChatAdapter bindWeChatAdapter;
    private List<WeChatFriendsVM.WeChatDataBean> dataBeans;
    /**
     * Search guard: 0 means no search request is pending. The editor listener raises it to 1, and
     * the request's callbacks reset it.
     */
    private int indexCount = 0;
    private TextView mTvQuding;
    private RelativeLayout mRlBottom;
    private LinearLayout mLlLiner;
    /**
     * Picked friends in tap order. Entry i matches the i-th avatar view in mLlLiner, and
     * delImageButton depends on that.
     */
    private List<WeChatFriendsVM.WeChatDataBean> selDatas;
    /**
     * Copied into every bind record. initData overwrites it from the intent, and getStringExtra
     * yields null when the extra is absent.
     */
    private String phone = "";
    private String planId = "";
    /**
     * Upper limit on how many friends may be bound, read from the "friendsCount" extra with a
     * default of 0. With 0, any non-empty selection is rejected.
     */
    private int friendsCount = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bindwechat_search);
    }

    @Override
    protected void findIDs() {
        mEtInput =  findViewById(R.id.et_input);
        mTvCancel =  findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mRvList =  findViewById(R.id.rv_list);
        mTvQuding =  findViewById(R.id.tv_quding);
        mTvQuding.setOnClickListener(this);
        mRlBottom =  findViewById(R.id.rl_bottom);
        mLlLiner =  findViewById(R.id.ll_liner);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        planId = getIntent().getStringExtra("planId");
        friendsCount = getIntent().getIntExtra("friendsCount",0);
        selDatas = new ArrayList<>();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.addItemDecoration(new DividerItemDecoration(
                this,DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        bindWeChatAdapter = new BindWeChatAdapter(this);
        mRvList.setAdapter(bindWeChatAdapter);
    }

    /**
     * 查询微信好友信息
     */
    private void searchStr(String str){
        Map<String,String> param = new HashMap<>();
        param.put("friendName",str);
        IRequest.post(BindSearhActivity.this, "https://phone.example/appService/bindingWX/getWechatInfo",param)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Reset here as well as in onFinish, so the guard opens again as soon as
                        // the reply is parsed.
                        indexCount = 0;
                        WeChatFriendsVM weChatFriendsVM = GsonUtils.object(response.get(),WeChatFriendsVM.class);
                        // Only a code containing "10000" shows the bar and the new list. Any other
                        // code shows the server's message and leaves the previous list in place.
                        if(weChatFriendsVM.getCode().contains("10000")){
                            mRlBottom.setVisibility(View.VISIBLE);
                            // Replaces the list that the click listener writes back into by
                            // position. selDatas is not cleared, so picks from earlier searches
                            // stay selected and still count toward the limit.
                            dataBeans = weChatFriendsVM.getData();
                            initAdllFriends();
                        }else{
                            MSToast.show(BindSearhActivity.this,weChatFriendsVM.getMessage());
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        // Runs after every request, so a failed search releases the guard too.
                        indexCount = 0;
                    }
                });
    }

    /**
     * 加载微信好友
     */
    private void initAdllFriends(){
        bindWeChatAdapter.setWdata(dataBeans);
    }

    @Override
    protected void setListener() {
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or an enter key event. Any other action returns
                // false, so the editor handles it as usual.
                if (actionId != EditorInfo.IME_ACTION_SEND
                        && (event == null || KeyEvent.KEYCODE_ENTER != event.getKeyCode())) {
                    return false;
                }
                String content = v.getText().toString();
                // only one search request at a time
                if (indexCount == 0){
                    L.e("示例"+content);
                    indexCount++;
                    hideIM();
                    searchStr(content);
                }
                // Returns true even while a search is pending, so a second enter is swallowed
                // rather than queued.
                return true;
            }
        });
        bindWeChatAdapter.setListener(new BindWeChatAdapter.BindWeChatListener() {
            @Override
            public void clickWithItem(Object object, int pos) {
                WeChatFriendsVM.WeChatDataBean data = (WeChatFriendsVM.WeChatDataBean) object;
                if (data != null){
                    // "2" becomes "1", and any other value, including "1", becomes "2". A friend
                    // starting at "2" is picked by the first tap and unpicked by the second.
                    data.setIsBinding(data.getIsBinding().equals("2")?"1":"2");
                    dataBeans.set(pos,data);
                    bindWeChatAdapter.notifyDataSetChanged();
                    // Picking appends the bean and rebuilds every avatar, while unpicking removes
                    // one avatar by position. A bean that arrives already at "1" is not in
                    // selDatas, so its first tap removes nothing.
                    if(data.getIsBinding().equals("1")){
                        selDatas.add(data);
                        addImageButton(selDatas);
                    }else{
                        delImageButton(data);
                    }
                    // Shows the current pick count on the button; three picks give "确定 (3)".
                    mTvQuding.setText("确定 ("+ selDatas.size()+")");
                }
            }
        });
    }

    private void delImageButton(WeChatFriendsVM.WeChatDataBean data){
        // The position is looked up before the bean leaves selDatas, because the avatar at that
        // same position belongs to it and the later entries shift down afterwards. A result of -1
        // means the bean was never picked, so no view is removed.
        int index = selDatas.indexOf(data);
        if(index != -1){
            mLlLiner.removeViewAt(index);
        }
        selDatas.remove(data);
    }

    /**
     * 根据手机分辨率从DP转成PX
     */
    private float scale() {
        // density excludes the user's font scale, so avatars keep their size whatever the
        // text-size setting. For example, density 3 turns 40 dp into 120 px.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * 批量增加头像ImageView
     */
    private void addImageButton(List<WeChatFriendsVM.WeChatDataBean> datas){
        // Clearing and re-adding every view keeps view i aligned with datas.get(i). A new
        // ImageView is built for each entry on every call.
        mLlLiner.removeAllViews();
        for(int i = 0;i <datas.size(); i++){
            ImageView imageView = new ImageView (this);
            // Converts dp to px. With density 2.0, each avatar is 80×80 px with a 20 px left
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(( int ) ( 40 *  scale ()), (int) (40 *  scale ()));
            layoutParams.leftMargin = ( int ) ( 10 *  scale ());
            imageView.setLayoutParams(layoutParams);
            // Glide loads the friend's image asynchronously and crops it to a circle inside the
            // view.
            Glide.with(this)
                    .load(datas.get(i).getFriendImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
            mLlLiner.addView(imageView,i);
        }
    }


    /**
     * 隐藏键盘
     */
    @Override
    public void hideIM() {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view holds focus, and then nothing is hidden.
        if(inputMethodManager != null&&getCurrentFocus() != null){
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
    }

    @Override
    public void onClick(View v) {
        // tv_cancel closes the screen without binding, and tv_quding starts the bind.
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_quding:
                bangDingWeChat();
                break;
        }
    }

    /**
     * 绑定微信
     */
    private void bangDingWeChat(){
        // With an empty selection, the button does nothing.
        if(selDatas.size() <=0) return;

        // With friendsCount 3 and four picks, the toast is shown and nothing is sent.
        if(selDatas.size() > friendsCount){
            MSToast.show(this,"最多只能选择3个");
            return;
        }

        // Builds one record per picked friend, and all records share the same planId and phone.
        List<WeChatDataSM> weChatDataSMList = new ArrayList<>();
        WeChatDataSM weChatDataSM = null;
        for(WeChatFriendsVM.WeChatDataBean dataBean : selDatas){
            weChatDataSM = new WeChatDataSM();
            weChatDataSM.setPlanCustomerId(planId);
            weChatDataSM.setWechatAlias(dataBean.getWechatAlias());
            weChatDataSM.setFriendAlias(dataBean.getFriendAlias());
            weChatDataSM.setFriendName(dataBean.getFriendName());
            weChatDataSM.setFriendRemark(dataBean.getFriendRemark());
            weChatDataSM.setPhone(phone);
            weChatDataSMList.add(weChatDataSM);
        }
        IRequest.post(this, "https://phone.example/appService/bindingWX/doBindingWechat",weChatDataSMList)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                        // Here the code must equal "10000" exactly, unlike the contains check in
                        // the search. On any other code, the activity stays open and shows the
                        // server's message.
                        if(baseResponse.getCode().equals("10000")){
                            MSToast.show(BindSearhActivity.this,"绑定成功");
                            // Result 1000 is set only when the "nali" extra is 10. Otherwise the
                            // activity finishes without setting a result.
                            int nali = getIntent().getIntExtra("nali",0);
                            if(nali == 10){
                                setResult(1000);
                            }
                            finish();
                        }else{
                            MSToast.show(BindSearhActivity.this,baseResponse.getMessage());
                        }
                    }
                });
    }
}
