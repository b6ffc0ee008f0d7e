/*
 * Shows a paged list of recommended clues with pull-to-refresh, load-more and a "not interested"
 * popup, and removes rows when a clue is dealt with elsewhere. initData registers for EventBus,
 * builds the list and refresh views, and renders the cached first page; a posted refresh then
 * requests page 1 from the server. Every response goes through loadData, which either replaces or
 * appends adapter contents depending on the shared pageIndex. Rows leave the list in three ways: a
 * call-over event, a successful "not interested" request, or a RESULT_OK from the clue detail
 * screen. Each removal drops the same index from both dataList and the adapter so the two stay
 * aligned.
 */
package com.teldeto.enterprisep.module.main.oldfind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.event.CallCluePhoneOverEvent;
import com.teldeto.enterprisep.event.GPSLocationEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Clue_Model;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.Faxian_goumaixiansuoSM;
import com.teldeto.enterprisep.model.bean.Interest;
import com.teldeto.enterprisep.model.response.ClueResponse;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;
import com.teldeto.enterprisep.module.main.adapter.Found_RecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现-->推荐线索--Fragment
 */

public class FoundRecommendFragment extends BaseFragment implements RecyclerViewListener {
    private SwipeRefreshLayout sr_recommend;
    private RecyclerView rv_recommend;
    private Found_RecommendAdapter mAdapter;
    private final int FoundRecommendTAG = 1;
    private List<Clue_Model> dataList = new ArrayList<>();
    /**
     * One-based page number. Refresh and a city pick reset it to 1, load-more increments it, and
     * loadData reads it to choose between replace and append.
     */
    private int pageIndex = 1;//第几页
    /**
     * Sent as pageSize with every recommendation request.
     */
    private int pageSize = 20;
    //不感兴趣
    PopupWindow popupWindow;
    private TextView noInterest;
    private TextView distance_tv;
    private CheckBox intertes_CB, intertes_CB1, intertes_CB2, intertes_CB3, intertes_CB4, intertes_CB5;
    private LinearLayout intertes_LL, intertes_LL1, intertes_LL2, intertes_diog_new;
    /**
     * Set by popwindow to the clue id of the row whose popup is open.
     */
    private String clueId;
    private List<Interest> interestList;
    private String distanceDesc;
    /**
     * Sent as the city parameter; stays null until a city comes back through the CLUE_TO_MORE
     * result.
     */
    private String diqu;
    /**
     * Index of the last clicked row, which onActivityResult removes when the detail screen returns
     * RESULT_OK.
     */
    private int position;
    private Handler recommentHandler = new Handler();
    /**
     * The six checkboxes of the popup currently built; initPopWindowChildView clears and refills
     * it each time the popup content is inflated.
     */
    private List<CheckBox> checklist = new ArrayList<CheckBox>();
    /**
     * Coordinates kept as strings for the request map; taken from APPConfig at start and on GPS
     * events, and replaced by a picked location.
     */
    private String longitude, latitude;

    @Override
    protected void findIDs(View root) {
        sr_recommend = root.findViewById(R.id.sr_recommend);
        rv_recommend = root.findViewById(R.id.rv_recommend);

    }

    @Override
    protected void setListener() {

    }


    @Override
    public int setContentView() {
        return R.layout.fragment_found_recommend;
    }

