/*
 * Lists clues found around a longitude and latitude taken from the launching Intent, in pages of
 * 20, filtered by industry, major, registered capital and founding-year choices made in three
 * popup windows. findIDs reads the views and coordinates, and initData empties the list, builds
 * the RecyclerView with pull-to-refresh and scroll paging, runs the first search and then creates
 * the popups. Every search goes through sousuoByfanwei, which reads the filter fields, pageIndex
 * and the static REFRESH_TYPE to build a POST, then replaces or extends mData and hands it to the
 * adapter. Popup choices come back through OnItemClickListener and setZb, which store the choice,
 * reset to page 1 and search again. The waihu button turns the loaded rows into SerialCallModel
 * JSON under the key serial_call and opens the serial call screen.
 */
package com.teldeto.enterprisep.module.main.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.PopWindowListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.HangyePopWindow;
import com.teldeto.enterprisep.common.widget.MorePopWindow;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.common.widget.ZhiyePopWindow;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ContactsListModel;
import com.teldeto.enterprisep.model.bean.HangyeFenleiCellVM;
import com.teldeto.enterprisep.model.bean.SerialCallModel;
import com.teldeto.enterprisep.model.bean.ZhiYeModel;
import com.teldeto.enterprisep.module.activity.call.SerialCallActivity;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;
import com.teldeto.enterprisep.module.main.adapter.SearchClueAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现 -- 区域搜索
 *
 */

public class FoundQyActivity extends BaseActivity implements PopWindowListener, MorePopWindow.MoreListener {
    private TitleBarUI mTitleBarUI;
    /**
     * Header row, label and arrow of each filter: Hy opens hangyePopWindow, Zw and Zy open
     * zopWindow, Gd opens morePopWindow; the label turns teal while its popup is shown.
     */
    private LinearLayout mLlHy, mLlZw, mLlGd;
    private TextView mTvHy, mTvZy, mTvGd;
    private ImageView mIvZy, mIvHy, mIvGd, waihu;
    private ZhiyePopWindow zopWindow;
    private HangyePopWindow hangyePopWindow;
    private MorePopWindow morePopWindow;
    /**
     * Current industry and major picks; null means no filter, so sousuoByfanwei leaves that
     * parameter out.
     */
    private HangyeFenleiCellVM hangyeFenleiCellVM;
    private ZhiYeModel.DataBean.ChildrenBean childrenBean;
    /**
     * Range strings built by setZb, such as "100,200"; null means no limit and the parameter is
     * omitted.
     */
    private String zb, nian;
    /**
     * Open state of each popup, toggled in onClick.
     */
    private boolean isHy, isZw, isMore;

    /**
     * 数据
     */
    private ArrayList<ContactsListModel.DataBean> mData;
    /**
     * 适配器
     */
    private SearchClueAdapter mAdapter;
    /**
     * 布局管理器
     */
    private LinearLayoutManager mLayoutManage;
    /**
     * 分页数据
     */
    private int pageIndex = 1;
    /**
     * isLoading is true from sending a request until onFinish and blocks scroll paging; noMore is
     * set by an empty page and cleared when a search starts again at page 1.
     */
    private boolean isLoading, noMore;
    /**
     * 刷新类型
     * 0 下拉刷新
     * 1 上拉加载
     */
    static int REFRESH_TYPE = 0;
    /**
     * 刷新
     */
    private SwipeRefreshLayout mSearchRefreshLayout;
    private RecyclerView mSearchRecyclerview;
    private double longitude;//经度
    private double latitude;//纬度

