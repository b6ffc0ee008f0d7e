/*
 * Shows a statistics screen with three follow-up counters, a seven-day line chart and a funnel
 * chart, each of which opens a filtered customer-follow list or the seven-day task list. Data
 * arrives from one GET request started by the swipe-refresh control, both on first display and on
 * each pull. The success callback fans the parsed response out to the counter TextViews, to
 * initLoadLineChartData through the shared customerCount7Day list, and to initLoadFunnelData. The
 * chart's entry-click listener and the tooltip's click listener share mTipIndex, which picks the
 * day to open. findIDs has to run before initData and setListener, because both use the views it
 * assigns.
 */
package com.teldeto.enterprisep.module.me;

import android.animation.PropertyValuesHolder;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.chart.Tools;
import com.db.chart.animation.Animation;
import com.db.chart.model.LineSet;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.LineChartView;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.widget.FunnelView;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Statistics_Model;
import com.teldeto.enterprisep.model.bean.progressCount_Model;
import com.teldeto.enterprisep.model.response.StatisticsResponse;
import com.teldeto.enterprisep.module.activity.customer.CustomerFollowActivity;
import com.teldeto.enterprisep.module.activity.task.Task7DayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计页面
 *
 */
public class StatisticsHiddenActivity extends BaseActivity {

    private Toolbar mToolBar;

    private LinearLayout ll_follow;                                                                 // 累计跟进
    private LinearLayout ll_follow_7day;                                                            // 7天内跟进
    private LinearLayout ll_count7day;                                                              // 七天内计划完成数量
    private TextView tv_follow;                                                                     // 累计跟进用户数量
    private TextView tv_follow_7day;                                                                // 七天内跟进用户数量
    private TextView tv_count7day;                                                                  // 七天内计划完成数量
    private LineChartView lc_chart;                                                                 // 线性图表
    /**
     * Rebuilt on every chart load; its click opens the day that mTipIndex points at.
     */
    private Tooltip mTip;                                                                           // 图表当前显示点布局

