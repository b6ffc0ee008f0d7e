/*
 * Shows one customer's timeline as a list with sticky headers, loaded from a server and refreshed
 * by pulling down. The fragment arguments supply the customer and a clue flag. initData always
 * builds the list, but sets up pull-to-refresh and the first load only when the flag is empty.
 * getTimeAxis posts the customer id, drops entries of timeline type 5, sorts the rest with
 * TimeAxisComparator and hands them to the adapter. Tapping an item opens a web page of chat
 * records, and a new fetch runs after a pull, after results from the remark or edit screens, and
 * on each visibility change.
 */
package com.teldeto.enterprisep.module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MediaPlayerUtils;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.TimeAxisModel;
import com.teldeto.enterprisep.model.comparator.TimeAxisComparator;
import com.teldeto.enterprisep.model.response.TimeAxisResponse;
import com.teldeto.enterprisep.module.adapter.PTimeAxisAdapter;
import com.teldeto.enterprisep.module.luyin.U_VoiceH5Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PTimeAxisFragment extends BaseFragment {
    private SwipeRefreshLayout sr_timeaxis;
    private RecyclerView rv_timeaxis;
    private PTimeAxisAdapter mAdapter;
    private CustomerModel mData;
    /**
     * Holds whatever list the adapter's resetData returns; each successful fetch replaces it
     * rather than adding to it.
     */
    private List<TimeAxisModel> dateList = new ArrayList<>();
    /**
     * Pull-to-refresh loads are queued on this handler, so onDestroyView can drop any that are
     * still pending.
     */
    private Handler timeaxisHandler = new Handler();
    /**
     * When null or empty, pull-to-refresh is set up and a first load runs; otherwise initData
     * builds the list but starts no fetch.
     */
    private String clue_flag;

    @Override
    public int setContentView() {
        // Expects the fragment to have an arguments bundle; getArguments() returning null would
        // throw here.
        mData = getArguments().getParcelable("data");
        clue_flag=getArguments().getString("clue_flag");
        return R.layout.fragment_p_contacts_timeaxis;
    }

    @Override
    protected void findIDs(View contentView) {
        sr_timeaxis = (SwipeRefreshLayout) contentView.findViewById(R.id.sr_timeaxis);
        rv_timeaxis = (RecyclerView) contentView.findViewById(R.id.rv_timeaxis);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        if(TextUtils.isEmpty(clue_flag)) {
            initSwipRefresh();
        }
        initRecyclerView();//初始化列表
    }


    //初始化下拉刷新
    private void initSwipRefresh() {
        sr_timeaxis.setColorSchemeResources(R.color.bg_blue);
        // Posting delays the first load until the view is attached, so the spinner can show; with
        // no customer id, the spinner is switched off and nothing is fetched.
        sr_timeaxis.post(new Runnable() {
            @Override
            public void run() {
                sr_timeaxis.setRefreshing(true);
                if(mData!=null && !TextUtils.isEmpty(mData.getId())) {
                    getTimeAxis();
                } else {
                    sr_timeaxis.setRefreshing(false);
                }

            }
        });
        // Each pull waits 500 ms on timeaxisHandler before fetching, with the same customer-id
        // check as the first load.
        sr_timeaxis.setOnRefreshListener(() -> timeaxisHandler.postDelayed(() -> {
            sr_timeaxis.setRefreshing(true);
            if (mData != null && !TextUtils.isEmpty(mData.getId())) {
                getTimeAxis();
            } else {
                sr_timeaxis.setRefreshing(false);
            }
        }, 500L));
    }

    //初始化列表
    private void initRecyclerView() {
        rv_timeaxis.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_timeaxis.setHasFixedSize(true);
        rv_timeaxis.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PTimeAxisAdapter(getActivity(), rv_timeaxis);
        // The decoration reads header data from the same adapter instance that is set on the list
        // below, so both must share it.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rv_timeaxis.addItemDecoration(headersDecoration);
        rv_timeaxis.setAdapter(mAdapter);
        mAdapter.setListener(new PTimeAxisAdapter.PTimeListener() {
            @Override
            public void ClickeItem(TimeAxisModel mData) {
                String token = App.loginUser.getToken();
                String id = App.loginUser.getId();
                // Each item field goes through String.valueOf and then Uri.encode, so a null field
                // becomes the text "null"; the token and user id are appended as they are.
                String fileUrl = "https://api.example/talkingRecord/wechattalking?wechatId=" + Uri.encode(String.valueOf(mData.getWechatId())) + "&friendId=" + Uri.encode(String.valueOf(mData.getTalker())) + "&start=" + Uri.encode(String.valueOf(mData.getStartTime())) + "&end=" + Uri.encode(String.valueOf(mData.getEndTime())) + "&sensitiveWords=" + Uri.encode(String.valueOf(mData.getSensitiveWord())) + "&token=" + token + "&userId=" + id;
                Bundle bundle = new Bundle();
                bundle.putString("fileUrl", fileUrl);
                bundle.putString("title","聊天记录");
                ActivityFidManager.start(getActivity(), U_VoiceH5Activity.class, bundle);
            }
        });

    }



    //获取时间轴数据
    private void getTimeAxis() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("cusId", mData.getId());
        IRequest.post(getActivity(), "https://api.example/teldetoCellPhone/timeline/getTimeline", parameter).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stops the spinner as soon as a response arrives; onFinish stops it again, which
                // also covers requests that end without success.
                sr_timeaxis.setRefreshing(false);
                TimeAxisResponse baseResponse = GsonUtils.object(response.get(), TimeAxisResponse.class);
                // Only the code "10000" counts as success; any other code, an unparsable body
                // (null) or empty data leaves the current list as it was.
                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000")) {
                    if (baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                        List<TimeAxisModel> axisModels = new ArrayList<>();
                        // obtainShowList removes entries from the response's own list, and the
                        // filtered entries are copied into a new list before sorting.
                        axisModels.addAll(obtainShowList(baseResponse.getData()));
                        Collections.sort(axisModels, new TimeAxisComparator());
                        // Clears the old list before it is replaced by the list that resetData
                        // returns.
                        dateList.clear();
                        dateList = mAdapter.resetData(axisModels);
                        Log.d("teldetoEnterprisep", "-----------dateList.size()=" + dateList.size());
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                sr_timeaxis.setRefreshing(false);//请求完成关闭刷新
            }
        });
    }

    //过滤type=5的记录
    private List<TimeAxisModel> obtainShowList(List<TimeAxisModel> list) {
        // Removes entries through the iterator, which avoids the ConcurrentModificationException
        // that list.remove inside a for-each loop would throw. For example, types [1, 5, 3] become
        // [1, 3], and the same list object is returned.
        Iterator<TimeAxisModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            TimeAxisModel val = iterator.next();
            if (val.getTimeLineType() == 5) {
                iterator.remove();
            }
        }
        return list;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode.CUSTOMER_ADD_REMARK:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The remark screen sends back a customer that replaces mData; if that
                        // customer has no id, mData is still replaced but no fetch runs.
                        mData = bundle.getParcelable("model");
                        if(mData!=null && (!TextUtils.isEmpty(mData.getId()))) {
                            getTimeAxis();//重新获取时间轴
                        }
                    }
                }
                break;
            case RequestCode.CUSTOMER_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    if (mData != null && (!TextUtils.isEmpty(mData.getId()))) {
                        // After an edit, the fetch waits 1000 ms on a new Handler rather than
                        // timeaxisHandler, so removing callbacks in onDestroyView does not cancel
                        // it.
                        Handler delayHandler=new Handler();
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getTimeAxis();
                            }
                        },1000);
                    }
                }
                break;
        }
    }

    //暂停时停止播放
    @Override
    public void onPause() {
        super.onPause();
        // MediaPlayerUtils is a shared singleton, and any playback is stopped whenever this
        // fragment pauses.
        if (MediaPlayerUtils.getInstance().isPlaying()) {
            MediaPlayerUtils.getInstance().stop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on both hiding and showing. Like the other callers, it checks mData first.
        if (mData != null) {
            getTimeAxis();
        }
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message on this handler, so queued
        // pull-refresh loads do not run against views that have been destroyed.
        timeaxisHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