    //----------------------------------------- 初始化

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_findqy);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        mTvHy = (TextView) findViewById(R.id.tv_hy);
        mIvHy = (ImageView) findViewById(R.id.iv_hy);
        mLlHy = (LinearLayout) findViewById(R.id.ll_hy);

        mTvZy = (TextView) findViewById(R.id.tv_zy);
        mIvZy = (ImageView) findViewById(R.id.iv_zy);
        mLlZw = (LinearLayout) findViewById(R.id.ll_zw);

        mTvGd = (TextView) findViewById(R.id.tv_gd);
        mIvGd = (ImageView) findViewById(R.id.iv_gd);
        mLlGd = (LinearLayout) findViewById(R.id.ll_qd);

        waihu = (ImageView) findViewById(R.id.waihu);

        mSearchRecyclerview = (RecyclerView) findViewById(R.id.search_recyclerview);
        mSearchRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_refreshLayout);

        // Both default to 0.0 when the Intent lacks the extra; they feed the location parameter of
        // every request.
        longitude = getIntent().getDoubleExtra("longitude",0.0d);
        latitude = getIntent().getDoubleExtra("latitude",0.0d);
    }

    /**
     * The list and RecyclerView are set up before the search, so mData and mAdapter exist when the
     * asynchronous response calls update.
     */
    @Override
    protected void initData() {
        //初始化数据
        clearData();
        //初始化列表
        initRecyclerView();
        //搜索
        sousuoByfanwei();
        //初始化pop
        initPopWindow();
    }


    /**
     * This activity is the listener of all three popups, so picks come back through
     * OnItemClickListener or setZb.
     */
    private void initPopWindow() {
        zopWindow = new ZhiyePopWindow(this, null, R.style.Transparent_Dialog);
        morePopWindow = new MorePopWindow(this, null, R.style.Transparent_Dialog);
        hangyePopWindow = new HangyePopWindow(this, null, R.style.Transparent_Dialog);
        zopWindow.setListener(this);
        hangyePopWindow.setListener(this);
        morePopWindow.setListener(this);
    }

    /**
     * 清理数据
     */
    private void clearData() {
        // Creates the list once and afterwards empties the same instance, so mData is never null
        // after the first call.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
    }


    /**
     * 判断滑动状态
     * true 到达底部
     * false 未到底部
     */
    private boolean isLastItemVisible() {
        // Bottom test for scroll paging. Example: 20 items, last fully visible position 19, first
        // visible 12, so child 7 is checked; it counts as bottom when that child's bottom is not
        // below the RecyclerView's bottom.
        int totalItemCount = mSearchRecyclerview.getAdapter().getItemCount();
        // 为0说明没有数据可装载，则认为有必要刷新，返回true，一般没有这种情况
        if (totalItemCount == 0) {
            return true;
        }
        int lastVisibleItemPosition = mLayoutManage.findLastCompletelyVisibleItemPosition();//目前加载的最后一个可见条目
        // 判断滚动后完全可见的最后一个条目的Position是否等于总数-1
        if (lastVisibleItemPosition == totalItemCount - 1) {
            // The child index of the last item: its position less the first visible position.
            int childIndex = lastVisibleItemPosition - mLayoutManage.findFirstVisibleItemPosition();
            View lastVisibleView = mSearchRecyclerview.getChildAt(childIndex);
            if (lastVisibleView != null) {
                // A zero or negative difference means the last row ends at or above the list's
                // lower edge.
                int bottomDelta = lastVisibleView.getBottom() - mSearchRecyclerview.getBottom();
                return bottomDelta <= 0;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    protected void setListener() {
        // All four header and call clicks go to onClick, which branches on the view id.
        mLlZw.setOnClickListener(this);
        mLlHy.setOnClickListener(this);
        mLlGd.setOnClickListener(this);
        waihu.setOnClickListener(this);


        // Only the left title button acts: it closes the screen.
        mTitleBarUI.setZhongjianText("区域搜索");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void youbian() {

            }

            @Override
            public void zhongjian() {
            }
        });

    }

    /**
     * 查区域
     */
    public void sousuoByfanwei() {
        // A first page always replaces the list, even after paging left the shared flag at 1.
        if (pageIndex == 1) {
            REFRESH_TYPE = 0;
            noMore = false;
        }
        // Kept in a final local so the callback applies the mode set at request time, even if a
        // later scroll or refresh changes the static field first.
        final boolean replace = REFRESH_TYPE == 0;
        isLoading = true;
        HashMap<String, String> params = new HashMap<>();
        // Sent as "longitude,latitude,10", for example "116.4,39.9,10", using Java's default
        // double-to-text form.
        params.put("location", longitude + "," + latitude + ",10");
        if (hangyeFenleiCellVM != null) {
            params.put("industry", hangyeFenleiCellVM.fenleiName);
        }
        if (childrenBean != null) {
            params.put("major", childrenBean.getName());
        }
        if (zb != null) {
            params.put("regCapital", zb);
        }
        if (nian != null) {
            params.put("createTime", nian);
        }

        // from carries the page number, not a row offset: the third page sends from=3 with
        // size=20.
        params.put("from", pageIndex + "");
        params.put("size", "20");
        IRequest.post(this, "https://app.example/cellphone/discovery/searchClueByCondition", params, true).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                mSearchRefreshLayout.setRefreshing(false);
                // The list changes only when code is "10000" and data is non-null; any other reply
                // leaves the rows as they were.
                ContactsListModel model = GsonUtils.object(response.get(), ContactsListModel.class);
                //刷新列表
                if (model.getCode().equals("10000") && model.getData() != null) {
                    // The REFRESH_TYPE value at request time decides: 0 replaces the list and 1
                    // appends the page to it. The field is static, so every instance shares it.
                    if (replace) {
                        clearData();
                    }
                    // An empty page stops scroll paging until a search restarts at page 1.
                    if (model.getData().isEmpty()) {
                        noMore = true;
                    }

                    // The whole accumulated list is passed to the adapter after each page, not
                    // just the new rows.
                    mData.addAll(model.getData());
                    mAdapter.update(mData);
                } else {
                    mSearchRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFinish(int what) {
                // Clearing isLoading here lets the next scroll event request another page.
                mSearchRefreshLayout.setRefreshing(false);
                isLoading = false;
                super.onFinish(what);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each header flips its own flag to show or hide its popup and clears the other two flags,
        // so a later tap on those headers opens them.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_zw:
                isZw = !isZw;
                ShowPopWindow(isZw, mTvZy, mIvZy, zopWindow, mLlZw);
                isHy = false;
                isMore = false;
                break;
            case R.id.ll_hy:
                isHy = !isHy;
                ShowPopWindow(isHy, mTvHy, mIvHy, hangyePopWindow, mLlHy);
                isZw = false;
                isMore = false;
                break;
            case R.id.ll_qd:
                isMore = !isMore;
                ShowPopWindow(isMore, mTvGd, mIvGd, morePopWindow, mLlGd);
                isHy = false;
                isZw = false;
                break;
            case R.id.waihu:
                // One SerialCallModel per loaded row, in list order; with no rows loaded the
                // stored list is empty.
                List<SerialCallModel> list = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    SerialCallModel model = new SerialCallModel();
                    model.setPlanCustomerId(mData.get(i).getClueId());
                    model.setCustomerName(mData.get(i).getClueEntryName());
                    model.setCellPhone(mData.get(i).getClueEntryCellphone());
                    model.setCompany(mData.get(i).getClueEntryComName());
                    model.setComAdress(mData.get(i).getComAddress());
                    model.setPosition(mData.get(i).getClueEntryMajor());
                    list.add(model);
                }

                SP.put(FoundQyActivity.this, "serial_call", GsonUtils.toJson(list));
                //跳转至呼叫页面
                ActivityFidManager.start(FoundQyActivity.this, SerialCallActivity.class);
                break;
        }

    }

    /**
     * Shows the popup at the left edge just under the header, or dismisses it, and switches the
     * arrow and label color to match. Example: header top at y 200 in the window and height 96, so
     * the popup appears at y 296.
     */
    private void ShowPopWindow(boolean isShow, TextView textView, ImageView imageView, PopupWindow popupWindow, View view) {
        //弹出popupWindow
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height used is the laid-out height from getHeight.
        int viewHeight = view.getHeight();
        if (isShow) {
            imageView.setImageResource(R.mipmap.xiala_p);
            textView.setTextColor(Color.parseColor("#50d2c2"));
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,0,location[1] + viewHeight);

        } else {
            popupWindow.dismiss();
            imageView.setImageResource(R.mipmap.xiala_n);
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void initRecyclerView() {
        // A vertical LinearLayoutManager; isLastItemVisible relies on it for visible positions.
        mLayoutManage = new LinearLayoutManager(this);
        mLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchRecyclerview.setLayoutManager(mLayoutManage);
        mAdapter = new SearchClueAdapter(this);
        mAdapter.setOnItemClickListener(new SearchClueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the clue detail for the tapped row with its id and cellphone, request code
                // 0; the position indexes mData, which the adapter was given.
                Bundle bundle = new Bundle();
                bundle.putString("customerId", mData.get(position).getClueId());
                bundle.putString("clue_flag", "clue_flag");
                bundle.putString("finish_class", SearchClueActivity.class.getName());
                bundle.putString("clue_cellphone", mData.get(position).getClueEntryCellphone());
                bundle.putInt("type", 1000);
                Intent intent = new Intent(FoundQyActivity.this, TaskDetailsActivityForClue.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });
        mSearchRecyclerview.setAdapter(mAdapter);
        // 刷新
        mSearchRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_refreshLayout);
        mSearchRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 so the response replaces the list; sousuoByfanwei would also
                // reset REFRESH_TYPE and noMore for page 1.
                REFRESH_TYPE = 0;
                pageIndex = 1;
                // 下拉刷新
                sousuoByfanwei();
            }
        });
        //设置滑动监听
        mSearchRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll event that finds the last row fully in view, with no page loading and
                // more pages left, moves to the next page.
                // REFRESH_TYPE 1 makes the response append instead of replace.
                if (!isLoading && !noMore && isLastItemVisible()) {
                    // The spinner is shown by hand here, while pull-to-refresh shows its own; the
                    // response and onFinish both hide it.
                    mSearchRefreshLayout.setRefreshing(true);
                    REFRESH_TYPE = 1;
                    pageIndex++;
                    // 上拉加载下一页
                    sousuoByfanwei();
                }
            }
        });
    }

    /**
     * 当从后一个页面finish后，当回到这里时，会执行这个回调函数，在这里可以处理值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned position removes that row locally without a new search; a missing extra means
        // position 0, and positions at or past the list size are ignored.
        if (requestCode == RequestCode.CLUE_DETAILS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int position = data.getIntExtra("position", 0);
                if (mData.size() > position) {
                    mData.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    }

    @Override
    public void OnItemClickListener(View v, Object object, TYPE type) {
        // Stores the pick, shows its name on the header and restores the closed-header look; any
        // other type changes no filter but still searches again.
        if (type == TYPE.HANGYE) {
            hangyeFenleiCellVM = (HangyeFenleiCellVM) object;
            mTvHy.setText(hangyeFenleiCellVM.fenleiName);
            mIvHy.setImageResource(R.mipmap.xiala_n);
            mTvHy.setTextColor(Color.parseColor("#333333"));
        } else if (type == TYPE.ZHIYE) {
            childrenBean = (ZhiYeModel.DataBean.ChildrenBean) object;
            mTvZy.setText(childrenBean.getName());
            mIvZy.setImageResource(R.mipmap.xiala_n);
            mTvZy.setTextColor(Color.parseColor("#333333"));
        }
        // Page 1 makes sousuoByfanwei replace the list and clear noMore.
        pageIndex = 1;
        sousuoByfanwei();
    }

    @Override
    public void setZb(String zb1, String nian1) {
        // Maps the capital label to a "min,max" range in the label's units; "200-500万" gives
        // "200,500" and "1000万以上" gives "1000," with an open upper end. Null or an unmatched label
        // keeps the previous value, and "不限" clears it.
        if (zb1 != null) {
            if (zb1.equals("不限")) {
                zb = null;
            } else if (zb1.equals("100万以下")) {
                zb = "0,100";
            } else if (zb1.equals("100-200万")) {
                zb = "100,200";
            } else if (zb1.equals("200-500万")) {
                zb = "200,500";
            } else if (zb1.equals("500-1000万")) {
                zb = "500,1000";
            } else if (zb1.equals("1000万以上")) {
                zb = "1000,";
            }
        }

        // Same mapping for company age in years; "1年内" gives "0,1", and there is no label past ten
        // years.
        if (nian1 != null) {
            if (nian1.equals("不限")) {
                nian = null;
            } else if (nian1.equals("1年内")) {
                nian = "0,1";
            } else if (nian1.equals("1-2年")) {
                nian = "1,2";
            } else if (nian1.equals("2-3年")) {
                nian = "2,3";
            } else if (nian1.equals("3-5年")) {
                nian = "3,5";
            } else if (nian1.equals("5-10年")) {
                nian = "5,10";
            }
        }


        // Returns the "more" header to its closed look and searches again from page 1 with the new
        // ranges.
        mIvGd.setImageResource(R.mipmap.xiala_n);
        mTvGd.setTextColor(Color.parseColor("#333333"));
        pageIndex = 1;
        sousuoByfanwei();
    }
}
