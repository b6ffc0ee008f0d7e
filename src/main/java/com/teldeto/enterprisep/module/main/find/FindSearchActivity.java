/*
 * Runs a keyword search over clues, with optional area, industry, major, capital, founding-year
 * and sort filters, and shows the results in a list that loads more pages as the user scrolls.
 * Every entry point sets pageIndex and then calls sousuoData: the editor search key, the search
 * button, a history chip, the filter popups, the sort popup, pull-to-refresh and the scroll
 * listener. sousuoData builds the request from the filter fields, and its callback replaces or
 * extends mData according to REFRESH_TYPE before handing mData to the adapter. The search button's
 * label doubles as a mode switch: once it reads "排序", presses open the sort popup instead of
 * searching. mData is also what item clicks, detail results and the serial-call button read from.
 */
package com.teldeto.enterprisep.module.main.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.PopWindowListener;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.HangyePopWindow;
import com.teldeto.enterprisep.common.widget.MorePopWindow;
import com.teldeto.enterprisep.common.widget.PaiXuPopWindow;
import com.teldeto.enterprisep.common.widget.QuyuPopWindow;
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
import java.util.Map;

/**
 * 线索搜索页面
 */
public class FindSearchActivity extends BaseActivity implements View.OnClickListener, PopWindowListener, MorePopWindow.MoreListener, PaiXuPopWindow.PaiXuChangeListener {

    private ImageView mIvLeft, mIvQy, mIvHy, mIvZy, mIvGd, mIvDel;
    private LinearLayout mLlQy, mLlHy, mLlZw, mLlQd, mLlLs, mLlLv;
    private TextView mTvQy, mTvHy, mTvZy, mTvGd, tv_count;
    private EditText mEtInput;
    private TextView mTvSearch;
    private ImageView waihu;
    private ZhiyePopWindow zopWindow;
    private MorePopWindow morePopWindow;
    private QuyuPopWindow quyuPopWindow;
    private HangyePopWindow hangyePopWindow;
    private PaiXuPopWindow paiXuPopWindow;
    /**
     * Each flag says whether its popup is treated as open; opening one filter popup clears the
     * other three flags so the next tap on any bar toggles correctly.
     */
    private boolean isZw, isMore, isQy, isHy, isPx;

    private AutoFlowLayout mGdLs;

    private RecyclerView mSearchRecyclerview;
    //刷新控件
    private SwipeRefreshLayout mSearchRefreshLayout;
    private LinearLayoutManager mLayoutManage;
    /**
     * Page number sent as "from"; every new search or filter change resets it to 1, and only the
     * scroll listener increments it.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back empty, which stops the scroll listener from asking for more;
     * sousuoData sets it again whenever pageIndex is 1.
     */
    private boolean mHasMore = true;
    /**
     * 0 makes the next successful response replace mData, 1 makes it append; being static, the
     * value is shared by all instances of this class.
     */
    static int REFRESH_TYPE = 0;
    private SearchClueAdapter mAdapter;
    /**
     * Backing list for the adapter; row positions taken from it are passed to the detail screen
     * and come back in onActivityResult.
     */
    private ArrayList<ContactsListModel.DataBean> mData;
    /**
     * The three selected filters below stay null until a popup reports a choice, and a null filter
     * is left out of the request.
     */
    private QuyuPopWindow.QuyuCity area;
    private HangyeFenleiCellVM hangyeFenleiCellVM;
    private ZhiYeModel.DataBean.ChildrenBean childrenBean;
    /**
     * zb and nian hold "low,high" range strings set by setZb; orderType and order are set by
     * PaixuFangShi, and order is only sent while orderType is non-null.
     */
    private String zb, nian, orderType, order;
    private RelativeLayout rl_bottom;


    protected void setContentView() {
        setContentView(R.layout.activity_findsearch);
    }

