/*
 * Shows a paged list of sales clues found either by a company-name keyword or around a map
 * location, with the mode chosen by the "type" extra read in onCreate. onCreate picks the mode,
 * builds the title bar and list, then initData sends the first page request through sousuoData
 * (keyword) or sousuoByfanwei (location). Both requests share pageIndex, isLoading and
 * REFRESH_TYPE: pull-to-refresh goes back to page 1 and replaces mData, while scrolling to the
 * bottom asks for the next page and appends it. Rows leave mData when marked not interested, when
 * a call-finished event names their clue, or when the details screen returns RESULT_OK with a
 * position.
 */
package com.teldeto.enterprisep.module.main.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.event.CallCluePhoneOverEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Clue_Model;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.Faxian_goumaixiansuoSM;
import com.teldeto.enterprisep.model.response.ClueResponse;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;
import com.teldeto.enterprisep.module.main.SearchOldClueAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchClueActivity extends Activity {

    private LinearLayoutManager mLayoutManage;
    /**
     * Rows handed to the adapter; every removal indexes into this list and then calls
     * notifyItemRemoved with the same position, so its order must match the adapter's.
     */
    private ArrayList<Clue_Model> mData = new ArrayList<>();
    /**
     * Set true just before a request is sent and false in onFinish; the scroll listener checks it
     * so no second page request starts while one is pending.
     */
    private boolean isLoading;
    /**
     * Page number sent with each request, starting at 1; refresh resets it to 1 and load-more
     * increments it before requesting, with pageSize fixed at 20.
     */
    private int pageIndex = 1;
    private TitleBarUI titleBar;
    private String searchStr;
    /**
     * 0 makes the next successful response replace the list, 1 makes it append; being static, the
     * value is shared by every instance of this activity.
     */
    static int REFRESH_TYPE = 0;
    /**
     * Search mode taken from the "type" extra, where 0 means keyword search.
     */
    private static int TYPE = 0;
    private SearchOldClueAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Centre point for the location search, read from the extras and 0 when absent.
     */
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchclue);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // A missing "type" extra gives 0, so keyword mode is the default.
        TYPE = intent.getIntExtra("type", 0);
        if (TYPE == 0) {
            searchStr = intent.getStringExtra("searchStr");
            // With an empty keyword the screen stops here: the title bar and list are never
            // set up and no request is sent.
            if (TextUtils.isEmpty(searchStr)) {
                return;
            }
        } else {
            longitude = intent.getDoubleExtra("longitude", 0);
            latitude = intent.getDoubleExtra("latitude", 0);
        }

        initTitleBar();
        initRecyclerView();
        initData();
    }

    private void initData() {
        // clearData empties mData, which is created with the activity, before the first
        // request is sent.
        clearData();
        // Only type 1 runs the location query here; any other value runs the keyword query.
        if (TYPE == 1) {
            sousuoByfanwei();
        } else {
            sousuoData();
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBarUI) findViewById(R.id.titleBarUI);
        titleBar.setZhongjianText("搜索结果");
        titleBar.setLeftImageResources(R.mipmap.fanhui_anniu);
        // Only the left button does anything, closing this screen; the middle and right callbacks
        // are empty.
        titleBar.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void zhongjian() {

            }

            @Override
            public void youbian() {

            }

        });
    }

    /**
     * 标记线索为不感兴趣，成功后从列表中移除
     *
     * @param position 列表中的位置
     */
    private void loseInterest(final String clueId, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userAccount", App.loginUser.getId());
        params.put("clueId", clueId);
        params.put("reason", "");
        // Sends the user id, the clue id and an empty reason. The row is removed only if its
        // position still holds the same clue id, because other removals can shift rows while this
        // request is pending: if the row at 3 was removed by a call event meanwhile, row 3 now
        // holds another clue and stays.
        IRequest.get(this, "https://phone.example/cellPhone/discovery/markNotInterestedClueByUserID.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Faxian_goumaixiansuoSM object1 = GsonUtils.object(response.get(), Faxian_goumaixiansuoSM.class);
                if (object1 != null && object1.result == 0) {
                    // 删除
                    if (mData.size() > position && clueId.equals(mData.get(position).getClueId())) {
                        mData.remove(position);
                        mAdapter.notifyItemRemoved(position);
                    }
                }
            }
        });
    }

    /**
     * 拨打电话成功后 将数据移除
     *
     * @param event 拨打电话成功后
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 默认是POSTING，还有一种MAIN
    public void onCallCluePhoneOverEvent(CallCluePhoneOverEvent event) {
        CustomerModel customerModel = event.getCustomerModel();
        int indexToRemove = -1;
        // Linear search for the first row whose clue id matches the event's customer;
        // indexToRemove stays -1 when none matches, and only that first match is removed.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getClueId().equals(customerModel.getClueId())) {
                indexToRemove = i;
                break;
            }
        }
        if (indexToRemove > -1) {
            if (mData.size() > indexToRemove) {
                mData.remove(indexToRemove);
                // 隐藏
                mAdapter.notifyItemRemoved(indexToRemove);
            }
        }
    }

    /**
     * 初始化列表、下拉刷新和上拉加载
     */
    private void initRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);
        // 创建默认的线性LayoutManager
        mLayoutManage = new LinearLayoutManager(this);
        mLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManage);
        mAdapter = new SearchOldClueAdapter(this);
        // Opens the clue details for result CLUE_DETAILS, passing the clue id, its phone number,
        // this class name and type 1000; the returned position is handled in onActivityResult.
        mAdapter.setOnItemClickListener(new SearchOldClueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("customerId", mData.get(position).getClueId());
                bundle.putString("clue_flag", "clue_flag");
                bundle.putString("finish_class",SearchClueActivity.class.getName());
                bundle.putString("clue_cellphone",mData.get(position).getClueEntryCellphone());
                bundle.putInt("type",1000);
                Intent intent = new Intent(SearchClueActivity.this,TaskDetailsActivityForClue.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,RequestCode.CLUE_DETAILS);
            }
        });
        mAdapter.setOnChildClickListener(new SearchOldClueAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int position) {
                // Guards against a position beyond the list, which can happen after rows were
                // removed.
                if (mData.size() > position) {
                    loseInterest(mData.get(position).getClueId(), position);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_refreshLayout);
        // Refresh resets REFRESH_TYPE and pageIndex so the first page replaces the rows; mData is
        // cleared only when a usable response arrives, so a failed refresh keeps the old rows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重置状态  重新加载
                REFRESH_TYPE = 0;
                pageIndex = 1;
                if (TYPE == 0) {
                    sousuoData();
                } else {
                    sousuoByfanwei();
                }
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback; the isLoading check stops repeat requests.
                // Example: after page 1 brings 20 rows, reaching row 20 sends pageIndex 2 with
                // REFRESH_TYPE 1 so the new rows are appended.
                if (!isLoading && isLastItemVisible()) {
                    refreshLayout.setRefreshing(true);
                    REFRESH_TYPE = 1;
                    pageIndex += 1;
                    if (TYPE == 0) {
                        sousuoData();
                    } else {
                        sousuoByfanwei();
                    }
                }
            }
        });
    }

    /**
     * Empties the list in place when it exists, so the adapter keeps working on the same list
     * object.
     */
    private void clearData() {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
    }

    /**
     * True when the end of the list is fully on screen, or when the list is empty so a first page
     * can be requested.
     */
    private boolean isLastItemVisible() {
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return true;
        }
        // The last completely visible adapter position must equal the last item, then that child's
        // bottom is compared with the RecyclerView's bottom.
        int lastPosition = mLayoutManage.findLastCompletelyVisibleItemPosition();
        if(lastPosition == itemCount - 1) {
            // Converts the adapter position to a child index: with positions 12 to 19 on screen
            // and 19 last, childIndex is 19 - 12 = 7.
            int childIndex = lastPosition - mLayoutManage.findFirstVisibleItemPosition();
            final View lastChild = recyclerView.getChildAt(childIndex);
            if(lastChild != null) {
                int lastChildBottom = lastChild.getBottom();
                return lastChildBottom <= recyclerView.getBottom();
            }
        }
        return false;
    }

    /**
     * 参数：useraccount、longitude、latitude、currLongitude、currLatitude、pageIndex、pageSize
     * userAccount销售联通账号id，longitude中心点经度
     * latitude中心点纬度，currLongitude当前经度
     * currLatitude当前纬度，pageIndex当前页，
     * pageSize每次加载数量
     */
    public void sousuoByfanwei() {
        // Sends the centre point from the extras together with the device's current position from
        // APPConfig.
        HashMap<String, String> params = new HashMap<>();
        params.put("userAccount", App.loginUser.getId());
        params.put("longitude", longitude+"");
        params.put("latitude", latitude+"");
        params.put("currLongitude", APPConfig.LONGITUDE+"");
        params.put("currLatitude", APPConfig.LATITUDE+"");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        params.put("dataFrom", "1");
        isLoading = true;
        IRequest.get(this, "https://phone.example/cellPhone/discovery/queryClueByComLocation.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                refreshLayout.setRefreshing(false);
                ClueResponse object = GsonUtils.object(response.get(), ClueResponse.class);
                // Any non-null data is accepted here without checking a result code.
                if (object != null && object.data != null) {
                    // When refreshing, the old rows are dropped only now, just before the new page
                    // is added.
                    if (REFRESH_TYPE == 0) {
                        clearData();
                    }
                    mData.addAll(object.data);
                    mAdapter.update(mData);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFinish(int what) {
                isLoading = false;
                refreshLayout.setRefreshing(false);
                super.onFinish(what);
            }
        });
    }


    /**
     * 参数：userAccount、clueEntryComName、longitude、latitude、pageIndex、pageSize
     * userAccount销售联通帐号id，
     * clueEntryComName公司名称中的关键词，
     * longitude销售端当前经纬度，
     * latitude销售端当前经纬度，
     * pageIndex当前页数，
     * pageSize分页页面量
     */
    public void sousuoData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userAccount", App.loginUser.getId());
        // The keyword goes in as clueEntryComName, and the device's current position is sent as
        // longitude and latitude.
        params.put("clueEntryComName", searchStr);
        params.put("longitude", APPConfig.LONGITUDE + "");
        params.put("latitude", APPConfig.LATITUDE + "");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        // 搜索线索
        params.put("dataFrom", "1");
        isLoading = true;
        IRequest.get(this, "https://phone.example/cellPhone/discovery/queryClueByMultiCondition.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                refreshLayout.setRefreshing(false);
                ClueResponse object = GsonUtils.object(response.get(), ClueResponse.class);
                // Rows are used only when the code is "10000" and data is present; otherwise the
                // list is left unchanged.
                if (object != null && "10000".equals(object.getCode()) && object.data != null) {
                    if (REFRESH_TYPE == 0) {
                        clearData();
                    }
                    mData.addAll(object.data);
                    mAdapter.update(mData);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFinish(int what) {
                // Same reset as in the location search, so scrolling can trigger the next page.
                isLoading = false;

                refreshLayout.setRefreshing(false);
                super.onFinish(what);
            }
        });
    }

    // 跳转详情后 将去除数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.CLUE_DETAILS) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A missing "position" extra gives 0, so in that case the first row is
                    // removed.
                    int position = data.getIntExtra("position", 0);
                    if (mData.size() > position) {
                        mData.remove(position);
                        // 隐藏
                        mAdapter.notifyItemRemoved(position);
                    }

                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering call events to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
