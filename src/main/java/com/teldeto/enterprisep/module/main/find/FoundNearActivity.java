/*
 * Shows a paged list of nearby clues, fetched by the current coordinates plus optional industry,
 * major, capital and founding-year filters. On start, the cached first page is shown at once and a
 * first-page request is posted. Pull-to-refresh, filter choices, a returned location and load-more
 * all set pageIndex and call requestNearby. On success, requestNearby hands the reply to loadData,
 * which replaces or appends rows through the adapter. dataList must stay index-aligned with the
 * adapter rows, because row clicks, removals and the serial-call button all index into it.
 * EventBus registration in initData and unregistration in onDestroy bracket the two event
 * handlers, which update coordinates and drop called clues.
 */
package com.teldeto.enterprisep.module.main.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.PopWindowListener;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.HangyePopWindow;
import com.teldeto.enterprisep.common.widget.MorePopWindow;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.common.widget.ZhiyePopWindow;
import com.teldeto.enterprisep.event.CallCluePhoneOverEvent;
import com.teldeto.enterprisep.event.GPSLocationEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ContactsListModel;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.Faxian_goumaixiansuoSM;
import com.teldeto.enterprisep.model.bean.HangyeFenleiCellVM;
import com.teldeto.enterprisep.model.bean.SerialCallModel;
import com.teldeto.enterprisep.model.bean.ZhiYeModel;
import com.teldeto.enterprisep.module.activity.call.SerialCallActivity;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;
import com.teldeto.enterprisep.module.main.adapter.Found_NearbyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**附近Activity*/
public class FoundNearActivity extends BaseActivity implements RecyclerViewListener, View.OnClickListener, PopWindowListener, MorePopWindow.MoreListener {