    protected void findIDs() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mIvDel = (ImageView) findViewById(R.id.iv_del);
        mGdLs = (AutoFlowLayout) findViewById(R.id.gd_ls);
        mLlLs = (LinearLayout) findViewById(R.id.ll_ls);
        mTvQy = (TextView) findViewById(R.id.tv_qy);
        mIvQy = (ImageView) findViewById(R.id.iv_qy);
        mLlQy = (LinearLayout) findViewById(R.id.ll_qy);
        waihu = findViewById(R.id.waihu);

        mTvHy = (TextView) findViewById(R.id.tv_hy);
        mIvHy = (ImageView) findViewById(R.id.iv_hy);
        mLlHy = (LinearLayout) findViewById(R.id.ll_hy);
        mTvZy = (TextView) findViewById(R.id.tv_zy);
        mIvZy = (ImageView) findViewById(R.id.iv_zy);
        mLlZw = (LinearLayout) findViewById(R.id.ll_zw);
        mTvGd = (TextView) findViewById(R.id.tv_gd);
        mIvGd = (ImageView) findViewById(R.id.iv_gd);
        mLlQd = (LinearLayout) findViewById(R.id.ll_qd);

        mLlLv = (LinearLayout) findViewById(R.id.ll_lv);
        tv_count = (TextView) findViewById(R.id.tv_count);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mSearchRecyclerview = (RecyclerView) findViewById(R.id.search_recyclerview);
        mSearchRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_refreshLayout);
    }

    protected void initData() {
        // mData must exist and mLayoutManage must be created before any list callback can fire, so
        // the list setup runs before the popups and history are wired.
        clearData();
        initRecyclerView();
        initPopWindow();
        initLsData();

    }

    private void initLsData() {

            // Starts in history mode: the history chips are visible and the result panel is hidden
            // until a search runs.
            mLlLs.setVisibility(View.VISIBLE);
            mLlLv.setVisibility(View.GONE);

        setLishiData();




    }

    private void setLishiData() {
        // History is a single comma-joined string to which each request appends "keyword,"; for
        // example "abc,xyz,abc," splits into abc, xyz, abc (String.split drops the trailing empty
        // part) and deduplicates to abc, xyz in first-seen order.
        String s = CacheManager.getLishi();
        final List<String> list = new ArrayList<>();
        if (s.length() > 0) {
            String[] split = s.split(",");
            for (int i = 0; i < split.length; i++) {
                if (!list.contains(split[i])) {
                    list.add(split[i]);
                }
            }
        }
        // One find_ls view is inflated per distinct history entry, labelled with that entry.
        FlowAdapter flowAdapter = new FlowAdapter(list) {
            @Override
            public View getView(int position) {
                View inflate = View.inflate(FindSearchActivity.this, R.layout.find_ls, null);
                TextView iv_fj = inflate.findViewById(R.id.iv_fj);
                iv_fj.setText(list.get(position));
                return inflate;
            }
        };
        mGdLs.setAdapter(flowAdapter);
        mGdLs.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            // A chip tap switches to result mode, puts the entry into the input and runs page 1;
            // the request then appends that keyword to the history string again.
            @Override
            public void onItemClick(int position, View view) {
                mTvSearch.setText("排序");
                mLlLs.setVisibility(View.GONE);
                mLlLv.setVisibility(View.VISIBLE);
                mEtInput.setText(list.get(position));
                pageIndex = 1;
                sousuoData();
            }
        });
    }

    private void initPopWindow() {
        zopWindow = new ZhiyePopWindow(this, null, R.style.Transparent_Dialog);
        morePopWindow = new MorePopWindow(this, null, R.style.Transparent_Dialog);
        quyuPopWindow = new QuyuPopWindow(this, null, R.style.Transparent_Dialog);
        hangyePopWindow = new HangyePopWindow(this, null, R.style.Transparent_Dialog);
        paiXuPopWindow = new PaiXuPopWindow(this, null, R.style.Transparent_Dialog);
        // This activity is the listener on all five popups; their choices come back through
        // OnItemClickListener, setZb or PaixuFangShi below.
        zopWindow.setListener(this);
        quyuPopWindow.setListener(this);
        hangyePopWindow.setListener(this);
        morePopWindow.setListener(this);
        paiXuPopWindow.setListener(this);
    }

    private void clearData() {
        // Once created, the same ArrayList instance is reused and emptied rather than replaced.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
    }

    /**
     * 判断加载更多
     */
    private boolean isLastItemVisible() {
        // An empty adapter counts as "at the end", so scrolling on an empty list can trigger a
        // load.
        int adapterCount = mSearchRecyclerview.getAdapter().getItemCount();

        if (adapterCount == 0)
            return true;

        // Only a completely visible last row qualifies; a partly visible last row returns false.
        int lastVisiblePosition = mLayoutManage.findLastCompletelyVisibleItemPosition();

        if (lastVisiblePosition != adapterCount - 1)
            return false;

        // The child index of the last adapter item: its position less the first visible position.
        int childIndex = lastVisiblePosition - mLayoutManage.findFirstVisibleItemPosition();

        // getChildAt takes an index among the attached child views; for example, with 20 rows
        // where 15 to 19 are visible, the last row is child 4.
        View lastVisibleChild = mSearchRecyclerview.getChildAt(childIndex);

        if (lastVisibleChild != null)
            return lastVisibleChild.getBottom() <= mSearchRecyclerview.getBottom();

        return false;
    }

    @Override
    protected void setListener() {
        // The back, search, delete and call icons and the four filter bars all go through onClick.
        mIvLeft.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvDel.setOnClickListener(this);
        mLlQd.setOnClickListener(this);
        mLlZw.setOnClickListener(this);
        mLlQy.setOnClickListener(this);
        mLlHy.setOnClickListener(this);
        waihu.setOnClickListener(this);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a plain Enter key; the event can
                // be null for IME actions, hence the null check, and returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageIndex = 1;
                    sousuoData();
                    hideIM();
                    mTvSearch.setText("排序");
                    mLlLs.setVisibility(View.GONE);
                    mLlLv.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Dims or restores the whole activity window: 0.5 while the sort popup is open, 1 once it
     * closes or a sort is chosen.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_search:
                // The "排序" label marks result mode; from then on, each press flips isPx to open or
                // close the sort popup instead of searching.
                if (mTvSearch.getText().toString().equals("排序")) {
                    isPx = !isPx;
                    if (isPx) {
                        paiXuPopWindow.showAsDropDown(mTvSearch);
                        setBackgroundAlpha(0.5f);
                    } else {
                        paiXuPopWindow.dismiss();
                        setBackgroundAlpha(1f);
                    }
                } else {
                    // With empty input the method returns before hideIM and the panel switch, so
                    // the history panel stays visible.
                    if (mEtInput.getText().toString().length()<=0){
                        MSToast.show(this, "请输入公司/地址/姓名/经营范围");
                        return;
                    }else {
                        mTvSearch.setText("排序");
                        sousuoData();
                    }

                }
                hideIM();
                mLlLs.setVisibility(View.GONE);
                mLlLv.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_qd:
                // Each filter bar follows the same pattern: flip its own flag, show or hide its
                // popup, then grey out the other three labels and arrows and clear their flags.
                isMore = !isMore;
                ShowPopWindow(isMore, mTvGd, mIvGd, morePopWindow, mLlQd);
                reset(mTvQy, mTvHy, mTvZy, mIvQy, mIvHy, mIvZy);
                isQy = false;
                isHy = false;
                isZw = false;
                break;
            case R.id.ll_zw:
                isZw = !isZw;
                ShowPopWindow(isZw, mTvZy, mIvZy, zopWindow, mLlZw);
                reset(mTvQy, mTvHy, mTvGd, mIvQy, mIvHy, mIvGd);
                isQy = false;
                isHy = false;
                isMore = false;
                break;
            case R.id.ll_qy:
                isQy = !isQy;
                ShowPopWindow(isQy, mTvQy, mIvQy, quyuPopWindow, mLlQy);
                reset(mTvHy, mTvZy, mTvGd, mIvHy, mIvZy, mIvGd);
                isHy = false;
                isZw = false;
                isMore = false;
                break;
            case R.id.ll_hy:
                isHy = !isHy;
                ShowPopWindow(isHy, mTvHy, mIvHy, hangyePopWindow, mLlHy);
                reset(mTvQy, mTvZy, mTvGd, mIvQy, mIvZy, mIvGd);
                isQy = false;
                isZw = false;
                isMore = false;
                break;
            case R.id.iv_del:
                // Removes the cached history and the chips currently shown; new chips only appear
                // the next time setLishiData runs.
                SP.removeCache(this, "lishi_zw");
                mGdLs.removeAllViews();
                break;
            case R.id.waihu:
                // Copies every row loaded so far (not the whole server result) into
                // SerialCallModel entries and stores them as JSON under "serial_call" before
                // starting SerialCallActivity.
                List<SerialCallModel> list = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    SerialCallModel serialCallModel = new SerialCallModel();
                    serialCallModel.setPlanCustomerId(mData.get(i).getClueId());
                    serialCallModel.setCustomerName(mData.get(i).getClueEntryName());
                    serialCallModel.setCellPhone(mData.get(i).getClueEntryCellphone());
                    serialCallModel.setCompany(mData.get(i).getClueEntryComName());
                    serialCallModel.setComAdress(mData.get(i).getComAddress());
                    serialCallModel.setPosition(mData.get(i).getClueEntryMajor());
                    list.add(serialCallModel);
                }
                SP.put(this, "serial_call", GsonUtils.toJson(list));
                ActivityFidManager.start(FindSearchActivity.this, SerialCallActivity.class);
                break;
        }
    }

    private void reset(TextView text1, TextView text2, TextView text3, ImageView img1, ImageView img2, ImageView img3) {
        // Puts the three given labels back to grey and their arrows back to the closed icon.
        text1.setTextColor(Color.parseColor("#333333"));
        text2.setTextColor(Color.parseColor("#333333"));
        text3.setTextColor(Color.parseColor("#333333"));
        img1.setImageResource(R.mipmap.xiala_n);
        img2.setImageResource(R.mipmap.xiala_n);
        img3.setImageResource(R.mipmap.xiala_n);
    }

    private void ShowPopWindow(boolean isShow, TextView text, ImageView img, PopupWindow pop, LinearLayout ll) {
        // The popup is placed at x 0 and y = bar top + bar height, just under the bar; for
        // example, a bar at y 300 with height 120 puts it at 420. getHeight returns the height
        // from the last layout pass, not the value computed by measure.
        int[] location = new int[2];
        ll.getLocationInWindow(location);
        ll.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = ll.getHeight();
        if (isShow) {
            img.setImageResource(R.mipmap.xiala_p);
            text.setTextColor(Color.parseColor("#50d2c2"));
            pop.showAtLocation(ll, Gravity.NO_GRAVITY, 0, location[1] + height);
        } else {
            pop.dismiss();
            img.setImageResource(R.mipmap.xiala_n);
            text.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * 初始化Recycler
     */
    private void initRecyclerView() {
        // Kept in a field because isLastItemVisible queries it for visible positions.
        mLayoutManage = new LinearLayoutManager(this);
        mLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchRecyclerview.setLayoutManager(mLayoutManage);

        mAdapter = new SearchClueAdapter(this);
        mAdapter.setOnItemClickListener(new SearchClueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle data = new Bundle();
                // The row's position travels to the detail screen and back, so onActivityResult
                // can remove that row.
                data.putString("customerId", mData.get(position).getClueId());
                data.putString("clue_flag", "clue_flag");//搜索线索跳转详情的flag标志
                data.putString("finish_class", SearchClueActivity.class.getName());
                data.putString("clue_cellphone", mData.get(position).getClueEntryCellphone());
                data.putInt("type", 1000);
                Intent intent = new Intent(FindSearchActivity.this, TaskDetailsActivityForClue.class);
                data.putInt("position", position);
                intent.putExtras(data);
                // CLUE_DETAILS is the code that onActivityResult matches.
                startActivityForResult(intent, RequestCode.CLUE_DETAILS);

            }

        });
        mSearchRecyclerview.setAdapter(mAdapter);

        mSearchRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_refreshLayout);
        mSearchRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and replaces the list.
                REFRESH_TYPE = 0;
                pageIndex = 1;
                sousuoData();
            }
        });
        mSearchRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging waits while the refresh spinner is on: sousuoData turns it on at the
                // start of each request and onFinish turns it off, so a request already in flight
                // blocks duplicates. For example, after page 1 (20 rows), reaching row 20 requests
                // page 2, and REFRESH_TYPE 1 makes its rows append.
                if (mHasMore && !mSearchRefreshLayout.isRefreshing() && isLastItemVisible()) {
                    REFRESH_TYPE = 1;
                    pageIndex++;
                    sousuoData();
                }
            }
        });
    }


    public void sousuoData() {
        // A first page always replaces the list, even after paging left the shared flag at 1.
        if (pageIndex == 1) {
            REFRESH_TYPE = 0;
            mHasMore = true;
        }
        // The spinner stays on until onFinish, and the scroll listener checks it to suppress
        // overlapping page loads.
        mSearchRefreshLayout.setRefreshing(true);
        //不输入直接点击查询，提示用户准备输入公司名字
        if (mEtInput.getText().toString().length() <= 0) {
            MSToast.show(this, "请输入搜索内容");
            mSearchRefreshLayout.setRefreshing(false);
            return;
        } else {
            // Every request appends the keyword, including later pages and refreshes, so
            // duplicates pile up in the cache; setLishiData removes them only when it reads the
            // history.
            String s = CacheManager.getLishi();
            s += mEtInput.getText().toString() + ",";
            CacheManager.saveLishi(s);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", mEtInput.getText().toString());//关键字
        if (area != null) {
            // Sends the area's two coordinates followed by a fixed third component.
            params.put("location", area.getLongitude() + "," + area.getLngitude() + ",10");//坐标位置
        }
        if (hangyeFenleiCellVM != null) {
            params.put("industry", hangyeFenleiCellVM.fenleiName);//行业
        }
        if (childrenBean != null) {//专业
            params.put("major", childrenBean.getName());
        }
        if (zb != null) {//注册资本
            params.put("regCapital", zb);//长度为2，数字0为左或下边界，数字1为又或上边界
        }
        if (nian != null) {//创立时间
            params.put("createTime", nian);
        }
        // "from" carries the page number, not a row offset, and each page requests 20 rows.
        params.put("from", pageIndex + "");
        params.put("size", "20");
        // Default sort leaves out both order keys, even if order still holds an earlier value.
        if (orderType != null) {
            params.put("order", order);//排序，1:升序，0:降序
            params.put("orderType", orderType);//排序规则，1：注册资金，2：创建时间，3：评分
        }
        IRequest.post(this, "https://api.example/cellPhone/discovery/searchClueByCondition", params, true).execute(new RequestListener(){
            @Override
            public void onSuccess(Response<String> response) {
                // The call button appears after the first response arrives, whatever its code.
                waihu.setVisibility(View.VISIBLE);
                mSearchRefreshLayout.setRefreshing(false);
                ContactsListModel contactsListModel = GsonUtils.object(response.get(), ContactsListModel.class);
                // Only code "10000" with non-null data changes mData; any other response leaves
                // the list as it was.
                if (contactsListModel.getCode().equals("10000") && contactsListModel.getData() != null) {
                    if (REFRESH_TYPE == 0) {
                        clearData();
                    }
                    // Paging stops only on an empty page. For example, with 45 matches the pages
                    // hold 20, 20 and 5 rows, and a fourth request returns empty and clears
                    // mHasMore.
                    if (contactsListModel.getData().isEmpty()) {
                        mHasMore = false;
                    }
                    mData.addAll(contactsListModel.getData());
                    mAdapter.update(mData);
                } else {
                    mSearchRefreshLayout.setRefreshing(false);
                }
                // The count line uses Html.fromHtml to colour the two totals, and it is rebuilt
                // even when the code is not "10000".
                String count = "共搜索出<font color='#50d2c2'>" + contactsListModel.getData1() + "</font>条线索在<font color='#50d2c2'>" + contactsListModel.getDataTotal() + "</font>家公司";
                tv_count.setText(Html.fromHtml(count));

            }

            @Override
            public void onFinish(int what) {
                // Runs after success and failure alike, so the spinner, and with it the paging
                // guard, is always released.
                mSearchRefreshLayout.setRefreshing(false);
                super.onFinish(what);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen reports a handled row by returning RESULT_OK with its position; a
        // missing extra defaults to 0, and the size check keeps the removal in range.
        if (requestCode == RequestCode.CLUE_DETAILS && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra("position", 0);
            if (mData.size() > position) {
                mData.remove(position);

                // notifyItemRemoved animates only the removed row instead of rebinding the whole
                // list.
                mAdapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void OnItemClickListener(View v, Object object, TYPE t) {
        // Each filter choice stores the selected object, shows its name on the bar, restores the
        // closed arrow and grey text, then restarts the search from page 1.
        if (t == TYPE.QUYU) {
            area = (QuyuPopWindow.QuyuCity) object;
            mTvQy.setText(area.getName());
            mIvQy.setImageResource(R.mipmap.xiala_n);
            mTvQy.setTextColor(Color.parseColor("#333333"));
        } else if (t == TYPE.HANGYE) {
            hangyeFenleiCellVM = (HangyeFenleiCellVM) object;
            mTvHy.setText(hangyeFenleiCellVM.fenleiName);
            mIvHy.setImageResource(R.mipmap.xiala_n);
            mTvHy.setTextColor(Color.parseColor("#333333"));
        } else if (t == TYPE.ZHIYE) {
            childrenBean = (ZhiYeModel.DataBean.ChildrenBean) object;
            mTvZy.setText(childrenBean.getName());
            mIvZy.setImageResource(R.mipmap.xiala_n);
            mTvZy.setTextColor(Color.parseColor("#333333"));
        }
        pageIndex=1;
        sousuoData();
    }

    @Override
    public void setZb(String zb1, String nian1) {
        // Maps the capital label to a "low,high" string; "不限" clears the filter, "1000万以上" gives
        // "1000," with no upper bound, and a null or unknown label keeps the previous value.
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
        // The founding-year labels follow the same rules; every range here has both bounds.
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
        mIvGd.setImageResource(R.mipmap.xiala_n);
        mTvGd.setTextColor(Color.parseColor("#333333"));
        pageIndex=1;
        sousuoData();
    }

    @Override
    public void PaixuFangShi(PaiXuPopWindow.PAIXUTYPE t, PaiXuPopWindow.PAIXUSTATUS s) {
        // MOREN clears orderType, so both order keys are dropped from the request. Otherwise
        // orderType is 1, 2 or 3 and order is 1 for UP or 0 for any other status, matching the
        // meanings noted in sousuoData.
        if (t == PaiXuPopWindow.PAIXUTYPE.MOREN) {
            orderType = null;
        } else if (t == PaiXuPopWindow.PAIXUTYPE.ZIJIN) {
            orderType = "1";
            if (s == PaiXuPopWindow.PAIXUSTATUS.UP) {
                order = "1";
            } else {
                order = "0";
            }
        } else if (t == PaiXuPopWindow.PAIXUTYPE.NIANXIAN) {
            orderType = "2";
            if (s == PaiXuPopWindow.PAIXUSTATUS.UP) {
                order = "1";
            } else {
                order = "0";
            }
        } else if (t == PaiXuPopWindow.PAIXUTYPE.JIFEN) {
            orderType = "3";
            if (s == PaiXuPopWindow.PAIXUSTATUS.UP) {
                order = "1";
            } else {
                order = "0";
            }
        }
        pageIndex=1;
        sousuoData();
        // Undoes the dimming applied when the sort popup opened.
        setBackgroundAlpha(1f);
    }
}
