/*
 * Shows a paged list of clues found either by company name or by a map location, picked by an int
 * intent extra, and lets the user open, dismiss or refresh rows. onCreate reads the extras, builds
 * the title bar and list, then initData empties the list and sends page 1. Pull-to-refresh reloads
 * page 1 and replaces the rows, while reaching the bottom advances the page and appends. The two
 * request methods share pageIndex, REFRESH_TYPE, isLoading and hasMore to tell these cases apart.
 * Rows are removed when a not-interested request succeeds, when a call-over event names their
 * clue, or when a detail screen returns their position.
 */
package com.teldeto.enterprisep.module.main.oldfind;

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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchOldClueActivity extends Activity {


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManage;
    private SearchOldClueAdapter mAdapter;
    /**
     * Page number sent with each request, starting at 1. Refresh resets it to 1 and each append
     * request raises it by one first.
     */
    private int pageIndex = 1;
    /**
     * 0 makes the next successful response replace the list and 1 makes it append. Because the
     * field is static, every instance of this activity shares the same value.
     */
    static int REFRESH_TYPE = 0;
    private String searchStr;
    /**
     * Backing list for the adapter. It is null until initData runs, so it stays null when onCreate
     * returns early for an empty search string.
     */
    private ArrayList<Clue_Model> mData;
    private TitleBarUI titleBar;

    /**
     * Target location for the location search, read from the intent. Each is 0 when its extra is
     * absent.
     */
    private double longitude;
    private double latitude;
    /**
     * Set from the intent in onCreate. 1 selects the location search and any other value selects
     * the name search. Each instance keeps its own value.
     */
    private int TYPE =0;
    /**
     * True from sending a page request until its onFinish callback runs. While it is set,
     * scrolling does not start another request.
     */
    private boolean isLoading;
    /**
     * Set to false when a page comes back empty, which stops further append requests on scroll.
     * Every non-null response sets it again.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchclue);
        // Registration happens before the early return below, so even a screen that skips setup
        // receives call-over events until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        TYPE = intent.getIntExtra("type",0);
        if (TYPE == 0){
            searchStr = intent.getStringExtra("searchStr");
            // With no search text the method stops here. No title bar, list or request is set up,
            // and mData stays null.
            if (TextUtils.isEmpty(searchStr)) {
                return;
            }
        }else {
            // Missing extras leave both coordinates at 0, and that 0 is still sent to the location
            // search.
            longitude = intent.getDoubleExtra("longitude", 0);
            latitude = intent.getDoubleExtra("latitude", 0);
        }
        initTitleBar();
        initRecyclerView();
        initData();
    }

    private void initData() {
        // Makes sure mData exists and is empty before the first page arrives.
        clearData();
        if(TYPE == 1) {
            sousuoByfanwei();
        }else{
            sousuoData();
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBarUI) findViewById(R.id.titleBarUI);
        titleBar.setZhongjianText("搜索结果");
        titleBar.setLeftImageResources(R.mipmap.fanhui_anniu);
        titleBar.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                SearchOldClueActivity.this.finish();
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
     * The position is captured when the row is tapped. On success the row is looked up again by
     * clue id and removed.
     */
    private void loseInterest(final String clueId, final int position) {
        // The reason parameter is always sent as an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("userAccount", App.loginUser.getId());
        map.put("clueId", clueId);
        map.put("reason", "");
        IRequest.get(this, "https://app.example/cellPhone/discovery/markNotInterestedClueByUserID.action", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Faxian_goumaixiansuoSM mFaxian_goumaixiansuoSM = GsonUtils.object(response.get(), Faxian_goumaixiansuoSM.class);
                if (mFaxian_goumaixiansuoSM != null && mFaxian_goumaixiansuoSM.result == 0) {
                    // Rows can be removed or replaced while the request is in flight, so the row
                    // is found again by id. If the clue is no longer in the list, nothing is
                    // removed.
                    int index = -1;
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getClueId().equals(clueId)) {
                            index = i;
                            break;
                        }
                    }
                    if(index > -1) {
                        mData.remove(index);
                        mAdapter.notifyItemRemoved(index);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCluePhoneOverEvent(CallCluePhoneOverEvent event) {
        // mData is null when onCreate returned before initData, and then there is nothing to
        // remove.
        if (mData == null) {
            return;
        }
        CustomerModel customerModel = event.getCustomerModel();
        int position = -1;
        // Only the first row whose clue id matches is removed.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getClueId().equals(customerModel.getClueId())) {
                position = i;
                break;
            }
        }
        if (position > -1 && mData.size() > position) {
            mData.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);
        mLayoutManage = new LinearLayoutManager(this);
        mLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManage);
        mAdapter = new SearchOldClueAdapter(this);
        mAdapter.setOnItemClickListener(new SearchOldClueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                // The clue id travels under the key customerId. position indexes mData, the same
                // list the adapter was last given through update.
                bundle.putString("customerId", mData.get(position).getClueId());
                bundle.putString("clue_flag","clue_flag");
                bundle.putString("finish_class",SearchOldClueActivity.class.getName());
                bundle.putString("clue_cellphone", mData.get(position).getClueEntryCellphone());
                bundle.putInt("type", 1000);
                Intent mIntent = new Intent(SearchOldClueActivity.this, TaskDetailsActivityForClue.class);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 0);
            }
        });
        mAdapter.setOnChildClickListener(new SearchOldClueAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View v, final int position) {
                // This check skips a position that is past the end of the list after earlier
                // removals.
                if (mData.size() > position) {
                    loseInterest(mData.get(position).getClueId(), position);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 together with REFRESH_TYPE 0 makes the response replace the list instead
                // of extending it. Here TYPE 0 runs the name search and any other value runs the
                // location search.
                REFRESH_TYPE = 0;
                pageIndex = 1;
                if(TYPE == 0) {
                    sousuoData();
                }else{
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
                // An onScrolled call while the last row is fully shown, no request is in flight and
                // the last page was not empty advances one page and sends an append request.
                if (!isLoading && hasMore && isLastItemVisible()) {
                    // Shows the spinner while the next page loads. The response handlers and
                    // onFinish hide it again.
                    refreshLayout.setRefreshing(true);
                    REFRESH_TYPE = 1;
                    pageIndex++;
                    if(TYPE == 0) {
                        sousuoData();
                    }else{
                        sousuoByfanwei();
                    }
                }
            }
        });
    }

    private void clearData() {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
    }

    /**
     * An empty adapter counts as "at the bottom", so a scroll callback on an empty list also
     * requests a page. Otherwise the last item must be the last completely visible one, and its
     * view's bottom must not pass the list's bottom.
     */
    private boolean isLastItemVisible() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int totalItemCount = adapter.getItemCount();
        if (totalItemCount == 0) {
            // 还没有数据,可以上拉加载
            return true;
        }
        // RecyclerView returns NO_POSITION (-1) when no item is fully visible, and -1 never equals
        // totalItemCount - 1 for a non-empty list.
        int lastVisibleItemPosition = mLayoutManage.findLastCompletelyVisibleItemPosition();
        if (lastVisibleItemPosition == (totalItemCount - 1)) {
            // 滑到底部了,可以上拉加载
            // 判断 在上拉的过程中，Item是否填充满全屏，如果未填充满，上拉无效
            int childIndex = lastVisibleItemPosition - mLayoutManage.findFirstVisibleItemPosition();
            View lastVisibleChild = recyclerView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                int bottom = lastVisibleChild.getBottom();
                int listBottom = recyclerView.getBottom();
                return bottom <= listBottom;
            }
        }
        return false;
    }


    /**
     * Name search. It sends the search text with the device's current location from APPConfig and
     * a page size of 20. A response is used only when its code is 10000 and its data is non-null.
     * In that case an empty page clears hasMore, REFRESH_TYPE 0 empties the list first, and the
     * adapter receives the whole merged list.
     */
    public void sousuoData() {
        Map<String, String> map = new HashMap<>();
        map.put("userAccount", App.loginUser.getId());
        map.put("clueEntryComName", searchStr);
        map.put("longitude", APPConfig.LONGITUDE + "");
        map.put("latitude", APPConfig.LATITUDE + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "20");
        map.put("dataFrom", "1");
        // Set before sending so that scroll callbacks during the request do not ask for another
        // page.
        isLoading = true;
        IRequest.get(this, "https://app.example/cellPhone/discovery/queryClueByMultiCondition.action", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                refreshLayout.setRefreshing(false);
                ClueResponse clueResponse = GsonUtils.object(response.get(), ClueResponse.class);
                if (clueResponse != null && clueResponse.getCode().equals("10000")) {
                    if (clueResponse.data != null) {
                        hasMore = !clueResponse.data.isEmpty();
                        // Clearing only after the response arrives keeps the old rows on screen
                        // while a refresh is loading.
                        if (REFRESH_TYPE == 0) {
                            clearData();
                        }
                        mData.addAll(clueResponse.data);
                        mAdapter.update(mData);
                    }
                } else {
                    refreshLayout.setRefreshing(false);
                }

            }


            @Override
            public void onFinish(int what) {
                refreshLayout.setRefreshing(false);
                // isLoading is cleared here, not in onSuccess. Until this callback runs, scrolling
                // sends no further page request.
                isLoading = false;
                super.onFinish(what);
            }
        });
    }