    private SwipeRefreshLayout sr_nearby;
    private RecyclerView rv_nearby;
    private TitleBarUI mTitleBarUI;
    private ImageView waihu;
    private final int FoundNearbyTAG = 1;//获取附近机会线索列表
    private Found_NearbyAdapter mAdapter;
    private String city;
    /**
     * Coordinates are kept as text, built from APPConfig doubles, so an unset location reads
     * "0.0", which the refresh listener checks for.
     */
    private String longitude;
    private String latitude;
    /**
     * Rows as currently shown. loadData reassigns it to the list the adapter returns, so an index
     * here addresses the same adapter row.
     */
    private List<ContactsListModel.DataBean> dataList = new ArrayList<>();
    /**
     * One-based page number, sent as the "from" parameter; 1 means replace the list and refresh
     * the cache.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private LinearLayout mLlHy, mLlZw, mLlQd;
    private TextView mTvHy, mTvZy, mTvGd;
    private ImageView mIvHy, mIvZy, mIvGd;
    /**
     * Tab toggle flags. True means the last tap on that tab opened its popup; tapping one tab
     * clears the other two so their next tap opens.
     */
    private boolean isHy;
    private boolean isZw;
    private boolean isMore;
    private HangyePopWindow hangyePopWindow;
    private ZhiyePopWindow zopWindow;
    private MorePopWindow morePopWindow;
    /**
     * Chosen industry and major; null means the parameter is left out of the request.
     */
    private HangyeFenleiCellVM hangyeFenleiCellVM;
    private ZhiYeModel.DataBean.ChildrenBean childrenBean;
    /**
     * Range strings in "low,high" form built by setZb, e.g. "100,200"; null means no limit is
     * sent.
     */
    private String zb,nian;
    /**
     * Posts load-more work to the main thread, so the page bump and request run after the
     * adapter's current callback returns.
     */
    private Handler nearbyHandel = new Handler();
    /**
     * Last tapped row, kept so onActivityResult can remove it when the details screen returns
     * RESULT_OK.
     */
    private int position;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_found_nearby);

    }

    @Override
    protected void findIDs() {
        sr_nearby = (SwipeRefreshLayout) findViewById(R.id.sr_nearby);
        rv_nearby = (RecyclerView) findViewById(R.id.rv_nearby);
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        waihu = (ImageView) findViewById(R.id.waihu);
        mTvHy = (TextView) findViewById(R.id.tv_hy);
        mIvHy = (ImageView) findViewById(R.id.iv_hy);
        mLlHy = (LinearLayout) findViewById(R.id.ll_hy);
        mTvZy = (TextView) findViewById(R.id.tv_zy);
        mIvZy = (ImageView) findViewById(R.id.iv_zy);
        mLlZw = (LinearLayout) findViewById(R.id.ll_zw);
        mTvGd = (TextView) findViewById(R.id.tv_gd);
        mIvGd = (ImageView) findViewById(R.id.iv_gd);
        mLlQd = (LinearLayout) findViewById(R.id.ll_qd);
        // The three popups are created once here and reused on every open and close.
        initPopWindow();
    }

    @Override
    protected void initData() {
        // Needed before any GPSLocationEvent or CallCluePhoneOverEvent can arrive; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Concatenating with "" turns the double into text, so a zero coordinate becomes "0.0".
        longitude = APPConfig.LONGITUDE + "";
        latitude = APPConfig.LATITUDE + "";
        // The refresh setup only posts its first request, so the adapter built on the next line
        // exists before any reply is handled.
        initSwipeRefresh();
        initRecyclerView();
        // Same key that requestNearby writes for page one. If the cached reply parses to null or
        // has no data, loadData leaves the list empty.
        String res_found_nearby = (String) SP.getCache(this, "find_customer_nearby", "{}");
        ContactsListModel cachemodel = GsonUtils.object(res_found_nearby, ContactsListModel.class);
        // pageIndex is still 1 here, so the cached page replaces the list instead of appending.
        loadData(cachemodel);
    }

    @Override
    protected void setListener() {
        mTitleBarUI.setZhongjianText("附近搜索");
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
        // Copies every loaded row, in list order, into call entries. It hands them over as JSON
        // under the "serial_call" preference key and then starts SerialCallActivity, so the call
        // screen sees the list as it stood at tap time.
        waihu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SerialCallModel> smlist = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    SerialCallModel sdm = new SerialCallModel();
                    sdm.setPlanCustomerId(dataList.get(i).getClueId());
                    sdm.setCustomerName(dataList.get(i).getClueEntryName());
                    sdm.setCellPhone(dataList.get(i).getClueEntryCellphone());
                    sdm.setCompany(dataList.get(i).getClueEntryComName());
                    sdm.setComAdress(dataList.get(i).getComAddress());
                    sdm.setPosition(dataList.get(i).getClueEntryMajor());
                    smlist.add(sdm);
                }

                String jsonString = GsonUtils.toJson(smlist);
                SP.put(FoundNearActivity.this, "serial_call", jsonString);
                ActivityFidManager.start(FoundNearActivity.this, SerialCallActivity.class);
            }
        });
        // All three filter tabs share this activity's onClick; their choices come back through
        // OnItemClickListener with a TYPE and through setZb.
        mLlQd.setOnClickListener(this);
        mLlZw.setOnClickListener(this);
        mLlHy.setOnClickListener(this);
    }

    private void initPopWindow() {
        zopWindow = new ZhiyePopWindow(this, null, R.style.Transparent_Dialog);
        morePopWindow = new MorePopWindow(this, null, R.style.Transparent_Dialog);
        // This activity is the listener for all three popups, so one instance receives every
        // filter choice.
        hangyePopWindow = new HangyePopWindow(this, null, R.style.Transparent_Dialog);
        zopWindow.setListener(this);
        hangyePopWindow.setListener(this);
        morePopWindow.setListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab flips its own flag and then opens or closes its popup. The other two tabs are
        // painted back to normal and their flags cleared. Example: with industry open, tapping the
        // major tab sets isZw true, opens that popup and clears isHy.
        switch (view.getId()) {
            case R.id.ll_hy:
                isHy = !isHy;
                ShowPopWindow(isHy, mTvHy, mIvHy, hangyePopWindow, mLlHy);
                reset(mTvZy, mTvGd, mIvZy, mIvGd);
                isZw = false;
                isMore = false;
                break;
            case R.id.ll_zw:
                isZw = !isZw;
                ShowPopWindow(isZw, mTvZy, mIvZy, zopWindow, mLlZw);
                reset(mTvHy, mTvGd, mIvHy, mIvGd);
                isHy = false;
                isMore = false;
                break;
            case R.id.ll_qd:
                isMore = !isMore;
                ShowPopWindow(isMore, mTvGd, mIvGd, morePopWindow, mLlQd);
                reset(mTvHy, mTvZy, mIvHy, mIvZy);
                isHy = false;
                isZw = false;
                break;
            default:
                finish();
                break;

        }
    }

    /**
     * Paints two tabs in the normal grey text with the down arrow, used for the tabs not just
     * tapped.
     */
    private void reset(TextView th, TextView tz, ImageView ih, ImageView iz) {
        th.setTextColor(Color.parseColor("#333333"));
        tz.setTextColor(Color.parseColor("#333333"));
        ih.setImageResource(R.mipmap.xiala_n);
        iz.setImageResource(R.mipmap.xiala_n);
    }

    /**
     * Opens the popup at x 0 and y at the tab's window top plus its height, just under the tab: a
     * tab at y 200 that is 120 px tall gives y 320. Closing dismisses the popup and restores the
     * normal tab look.
     */
    private void ShowPopWindow(boolean isShow, TextView mTv, ImageView mIv, PopupWindow popupWindow, LinearLayout view2click) {
        int[] windowPos = new int[2];
        view2click.getLocationInWindow(windowPos);
        view2click.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view2click.getHeight();
        if (isShow) {
            // The open tab is marked with the pressed arrow and the accent colour.
            mIv.setImageResource(R.mipmap.xiala_p);
            mTv.setTextColor(Color.parseColor("#50d2c2"));
            popupWindow.showAtLocation(view2click, Gravity.NO_GRAVITY, 0, windowPos[1] + height);
        } else {
            popupWindow.dismiss();
            mIv.setImageResource(R.mipmap.xiala_n);
            mTv.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Only the stored coordinates change here; no request is sent, so the new fix is used by the
     * next refresh, filter choice or page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(GPSLocationEvent event) {
        L.e("FoundNearbyFragment--EventBus--GPSLocation event --receive-->> " + APPConfig.LONGITUDE + ", " + APPConfig.LATITUDE);
        longitude = APPConfig.LONGITUDE + "";
        latitude = APPConfig.LATITUDE + "";
    }

    private void initSwipeRefresh() {
        sr_nearby.setColorSchemeResources(R.color.lvse);//设置进度圈颜色
        Handler handler = new Handler();
        // Posting delays the first load until after initData returns, then shows the spinner and
        // requests page one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sr_nearby.setRefreshing(true);
                pageIndex = 1;
                requestNearby();
            }
        });
        sr_nearby.setOnRefreshListener(() -> {

            // With no usable fix, a new location lookup is started, but this refresh still goes
            // out with the current values; the fix arrives later through onLocationEvent.
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) || longitude.equals("0.0") || latitude.equals("0.0")) {
                PhoneUtil.getInstance(this).getLatitudeAndLongitude();
            }
            pageIndex = 1;
            // Cleared before the request so appends cannot mix old and new rows while the reply is
            // pending.
            dataList.clear();
            requestNearby();
        });
    }

    private void initRecyclerView() {
        rv_nearby.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_nearby.setHasFixedSize(true);
        rv_nearby.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new Found_NearbyAdapter(this, rv_nearby);
        mAdapter.setType(1);//type为1
        mAdapter.setListener(this);
        rv_nearby.setAdapter(mAdapter);
        rv_nearby.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Each load-more adds one page, e.g. page 1 becomes 2, and requests it; loadData
                // then appends because pageIndex is no longer 1.
                nearbyHandel.post(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        requestNearby();
                    }
                });
            }
        });
    }

    /**
     * 获取附近线索数据
     */
    private void requestNearby() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Longitude comes before latitude, followed by a fixed third field of 10.
        paramsMap.put("location", longitude + "," + latitude + ",10");
        // Each filter is added only when set, so clearing a filter removes its parameter from the
        // next request.
        if (hangyeFenleiCellVM != null) {
            paramsMap.put("industry", hangyeFenleiCellVM.fenleiName);
        }
        if (childrenBean != null) paramsMap.put("major", childrenBean.getName());
        if (zb != null) paramsMap.put("regCapital", zb);
        if (nian != null) paramsMap.put("createTime", nian);
        // The page number itself is sent, not a row offset; the page size is fixed at 20 in the
        // request.
        paramsMap.put("from", pageIndex + "");
        paramsMap.put("size", "20");

        IRequest.post(this, "https://phone-api.example/cellPhone/discovery/searchClueByCondition", paramsMap, true)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is stopped as soon as any reply is parsed, whatever its
                        // code.
                        sr_nearby.setRefreshing(false);
                        String res_found_nearby = response.get();
                        ContactsListModel model = GsonUtils.object(response.get(), ContactsListModel.class);
                        // Code "10000" counts as success. Only page one is cached, so the next
                        // start shows the first page. Any other code from a parsed reply shows its
                        // message as a toast.
                        if (model != null && model.getCode() != null && model.getCode().equals("10000")) {
                            if (pageIndex == 1) {
                                SP.putCache(FoundNearActivity.this, "find_customer_nearby", res_found_nearby);
                            }
                            loadData(model);
                        }else if (model != null) {
                            MSToast.show(FoundNearActivity.this,model.getMessage());
                        }
                    }
                });
    }

    private void loadData(ContactsListModel model) {
        // A null model or null data leaves the list and the call button unchanged.
        if (model == null) return;
        if (model.getData() != null) {//如有数据
            // The serial-call button becomes visible once any page with data has loaded, cached or
            // fresh.
            waihu.setVisibility(View.VISIBLE);
            if (pageIndex == 1) {
                dataList.clear();
                // Page one replaces all rows; the returned list becomes dataList so positions
                // match adapter rows.
                dataList = mAdapter.resetData(model.getData());
            } else {
                // Later pages are appended by the adapter, and dataList again takes the list it
                // returns.
                dataList = mAdapter.setLoadMore(model.getData());
            }
        }
    }

    @Override
    public void OnItemClickListener(View v, int position) {
        // Saved before starting details so a RESULT_OK from that screen removes this row.
        this.position = position;
        Bundle bundle = new Bundle();
        int size = dataList.size();
        // Guards against a position past the list after rows were removed or replaced.
        if ( size > position) {
            // The details screen receives the clue id, phone, a clue flag, this class name and
            // type 1000.
            bundle.putString("customerId",  dataList.get(position).getClueId());
            bundle.putString("clue_flag","clue_flag");
            bundle.putString("finish_class",getClass().getName());
            bundle.putString("clue_cellphone",dataList.get(position).getClueEntryCellphone());
            bundle.putInt("type", 1000);
            ActivityFidManager.start(this, TaskDetailsActivityForClue.class, bundle, 0);
        }
    }

    /**点击子项，标记线索不感兴趣*/
    @Override
    public void OnItemChildClickListener(View v, int position) {
        // Checks both bounds so a stale or -1 position from the adapter is ignored.
        if (dataList.size() > position&&position > -1) {
            loseInterest(dataList.get(position).getClueId(), position);
        }
    }

    /**从线索详情页面点击拨打客户电话，回调过来，移除已经pick下来的线索*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCluePhoneOverEvent(CallCluePhoneOverEvent event) {
        // Finds the first row with the called clue's id and removes it from both dataList and the
        // adapter at the same index; no match leaves the list as it is.
        CustomerModel customerModel = event.getCustomerModel();
        int tempPosition = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getClueId().equals(customerModel.getClueId())) {
                tempPosition = i;
                break;
            }
        }
        if (tempPosition > -1) {
            if (dataList.size() > tempPosition) {
                dataList.remove(tempPosition);
                mAdapter.removeItem(tempPosition);
            }
        }
    }

    /**标记线索不感兴趣，成功后从列表移除*/
    private void loseInterest(String clueId, int position) {
        HashMap<String, String> mapGetClue = new HashMap<>();
        // Sends the logged-in user's id and the clue id with an empty reason.
        mapGetClue.put("userAccount", App.loginUser.getId());
        mapGetClue.put("clueId", clueId);//线索ID
        mapGetClue.put("reason", "");
        IRequest.get(this, "https://phone-api.example/cellPhone/discovery/markNotInterestedClueByUserID.action", mapGetClue)
                .execute1(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String res_nointerest = response.get();
                        Faxian_goumaixiansuoSM goumaixiansuoSM = GsonUtils.object(res_nointerest, Faxian_goumaixiansuoSM.class);
                        // The row is removed only after the server answers with result 0. The
                        // row is found again by its clue id when the reply arrives.
                        if (goumaixiansuoSM != null && goumaixiansuoSM.result == 0) {
                            int index = -1;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (TextUtils.equals(clueId, dataList.get(i).getClueId())) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index > -1) {
                                dataList.remove(index);
                                mAdapter.removeItem(index);
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A location picked elsewhere returns city and coordinates. A missing extra defaults to 0,
        // giving "0.0". Page one is then reloaded, and loadData replaces the rows.
        if (RequestCode.CLUE_TO_MORE == requestCode && resultCode == Activity.RESULT_OK) {
            city = data.getStringExtra("city");
            longitude = data.getDoubleExtra("longitude", 00) + "";
            latitude = data.getDoubleExtra("latitude", 00) + "";
            sr_nearby.setRefreshing(true);
            pageIndex = 1;
            requestNearby();
        }
        /**从线索详情返回到这里来*/
        if (RequestCode.CLUE_NEARBY_DETAILS == requestCode && resultCode == Activity.RESULT_OK) {
            if(dataList.size()>position) {
                dataList.remove(position);
                mAdapter.removeItem(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void OnItemClickListener(View v, Object o, TYPE type) {
        // Stores the chosen industry or major, shows its name on the tab and restores the normal
        // tab look. The tab flag stays as it was, so the next tap on that tab flips it.
        if (type == TYPE.HANGYE) {
            hangyeFenleiCellVM = (HangyeFenleiCellVM) o;
            mTvHy.setText(hangyeFenleiCellVM.fenleiName);
            mIvHy.setImageResource(R.mipmap.xiala_n);
            mTvHy.setTextColor(Color.parseColor("#333333"));
        } else if (type == TYPE.ZHIYE) {
            childrenBean = (ZhiYeModel.DataBean.ChildrenBean) o;
            mTvZy.setText(childrenBean.getName());
            mIvZy.setImageResource(R.mipmap.xiala_n);
            mTvZy.setTextColor(Color.parseColor("#333333"));
        }
        // Any selection reloads from page one. The list is not cleared first, because loadData
        // replaces it when page one returns.
        pageIndex=1;
        requestNearby();
    }

    @Override
    public void OnItemLongClickListener(View view, int position) {

    }

    @Override
    public void setZb(String zb, String nian) {
        if (zb != null){
            if (zb.equals("不限")) {
                this.zb = null;
            } else if (zb.equals("100万以下")) {
                this.zb = "0,100";
            } else if (zb.equals("100-200万")) {
                this.zb = "100,200";
            }else if (zb.equals("200-500万")) {
                this.zb = "200,500";
            } else if (zb.equals("500-1000万")) {
                this.zb = "500,1000";
            } else if (zb.equals("1000万以上")) {
                this.zb = "1000,";
            }
        }
        if (nian != null){
            if (nian.equals("不限")) {
                this.nian = null;
            } else if (nian.equals("1年内")) {
                this.nian = "0,1";
            } else if (nian.equals("1-2年")) {
                this.nian = "1,2";
            } else if (nian.equals("2-3年")) {
                this.nian = "2,3";
            } else if (nian.equals("3-5年")) {
                this.nian = "3,5";
            } else if (nian.equals("5-10年")) {
                this.nian = "5,10";
            }
        }
        // Restores the more tab's look and reloads page one with the new ranges.
        mIvGd.setImageResource(R.mipmap.xiala_n);
        mTvGd.setTextColor(Color.parseColor("#333333"));
        pageIndex=1;
        requestNearby();
    }
}
