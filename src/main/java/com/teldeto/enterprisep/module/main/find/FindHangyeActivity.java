/*
 * Lists clues for one industry in pages of 20 fetched from a condition-search endpoint, filtered
 * by area, position, registered capital and company age, with an optional sort order. Starting
 * filter values come from intent extras in initData. The area, position and "more" popups and the
 * sort popup call back into this activity, which updates the filter fields, resets pageIndex to 1
 * and calls sousuoByHangye again. sousuoByHangye either replaces or appends to mData depending on
 * REFRESH_TYPE, while isLoading and noMore decide when scrolling may fetch the next page. The call
 * button copies the loaded clues into a serial-call list stored in SP before opening the
 * serial-call screen.
 */
package com.teldeto.enterprisep.module.main.find;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.listener.PopWindowListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.MorePopWindow;
import com.teldeto.enterprisep.common.widget.PaiXuPopWindow;
import com.teldeto.enterprisep.common.widget.QuyuPopWindow;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.common.widget.ZhiyePopWindow;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ContactsListModel;
import com.teldeto.enterprisep.model.bean.SerialCallModel;
import com.teldeto.enterprisep.model.bean.ZhiYeModel;
import com.teldeto.enterprisep.module.activity.call.SerialCallActivity;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;
import com.teldeto.enterprisep.module.main.adapter.IndustrySearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindHangyeActivity extends BaseActivity implements View.OnClickListener, PopWindowListener, MorePopWindow.MoreListener, PaiXuPopWindow.PaiXuChangeListener {

    private TitleBarUI mTitleBarUI;
    private TextView mTvQy, mTvZy, mTvGd;
    private ImageView mIvQy, mIvZy, mIvGd;
    private LinearLayout mLlQy, mLlZw, mLlQd;
    private RecyclerView mIndustryRecyclerview;
    private SwipeRefreshLayout mIndustryRefreshLayout;
    private LinearLayoutManager mLayoutManage;
    private IndustrySearchAdapter mAdapter;
    private ArrayList<ContactsListModel.DataBean> mData;
    private ZhiyePopWindow zopWindow;
    private MorePopWindow morePopWindow;
    private QuyuPopWindow quyuPopWindow;
    private PaiXuPopWindow paiXuPopWindow;
    private TextView tv_count;
    private ImageView waihu;
    /**
     * These three flags track which filter popup was last opened. Tapping one filter toggles its
     * own flag and clears the other two, so the next tap on another filter opens it.
     */
    private boolean isZw;
    private boolean isQy;
    private boolean isMore;
    /**
     * This field is static, so it is shared by every instance of the screen. 0 means the next
     * successful page replaces mData, and 1 means it is appended.
     */
    static int REFRESH_TYPE;
    /**
     * This holds the last area picked. Its getLongitude and getLngitude values are copied into
     * longidu and latidu.
     */
    private QuyuPopWindow.QuyuCity area;
    private ZhiYeModel.DataBean.ChildrenBean childrenBean;
    private String industry;
    private String company;
    private String product;
    private String zhiwei;
    /**
     * Only longidu is null-checked before the location parameter is added. latidu is joined into
     * it as it stands.
     */
    private String longidu, latidu;
    /**
     * This holds a capital range as "min,max" text set by setZb. Null leaves the regCapital
     * parameter out.
     */
    private String zijin;
    /**
     * This holds a company-age range as "min,max" text set by setZb. Null leaves the createTime
     * parameter out.
     */
    private String nianxian;
    /**
     * This flips on each tap of the right title text, and it decides whether that tap opens or
     * closes the sort popup.
     */
    private boolean isPx;
    /**
     * order and orderType are set by PaixuFangShi. A null orderType means the default order and
     * sends neither parameter.
     */
    private String order;
    private String orderType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_find_hy);
    }


    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        mTvQy = (TextView) findViewById(R.id.tv_qy);
        mIvQy = (ImageView) findViewById(R.id.iv_qy);
        mLlQy = (LinearLayout) findViewById(R.id.ll_qy);
        mTvZy = (TextView) findViewById(R.id.tv_zy);
        mIvZy = (ImageView) findViewById(R.id.iv_zy);
        mLlZw = (LinearLayout) findViewById(R.id.ll_zw);
        mTvGd = (TextView) findViewById(R.id.tv_gd);
        mIvGd = (ImageView) findViewById(R.id.iv_gd);
        mLlQd = (LinearLayout) findViewById(R.id.ll_qd);
        tv_count = (TextView) findViewById(R.id.tv_count);
        waihu = (ImageView) findViewById(R.id.waihu);
        // The recycler, the refresh layout and the popups are created here, so they exist before
        // initData calls sousuoByHangye, which uses mIndustryRefreshLayout.
        initRecyclerView();
        initPopWindow();
    }

    private void initPopWindow() {
        zopWindow = new ZhiyePopWindow(this, null, R.style.Transparent_Dialog);
        morePopWindow = new MorePopWindow(this, null, R.style.Transparent_Dialog);
        quyuPopWindow = new QuyuPopWindow(this, null, R.style.Transparent_Dialog);
        paiXuPopWindow = new PaiXuPopWindow(this, null, R.style.Transparent_Dialog);
        // All four popups report back to this activity through OnItemClickListener, setZb and
        // PaixuFangShi.
        zopWindow.setListener(this);
        quyuPopWindow.setListener(this);
        morePopWindow.setListener(this);
        paiXuPopWindow.setListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields null, which keeps that filter out of the request. industry is
        // always put into the params, even when null.
        industry = getIntent().getStringExtra("industry");
        company = getIntent().getStringExtra("company");
        product = getIntent().getStringExtra("product");
        zhiwei = getIntent().getStringExtra("zhiwei");
        longidu = getIntent().getStringExtra("longidu");
        latidu = getIntent().getStringExtra("latidu");
        zijin = getIntent().getStringExtra("zijin");
        nianxian = getIntent().getStringExtra("nianxian");
        mTitleBarUI.setZhongjianText(industry);
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        mTitleBarUI.setRightTextcolor("排序", getResources().getColor(R.color.heise));
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void zhongjian() {

            }

            @Override
            public void youbian() {
                // The popup is shown below the right title text with the window dimmed to 0.5, or
                // dismissed with the alpha restored to 1.
                isPx = !isPx;
                if (isPx) {
                    paiXuPopWindow.showAsDropDown(mTitleBarUI.findViewById(R.id.youbianTextView));
                    setBackgroundAlpha(0.5f);
                } else {
                    paiXuPopWindow.dismiss();
                    setBackgroundAlpha(1f);
                }
            }
        });

        // The first load uses the initial pageIndex of 1.
        sousuoByHangye();
    }


    /**
     * mData stays null until the first successful response reaches clearData. After that the same
     * list is cleared and reused.
     */
    private void clearData() {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
    }
    double longitude = 0.0;
    double latitude = 0.0;
    /**
     * Sends one page request built from the current filter fields. isLoading is set before the
     * request and cleared in onFinish, which keeps the scroll listener from starting a second
     * request while one is running.
     */
    public void sousuoByHangye() {
        // A first page always replaces the list, even after paging left the shared flag at 1.
        if (pageIndex == 1) {
            REFRESH_TYPE = 0;
            noMore = false;
        }
        isLoading = true;
        mIndustryRefreshLayout.setRefreshing(true);
        HashMap<String, String> params = new HashMap<>();
        if (longidu != null) {
            // The location is sent as "longitude,latitude,10". For example, longidu "116.4" and
            // latidu "39.9" give "116.4,39.9,10".
            params.put("location", longidu + "," + latidu + "," + "10");
        }
        params.put("industry", industry);
        if (zhiwei != null) {
            params.put("major", zhiwei);
        }
        if (zijin != null) {
            params.put("regCapital", zijin);
        }
        if (nianxian != null) {
            params.put("createTime", nianxian);
        }
        if (company != null) {
            params.put("company", company);
        }
        if (product != null) {
            params.put("product", product);
        }
        // The order parameter is sent only together with orderType.
        if (orderType != null) {
            params.put("order", order);
            params.put("orderType", orderType);
        }
        // "from" carries the 1-based page number, not a row offset. The third page sends from=3
        // and size=20.
        params.put("from", pageIndex + "");
        params.put("size", 20 + "");
        IRequest.post(this, "https://phone.example/cellPhone/discovery/searchClueByCondition", params, true).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                mIndustryRefreshLayout.setRefreshing(false);
                ContactsListModel mSearch = GsonUtils.object(response.get(), ContactsListModel.class);
                // Any other response code leaves the list, the count text and the call button
                // unchanged.
                if (mSearch.getCode().equals("10000")) {
                    waihu.setVisibility(View.VISIBLE);
                    // No data, or fewer than 20 rows, marks the last page. For example, a page of
                    // 13 rows sets noMore, and scrolling then stops requesting.
                    noMore = mSearch.getData() == null || mSearch.getData().size() < 20;
                    if (REFRESH_TYPE == 0) {
                        clearData();
                    }
                    if (mSearch.getData() != null) {
                        // After each append, the adapter receives the whole accumulated list
                        // again.
                        mData.addAll(mSearch.getData());
                        mAdapter.update(mData);
                    } else {
                        mIndustryRefreshLayout.setRefreshing(false);
                    }
                    // The summary is HTML text. It highlights the clue count from getData1 and the
                    // company count from getDataTotal in #50d2c2.
                    String tv_ret = "共搜索出<font color='#50d2c2'>" + mSearch.getData1() + "</font>条线索在<font color='#50d2c2'>"
                            + mSearch.getDataTotal() + "</font>家公司";
                    tv_count.setText(Html.fromHtml(tv_ret));
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                mIndustryRefreshLayout.setRefreshing(false);
                super.onError(what, exception);
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after both success and error, so paging can resume either way.
                isLoading = false;
                mIndustryRefreshLayout.setRefreshing(false);
                super.onFinish(what);
            }
        });
    }

    /**
     * This is the 1-based page number. Pull-to-refresh, every filter pick and every sort choice
     * reset it to 1.
     */
    private int pageIndex = 1;
    private boolean isLoading;
    private boolean noMore;
    private String diqu = "";


    private void initRecyclerView() {
        mIndustryRecyclerview = (RecyclerView) findViewById(R.id.industry_recyclerview);
        mIndustryRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.industry_refreshLayout);
        mLayoutManage = new LinearLayoutManager(this);
        mLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mIndustryRecyclerview.setLayoutManager(mLayoutManage);
        mAdapter = new IndustrySearchAdapter(this);
        mAdapter.setOnItemClickListener(new IndustrySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the clue detail for the tapped row, passing its clue id and cellphone, a
                // type of 1000 and a request code of 0.
                Bundle b = new Bundle();
                b.putString("customerId", mData.get(position).getClueId());
                b.putString("clue_flag",
                        "clue_flag");
                b.putString("finish_class", IndustrySearchActivity.class.getName());
                b.putString("clue_cellphone", mData
                        .get(position).getClueEntryCellphone());
                b.putInt("type", 1000);
                ActivityFidManager.start(FindHangyeActivity.this, TaskDetailsActivityForClue.class, b, 0);
            }
        });
        mIndustryRecyclerview.setAdapter(mAdapter);
        mIndustryRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 in replace mode.
                REFRESH_TYPE = 0;
                pageIndex = 1;
                sousuoByHangye();
            }
        });

        mIndustryRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This runs on every scroll callback, so each call made while the last row is
                // fully visible, no request is running and more data remains moves to the next
                // page and appends.
                if (!isLoading && !noMore && isLastItemVisible()) {
                    // Append mode makes the next page extend mData instead of replacing it.
                    REFRESH_TYPE = 1;
                    pageIndex++;
                    sousuoByHangye();
                }
            }
        });
    }


    /**
     * Returns true for an empty adapter, so scrolling an empty list can trigger a load. Otherwise
     * it returns true only when the last fully visible position is the final item and that row's
     * bottom does not pass the recycler's bottom.
     */
    private boolean isLastItemVisible() {
        final int totalItemCount = mIndustryRecyclerview.getAdapter().getItemCount();
        int lastVisibleItemPosition = mLayoutManage.findLastCompletelyVisibleItemPosition();

        if (totalItemCount == 0) {
            return true;
        } else if (lastVisibleItemPosition == (totalItemCount - 1)) {
            // getChildAt indexes attached children, not adapter positions, so the first visible
            // position is subtracted. With 20 items, last position 19 and first visible 12, the
            // child index is 7.
            final int childIndex = lastVisibleItemPosition - mLayoutManage.findFirstVisibleItemPosition();
            final View lastVisibleChild = mIndustryRecyclerview.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                if (lastVisibleChild.getBottom() > mIndustryRecyclerview.getBottom()) {
                    return false;
                }
                return true;
            }
        }

        return false;
    }

    @Override
    protected void setListener() {
        mLlQy.setOnClickListener(this);
        mLlZw.setOnClickListener(this);
        mLlQd.setOnClickListener(this);
        waihu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qy:
                // The area popup opens on one tap and closes on the next.
                isQy = !isQy;
                ShowPopWindow(isQy, mTvQy, mIvQy, quyuPopWindow, mLlQy);
                isZw = false;
                isMore = false;
                break;
            case R.id.ll_zw:
                isZw = !isZw;
                ShowPopWindow(isZw, mTvZy, mIvZy, zopWindow, mLlZw);
                isQy = false;
                isMore = false;
                break;
            case R.id.ll_qd:
                isMore = !isMore;
                ShowPopWindow(isMore, mTvGd, mIvGd, morePopWindow, mLlQd);
                isZw = false;
                isQy = false;
                break;
            case R.id.waihu:

                // Builds one SerialCallModel per loaded clue, keeping list order. The list is
                // passed on through SP under "serial_call" as JSON rather than in the intent.
                List<SerialCallModel> serialCallList = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    SerialCallModel serialCallModel = new SerialCallModel();
                    serialCallModel.setPlanCustomerId(mData.get(i).getClueId());
                    serialCallModel.setCustomerName(mData.get(i).getClueEntryName());
                    serialCallModel.setCellPhone(mData.get(i).getClueEntryCellphone());
                    serialCallModel.setCompany(mData.get(i).getClueEntryComName());
                    serialCallModel.setComAdress(mData.get(i).getComAddress());
                    serialCallModel.setPosition(mData.get(i).getClueEntryMajor());
                    serialCallList.add(serialCallModel);
                }
                SP.put(this, "serial_call", GsonUtils.toJson(serialCallList));
                ActivityFidManager.start(this, SerialCallActivity.class);

                break;
        }
    }

    /**
     * When flag is true, the popup is shown with a highlighted label and arrow at x 0, just below
     * the tapped filter row. For example, a row top of 300 and a height of 120 put it at y 420.
     * When flag is false, the popup is dismissed and the label turns gray again.
     */
    private void ShowPopWindow(boolean flag, TextView tv, ImageView iv, PopupWindow popup, LinearLayout rl) {
        int[] location = new int[2];
        rl.getLocationInWindow(location);
        rl.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int anchorHeight = rl.getHeight();
        if (flag) {
            iv.setImageResource(R.mipmap.xiala_p);
            tv.setTextColor(Color.parseColor("#50d2c2"));
            popup.showAtLocation(rl, Gravity.NO_GRAVITY,
                    0, location[1] + anchorHeight);
        } else {
            popup.dismiss();
            iv.setImageResource(R.mipmap.xiala_n);
            tv.setTextColor(Color.parseColor("#333333"));

        }
    }

    /**
     * Dims or restores the whole window by setting its alpha. 0.5 is used while the sort popup is
     * open, and 1 is normal.
     */
    public void setBackgroundAlpha(float b) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = b;
        getWindow().setAttributes(lp);
    }

    /**
     * An area pick copies that area's coordinates into longidu and latidu. A position pick sets
     * zhiwei to the chosen name. Both reload from page 1, and sousuoByHangye then switches to
     * replace mode.
     */
    @Override
    public void OnItemClickListener(View v, Object object, TYPE type) {
        if (type == TYPE.QUYU) {
            this.area = (QuyuPopWindow.QuyuCity) object;
            mTvQy.setText(this.area.getName());
            mIvQy.setImageResource(R.mipmap.xiala_n);
            mTvQy.setTextColor(Color.parseColor("#333333"));
            longidu = this.area.getLongitude();
            latidu = this.area.getLngitude();
        } else if (type == TYPE.ZHIYE) {
            childrenBean = (ZhiYeModel.DataBean.ChildrenBean) object;
            mTvZy.setText(childrenBean.getName());
            mIvZy.setImageResource(R.mipmap.xiala_n);
            mTvZy.setTextColor(Color.parseColor("#333333"));
            zhiwei = childrenBean.getName();
        }
        pageIndex = 1;
        sousuoByHangye();
    }

    /**
     * Maps the displayed labels to "min,max" strings. For example, "200-500万" becomes "200,500"
     * and "1000万以上" becomes the open-ended "1000,". "不限" clears the filter to null. A null
     * argument or an unlisted label keeps the previous value. The list then reloads from page 1.
     */
    @Override
    public void setZb(String zijinStr, String nianxianStr) {

        if (zijinStr != null) {
            if (zijinStr.equals("不限")) {
                zijin = null;
            } else if (zijinStr.equals("100万以下")) {
                zijin = "0,100";
            } else if (zijinStr.equals("100-200万")) {
                zijin = "100,200";
            } else if (zijinStr.equals("200-500万")) {
                zijin = "200,500";
            } else if (zijinStr.equals("500-1000万")) {
                zijin = "500,1000";
            } else if (zijinStr.equals("1000万以上")) {
                zijin = "1000,";
            }
        }
        if (nianxianStr != null) {
            if (nianxianStr.equals("不限")) {
                nianxian = null;
            } else if (nianxianStr.equals("1年内")) {
                nianxian = "0,1";
            } else if (nianxianStr.equals("1-2年")) {
                nianxian = "1,2";
            } else if (nianxianStr.equals("2-3年")) {
                nianxian = "2,3";
            } else if (nianxianStr.equals("3-5年")) {
                nianxian = "3,5";
            } else if (nianxianStr.equals("5-10年")) {
                nianxian = "5,10";
            }
        }
        mIvGd.setImageResource(R.mipmap.xiala_n);
        mTvGd.setTextColor(Color.parseColor("#333333"));
        pageIndex = 1;
        sousuoByHangye();
    }

    /**
     * MOREN clears orderType, so no order parameters are sent. ZIJIN, NIANXIAN and JIFEN set
     * orderType to "1", "2" and "3", and order is "1" for UP and "0" otherwise. The list then
     * reloads from page 1 and the window alpha returns to 1.
     */
    @Override
    public void PaixuFangShi(PaiXuPopWindow.PAIXUTYPE type, PaiXuPopWindow.PAIXUSTATUS status) {
        if (type == PaiXuPopWindow.PAIXUTYPE.MOREN) {
            orderType = null;
        } else if (type == PaiXuPopWindow.PAIXUTYPE.ZIJIN) {
            orderType = "1";
            if (status == PaiXuPopWindow.PAIXUSTATUS.UP) {
                order = "1";
            } else {
                order = "0";
            }
        } else if (type == PaiXuPopWindow.PAIXUTYPE.NIANXIAN) {
            orderType = "2";
            if (status == PaiXuPopWindow.PAIXUSTATUS.UP) {
                order = "1";
            } else {
                order = "0";
            }
        } else if (type == PaiXuPopWindow.PAIXUTYPE.JIFEN) {
            orderType = "3";
            if (status == PaiXuPopWindow.PAIXUSTATUS.UP) {
                order = "1";
            } else {
                order = "0";
            }
        }
        pageIndex = 1;
        sousuoByHangye();
        setBackgroundAlpha(1f);
    }
}
