package com.teldeto.enterprisep.module.fragment.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.TaskIntentionModel;
import com.teldeto.enterprisep.model.bean.TaskState_Model;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module.activity.task.CallTaskActivity;
import com.teldeto.enterprisep.module.activity.task.TaskCloudPinActivity;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivity;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class TaskQiangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<TaskIntentionModel> dataList;
    private Context mContext;
    public TaskState_Model taskState_model;

    public enum ITEM_TYPE {
        ITEM_TYPE_QIANG,
        ITEM_TYPE_FOLLOWUP,
        ITEM_TYPE_FOOTER
    }

    /**
     * 抢单 item
     */
    public static final int QIANG_TYPE = 2;

    /**
     * 抢单已提交
     */
    public static final int QIANG_SUBMIT_TYPE = 4;

    /**
     * Clicks later cast this context to MainActivity.
     */
    public TaskQiangAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The last list entry is never bound as a row. A null list, or a list of zero or one
        // entries, gives no rows at all.
        return (dataList != null && dataList.size() >= 1) ? dataList.size() - 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A follow state of 1 or 2 selects the follow-up layout. Null or any other value selects
        // the grab layout.
        return dataList.get(position).getFollowState() != null
                && (dataList.get(position).getFollowState() == 1 || dataList.get(position).getFollowState() == 2) ?
                ITEM_TYPE.ITEM_TYPE_FOLLOWUP.ordinal() : ITEM_TYPE.ITEM_TYPE_QIANG.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskIntentionModel taskIntentionModel = dataList.get(position);
        if (taskIntentionModel == null) {
            return;
        }
        if (holder instanceof HeadViewHolder) {

            HeadViewHolder headViewHolder = (HeadViewHolder) holder;

            // 留言数据来源 1:云电销主动抢打  2:管理员操作
            if (taskIntentionModel.getDataFrom() != null && taskIntentionModel.getDataFrom() == 1) {
                headViewHolder.tv_message_state.setText("云电销（" + taskIntentionModel.getCallUserName() + "）呼出一位意向客户");
            } else {
                headViewHolder.tv_message_state.setText("leader 添加一位意向客户");
            }

            if (!TextUtils.isEmpty(taskIntentionModel.getCreateTime())) {
                Date date = UtilsDate.StringTODate(taskIntentionModel.getCreateTime());
                // Each part is padded to two digits. For example, March 7 at 9:05 shows as "03-07"
                // and "09:05".
                String m = (UtilsDate.getMonth(date) >= 10 ? "" : "0") + UtilsDate.getMonth(date);
                String d = (UtilsDate.getDay(date) >= 10 ? "" : "0") + UtilsDate.getDay(date);
                String h = (UtilsDate.getHour(date) >= 10 ? "" : "0") + UtilsDate.getHour(date);
                String mm = (UtilsDate.getMinute(date) >= 10 ? "" : "0") + UtilsDate.getMinute(date);
                headViewHolder.date.setText(m + "-" + d);
                headViewHolder.time.setText(h + ":" + mm);
            } else {
                headViewHolder.date.setText("");
                headViewHolder.time.setText("");
            }

            if (!TextUtils.isEmpty(taskIntentionModel.getCustomerCompany())) {
                headViewHolder.company.setText(taskIntentionModel.getCustomerCompany());
            } else {
                headViewHolder.company.setText("");
            }

        } else if (holder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            if (!TextUtils.isEmpty(taskIntentionModel.getCustomerCompany())) {
                itemViewHolder.company.setText(taskIntentionModel.getCustomerCompany());
            } else {
                itemViewHolder.company.setText("");
            }

            // Only follow-up rows reach this branch, and their follow state is always 1 or 2, so
            // unboxing it here cannot meet null.
            if (taskIntentionModel.getFollowState() == 2) {
                itemViewHolder.status.setText("已拨打未提交");
            } else if (taskIntentionModel.getAppointTime() != null) {
                Date date = UtilsDate.StringTODate(taskIntentionModel.getAppointTime());
                Date now = new Date();

                // 计算相差的分钟
                long minutes = (now.getTime() - date.getTime()) / (1000 * 60);
                String result = minutes + "分钟未跟进";
                // Each step keeps only the whole units. For example, 90 minutes shows as 1 hour
                // and 1500 minutes (25 hours) shows as 1 day.
                if (minutes >= 60) {
                    result = minutes / 60 + "小时未跟进";
                    if (minutes / 60 >= 24) {
                        result = minutes / 60 / 24 + "天未跟进";
                    }
                }
                itemViewHolder.status.setText(result);
            } else {
                itemViewHolder.status.setText("");
            }

            if (!TextUtils.isEmpty(taskIntentionModel.getCustomerName())) {
                itemViewHolder.name.setText(taskIntentionModel.getCustomerName());
            } else {
                itemViewHolder.name.setText("");
            }

            if (!TextUtils.isEmpty(taskIntentionModel.getCustomerPositon())) {
                itemViewHolder.title.setText(taskIntentionModel.getCustomerPositon());
            } else {
                itemViewHolder.title.setText("");
            }

        } else if (holder instanceof FootViewHolder) {

            FootViewHolder footViewHolder = (FootViewHolder) holder;

            if (taskState_model != null) {

                // A null or zero count hides the badge and still writes 0, so a recycled footer
                // shows no stale number.
                if (taskState_model.getMsgCallCount() != null &&taskState_model.getMsgCallCount() > 0) {
                    footViewHolder.v_message_read.setVisibility(View.VISIBLE);
                    footViewHolder.tv_message_progress_count.setText(String.valueOf(taskState_model.getMsgCallCount()));
                } else {
                    footViewHolder.v_message_read.setVisibility(View.GONE);
                    footViewHolder.tv_message_progress_count.setText(String.valueOf(0));
                }

                if (taskState_model.getPlanNotReadCount() != null && taskState_model.getPlanNotReadCount() > 0) {
                    footViewHolder.v_call_read.setVisibility(View.VISIBLE);
                } else {
                    footViewHolder.v_call_read.setVisibility(View.GONE);
                }


            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_QIANG.ordinal()) {
            return new HeadViewHolder(mLayoutInflater.inflate(R.layout.item_task_qiang, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_FOLLOWUP.ordinal()) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_task_followup, parent, false));
        }

        // Any view type other than the first two ordinals falls through to the footer layout.
        return new FootViewHolder(mLayoutInflater.inflate(R.layout.item_task_footer, parent, false));
    }

    /**
     * 抢单Item
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_message_state;
        public TextView company;
        public TextView date;
        public TextView time;
        public TextView qiangdan;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_message_state = (TextView) itemView.findViewById(R.id.tv_message_state);
            date = (TextView) itemView.findViewById(R.id.date);
            time = (TextView) itemView.findViewById(R.id.time);
            company = (TextView) itemView.findViewById(R.id.company);
            qiangdan = (TextView) itemView.findViewById(R.id.qiangdan);

            // The position is read at click time, not at bind time, so it matches the current data
            // after inserts or removals.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doQiangdan(getAdapterPosition());
                }
            });
        }
    }

    /**
     * 跟进Item
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView company;
        public TextView status;
        public TextView name;
        public TextView title;
        public TextView progress;

        public ItemViewHolder(View itemView) {
            super(itemView);
            company = (TextView) itemView.findViewById(R.id.company);
            status = (TextView) itemView.findViewById(R.id.status);
            name = (TextView) itemView.findViewById(R.id.name);

            title = (TextView) itemView.findViewById(R.id.title);
            progress = (TextView) itemView.findViewById(R.id.progress);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doQiangdan(getAdapterPosition());
                }
            });
        }
    }

    /**
     * 点击抢单做逻辑跳转
     */
    private void doQiangdan(int adapterPosition) {

        // getAdapterPosition returns -1 while the holder has no position, so such clicks show the
        // error toast instead of indexing the list.
        if (adapterPosition > -1 && dataList.size() > 0) {
            TaskIntentionModel intentionModel = dataList.get(adapterPosition);
            CustomerModel cp = new CustomerModel();
            cp.setCustomerName(intentionModel.getCustomerName());
            cp.setCompany(intentionModel.getCustomerCompany());
            cp.setPosition(intentionModel.getCustomerPositon());
            // The customer id is used both as the plan customer id and as the model id.
            cp.setPlanCustomerId(intentionModel.getCustomerId());
            cp.setId(intentionModel.getCustomerId());

            Bundle mBundle = new Bundle();

            // Only follow state 2 opens the details in submitted mode. State 1, null and every
            // other value open it as a grab.
            if (intentionModel.getFollowState() != null && intentionModel.getFollowState() == 2) {
                mBundle.putInt("type", QIANG_SUBMIT_TYPE);
            } else {
                mBundle.putInt("type", QIANG_TYPE);
            }

            mBundle.putString("poolId", intentionModel.getId());
            mBundle.putString("customerId", intentionModel.getCustomerId());
            // mContext is cast to MainActivity, so the adapter must be built with a MainActivity
            // context or this click throws.
            ActivityFidManager.start(((MainActivity) mContext), TaskDetailsActivity.class, mBundle);
        } else {
            MSToast.show(mContext, "数据异常");
        }
    }

    /**
     * The caller's own list is reordered in place and kept by reference. This method does not
     * refresh the view, so callers notify the adapter themselves.
     */
    public void setDataList(List<TaskIntentionModel> dataList) {
        this.dataList = dataList;
        sort(dataList);
    }

    /**
     * 实现自动排序<br>
     */
    private void sort(List<TaskIntentionModel> dataList) {
        if (dataList == null) {
            return;
        }

        // 未提交列表排序
        TreeSet<TaskIntentionModel> set = new TreeSet<TaskIntentionModel>(new Comparator<TaskIntentionModel>() {
            @Override
            public int compare(TaskIntentionModel lhs, TaskIntentionModel rhs) {
                int result = 1;

                // 判断是否是留言 id为空是留言
                if (lhs.getId() == null && rhs.getId() != null) {
                    result = 1;
                } else if (rhs.getId() == null && lhs.getId() != null) {
                    result = -1;
                } else if (lhs.getFollowState() == null && rhs.getFollowState() == null) {
                    result = 1;
                } else if (lhs.getFollowState() != null) {
                    if (lhs.getFollowState() == 1) {
                        result = 1;
                    } else if (lhs.getFollowState() == 2) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                } else if (rhs.getFollowState() != null) {
                    if (rhs.getFollowState() == 1) {
                        result = -1;
                    } else if (rhs.getFollowState() == 2) {
                        result = 1;
                    } else {
                        result = 1;
                    }
                } else if (lhs.getFollowState() == 1 || lhs.getFollowState() == 2) {
                    if (rhs.getFollowState() == 1 || rhs.getFollowState() == 2) {
                        if (rhs.getFollowState() - lhs.getFollowState() != 0) {
                            return rhs.getFollowState() - lhs.getFollowState();
                        }
                        result = 1;
                    } else {
                        result = 1;
                    }
                } else {
                    result = 1;
                }
                return result;
            }
        });
        // The set must be filled before the list is cleared, because the set is the only copy of
        // the entries between these two calls. The list must therefore allow clear and addAll.
        set.addAll(dataList);
        dataList.clear();
        dataList.addAll(set);
    }


    /**
     * 底部item
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_message;
        public RelativeLayout rl_call;
        public View v_call_read;
        public View v_message_read;
        public TextView tv_message_progress_count;

        public FootViewHolder(View itemView) {
            super(itemView);
            rl_message = (RelativeLayout) itemView.findViewById(R.id.rl_message);
            rl_call = (RelativeLayout) itemView.findViewById(R.id.rl_call);

            v_message_read = itemView.findViewById(R.id.v_message_read);
            tv_message_progress_count = (TextView) itemView.findViewById(R.id.tv_message_progress_count);
            v_call_read = itemView.findViewById(R.id.v_call_read);

            rl_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到留言处理列表
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("type", 1);
                    // Both footer targets start with the same request code, 10208. Only the
                    // message list gets a type, 1.
                    ActivityFidManager.start(((MainActivity) mContext), TaskCloudPinActivity.class, mBundle, RequestCode.TASK_CLOUD);
                }
            });
            rl_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到计划处理列表
                    Bundle mBundle = new Bundle();
                    ActivityFidManager.start(((MainActivity) mContext), CallTaskActivity.class, mBundle, RequestCode.TASK_CLOUD);
                }
            });
        }
    }
}