/*** 基于范围
 *
 */
public void sousuoByfanwei() {
    Map<String, String> map = new HashMap<>();
    map.put("userAccount", App.loginUser.getId());
    map.put("longitude", longitude+"");
    map.put("latitude", latitude+"");
    map.put("currLongitude", APPConfig.LONGITUDE + "");
    map.put("currLatitude", APPConfig.LATITUDE + "");
    map.put("pageIndex", pageIndex + "");
    map.put("pageSize", "20");
    map.put("dataFrom", "1");
    isLoading = true;
    IRequest.get(this, "https://app.example/cellPhone/discovery/queryClueByComLocation.action", map).execute1(new RequestListener() {
        @Override
        public void onSuccess(Response<String> response) {
            refreshLayout.setRefreshing(false);
            ClueResponse clueResponse = GsonUtils.object(response.get(), ClueResponse.class);
            if (clueResponse != null && clueResponse.data != null) {
                hasMore = !clueResponse.data.isEmpty();
                if (REFRESH_TYPE == 0) {
                    clearData();
                }
                mData.addAll(clueResponse.data);
                mAdapter.update(mData);
            }  else {
                refreshLayout.setRefreshing(false);
            }

        }

            @Override
            public void onFinish(int what) {
                refreshLayout.setRefreshing(false);
                isLoading = false;
                super.onFinish(what);
            }
        });
    }

    /**
     * 创建成功就删除集合里面的对象
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with the CLUE_DETAILS request code and RESULT_OK removes a row.
        if (requestCode == RequestCode.CLUE_DETAILS && resultCode == Activity.RESULT_OK) {
            if(data!=null){
                // A missing position extra defaults to 0, and the size check skips positions past
                // the end of the list.
                int mPosition = data.getIntExtra("position",0);
                if(mData.size()>mPosition){
                    mData.remove(mPosition);
                    mAdapter.notifyItemRemoved(mPosition);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
