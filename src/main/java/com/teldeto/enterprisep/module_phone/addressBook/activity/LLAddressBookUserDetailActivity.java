/*
 * Shows one address-book user's profile. The entry passed in under the "addressboook" extra has
 * its id posted to the user-info endpoint, and the parsed response fills eight label/value rows
 * for LLAddressBookUserInfoAdapter plus the header avatar, name and position. The views looked up
 * in findIDs are used by initData and setListener, so they must be found first. An app-bar offset
 * listener fades the toolbar and swaps the back icon as the header collapses. The phone and
 * message buttons open LLAddressBookDialog with whatever detail data the request stored.
 */
package com.teldeto.enterprisep.module_phone.addressBook.activity;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module_phone.addressBook.adapter.LLAddressBookUserInfoAdapter;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookDeatilModel;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookModel;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookUserInfoModel;
import com.teldeto.enterprisep.module_phone.addressBook.tools.LLAddressBookDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LLAddressBookUserDetailActivity extends BaseActivity {

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RelativeLayout titleRelativeLayout;
    private ImageView headerImageView;
    private TextView nameTextView;
    private TextView positionTextView;
    private ImageView phoneImageView;
    private ImageView messageImageView;
    private TextView backTextView;
    private RecyclerView listRecyclerView;
    private LLAddressBookUserInfoAdapter addressBookUserInfoAdapter;
    /**
     * nameList and contentList are parallel lists: index i of each forms one row, and onSuccess
     * appends exactly one content value per label, in the same order, so the two stay the same
     * length.
     */
    private List<String> nameList = new ArrayList<>();
    private List<String> contentList = new ArrayList<>();
    /**
     * Rows built by pairing the two lists above; handed to the adapter as a whole once the
     * response is processed.
     */
    List<LLAddressBookUserInfoModel> dataList = new ArrayList<>();

    /**
     * Set only when the user-info request succeeds, so it is null until then; the phone and
     * message dialogs receive its value at click time.
     */
    private LLAddressBookDeatilModel.LLAddressBookDetailData detailData;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_lladdress_book_user_detail);
    }

    @Override
    protected void findIDs() {
        appBarLayout = findViewById(R.id.appbarLayout);
        toolbar = findViewById(R.id.toolbar);
        titleRelativeLayout = findViewById(R.id.titleRelativeLayout);
        headerImageView = findViewById(R.id.headerImageView);
        nameTextView = findViewById(R.id.nameTextView);
        positionTextView = findViewById(R.id.positionTextView);
        phoneImageView = findViewById(R.id.phoneImageView);
        messageImageView = findViewById(R.id.messageImageView);
        backTextView = findViewById(R.id.backTextView);
        listRecyclerView = findViewById(R.id.listRecyclerView);

    }

    @Override
    protected void initData() {
        // Starts transparent so the header shows through; the offset listener in setListener
        // repaints it as the bar scrolls.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listRecyclerView.setHasFixedSize(true);
        addressBookUserInfoAdapter = new LLAddressBookUserInfoAdapter(this);
        listRecyclerView.setAdapter(addressBookUserInfoAdapter);

        loadData();
    }

    private void loadData(){
        // The caller must put a serialized LLAddressBookData under exactly this key, as the search
        // activity does; its id becomes the userId request parameter.
        LLAddressBookModel.LLAddressBookData data = (LLAddressBookModel.LLAddressBookData)this.getIntent().getSerializableExtra("addressboook");
        Map<String,String> params = new HashMap<>();
        params.put("userId",data.getId());

        IRequest.post(this,
                "https://api.example/usercenter/user/userInfo",
                params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                System.out.print(response);
                // The whole body is parsed into the detail model; every field below is read from
                // model.getData().
                LLAddressBookDeatilModel model = GsonUtils.object(response.get(),LLAddressBookDeatilModel.class);
                detailData = model.getData();
                // Label order here fixes row order, and each content branch below must append in
                // the same order or labels and values will be paired wrongly.
                nameList.add("企业/组织");
                nameList.add("姓名");
                nameList.add("手机号");
                nameList.add("其他号码");
                nameList.add("所属部门");
                nameList.add("职位");
                nameList.add("邮箱");
                nameList.add("地址");

                // The avatar is loaded only when a URL is present and the activity is not
                // finishing, since the response can arrive after the user has left the screen.
                if (!TextUtils.isEmpty(model.getData().getHeadUrl())){
                    if (!LLAddressBookUserDetailActivity.this.isFinishing()){
                        Glide.with(LLAddressBookUserDetailActivity.this)
                                .load(model.getData().getHeadUrl())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(headerImageView);
                    }
                }
                // Each field appends its value or an empty string, so a missing field still
                // occupies its row and keeps the lists aligned.
                if (!TextUtils.isEmpty(model.getData().getCompany())){
                    contentList.add(model.getData().getCompany());
                }else {
                    contentList.add("");
                }
                if (!TextUtils.isEmpty(model.getData().getName())){
                    contentList.add(model.getData().getName());
                    nameTextView.setText(model.getData().getName());
                }else {
                    contentList.add("");
                    nameTextView.setText("");
                }
                if (!TextUtils.isEmpty(model.getData().getPhone())){
                    contentList.add(model.getData().getPhone());
                }else {
                    contentList.add("");
                }
                if (!TextUtils.isEmpty(model.getData().getTelephone())){
                    contentList.add(model.getData().getTelephone());
                }else {
                    contentList.add("");
                }

                // Route elements are joined with a slash after each one, e.g. ["Sales","East"]
                // gives "Sales/East/" with a trailing slash; a null or empty route gives "".
                StringBuffer strbuffer = new StringBuffer();
                if (model.getData().getRoute() != null && model.getData().getRoute().size() > 0){
                    for (String str : model.getData().getRoute()){
                        strbuffer.append(str+"/");
                    }
                    String result = strbuffer.toString();
                    contentList.add(result);
                }else {
                    contentList.add("");
                }

                // The major value fills both the position row and the header position text.
                if (!TextUtils.isEmpty(model.getData().getMajor())){
                    contentList.add(model.getData().getMajor());
                    positionTextView.setText(model.getData().getMajor());
                }else {
                    contentList.add("");
                    positionTextView.setText("");
                }
                if (!TextUtils.isEmpty(model.getData().getEmial())){
                    contentList.add(model.getData().getEmial());
                }else {
                    contentList.add("");
                }
                if (!TextUtils.isEmpty(model.getData().getAddress())){
                    contentList.add(model.getData().getAddress());
                }else {
                    contentList.add("");
                }

                // Pairs each label with the value at the same index; only the rows labelled 手机号
                // and 其他号码 (indices 2 and 3) are flagged as phone rows.
                for (int i = 0; i < nameList.size(); i++){
                    LLAddressBookUserInfoModel model1 = new LLAddressBookUserInfoModel();
                    model1.setName(nameList.get(i));
                    model1.setContent(contentList.get(i));
                    if (nameList.get(i).equals("手机号") || nameList.get(i).equals("其他号码")){
                        model1.setPhone(true);
                    }else {
                        model1.setPhone(false);
                    }
                    dataList.add(model1);
                }
                addressBookUserInfoAdapter.setDataList(dataList);
            }
        });
    }

    @Override
    protected void setListener() {
        // verticalOffset is zero when the bar is fully expanded and grows in magnitude as it
        // collapses, so the absolute value is used for every calculation below.
        appBarLayout.addOnOffsetChangedListener(new App1BarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                int offset = Math.abs(verticalOffset);
                // The white background's alpha is proportional to how far the bar has collapsed:
                // with a scroll range of 400 and offset 100 the fraction is 0.25, giving alpha 63.
                toolbar.setBackgroundColor(changeAlpha(Color.WHITE,Math.abs(verticalOffset*1f)/appBarLayout.getTotalScrollRange()));

                // Toolbar alpha dips to zero at the halfway point and rises again: with a range of
                // 400 (half 200), offset 50 gives 0.75 and offset 300 gives 0.5; at exactly 200
                // neither branch runs and the alpha stays as it was.
                if (offset < appBarLayout.getTotalScrollRange() / 2) {
                    toolbar.setAlpha((appBarLayout.getTotalScrollRange() / 2 - offset *1.0f)/(appBarLayout.getTotalScrollRange() / 2));
                }else if (offset > appBarLayout.getTotalScrollRange() / 2) {
                    float alpha = (offset - appBarLayout.getTotalScrollRange() / 2)*1.0f / (appBarLayout.getTotalScrollRange() / 2);
                    toolbar.setAlpha(alpha);
                }
                // The white back icon is used over the expanded header and the dark one once
                // collapsed.
                if (state == State.EXPANDED) {
                    //展开状态
                    backTextView.setBackgroundResource(R.mipmap.sell_back_white);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    backTextView.setBackgroundResource(R.mipmap.sell_back);

                } else {
                    //中间状态
                    if (offset > 200){
                        //显示标题
                        backTextView.setBackgroundResource(R.mipmap.sell_back);
                        titleRelativeLayout.setVisibility(View.VISIBLE);
                    }else {
                        titleRelativeLayout.setVisibility(View.GONE);
                        toolbar.setBackgroundColor(Color.TRANSPARENT);
                        backTextView.setBackgroundResource(R.mipmap.sell_back_white);
                    }
                }
            }
        });

        //点击回到顶部
        titleRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar scrolls the header back to fully expanded, with animation.
                appBarLayout.setExpanded(true,true);
            }
        });

        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone button passes 1 and the message button passes 2 as the dialog's second
                // argument, together with the stored detail data.
                LLAddressBookDialog dialog = new LLAddressBookDialog(LLAddressBookUserDetailActivity.this);
                dialog.loadData(detailData,1);
                dialog.show();
            }
        });

        messageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLAddressBookDialog dialog = new LLAddressBookDialog(LLAddressBookUserDetailActivity.this);
                dialog.loadData(detailData,2);
                dialog.show();
            }
        });

        // Only indexes 1 and 2 produce any output, and that output goes to standard out; other
        // rows do nothing when tapped.
        addressBookUserInfoAdapter.setListener(new LLAddressBookUserInfoAdapter.LLaddressBookUserOnItemListener() {
            @Override
            public void onItemClick(LLAddressBookUserInfoModel model, int index) {
                if (index == 1){
                    System.out.print("信息");
                }else if (index == 2){
                    System.out.print("电话");
                }
            }
        });
    }

    //alpha改变的方法
    public int changeAlpha(int color,float fraction){
        int alpha = (int) (Color.alpha(color)*fraction);

        return Color.argb(alpha,255,255,255);
    }

    /**
     * Left empty; each click handler in this class is attached as its own anonymous listener in
     * setListener.
     */
    @Override
    public void onClick(View v) {

    }
}
