/*
 * Lets the user pick an industry from a panel, asks the server for clue records in that industry
 * page by page, and lists them under a swipe-refresh layout. Picking an industry or pulling to
 * refresh goes back to page 1 and replaces mData. Scrolling until the last row is fully visible
 * requests the next page and appends it, and REFRESH_TYPE tells the shared response handler which
 * of the two to do. A city picked in CityListActivity sets the city and coordinates sent with
 * later queries and reloads page 1. Rows are removed when a clue is marked not interested, when a
 * CallCluePhoneOverEvent arrives, or when a clue-details result returns a position.
 */
package com.teldeto.enterprisep.module.main.oldfind;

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
import com.teldeto.enterprisep.common.utils.MSToast;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndustryOldSearchActivity extends Activity {
    private TitleBarUI titleBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * This 1-based page number is reset to 1 for a fresh load and raised by one before each append
     * request.
     */
    private int pageIndex = 1;
    /**
     * The field is static, so one value is shared by every instance of this activity. A value of 0
     * makes the next successful response replace the list, and 1 makes it append.
     */
    static int REFRESH_TYPE = 0;
    /**
     * The city sent with every query, empty until CityListActivity returns one.
     */
    private String diqu = "";
    /**
     * A value of 0 means no coordinate, and queries then send APPConfig.LONGITUDE and
     * APPConfig.LATITUDE instead.
     */
    double longitude = 0;
    double latitude = 0;
    /**
     * Once created, this list is emptied in place by clearData and is the list handed to the
     * adapter on each update.
     */
    private ArrayList<Clue_Model> mData;
    private IndustryOldSearchAdapter mAdapter;
    private LinearLayoutManager mLayoutManage;
    private LinearLayout hangyeLL;
    private TextView hangye_Title;
    private ImageView hangyeIV;
    private Faxian_hangyeView popWindow;
    /**
     * Null until the first choice in the panel, and sent as mainIndustry.
     */
    private String industry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_search);
        EventBus.getDefault().register(this);
        initTitleBar();
        initRecyclerView();
        initpop();
        // clearData creates mData before any request or event can touch it. No query starts from
        // onCreate itself; the panel is only opened, through a delayed post.
        clearData();
    }

    private void initTitleBar() {
        titleBar = (TitleBarUI) findViewById(R.id.titleBarUI);
        titleBar.setZhongjianText("行业搜索");
        titleBar.setLeftImageResources(R.mipmap.fanhui_anniu);
        titleBar.setRightTextcolor("切换城市", getResources().getColor(R.color.lvse));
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
                // The INDUSTRY_CITY request code brings the chosen city and coordinates back
                // through onActivityResult.
                Intent intent = new Intent(IndustryOldSearchActivity.this, CityListActivity.class);
                intent.putExtra("type", "hangye");
                startActivityForResult(intent, RequestCode.INDUSTRY_CITY);
            }
        });
    }

    /**
     * 标记客户不感兴趣
     */
    private void loseInterest(final String clueId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        // App.loginUser must be non-null here, since getId() is called on it directly.
        map.put("userAccount", App.loginUser.getId());
        map.put("clueId", clueId);
        map.put("reason", "");
        String url = "https://phone.example/cellPhone/discovery/markNotInterestedClueByUserID.action";
        IRequest.get(this, url, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Faxian_goumaixiansuoSM objectClass = GsonUtils.object(response.get(),
                        Faxian_goumaixiansuoSM.class);
                if (objectClass != null) {
                    // Only a result of 0 removes the row; other results and unparseable responses
                    // leave the list as it is.
                    if (objectClass.result == 0) {
                        int index = -1;
                        // The row is looked up by clueId, since the list may have changed since the click.
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getClueId().equals(clueId)) {
                                index = i;
                                break;
                            }
                        }
                        if (index > -1) {
                            mData.remove(index);
                            mAdapter.notifyItemRemoved(index);
                        }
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
                // The adapter position indexes mData directly, and the adapter is given mData
                // through update after each load.
                bundle.putString("customerId", mData.get(position).clueId);
                bundle.putString("clue_flag", "clue_flag");
                bundle.putString("finish_class", IndustryOldSearchActivity.class.getName());
                bundle.putString("clue_cellphone", mData.get(position).getClueEntryCellphone());
                bundle.putInt("type", 1000);
                ActivityFidManager.start(IndustryOldSearchActivity.this, TaskDetailsActivityForClue.class, bundle, 0);
            }
        });
        // Only the clue id is used to locate the row once the server answers; see loseInterest.
        mAdapter.setOnChildClickListener(new IndustryOldSearchAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int position) {
                // 标记不感兴趣
                loseInterest(mData.get(position).getClueId(), position);
            }
        });
        recyclerView.setAdapter(mAdapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.industry_refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and replaces the list.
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
                // onScrolled fires repeatedly during a scroll. A call made while the last row is
                // fully visible and no load is in flight advances pageIndex and sends another request.
                if (!refreshLayout.isRefreshing() && isLastItemVisible()) {
                    // Turning the indicator on before the request makes the isRefreshing check
                    // above block further page requests until a callback turns it off.
                    refreshLayout.setRefreshing(true);
                    REFRESH_TYPE = 1;
                    pageIndex = pageIndex + 1;
                    sousuoByHangye();
                }
            }
        });

    }

    /**
     * Runs on the main thread, so mData and the adapter change on the UI thread. The row whose
     * clue id matches the event's customer model is removed, and if none matches nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCluePhoneOverEvent(CallCluePhoneOverEvent event) {
        CustomerModel customerModel = event.getCustomerModel();
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getClueId().equals(customerModel.getClueId())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            if (mData.size() > index) {
                mData.remove(index);
                mAdapter.notifyItemRemoved(index);
            }
        }
    }

    private void initpop() {
        hangyeLL = (LinearLayout) findViewById(R.id.industry_LL);
        hangyeIV = (ImageView) findViewById(R.id.hangyeIV);
        hangye_Title = (TextView) findViewById(R.id.hangye_checked);
        popWindow = (Faxian_hangyeView) findViewById(R.id.popWindow);

        popWindow.setListener(new Faxian_hangyeView.HangyeListener() {
            @Override
            public void hangyefenlei(String s) {
                MobclickAgent.onEvent(IndustryOldSearchActivity.this, "L3_BTN_KeHu_HangYeSouSuo_SelectIndustry");
                togglePopWindow();
                // The panel closes first, then page 1 for the new industry is loaded and replaces
                // the list.
                industry = s;
                REFRESH_TYPE = 0;
                pageIndex = 1;
                hangye_Title.setText(industry);
                refreshLayout.setRefreshing(true);
                sousuoByHangye();
            }
        });

        // After 10 ms the panel is not shown yet, so this toggle opens it and the screen starts
        // with the industry choices visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                togglePopWindow();
            }
        }, 10);


        hangyeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopWindow();
            }
        });
    }

    /**
     * 判断是否滑动到底部
     */
    private boolean isLastItemVisible() {
        int count = recyclerView.getAdapter().getItemCount();
        // An empty list has no last row, so a scroll callback on an empty list requests nothing.
        if (count == 0) {
            return false;
        }
        int lastVisiblePosition = mLayoutManage.findLastCompletelyVisibleItemPosition();
        // With 20 items, for example, this holds only when position 19 is completely visible.
        if (lastVisiblePosition == count - 1) {
            // The child index of the last item: its position less the first visible position.
            int childIndex = lastVisiblePosition - mLayoutManage.findFirstVisibleItemPosition();
            // getChildAt counts laid-out children from the first visible item, hence the
            // subtraction: first visible 12 and last 19 gives child 7.
            View lastVisibleChild = recyclerView.getChildAt(childIndex);
            if (lastVisibleChild != null)
                return lastVisibleChild.getBottom() <= recyclerView.getBottom();
        }
        return false;
    }

    private void togglePopWindow() {
        // Shows the panel if it is hidden and otherwise hides it, switching the arrow icon to
        // match.
        if ((popWindow != null) && (!popWindow.isShown())) {
            hangyeIV.setImageResource(R.mipmap.jiantou_shang);
            popWindow.show();
        } else {
            hangyeIV.setImageResource(R.mipmap.jiantou_xia);
            popWindow.hide();
        }

    }

    private void clearData() {
        // The first call creates the list, and later calls clear that same instance, so mData
        // keeps referring to one list.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
    }


    // 行业搜索
    public void sousuoByHangye() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userAccount", App.loginUser.getId());
        map.put("mainIndustry", industry);
        // A coordinate of exactly 0 falls back to the APPConfig default, so a query always sends
        // some location.
        map.put("longitude", (longitude == 0 ? APPConfig.LONGITUDE : longitude) + "");
        map.put("latitude", (latitude == 0 ? APPConfig.LATITUDE : latitude) + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", 20 + "");
        map.put("city", diqu);
        map.put("dataFrom", "1");
        String url = "https://phone.example/cellPhone/discovery/queryClueByMainIndustry.action";
        IRequest.get(this, url, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Turning the indicator off first lets the scroll listener ask for another page
                // once this one has arrived.
                refreshLayout.setRefreshing(false);
                ClueResponse clueResponse = GsonUtils.object(response.get(), ClueResponse.class);
                if (clueResponse != null) {
                    // "10000" is the only success code; any other code shows the server's message
                    // and leaves mData unchanged.
                    if (clueResponse.getCode().equals("10000")) {

                        // The list is replaced only after a successful response, so a failed
                        // reload keeps the old rows on screen.
                        if (REFRESH_TYPE == 0) {
                            clearData();
                        }

                        if (clueResponse.data != null) {
                            // With REFRESH_TYPE 1 the rows are appended to the existing list, and
                            // a null data field adds nothing.
                            mData.addAll(clueResponse.data);
                            mAdapter.update(mData);
                        } else {
                            refreshLayout.setRefreshing(false);
                        }

                    } else {
                        MSToast.show(IndustryOldSearchActivity.this, clueResponse.getMessage());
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
                // onFinish also turns the indicator off, including when onSuccess returned early
                // after a null parse.
                refreshLayout.setRefreshing(false);
                super.onFinish(what);
            }
        });

    }

    /**
     * Sends the same query to the same endpoint as sousuoByHangye, using the newly set city and
     * coordinates. Here the indicator is turned off only on a "10000" response, and no error or
     * finish callback is overridden.
     */
    public void sousuoByHangyeAndCity() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userAccount", App.loginUser.getId());
        map.put("mainIndustry", industry);
        map.put("longitude", (longitude == 0 ? APPConfig.LONGITUDE : longitude) + "");
        map.put("latitude", (latitude == 0 ? APPConfig.LATITUDE : latitude) + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", 20 + "");
        map.put("city", diqu);
        map.put("dataFrom", "1");
        String url = "https://phone.example/cellPhone/discovery/queryClueByMainIndustry.action";
        IRequest.get(this, url, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ClueResponse clueResponse = GsonUtils.object(response.get(), ClueResponse.class);
                if (clueResponse != null) {
                    if (clueResponse.getCode().equals("10000")) {

                        refreshLayout.setRefreshing(false);

                        if (REFRESH_TYPE == 0) {
                            clearData();
                        }

                        if (clueResponse.data != null) {
                            mData.addAll(clueResponse.data);
                            mAdapter.update(mData);
                        } else {
                            refreshLayout.setRefreshing(false);
                        }
                    } else {
                        MSToast.show(IndustryOldSearchActivity.this, clueResponse.getMessage());
                    }
                }

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.INDUSTRY_CITY && resultCode == RESULT_OK) {
            if (data != null) {
                diqu = data.getStringExtra("city");
                // The coordinate extras default to 0, which later queries replace with the
                // APPConfig defaults. They are stored even when the city is empty, in which case
                // no reload runs and the title bar keeps its text.
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                // 切换城市后重新加载数据
                if (!TextUtils.isEmpty(diqu)) {
                    titleBar.setRightTextcolor(diqu, getResources().getColor(R.color.lvse));
                    REFRESH_TYPE = 0;
                    pageIndex = 1;
                    sousuoByHangyeAndCity();
                }

            }
        }
        if (requestCode == RequestCode.CLUE_DETAILS && resultCode == RESULT_OK) {
            if (data != null) {
                // A missing position extra defaults to 0, and the size check skips removal when
                // the position lies past the end.
                int position = data.getIntExtra("position", 0);
                if (mData.size() > position) {
                    mData.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // this destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
