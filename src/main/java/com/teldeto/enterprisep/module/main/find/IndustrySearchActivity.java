/*
 * Shows clues from a discovery search, filtered by main industry and city, in a vertical list with
 * pull-to-refresh and load-more on scroll. Both search methods send the same query built from
 * industry, city, coordinates and pageIndex. Each reply either replaces or extends mData,
 * depending on the static REFRESH_TYPE: refresh and a city change set it to 0, and scrolling sets
 * it to 1. Rows leave mData when a not-interested request succeeds, when a CallCluePhoneOverEvent
 * names a listed clue, or when the clue details screen returns a position. A header row toggles an
 * industry panel, and choosing an industry there opens FindHangyeActivity.
 */
package com.teldeto.enterprisep.module.main.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.widget.Faxian_hangyeView;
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
import com.teldeto.enterprisep.module.main.oldfind.IndustryOldSearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行业搜索（按行业、按地区）
 */

public class IndustrySearchActivity extends Activity {
    private RecyclerView recyclerView;
    private TitleBarUI titleBar;
    private ImageView hangyeIV;
    private LinearLayout hangyeLL;
    private TextView hangye_Title;
    private Faxian_hangyeView popWindow;
    private LinearLayoutManager mLayoutManage;
    private IndustryOldSearchAdapter mAdapter;
    private ArrayList<Clue_Model> mData;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page number sent with each search; scrolling to the end adds one, and a refresh or
     * a new city sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * City name sent as the city parameter; it stays empty until a city result arrives in
     * onActivityResult.
     */
    private String diqu = "";
    /**
     * Zero means no coordinates yet, and then each search sends the APPConfig defaults instead.
     */
    double longitude = 0;
    double latitude = 0;
    /**
     * Static, so the mode is shared by every instance of this activity: 0 makes the next reply
     * replace mData, 1 makes it append.
     */
    static int REFRESH_TYPE;
    /**
     * Sent as the mainIndustry parameter of both searches.
     */
    private String industry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_search);
        // 注册订阅者
        EventBus.getDefault().register(this);
        initTitleBar();
        initRecyclerView();
        initpop();
        // Creates mData; the adapter listeners installed above read it only when a row is clicked
        // or a reply arrives.
        clearData();
    }

    private void initTitleBar() {
        titleBar = (TitleBarUI) findViewById(R.id.titleBarUI);
        titleBar.setZhongjianText("行业搜索");
        titleBar.setLeftImageResources(R.mipmap.fanhui);
        titleBar.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                // The left title button closes the screen; the other two do nothing.
                IndustrySearchActivity.this.finish();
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
     * 放弃线索
     *
     * @param clueId   线索ID
     * @param position 列表位置
     */
    private void loseInterest(final String clueId, final int position) {
        // The row is removed at the position captured when the button was clicked, only if that
        // position still holds the same clue when the reply arrives.
        String url = "https://phone.example/cellPhone/discovery/markNotInterestedClueByUserID.action";
        // The request sends only the user and the clue, with an empty reason.
        HashMap<String, String> map = new HashMap<>();
        map.put("userAccount", App.loginUser.getId());
        map.put("clueId", clueId);
        map.put("reason", "");
        IRequest.get(this, url, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Faxian_goumaixiansuoSM load = GsonUtils.object(response.get(), Faxian_goumaixiansuoSM.class);
                // A result of 0 is taken as success; any other result or an unparseable reply
                // leaves the list unchanged.
                if (load != null && load.result == 0) {
                    if (position < mData.size() && clueId.equals(mData.get(position).getClueId())) {
                        mData.remove(position);
                        mAdapter.notifyItemRemoved(position);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.industry_recyclerview);
        mLayoutManage = new LinearLayoutManager(this);
        mLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManage);
        mAdapter = new IndustryOldSearchAdapter(this);
        mAdapter.setOnItemClickListener(new IndustryOldSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The details screen receives the clue id under customerId, this class name under
                // finish_class and a fixed type of 1000.
                bundle.putString("customerId", mData.get(position).clueId);
                bundle.putString("clue_flag", "clue_flag");
                bundle.putString("finish_class", IndustrySearchActivity.class.getName());
                bundle.putString("clue_cellphone", mData.get(position).getClueEntryCellphone());
                bundle.putInt("type", 1000);
                ActivityFidManager.start(IndustrySearchActivity.this, TaskDetailsActivityForClue.class, bundle,0);
            }
        });
        mAdapter.setOnChildClickListener(new IndustryOldSearchAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int position) {
                //放弃线索
                loseInterest(mData.get(position).getClueId(), position);
            }
        });
        recyclerView.setAdapter(mAdapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.industry_refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1, and type 0 makes the reply replace the
                // current rows.
                REFRESH_TYPE = 0;
                pageIndex = 1;
                sousuoByHangye();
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
                // Each onScrolled call that sees the end while no request is in progress sends
                // another request and advances pageIndex by one. REFRESH_TYPE 1 makes the reply
                // append to mData.
                if (!refreshLayout.isRefreshing() && isLastItemVisible()) {
                    // Turning the indicator on first also acts as a guard: later scroll callbacks
                    // skip while it is on, and the request's onSuccess, onError and onFinish each
                    // turn it off.
                    refreshLayout.setRefreshing(true);
                    IndustrySearchActivity.REFRESH_TYPE = 1;
                    pageIndex++;
                    sousuoByHangye();
                }
            }
        });
    }

    //订阅事件CallCluePhoneOverEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCluePhoneOverEvent(CallCluePhoneOverEvent event) {
        CustomerModel customerModel = event.getCustomerModel();
        int index = -1;
        // Linear scan for the first row whose clue id matches the event's; index stays -1 when
        // nothing matches, and then nothing is removed.
        for (int i = 0; i < mData.size(); i++) {
            Clue_Model clueModel = mData.get(i);
            if (clueModel.getClueId().equals(customerModel.getClueId())) {
                index = i;
                break;
            }
        }
        if(index > -1 && mData.size() > index) {
            mData.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
    }

    private void initpop() {
        hangyeLL = (LinearLayout) findViewById(R.id.industry_LL);
        hangyeIV = (ImageView) findViewById(R.id.hangyeIV);
        hangye_Title = (TextView) findViewById(R.id.hangye_checked);
        popWindow = (Faxian_hangyeView) findViewById(R.id.popWindow);
        popWindow.setListener(new Faxian_hangyeView.HangyeListener() {
            @Override
            public void hangyefenlei(String fenlei) {
                // Records an analytics event before opening the list for the chosen industry.
                MobclickAgent.onEvent(IndustrySearchActivity.this,"L3_BTN_KeHu_HangYeSouSuo_SelectIndustry");
                Intent intent = new Intent(IndustrySearchActivity.this, FindHangyeActivity.class);
                intent.putExtra("industry", fenlei);
                startActivity(intent);
            }
        });
        //延时切换各行业布局的显示状态
        new Handler().postDelayed(new Runnable() {
            public void run() {

                togglePopWindow();
            }

        }, 10);
        hangyeLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //各行业布居
                togglePopWindow();
            }
        });
    }

    private boolean isLastItemVisible() {
        // An empty adapter counts as scrolled to the end, so an empty list also triggers load-more
        // on scroll.
        int totalItemCount = recyclerView.getAdapter().getItemCount();

        if (totalItemCount == 0) {
            return true;
        }

        int lastVisiblePosition = mLayoutManage.findLastCompletelyVisibleItemPosition();

        // Only the last adapter item fully in view qualifies. For example, with 20 items, first
        // visible 14 and last completely visible 19, child 5 is checked, and the method returns
        // true when its bottom is not below the RecyclerView's bottom.
        if (lastVisiblePosition == totalItemCount - 1) {


            // The child index of the last item: its position less the first visible position.
            int childIndex = lastVisiblePosition - mLayoutManage.findFirstVisibleItemPosition();
            View lastVisibleChild = recyclerView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= recyclerView.getBottom();
            }
        }

        return false;
    }

    private void togglePopWindow() {
        // Shows the panel with the up arrow when it is hidden, and otherwise hides it with the
        // down arrow.
        if (popWindow != null && !popWindow.isShown()) {
            hangyeIV.setImageResource(R.mipmap.jiantou_shang);
            popWindow.show();
        } else {
            hangyeIV.setImageResource(R.mipmap.jiantou_xia);
            popWindow.hide();
        }
    }

    private void clearData() {
        // Creates the list on the first call and afterwards empties the same instance.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
    }

    public void sousuoByHangye() {
        String url = "https://phone.example/cellPhone/discovery/queryClueByMainIndustry.action";
        HashMap<String, String> map = new HashMap<>();
        map.put("userAccount", App.loginUser.getId());
        map.put("mainIndustry", industry);
        // A zero coordinate falls back to the APPConfig default; string concatenation turns the
        // double into text.
        map.put("longitude", (longitude == 0 ? APPConfig.LONGITUDE : longitude) + "");
        map.put("latitude",(latitude == 0 ? APPConfig.LATITUDE : latitude) + "");
        map.put("pageIndex", pageIndex + "");
        // Page size is fixed at 20.
        map.put("pageSize", "20");
        map.put("city", diqu);
        map.put("dataFrom","1");
        IRequest.get(this, url, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stops the indicator before parsing, so the scroll guard reopens even when the
                // reply is empty or unreadable.
                refreshLayout.setRefreshing(false);
                ClueResponse load = GsonUtils.object(response.get(), ClueResponse.class);
                if (load != null) {
                    // Type 0 drops the old rows before adding; type 1 keeps them. For example,
                    // after one scroll to the end pageIndex is 2, and 20 new rows make 40.
                    if (REFRESH_TYPE == 0) {
                        clearData();
                    }
                    if (load.data != null) {
                        // A reply without data leaves mData as it is, which is already empty when
                        // the type is 0.
                        mData.addAll(load.data);
                        mAdapter.update(mData);
                    } else {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                refreshLayout.setRefreshing(false);
                super.onError(what, exception);
            }

            @Override
            public void onFinish(int what) {
                // onFinish also stops the indicator.
                refreshLayout.setRefreshing(false);
                super.onFinish(what);
            }
        });
    }

    public void sousuoByHangyeAndCity() {
        // Sends the same query as sousuoByHangye, but the indicator is stopped only when a reply
        // parses, because this listener has no error or finish handler.
        String url = "https://phone.example/cellPhone/discovery/queryClueByMainIndustry.action";
        HashMap<String, String> map = new HashMap<>();
        map.put("userAccount", App.loginUser.getId());
        map.put("mainIndustry", industry);
        map.put("longitude", (longitude == 0 ? APPConfig.LONGITUDE : longitude) + "");
        map.put("latitude",(latitude == 0 ? APPConfig.LATITUDE : latitude) + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "20");
        map.put("city", diqu);
        map.put("dataFrom","1");
        IRequest.get(this, url, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ClueResponse load = GsonUtils.object(response.get(), ClueResponse.class);
                if (load != null) {
                    refreshLayout.setRefreshing(false);
                    if (REFRESH_TYPE == 0) {
                        clearData();
                    }
                    if (load.data != null) {
                        mData.addAll(load.data);
                        mAdapter.update(mData);
                    } else {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.INDUSTRY_CITY && resultCode == Activity.RESULT_OK && data != null) {
            // Missing coordinate extras read as 0, so the next search falls back to the APPConfig
            // defaults.
            diqu = data.getStringExtra("city");
            longitude = data.getDoubleExtra("longitude",0);
            latitude = data.getDoubleExtra("latitude",0);
            // Only a non-empty city is shown in the title bar and starts a fresh search from page
            // 1 that replaces the list.
            if (!TextUtils.isEmpty(diqu)) {
                titleBar.setRightTextcolor(diqu, getResources().getColor(R.color.lvse));
                REFRESH_TYPE = 0;
                pageIndex = 1;
                sousuoByHangyeAndCity();
            }
        }

        if(requestCode == RequestCode.CLUE_DETAILS && resultCode == Activity.RESULT_OK && data != null){
            // A missing extra reads as 0, which removes the first row; the size check skips
            // positions past the end.
            int position = data.getIntExtra("position", 0);
            if(mData.size() > position){
                mData.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 反注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