    private FunnelView v_funnel;                                                                    // 漏斗图
    private SwipeRefreshLayout sr_statistics;
    /**
     * Replaced in full only when the response carries a non-empty seven-day list, so an empty or
     * missing list keeps the previous days.
     */
    private List<Statistics_Model> customerCount7Day = new ArrayList<Statistics_Model>();
    /**
     * Time in ms of the last successful load; 0 lets the first request through the three-second
     * throttle in getStatistics.
     */
    long lastTime = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_statistics);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);

        ll_follow = (LinearLayout) findViewById(R.id.ll_follow);
        ll_follow_7day = (LinearLayout) findViewById(R.id.ll_follow_7day);
        ll_count7day = (LinearLayout) findViewById(R.id.ll_count7day);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_follow_7day = (TextView) findViewById(R.id.tv_follow_7day);
        tv_count7day = (TextView) findViewById(R.id.tv_count7day);

        lc_chart = (LineChartView) findViewById(R.id.lc_chart);
        v_funnel = (FunnelView) findViewById(R.id.v_funnel);
        sr_statistics = (SwipeRefreshLayout) findViewById(R.id.sr_statistics);
    }

    @Override
    protected void initData() {

        initToolBar();
        initSwipRefresh();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_staistics));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true); // 显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 这个设置为true才有作用哦(标题栏返回键)
    }

    private void initSwipRefresh() {
        // 设置刷新控件颜色
        sr_statistics.setColorSchemeResources(R.color.bg_blue);
        // Posted so the first load and the spinner start once the layout is attached, not during
        // initData; a getNetWorkState result of -1 is treated as offline and ends the spinner with
        // a toast.
        sr_statistics.post(new Runnable() {
            @Override
            public void run() {
                if (-1 != NetUtil.getNetWorkState(StatisticsHiddenActivity.this)) {
                    sr_statistics.setRefreshing(true);
                    getStatistics();
                } else {
                    MSToast.show(StatisticsHiddenActivity.this, "请检查网络");
                    sr_statistics.setRefreshing(false);
                }
            }
        });
        // Pull-to-refresh uses the same offline check as the first load, so a pull with no network
        // clears the spinner and never sends a request.
        sr_statistics.setOnRefreshListener(() -> {
            if (-1 != NetUtil.getNetWorkState(this)) {
                sr_statistics.setRefreshing(true);
                getStatistics();
            } else {
                MSToast.show(this, "请检查网络");
                sr_statistics.setRefreshing(false);
            }
        });
    }

    @Override
    protected void setListener() {
        ll_follow.setOnClickListener(this);
        ll_follow_7day.setOnClickListener(this);
        ll_count7day.setOnClickListener(this);

        // Funnel click codes come in pairs, n and nn, both mapping to type n + 3; for example 3 or
        // 33 opens the follow list with type 6, and 7 or 77 with type 10. Any other code does
        // nothing.
        v_funnel.setFunnelViewOnClickListener(i -> {
            Bundle bundle = new Bundle();
            switch (i) {
                case 1:
                    bundle.putInt("type", 4);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 11:
                    bundle.putInt("type", 4);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 2:
                    bundle.putInt("type", 5);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 22:
                    bundle.putInt("type", 5);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 3:
                    bundle.putInt("type", 6);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 33:
                    bundle.putInt("type", 6);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 4:
                    bundle.putInt("type", 7);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 44:
                    bundle.putInt("type", 7);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 5:
                    bundle.putInt("type", 8);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 55:
                    bundle.putInt("type", 8);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 6:
                    bundle.putInt("type", 9);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 66:
                    bundle.putInt("type", 9);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 7:
                    bundle.putInt("type", 10);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                case 77:
                    bundle.putInt("type", 10);
                    ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The follow boxes pass type 1 (all-time) or 2 (seven days); the plan-completion box opens
        // the task list with no bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_follow:
                // 累计跟进
                bundle.putInt("type", 1);
                ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                break;
            case R.id.ll_follow_7day:
                // 7日内跟进
                bundle.putInt("type", 2);
                ActivityFidManager.start(this, CustomerFollowActivity.class, bundle, 0);
                break;
            case R.id.ll_count7day:
                // 七日内计划完成数
                ActivityFidManager.start(this, Task7DayActivity.class, 0);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the screen, but the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取主页统计数据
     */
    private void getStatistics() {
        // With no logged-in user there is nothing to query, so the spinner is cleared and no
        // request is sent.
        if (App.loginUser == null) {
            sr_statistics.setRefreshing(false);
            return;
        }
        // Throttle: calls within 3000 ms of the last success are dropped. A success at 10000
        // followed by a pull at 12000 gives 2000 < 3000, so the spinner just stops. Errors never
        // set lastTime, so a failed load can be retried at once.
        if ((System.currentTimeMillis() - lastTime) < 3000) {
            sr_statistics.setRefreshing(false);
            return;
        }
        IRequest.get(this, "https://phone-api.example/cellPhone/setup/statistics/index", true).execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                // Stamped before parsing, so even a response with a failing code starts the
                // three-second throttle.
                lastTime = System.currentTimeMillis();
                sr_statistics.setRefreshing(false);

                StatisticsResponse statisticsResponse = GsonUtils.object(response.get().toString(), StatisticsResponse.class);
                // Only a code equal to "10000" goes on; any other result shows the server message
                // when one is present and otherwise fails silently.
                if (null == statisticsResponse || null == statisticsResponse.getCode() || !statisticsResponse.getCode().equals("10000")) {
                    if (null != statisticsResponse && !TextUtils.isEmpty(statisticsResponse.getMessage())) {
                        MSToast.show(StatisticsHiddenActivity.this, statisticsResponse.getMessage());
                    }
                    return;
                }
                if (null == statisticsResponse.getData()) {
                    return;
                }

                // 作图数据
                if (null != statisticsResponse.getData().getCustomerCount7Days() && statisticsResponse.getData().getCustomerCount7Days().size() > 0) {
                    // Cleared and refilled in place because the tooltip click reads this same list
                    // by mTipIndex.
                    customerCount7Day.clear();
                    customerCount7Day.addAll(statisticsResponse.getData().getCustomerCount7Days());
                    initLoadLineChartData();
                }

                // 漏斗数据
                if (null != statisticsResponse.getData().getProgressCount()) {
                    // The funnel is only updated when progress counts are present; otherwise it
                    // keeps its last values.
                    initLoadFunnelData(statisticsResponse.getData().getProgressCount());
                }


                // 跟进数据
                if (null != statisticsResponse.getData().getTongjiHeader()) {
                    // Each counter is set only when its value is non-null, so a missing field
                    // leaves the previous number on screen.
                    if (null != statisticsResponse.getData().getTongjiHeader().getFollowAllCount()) {
                        tv_follow.setText(String.valueOf(statisticsResponse.getData().getTongjiHeader().getFollowAllCount()));// 累计跟进
                    }
                    if (null != statisticsResponse.getData().getTongjiHeader().getFollow7Count()) {
                        tv_follow_7day.setText(String.valueOf(statisticsResponse.getData().getTongjiHeader().getFollow7Count()));// 七日跟进
                    }
                    if (null != statisticsResponse.getData().getTongjiHeader().getPlanCompleteCount()) {
                        tv_count7day.setText(String.valueOf(statisticsResponse.getData().getTongjiHeader().getPlanCompleteCount()));// 计划完成数
                    }
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                // lastTime is left untouched here, so the next pull is not throttled.
                super.onError(what, exception);
                MSToast.show(StatisticsHiddenActivity.this, "网络不好");
                sr_statistics.setRefreshing(false);
            }
        });
    }

    /**
     * item当前点的index
     */
    private int mTipIndex = 0;

    /**
     * 加载图表数据
     */
    private void initLoadLineChartData() {
        // The loop below reads indices 0 to 6, so the list is expected to hold at least seven days
        // even though the caller checks only for a non-empty list.
        if (null != customerCount7Day && customerCount7Day.size() > 0) {
            // Placeholder labels and zero values stay in place for any day whose item is null.
            String[] labels = {"09-17", "09-18", "09-19", "09-20", "09-21", "09-22", "09-23"};
            float[] values = new float[]{0, 0, 0, 0, 0, 0, 0};
            int[] values_tip = new int[]{0, 0, 0, 0, 0, 0, 0};
            for (int a = 0; a < 7; a++) {
                if (null != customerCount7Day.get(a).getItem()) {
                    // substring(5) drops the first five characters of the date, so a "YYYY-MM-DD"
                    // string becomes the "MM-DD" axis label.
                    labels[a] = customerCount7Day.get(a).getDateStr().substring(5);
                    values[a] = customerCount7Day.get(a).getItem();
                    values_tip[a] = customerCount7Day.get(a).getItem();
                }
            }

            // The tooltip is inflated from widget_tip, with tv_count as the view that shows the
            // point's value.
            mTip = new Tooltip(this, R.layout.widget_tip, R.id.tv_count);
            mTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the index last stored by the chart's entry-click listener and sends
                    // type 3 plus the full, untrimmed date string.
                    if (mTip.on()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 3);
                        bundle.putString("date", customerCount7Day.get(mTipIndex).getDateStr());
                        ActivityFidManager.start(StatisticsHiddenActivity.this, CustomerFollowActivity.class, bundle, 0);
                    }
                }
            });
            ImageView iv_user = (ImageView) mTip.findViewById(R.id.iv_user);
            // The tooltip avatar is the user's head image, loaded by Glide only while the activity
            // is alive; the app icon is the fallback.
            if (null != App.loginUser && !TextUtils.isEmpty(App.loginUser.getHeadUrl())) {
                if (!isDestroyed()) {
                    Glide.with(this).load(RequestPathConfig.getImageURL(App.loginUser.getHeadUrl())).into(iv_user);
                }
            } else {
                iv_user.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.appicon));
            }

            mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
            mTip.setDimensions((int) Tools.fromDpToPx(100), (int) Tools.fromDpToPx(40));
            // The enter/exit animations fade and scale the tooltip between 0 and 1 over 200 ms;
            // the pivot sits at half of 65 dp horizontally and 25 dp vertically.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(TextView.ALPHA, 1), PropertyValuesHolder.ofFloat(TextView.SCALE_Y, 1), PropertyValuesHolder.ofFloat(TextView.SCALE_X, 1)).setDuration(200);
                mTip.setExitAnimation(PropertyValuesHolder.ofFloat(TextView.ALPHA, 0), PropertyValuesHolder.ofFloat(TextView.SCALE_Y, 0), PropertyValuesHolder.ofFloat(TextView.SCALE_X, 0)).setDuration(200);
                mTip.setPivotX(Tools.fromDpToPx(65) / 2);
                mTip.setPivotY(Tools.fromDpToPx(25));
            }
            // reset clears the chart before the new set is added, so repeated refreshes do not
            // stack datasets.
            lc_chart.reset();
            // Only records which point was tapped; the tooltip's own listener decides what to
            // open.
            lc_chart.setOnEntryClickListener(((setIndex, entryIndex, rect) -> {
                mTipIndex = entryIndex;
            }));

            LineSet dataset = new LineSet(labels, values);
            dataset.setColor(ContextCompat.getColor(this, R.color.bg_blue))
                    .setDotsDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_statistics_dot))
                    .setThickness(4);
            lc_chart.setBorderSpacing(Tools.fromDpToPx(15))
                    .setGrid(5, 0, new Paint())
                    .setAxisLabelsSpacing(10f)
                    .setLabelsColor(ContextCompat.getColor(this, R.color.bg_blue))
                    .setXAxis(false)
                    .setYAxis(false)
                    .setTooltips(mTip);
            lc_chart.addData(dataset);

            try {
                // Rounds the Y maximum to the next multiple of five strictly above the largest
                // value, with five intervals: max 12 gives 12/5 = 2, 2*5 + 5 = 15, step 3; max 10
                // also gives 15; max 0 gives 5 with step 1.
                MAXNUMBER = ((int) getMax(values) / 5) * 5 + 5;
                STEP = MAXNUMBER / 5;
                lc_chart.setAxisBorderValues(MINNUMBER, MAXNUMBER, STEP);
            } catch (Exception e) {

            }

            // The animation runs 3000 ms with half overlap, and the index order 6 to 0 animates
            // the points from the last day back to the first.
            Animation mAnim = new Animation(3000);
            mAnim.setEasing(new AccelerateDecelerateInterpolator());
            mAnim.setAlpha(1);
            mAnim.setOverlap(.5f, new int[]{6, 5, 4, 3, 2, 1, 0});
            lc_chart.show(mAnim);
        }
    }

    // Chart
    static int MINNUMBER = 0; // Y轴最小值
    /**
     * Static, so the axis bounds from the latest load are shared by every instance of this screen.
     */
    static int MAXNUMBER = 10; // Y轴最大值
    static int STEP = 2; // Y轴刻度间隔

    /**
     * 加载漏斗数据
     *
     * @param progressCount
     */
    private void initLoadFunnelData(progressCount_Model progressCount) {
        // The counts reach the funnel 200 ms later through a Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(() -> {
            // setCountValue takes progress6 and progress7 first, then progress1 to progress5, and
            // this order must match its parameters.
            v_funnel.setCountValue(progressCount.getProgress6(), progressCount.getProgress7(), progressCount.getProgress1(),
                    progressCount.getProgress2(), progressCount.getProgress3(), progressCount.getProgress4(), progressCount.getProgress5());
        }, 200);
    }

    /**
     * 返回float[]中的最大值
     */
    private static float getMax(float[] temp) {
        // Starts from element 0, so the array must not be empty; here it always has seven entries.
        float maxNum = temp[0];
        for (int i = 1; i < temp.length; i++) {
            if (temp[i] > maxNum)
                maxNum = temp[i];
        }
        return maxNum;
    }

}
