package com.teldeto.enterprisep.module.fragment.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.TaskState_Model;
import com.teldeto.enterprisep.model.response.TaskStateResponse;
import com.teldeto.enterprisep.module.activity.task.CallTaskActivity;
import com.teldeto.enterprisep.module.activity.task.QiangdanHistoryActivity;
import com.teldeto.enterprisep.module.activity.task.TaskCloudPinActivity;
import com.teldeto.enterprisep.module.main.adapter.TaskViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskFragment extends BaseFragment {


    private ViewPager vp_task;

    private int[] vpArray = new int[]{R.mipmap.bg_task_vp_one, R.mipmap.bg_task_vp_two};
    private ArrayList<ImageView> vpData = new ArrayList<>();
    private TaskViewPagerAdapter vpAdapter;

    private TextView qiangdan_history;

    private static View v_message_read;
    private static View v_call_read;

    private RelativeLayout rl_call;
    private RelativeLayout rl_message;
    private static TextView tv_message_progress_count;//呼叫云品中的进行中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findIDs(View v) {
        vp_task = (ViewPager) v.findViewById(R.id.vp_task);
        qiangdan_history = (TextView) v.findViewById(R.id.qiangdan_history);

        rl_call = (RelativeLayout) v.findViewById(R.id.rl_call);
        rl_message = (RelativeLayout) v.findViewById(R.id.rl_message);
        v_message_read = v.findViewById(R.id.v_message_read);
        tv_message_progress_count = (TextView) v.findViewById(R.id.tv_message_progress_count);
        v_call_read = v.findViewById(R.id.v_call_read);
        rl_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ActivityFidManager.start(getActivity(), CallTaskActivity.class, bundle, RequestCode.TASK_CLOUD);
            }
        });

        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);//将1赋值给type，将type放入bundle中
                ActivityFidManager.start(getActivity(), TaskCloudPinActivity.class, bundle, RequestCode.TASK_CLOUD);
            }
        });
    }

    //查询任务状态，更新未读标记
    public static void getTaskState() {
        Map<String, String> params = new HashMap<>();
        if (App.loginUser==null)
            return;
        params.put("userAccount", App.loginUser.getId());
        IRequest.get(App.getmContext(), "https://phone.example/cellPhone/mission/hasMission", params)
                .execute1(new RequestListener(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        TaskStateResponse taskStateResponse = GsonUtils.object(response.get(), TaskStateResponse.class);
                        if (taskStateResponse == null) return;
                        if (!TextUtils.isEmpty(taskStateResponse.getCode()) && taskStateResponse.getCode().equals("10000")) {
                            if (taskStateResponse == null || taskStateResponse.getData1() == null){
                                return;
                            }
                            TaskState_Model model = taskStateResponse.getData1();
                            if (model != null){
                                if (model.getMsgCallCount() != null && model.getMsgCallCount() > 0 ){//呼叫云品中的未读数量
                                    v_message_read.setVisibility(View.VISIBLE);
                                    tv_message_progress_count.setText(String.valueOf(model.getMsgCallCount()));
                                }else {
                                    v_message_read.setVisibility(View.GONE);
                                    tv_message_progress_count.setText(String.valueOf(0));
                                }
                                if (model.getPlanNotReadCount() != null && model.getPlanNotReadCount() > 0){
                                    v_call_read.setVisibility(View.VISIBLE);
                                }else {
                                    v_call_read.setVisibility(View.GONE);
                                }
                            }


                        } else {
                            if (!TextUtils.isEmpty(taskStateResponse.getMessage())) {
                                MSToast.show(App.getmContext(), taskStateResponse.getMessage());
                            }
                        }
                    }
                });
    }

    private TaskQiangFragment qiang_frag;

    @Override
    public void initData() {
        initViewPager();
        initFragment();
        initViewPagerImgs();
    }

    private void initFragment() {
        if(qiang_frag == null)
            qiang_frag = new TaskQiangFragment();
        if(!qiang_frag.isAdded()){
            getChildFragmentManager().beginTransaction().add(R.id.task_fragment_container, qiang_frag).commit();
        }
    }

    private void initViewPager() {
        vpAdapter = new TaskViewPagerAdapter(getActivity());
        vp_task.setAdapter(vpAdapter);
    }

    private void initViewPagerImgs() {
        vpData.clear();
        int random = (int) (Math.random() * vpArray.length + 0);
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(getActivity()).load(vpArray[random]).into(iv);
        vpData.add(iv);
        vpAdapter.updateView(vpData);
    }

    @Override
    protected void setListener() {
        qiangdan_history.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qiangdan_history:
                ActivityFidManager.start(getActivity(), QiangdanHistoryActivity.class);
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_task;
    }
}
