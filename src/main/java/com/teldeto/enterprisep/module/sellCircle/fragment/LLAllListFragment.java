/*
 * Shows a paged feed of sales-action records in a pull-to-refresh list, filtered by the record
 * type held in selectType. A page-one load starts once the refresh view runs its posted task, and
 * again on each pull; the adapter's load-more callback asks for the next page. Each load passes
 * through loadTypeData, which builds the query for the type, and then loadData, which sends it,
 * merges the reply into dataList and hands that whole list to the adapter. Paging state lives in
 * pageIndex, scrollId, isStop and cleanMap, and only a page-one load resets it. Row events go to
 * an optional LLAllListFragmentListener, and a like tap also sends a praise request that updates
 * the row in place.
 */
package com.teldeto.enterprisep.module.sellCircle.fragment;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.sellCircle.SellCircleActivity;
import com.teldeto.enterprisep.module.sellCircle.adapter.LLAllListAdapter;
import com.teldeto.enterprisep.module.sellCircle.bean.LLAllListModel;
import com.teldeto.enterprisep.module.sellCircle.bean.LLStateChangeModel;
import com.teldeto.enterprisep.module.sellCircle.listener.LLSellListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LLAllListFragment extends BaseFragment {

    SwipeRefreshLayout sr_sell_list;
    RecyclerView rv_sell_list;
    LLAllListAdapter listAdapter;

    /**
     * Optional host callback. Every forward checks it for null, so events are dropped while it is
     * unset.
     */
    private LLAllListFragmentListener fragmentListener;
    public void setFragmentListener(LLAllListFragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    ImageView backImageView;

    /**
     * Cursor sent as sale_db. Each page-one request clears it, and the first page's reply sets it,
     * so all later pages of that load send the same value. Example: page 1 sends "" and gets S1
     * back; pages 2 and 3 both send S1.
     */
    private String scrollId = "";
    /**
     * pageIndex is the page being requested. 1 means a fresh load, which resets the cursor and
     * replaces dataList.
     */
    private int pageIndex = 1, pageSize = 10;
    //是否停止加载更多
    private Boolean isStop;

    //下拉刷新handler
    private android.os.Handler recommend_Hander = new android.os.Handler();
    /**
     * All rows shown so far, in reply order. A successful first page clears it and later pages
     * append to it. The adapter always receives this same list through resetData.
     */
    private List<LLAllListModel.LLAllData.LLAllList> dataList = new ArrayList<>();
    /**
     * Set by the host and read on every load. selectType picks one of the type constants below.
     * selectFrom equal to 1 sends userId as user_id; any other value sends an empty user_id.
     */
    public int selectType, selectFrom;
    public String userId = "";
    /**
     * Sent as isComment only for ALLTYPE, and only when it is non-empty.
     */
    public String isComment = "";
    public static final int ALLTYPE = 0;//全部
    public static final int PHONETYPE = 1;//语音电话
    public static final int VOICETYPE = 2;//语音说客
    public static final int LOCATIONTYPE = 3;//工作位置
    public static final int CHANGETYPE = 4;//变更动态
    public static final int WECHATTYPE = 100;//微信

    /**
     * Holds the page-one scrollId of the last successful fresh load, keyed by selectType as a
     * string. It goes back as clean_scrollId on the next page-one load of that type.
     */
    private Map<String, String> cleanMap = new HashMap<>();

    @Override
    public int setContentView() {
        return R.layout.fragment_ll_all_list;
    }

    @Override
    protected void findIDs(View view) {
        sr_sell_list = (SwipeRefreshLayout) view.findViewById(R.id.sr_sell_list);
        rv_sell_list = (RecyclerView) view.findViewById(R.id.rv_sell_list);
        backImageView = view.findViewById(R.id.backImageView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        initSwipRefresh();
        initRecyclerView();

        System.out.print(selectType);

    }

    private void initSwipRefresh() {
        //设置刷新时动画的颜色，最多四种
        sr_sell_list.setColorSchemeResources(R.color.bg_white);

        System.out.print(dataList);

        // Posting defers the first page-one load until the refresh view can show its spinner. By
        // then initRecyclerView has already created the adapter that the reply needs.
        sr_sell_list.post(() -> {
            sr_sell_list.setRefreshing(true);
            pageIndex = 1;
            loadTypeData(selectType);
        });

        //设置刷新事件监听
        sr_sell_list.setOnRefreshListener(() -> recommend_Hander.postDelayed(() -> {
            // Runs 500 ms after a pull. It passes -1 to the activity's onRereshDown (scrolling
            // passes 1), then reloads page one for the current selectType.
            SellCircleActivity.onRereshDown(-1);
            sr_sell_list.setRefreshing(true);
            pageIndex = 1;

            loadTypeData(selectType);
            System.out.print(selectType);
        }, 500));

    }


    private void initRecyclerView() {
        rv_sell_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_sell_list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this.getContext(), R.drawable.line_0dp_di)));
        //为RecyclerView添加适配器
        listAdapter = new LLAllListAdapter(getContext(), rv_sell_list);

        rv_sell_list.setAdapter(listAdapter);
        // The worker thread does no work of its own. It only checks that the activity is still
        // alive and then hops back to the UI thread. There, pageIndex is bumped before isStop is
        // checked. When isStop is true, the adapter shows its no-more state instead of sending a
        // request.
        listAdapter.setOnLoadMoreListener(() -> new Thread(() -> {
            try {
                if (getActivity() == null || (getActivity() != null && getActivity().isFinishing())) return;
                getActivity().runOnUiThread(() -> {
                    pageIndex++;

                    //当isStop为true表示没有更多数据了
                    if (isStop) {
                        listAdapter.setLoadNoMore();
                    } else {
                        loadTypeData(selectType);
                    }

                });
            } catch (Exception e) {
            }

        }).start());

        rv_sell_list.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any vertical movement reports 1 to the activity and asks the host to hide the
                // keyboard. A purely horizontal scroll does neither.
                if (dy!=0) {
                    SellCircleActivity.onRereshDown(1);
                    if (fragmentListener!=null){
                        fragmentListener.hiddenKeyboard();
                    }
                }
            }
        });

    }

    /**
     * Every branch sends createUserId, id and sale_db, plus user_id according to selectFrom.
     * PHONETYPE, VOICETYPE, LOCATIONTYPE and CHANGETYPE add their own type and index values plus
     * companyCode. WECHATTYPE adds type, index and sortFiled but no companyCode. ALLTYPE sends an
     * empty type and index. A type that matches no constant sends nothing, so a spinner that is
     * already showing stays on.
     */
    public void loadTypeData(int type){
        //设置请求参数
        Map<String, String> map = new HashMap<>();
        // A fresh load drops the cursor so the server starts from the beginning.
        if(pageIndex == 1){
            scrollId = "";
        }

        map.put("createUserId", App.loginUser.getId());
        String company = App.loginUser.getCompany();

        switch (type) {
            case WECHATTYPE://微信
                if (selectFrom == 1) {
                    map.put("user_id", userId);
                } else {
                    map.put("user_id", "");
                }
                map.put("id", "");
                map.put("type", "t_wechat");
                map.put("index", "sale_wechat");
                map.put("sale_db", scrollId);
                map.put("sortFiled", "startTime");

                loadData("https://api.crm.example/salesaction/action/record/list", map);
                break;
            case ALLTYPE://全部
                if (isComment.length() != 0) {
                    map.put("isComment", isComment);
                }

                map.put("id", "");
                if (selectFrom == 1) {
                    map.put("user_id", userId);
                } else {
                    map.put("user_id", "");
                }
                map.put("type", "");
                map.put("sale_db", scrollId);
                map.put("index", "");

                loadData("https://api.crm.example/salesaction/action/record/list", map);
                break;
            case PHONETYPE://电话
                if (selectFrom == 1) {
                    map.put("user_id", userId);
                } else {
                    map.put("user_id", "");
                }
                map.put("id", "");
                map.put("type", "t_call");
                map.put("index", "sale_call");
                map.put("companyCode", company);
                map.put("sale_db", scrollId);

                loadData("https://api.crm.example/salesaction/action/record/list", map);
                break;
            case VOICETYPE://语音说客
                if (selectFrom == 1) {
                    map.put("user_id", userId);
                } else {
                    map.put("user_id", "");
                }
                map.put("id", "");
                map.put("type", "t_voice");
                map.put("index", "sale_voice");
                map.put("companyCode", company);
                map.put("sale_db", scrollId);

                loadData("https://api.crm.example/salesaction/action/record/list", map);
                break;
            case LOCATIONTYPE://工作位置
                if (selectFrom == 1) {
                    map.put("user_id", userId);
                } else {
                    map.put("user_id", "");
                }
                map.put("id", "");
                map.put("type", "t_location");
                map.put("index", "sale_location");
                map.put("companyCode", company);
                map.put("sale_db", scrollId);

                loadData("https://api.crm.example/salesaction/action/record/list", map);
                break;
            case CHANGETYPE:
                if (selectFrom == 1) {
                    map.put("user_id", userId);
                } else {
                    map.put("user_id", "");
                }
                map.put("id", "");
                map.put("type", "t_modify");
                map.put("index", "sale_modify");
                map.put("companyCode", company);
                map.put("sale_db", scrollId);
                loadData("https://api.crm.example/salesaction/action/record/list", map);
                break;

        }

    }

    /**
     * Sends the query and applies the reply. Nothing is sent once the activity is gone or
     * finishing, and in that case the refresh spinner is left as it is.
     */
    private void loadData(String url, Map<String, String> map) {
        if (getActivity() == null || (getActivity() != null && getActivity().isFinishing())) {
            return;
        }
        // The key comes from the selectType field, not from the type argument. clean_scrollId
        // carries the stored cursor only on a page-one load; every other request sends it empty.
        // Example: after a fresh load stored S1 for type 2, a pull on type 2 sends sale_db "" with
        // clean_scrollId S1, while page 2 sends sale_db S1 with an empty clean_scrollId.
        String cleanScrollId = cleanMap.get("" + selectType);
        if (cleanScrollId != null && cleanScrollId.length() != 0 && pageIndex == 1) {
            map.put("clean_scrollId", cleanScrollId);
        } else {
            map.put("clean_scrollId", "");
        }

        // Captured so a late reply can be matched against the page that asked for it.
        final int requestPage = pageIndex;
        IRequest.get(getContext(), url, map).execute1(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                // Drops a reply whose page no longer matches the current one. Example: a page-3
                // reply that lands after a pull has reset pageIndex to 1 is ignored, and it leaves
                // the spinner and the rows untouched.
                if (requestPage != pageIndex) {
                    return;
                }
                sr_sell_list.setRefreshing(false);

                LLAllListModel model = GsonUtils.object(response.get(), LLAllListModel.class);
                // Unparseable body: rows stay as they are and a first page stops paging. The
                // empty-state image shows only when nothing has been loaded yet.
                if (model == null) {
                    if (pageIndex == 1) {
                        isStop = true;
                    }
                    if (dataList.size()>0) {
                        backImageView.setVisibility(View.GONE);
                    } else {
                        backImageView.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                // A failed first page keeps the rows, stops paging and shows no toast.
                if (pageIndex == 1 && !model.isSuccess()){
                    isStop = true;
                    if (dataList.size()>0) {
                        backImageView.setVisibility(View.GONE);
                    } else {
                        backImageView.setVisibility(View.VISIBLE);
                    }
                     return;
                }

                // An empty first page ends paging without clearing rows left over from an earlier
                // load.
                if (pageIndex == 1 && model.getData().getList().size() == 0){
                    isStop = true;
                    if (dataList.size()>0) {
                        backImageView.setVisibility(View.GONE);
                    } else {
                        backImageView.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                backImageView.setVisibility(View.GONE);

                // Only later pages reach this point with a failure, because a failed first page
                // returned above. The adapter redraws the existing rows, shows its load-failure
                // state, and the server message appears as a toast.
                if(!model.isSuccess()){
                    if(dataList.size()>0) {
                        listAdapter.resetData(dataList);
                    }
                    listAdapter.setLoadFailure();
                    MSToast.show(getContext(), model.getMessage());
                    return;
                }

                // A successful first page stores its cursor twice: once for later pages and once,
                // per type, for the next fresh load. It then replaces all rows.
                if(pageIndex == 1) {
                    cleanMap.put("" + selectType, model.getData().getScrollId());
                    scrollId = model.getData().getScrollId();
                    dataList.clear();
                }

                //返回的人数少于10就说明没有更多数据了
                isStop = model.getData().getList().size() < 10;

                // Rows are appended in reply order. A short page, for example 7 rows against the
                // fixed 10, has already set isStop, so the next load-more shows the no-more state
                // instead of sending a request.
                for (LLAllListModel.LLAllData.LLAllList item : model.getData().getList()) {
                    dataList.add(item);
                }

                listAdapter.resetData(dataList);

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            // Network failure keeps the rows already shown, stops paging on a first page, and
            // shows the empty image only when there are none.
            @Override
            public void onError(int what, Exception e) {
                // This path has no requestPage check, so an error from any outstanding request
                // turns the spinner off.
                sr_sell_list.setRefreshing(false);
                if (pageIndex == 1) {
                    isStop = true;
                }
                if (dataList.size()>0) {
                    backImageView.setVisibility(View.GONE);
                    listAdapter.resetData(dataList);
                } else {
                    backImageView.setVisibility(View.VISIBLE);
                }

                super.onError(what, e);
            }

        });
    }


    @Override
    protected void setListener() {
        // Connects adapter row events to the host listener. Each forward is skipped when no
        // listener is set, but a like tap still sends its praise request.
        listAdapter.setListener(new LLSellListener() {
            @Override
            public void userInfoClick(LLAllListModel.LLAllData.LLAllList dataBean) {
                if (fragmentListener != null) {
                    fragmentListener.userInfoClick(dataBean);
                }
            }


            @Override
            public void companyOnItemClick(LLAllListModel.LLAllData.LLAllList dataBean) {
                if (fragmentListener != null) {
                    fragmentListener.companyOnItemClick(dataBean);

                }
            }

            @Override
            public void playVocieClick(Boolean play, LLAllListModel.LLAllData.LLAllList dataBean) {
                if (fragmentListener != null) {
                    fragmentListener.playVocieClick(play, dataBean);
                }

            }

            @Override
            public void commentClick(int postion, LLAllListModel.LLAllData.LLAllList dataBean) {
                if (fragmentListener != null) {
                    fragmentListener.commentClick(postion, dataBean);
                }
            }

            @Override
            public void likeClick(int postion, LLAllListModel.LLAllData.LLAllList dataBean) {
                if (fragmentListener != null) {
                    fragmentListener.likeClick(postion, dataBean);
                }
                // "1" is the value addLike sets after a confirmed praise, so a tap on such a row
                // removes the like; any other value adds one. The row's state flips only after the
                // server confirms.
                if (dataBean.getPraiseType().equals("1")) {
                    cancleLike(postion, dataBean);
                } else {
                    addLike(postion, dataBean);
                }
            }

            @Override
            public void longPressClick(int postion, LLAllListModel.LLAllData.LLAllList dataBean, LLAllListModel.LLAllData.LLAllList.LLAllComments comments) {
                if (fragmentListener != null) {
                    fragmentListener.longPressClick(postion, dataBean, comments);
                }
            }

            @Override
            public void commentToUserClick(int postion, LLAllListModel.LLAllData.LLAllList dataBean, LLAllListModel.LLAllData.LLAllList.LLAllComments comments) {
                if (fragmentListener != null) {
                    fragmentListener.commentToUserClick(postion, dataBean, comments);
                }
            }

            @Override
            public void voiceTo(LLAllListModel.LLAllData.LLAllList dataBean) {
                if (fragmentListener != null) {
                    fragmentListener.voiceTo(dataBean);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts a praise for the row's action as the logged-in user, with the row's author as
     * createId. On a success reply the row is marked "1", takes the returned praise list when
     * there is one, and is redrawn with itself as the payload. A reply that fails to parse or
     * reports failure changes nothing.
     */
    private void addLike(int postion, LLAllListModel.LLAllData.LLAllList dataBean) {
        Map<String, String> map = new HashMap<>();
        map.put("actionId", dataBean.getId());
        map.put("companyCode", App.loginUser.getCompany());
        map.put("userId", App.loginUser.getId());
        map.put("createId", dataBean.getUserId());

        IRequest.post(getContext(), "https://api.crm.example/salesaction/salesaction/addPraise", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLStateChangeModel model = GsonUtils.object(response.get(), LLStateChangeModel.class);
                if (model == null) {
                    return;
                }

                if (model.isSuccess()) {
                    dataBean.setPraiseType("1");
                    if (model.getData().getPraises() != null){
                        dataBean.setPraises(model.getData().getPraises());
                    }
                    listAdapter.notifyItemChanged(postion, dataBean);
                }
            }
        });

    }
    /**
     * Works like addLike against the remove endpoint. On success the row is marked "2", and its
     * praises are replaced with the returned list, or cleared when the reply has none.
     */
    private void cancleLike(int postion, LLAllListModel.LLAllData.LLAllList dataBean) {
        Map<String, String> map = new HashMap<>();
        map.put("actionId", dataBean.getId());
        map.put("companyCode", App.loginUser.getCompany());
        map.put("userId", App.loginUser.getId());
        map.put("createId", dataBean.getUserId());

        IRequest.post(getContext(), "https://api.crm.example/salesaction/salesaction/delPraise", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLStateChangeModel model = GsonUtils.object(response.get(), LLStateChangeModel.class);
                if (model == null) {
                    return;
                }
                if (model.isSuccess()) {
                    dataBean.setPraiseType("2");
                    if (model.getData().getPraises() != null){
                        dataBean.setPraises(model.getData().getPraises());
                    } else {
                        dataBean.setPraises(null);
                    }

                    listAdapter.notifyItemChanged(postion, dataBean);
                }
            }
        });

    }

    /**
     * Lets the host redraw one row after it has changed that row's data itself. The row object is
     * passed as the change payload.
     */
    public void changeItem(int postion, LLAllListModel.LLAllData.LLAllList dataBean) {

        listAdapter.notifyItemChanged(postion, dataBean);

    }

    private void getSellData() {}
}