    @Override
    public void initData() {
        // 注册事件
        EventBus.getDefault().register(this);

        // Concatenating with "" turns the numeric config values into the strings the request map
        // needs.
        longitude = APPConfig.LONGITUDE + "";
        latitude = APPConfig.LATITUDE + "";

        initRecyclerView();
        initSwipeRefresh();
        // Shows the last cached first page before the network answers; pageIndex is still 1, so
        // loadData replaces the adapter contents.
        ClueResponse response = new Gson().fromJson((String) SP.getCache(getActivity(), "find_customer_recomend", "{}"), ClueResponse.class);
        loadData(response);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 电话结束后的拨打事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCluePhoneOverEvent(CallCluePhoneOverEvent event) {
        // Finds the first row with the event's clueId and removes it at the same index from
        // dataList and from the adapter; no match leaves locationClue at -1 and nothing changes.
        CustomerModel customerModel = event.getCustomerModel();
        //定位是哪一个线索
        int locationClue = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getClueId().equals(customerModel.getClueId())) {
                locationClue = i;
                break;
            }
        }
        if (locationClue > -1 && dataList.size() > locationClue) {
            dataList.remove(locationClue);
            mAdapter.removeItem(locationClue);
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefresh() {
        sr_recommend.setColorSchemeResources(R.color.lvse);

        // Posting runs after the layout pass so the spinner can show, then sends the first request
        // for page 1.
        sr_recommend.post(() -> {
            sr_recommend.setRefreshing(true);
            pageIndex = 1;
            requestRecommend();
        });

        // A manual pull clears the rows and restarts at page 1; loadData then resets the adapter
        // with the new page.
        sr_recommend.setOnRefreshListener(() -> {
            dataList.clear();
            pageIndex = 1;
            requestRecommend();
        });
    }


    private void initRecyclerView() {

        rv_recommend.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_recommend.setHasFixedSize(true);
        rv_recommend.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new Found_RecommendAdapter(getActivity(), rv_recommend);
        mAdapter.setListener(this);
        rv_recommend.setAdapter(mAdapter);
        rv_recommend.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number moves forward before the request, so loadData sees a value above
                // 1 and appends.
                pageIndex += 1;
                requestRecommend();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(GPSLocationEvent event) {
        // Only stores the new coordinates for the next request; no reload is triggered here.
        longitude = APPConfig.LONGITUDE + "";
        latitude = APPConfig.LATITUDE + "";
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 推荐过来的线索数据请求
    public void requestRecommend() {

        Map<String, String> map = new HashMap<>();
        // Returns before any request is built when no user id is known.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        map.put("userAccount", App.loginUser.getId());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        // HashMap accepts the null city sent before any city has been picked.
        map.put("city", diqu);
        // 推荐线索 dataFrom=1
        map.put("dataFrom", "1");
        map.put("app", "1");

        IRequest.get(this.getContext(), "https://app.example/cellPhone/discovery/queryClueByRecommend.action", map).execute1(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                // The spinner stops on every success callback, whatever the response code.
                sr_recommend.setRefreshing(false);

                String data = response.get();
                ClueResponse mlist = GsonUtils.object(data, ClueResponse.class);
                // Code "10000" marks success; any other code only shows the server message, if one
                // is present.
                if (mlist != null && mlist.getCode() != null && mlist.getCode().equals("10000")) {
                    // 存储cache
                    if (pageIndex == 1 && data != null) {
                        SP.putCache(App.mContext, "find_customer_recomend", data);
                    }
                    loadData(mlist);
                } else if (mlist != null && !TextUtils.isEmpty(mlist.getMessage())) {
                    MSToast.show(getContext(), mlist.getMessage());
                }
            }
        });

    }

    /**
     * With null data nothing changes. Page 1 clears dataList and replaces it with the list the
     * adapter returns from resetData; later pages take the list returned by setLoadMore, so after
     * load-more with pageIndex 2 the second page is appended.
     */
    private void loadData(ClueResponse mlist) {
        if (mlist.data != null) {
            if (pageIndex == 1) {
                dataList.clear();
                dataList = mAdapter.resetData(mlist.getData());
            } else {
                dataList = mAdapter.setLoadMore(mlist.getData());
            }
        }
    }

    // 跳转到线索详情
    @Override
    public void OnItemClickListener(View view, int position) {
        // Records the click with the analytics SDK before the index is checked.
        MobclickAgent.onEvent(getContext(), "L3_BTN_KeHu_Main_XianSuoDianJi");
        Bundle bundle = new Bundle();
        // Out-of-range positions are ignored; a valid one is stored for onActivityResult and its
        // clueId is passed as customerId to the detail screen.
        if (dataList.size() > position && position > -1) {
            this.position = position;
            bundle.putString("customerId", dataList.get(position).clueId);
            bundle.putString("clue_flag", "clue_flag");
            bundle.putString("clue_recommend_flag", "clue_recommend_flag");
            bundle.putString("finish_class", getActivity().getClass().getName());
            bundle.putInt("type", 1000);
            ActivityFidManager.start(getActivity(), TaskDetailsActivityForClue.class, bundle, 0);
        }
    }

    @Override
    public void OnItemLongClickListener(View view, int position) {

    }

    @Override
    public void OnItemChildClickListener(View view, int position) {
        // A child click sends the row's own clueId straight to loseInterest, without showing the
        // popup.
        if (dataList.size() > position && position >= 0) {
            loseInterest(dataList.get(position).clueId, position);
        }
    }

    /*
     * 不感兴趣的pop
     * */
    public void popwindow(View view, int position) {
        // Rows without recoDebugMsg get no popup, since the checkbox labels are parsed from that
        // text.
        if (TextUtils.isEmpty(dataList.get(position).recoDebugMsg)) {
            //没有recoDebugMsg字段，点击事件不能使用
            return;
        }
        clueId = dataList.get(position).clueId;

        // y is the top of the clicked view in screen pixels and decides whether the popup opens
        // below or above it.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        // Fresh content is inflated on each call, while the PopupWindow itself is created once and
        // reused through setContentView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.intertes_diog1, null);
        //点击事件
        initPopWindowChildView(contentView, position, dataList.get(position).recoDebugMsg);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setContentView(contentView);//设置显示的view
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        intertes_diog_new = (LinearLayout) contentView.findViewById(R.id.intertes_diog_new);

        // Dismissing restores full window alpha, undoing the 0.7 dim applied after showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // In the upper half of the screen the popup opens 60 px below the view's top with the
        // top-arrow background; otherwise it sits above. For example, with y = 1500 and a measured
        // height of 400, it is shown at 1500 − 400 − 10 = 1090.
        if (y < getWindowHeight() / 2) {
            intertes_diog_new.setBackgroundResource(R.mipmap.intertes_diog_bg_top);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y + 60);
        } else {
            intertes_diog_new.setBackgroundResource(R.mipmap.intertes_diog_bg_bottom);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y - getViewHeightOrWidth(contentView, "height") - 10);
        }
        backgroundAlpha(0.7f);
    }

    /**
     * * 获取Popupwindow显示的view的长或宽
     */
    public int getViewHeightOrWidth(View view, String flag) {
        // UNSPECIFIED specs let the unattached view report its natural size before it is shown;
        // any flag other than "height" returns the width.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        if (flag.equals("height")) {
            return view.getMeasuredHeight();// 得到view的高
        } else {
            return view.getMeasuredWidth();// 得到view的宽度
        }
    }

    //不感兴趣弹窗里面的点击事件
    private void initPopWindowChildView(View contentView, final int position, String recoDebugMsg) {
        // Clearing first keeps the previous popup's checkboxes out of the label joins.
        checklist.clear();
        noInterest = (TextView) contentView.findViewById(R.id.interter_no_tx);
        distance_tv = (TextView) contentView.findViewById(R.id.interter_jvli_tx);
        noInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins checked labels with commas in box order, so checked "A" and "C" give
                // "A,C"; an empty string is passed when nothing is checked.
                StringBuffer labels = new StringBuffer();
                for (int i = 0; i < checklist.size(); i++) {
                    if (checklist.get(i).isChecked()) {
                        if (!TextUtils.isEmpty(labels)) {
                            labels.append(",");
                            labels.append(checklist.get(i).getText().toString());
                        } else {
                            labels.append(checklist.get(i).getText().toString());
                        }
                    }
                }
                // The joined text goes to loseInterest, which sends it under the clueId key.
                loseInterest(labels.toString(), position);
                backgroundAlpha(1f);
                popupWindow.dismiss();
            }
        });
        // With no distance text the distance option is hidden.
        if (TextUtils.isEmpty(distanceDesc)) {
            distance_tv.setVisibility(View.GONE);
        } else {
            distance_tv.setVisibility(View.VISIBLE);
            distance_tv.setText(distanceDesc);
        }
        distance_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the distance text, so it and checked "A" give "D,A" when the
                // distance reads "D".
                StringBuffer labels = new StringBuffer();
                labels.append(distance_tv.getText().toString());
                for (int i = 0; i < checklist.size(); i++) {
                    if (checklist.get(i).isChecked()) {
                        if (!TextUtils.isEmpty(labels)) {
                            labels.append(",");
                            labels.append(checklist.get(i).getText().toString());
                        } else {
                            labels.append(checklist.get(i).getText().toString());
                        }
                    }
                }
                loseInterest(labels.toString(), position);
                backgroundAlpha(1f);
                popupWindow.dismiss();
            }
        });
        intertes_LL = (LinearLayout) contentView.findViewById(R.id.intertes_LL);
        intertes_LL1 = (LinearLayout) contentView.findViewById(R.id.intertes_LL1);
        intertes_LL2 = (LinearLayout) contentView.findViewById(R.id.intertes_LL2);

        intertes_CB = (CheckBox) contentView.findViewById(R.id.intertes_CB);
        intertes_CB1 = (CheckBox) contentView.findViewById(R.id.intertes_CB1);
        intertes_CB2 = (CheckBox) contentView.findViewById(R.id.intertes_CB2);
        intertes_CB3 = (CheckBox) contentView.findViewById(R.id.intertes_CB3);
        intertes_CB4 = (CheckBox) contentView.findViewById(R.id.intertes_CB4);
        intertes_CB5 = (CheckBox) contentView.findViewById(R.id.intertes_CB5);

        intertes_CB.setOnClickListener(checkBoxClickListener);
        intertes_CB1.setOnClickListener(checkBoxClickListener);
        intertes_CB2.setOnClickListener(checkBoxClickListener);
        intertes_CB3.setOnClickListener(checkBoxClickListener);
        intertes_CB4.setOnClickListener(checkBoxClickListener);
        intertes_CB5.setOnClickListener(checkBoxClickListener);

        checklist.add(intertes_CB);
        checklist.add(intertes_CB1);
        checklist.add(intertes_CB2);
        checklist.add(intertes_CB3);
        checklist.add(intertes_CB4);
        checklist.add(intertes_CB5);

        interestList = getRecoDebugMsg(dataList.get(position).recoDebugMsg);
        // Entry i goes to checkbox i, and boxes sit in pairs within intertes_LL, intertes_LL1 and
        // intertes_LL2. An even entry shows its row and makes its partner INVISIBLE, so the space
        // is kept until an odd entry fills it; entries past the sixth fall into default and are
        // ignored.
        if (interestList != null && interestList.size() > 0) {
            for (int i = 0; i < interestList.size(); i++) {
                switch (i) {
                    case 0:
                        intertes_LL.setVisibility(View.VISIBLE);
                        intertes_CB.setVisibility(View.VISIBLE);
                        intertes_CB1.setVisibility(View.INVISIBLE);
                        intertes_CB.setText(interestList.get(i).interest.toString());
                        break;
                    case 1:
                        intertes_CB1.setVisibility(View.VISIBLE);
                        intertes_CB1.setText(interestList.get(i).interest.toString());
                        break;
                    case 2:
                        intertes_LL1.setVisibility(View.VISIBLE);
                        intertes_CB2.setVisibility(View.VISIBLE);
                        intertes_CB3.setVisibility(View.INVISIBLE);
                        intertes_CB2.setText(interestList.get(i).interest.toString());
                        break;
                    case 3:
                        intertes_CB3.setVisibility(View.VISIBLE);
                        intertes_CB3.setText(interestList.get(i).interest.toString());
                        break;
                    case 4:
                        intertes_LL2.setVisibility(View.VISIBLE);
                        intertes_CB4.setVisibility(View.VISIBLE);
                        intertes_CB5.setVisibility(View.INVISIBLE);
                        intertes_CB4.setText(interestList.get(i).interest.toString());
                        break;
                    case 5:
                        intertes_CB5.setVisibility(View.VISIBLE);
                        intertes_CB5.setText(interestList.get(i).interest.toString());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /*
     * 获取屏幕高度
     * */
    private int getWindowHeight() {
        // Casts the context to Activity and returns the display height in pixels, used to split
        // the screen in half.
        WindowManager wm = ((Activity) getContext()).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Switches the button label to "确定" when any box is checked and back to "不感兴趣" when none is;
     * both popup buttons send their labels the same way either way.
     */
    View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Boolean isFlag = false;
            for (int i = 0; i < checklist.size(); i++) {
                if (checklist.get(i).isChecked()) {
                    isFlag = true;
                }
            }
            if (isFlag) {
                noInterest.setText("确定");
            } else {
                noInterest.setText("不感兴趣");
            }
        }
    };

    /**
     * Splits on commas; a piece "a:b" becomes new Interest(b, a), and a piece without a colon
     * becomes new Interest(" ", piece). Empty pieces are skipped. Only pieces with a colon are
     * checked against the index-6 cut-off. For example, "x:1,y:2,z" gives ("1","x"), ("2","y"), ("
     * ","z"). Text without commas is handled as a single piece the same way.
     */
    private List<Interest> getRecoDebugMsg(String textMsg) {
        List<Interest> textValue = new ArrayList<>();
        if (textMsg.contains(",")) {
            String[] arrText = textMsg.split(",");
            for (int i = 0; i < arrText.length; i++) {
                if (arrText[i].contains(":")) {
                    if (i >= 6) {
                        break;
                    }
                    if (!TextUtils.isEmpty(arrText[i].split(":")[0]) && !TextUtils.isEmpty(arrText[i].split(":")[1])) {
                        textValue.add(new Interest(arrText[i].split(":")[1], arrText[i].split(":")[0]));
                    }
                } else {
                    if (!TextUtils.isEmpty((arrText[i]))) {
                        textValue.add(new Interest(" ", arrText[i]));
                    }
                }
            }
        } else if (textMsg.contains(":")) {
            if (!TextUtils.isEmpty(textMsg.split(":")[0]) && !TextUtils.isEmpty(textMsg.split(":")[1])) {
                textValue.add(new Interest(textMsg.split(":")[1], textMsg.split(":")[0]));
            }
        } else {
            textValue.add(new Interest(" ", textMsg));
        }
        return textValue;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // FLAG_DIM_BEHIND is added, and the window alpha is set to bgAlpha: 0.7 while the popup
        // shows, 1 when it closes.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }


    // 不感兴趣请求
    private void loseInterest(String interestStr, final int position) {
        // Takes the row object at send time; an out-of-range position gives null, and then the
        // response removes nothing.
        final Clue_Model target = dataList.size() > position && position > -1 ? dataList.get(position) : null;
        Map<String, String> map = new HashMap<>();
        // From a child click this is the row's clueId; from the popup it is the comma-joined
        // labels.
        map.put("clueId", interestStr);
        map.put("userAccount", App.loginUser.getId());

        IRequest.get(this.getContext(), "https://app.example/cellPhone/discovery/markNotInterestedClueByUserID.action", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                String data = response.get();
                Faxian_goumaixiansuoSM mlist = GsonUtils.object(data, Faxian_goumaixiansuoSM.class);
                // Any non-null code enters this branch, and only a result of 0 removes a row; the
                // message toast shows only when the code is null.
                if (mlist != null && mlist.getCode() != null) {
                    // A result of 0 removes the row that was at the captured position when the
                    // request was sent, found again by its current index.
                    if (mlist.result == 0) {
                        int index = target == null ? -1 : dataList.indexOf(target);
                        if (index > -1) {
                            dataList.remove(index);
                            mAdapter.removeItem(index);
                        }
                    }
                } else if (mlist != null && !TextUtils.isEmpty(mlist.getMessage())) {
                    MSToast.show(getContext(), mlist.getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked city and location replace the current ones and reload page 1; a missing
        // coordinate extra becomes "0.0".
        if (RequestCode.CLUE_TO_MORE == requestCode && resultCode == Activity.RESULT_OK) {
            diqu = data.getStringExtra("city");
            longitude = data.getDoubleExtra("longitude", 0) + "";
            latitude = data.getDoubleExtra("latitude", 0) + "";
            pageIndex = 1;
            requestRecommend();
        }
        if (RequestCode.CLUE_RECOMMEND_DETAILS == requestCode && resultCode == Activity.RESULT_OK) {
            // Removes the row at the last clicked index from both lists; only the upper bound is
            // checked, and position starts at 0.
            if (dataList.size() > position) {
                dataList.remove(position);
                mAdapter.removeItem(position);
            }
        }
    }
}
