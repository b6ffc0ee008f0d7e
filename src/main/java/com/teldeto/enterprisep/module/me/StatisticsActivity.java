/*
 * Runs a statistics screen that loads one server summary and shows it as a seven-day line chart, a
 * funnel and three header counts. Both the first load, posted to the swipe layout, and each
 * pull-to-refresh check the network and then call getStatistics. That method parses the reply and
 * hands its parts to initLoadLineChartData and initLoadFunnelData. Taps on the header rows, funnel
 * segments and chart tooltip open follow-up screens with a type code in a Bundle. The list
 * customerCount7Day, the tooltip index and the lastTime throttle are the state shared between the
 * request callback and the click handlers.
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
 * 功能： 我的统计 页面
 *
 **/
public class StatisticsActivity extends BaseActivity {
	private Toolbar mToolBar;
	private LineChartView lc_chart;
	private FunnelView v_funnel;
	private LinearLayout ll_follow;
	private LinearLayout ll_follow_7day;
	private LinearLayout ll_count7day;
	private TextView tv_follow;
	private TextView tv_follow_7day;
	private TextView tv_count7day;
	private SwipeRefreshLayout sr_statistics;
	
	/**
	 * Holds the latest non-empty seven-day entries; it is cleared and refilled on each successful
	 * load, and the tooltip click reads it by mTipIndex.
	 */
	private List<Statistics_Model> customerCount7Day = new ArrayList<>();
	
	/**
	 * These are static, so all instances share them; MAXNUMBER and STEP are recomputed on every
	 * chart load, while MINNUMBER stays 0 as the axis floor.
	 */
	static int MAXNUMBER = 10;
	static int MINNUMBER = 0;
	static int STEP = 2;
	/**
	 * Set only after a successful reply; starting at 0 lets the first request pass the 3000 ms
	 * throttle in getStatistics.
	 */
	long lastTime = 0;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_statistics);
	}

	@Override
	protected void findIDs() {
		// initToolBar, initSwipRefresh and setListener use these views, so they need this method
		// to have assigned them first.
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
		// The built-in title is blanked and the text goes into the toolbar's own tv_title view
		// instead.
		mToolBar.setTitle("");
		TextView tvTitle = (TextView) mToolBar.findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_staistics));
		setSupportActionBar(mToolBar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * A new tooltip is built on each chart load; mTipIndex is the entry last tapped on the chart
	 * and indexes customerCount7Day.
	 */
	private Tooltip mTip;
	private int mTipIndex=0;
	private void initSwipRefresh() {
		sr_statistics.setColorSchemeResources(R.color.bg_blue);
		// The first load runs from the layout's queued Runnable rather than directly, then follows
		// the same network check as a pull.
		sr_statistics.post(new Runnable() {
			@Override
			public void run() {
				// A state of -1 is treated as no connection: a toast is shown and the spinner is
				// stopped instead of requesting.
				if (-1 != NetUtil.getNetWorkState(StatisticsActivity.this)) {
					sr_statistics.setRefreshing(true);
					getStatistics();
				} else {
					MSToast.show(StatisticsActivity.this, "请检查网络");
					sr_statistics.setRefreshing(false);
				}
			}
		});
		sr_statistics.setOnRefreshListener(() -> {
			if (-1 != NetUtil.getNetWorkState(StatisticsActivity.this)) {
				sr_statistics.setRefreshing(true);
				getStatistics();
			} else {
				MSToast.show(StatisticsActivity.this, "请检查网络");
				sr_statistics.setRefreshing(false);
			}
		});
	}

	@Override
	protected void setListener() {
		ll_follow.setOnClickListener(this);
		ll_follow_7day.setOnClickListener(this);
		ll_count7day.setOnClickListener(this);
		// 11、22 … 77 与 1 ~ 7 打开同一类型
		v_funnel.setFunnelViewOnClickListener((position)->{
			Bundle bundle = new Bundle();
			if(position==11|| position==1) {
				bundle.putInt("type", 4);
				ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			}else if(position==22|| position==2 ){
				bundle.putInt("type", 5);
				ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			}else if(position==33|| position==3){
				bundle.putInt("type", 6);
				ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			}else if(position==44|| position==4){
				bundle.putInt("type", 7);
				ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			}else if(position==55|| position==5){
				bundle.putInt("type", 8);
				ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			}else if(position==66|| position==6){
				bundle.putInt("type", 9);
				ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			}else if(position==77|| position==7){
				bundle.putInt("type", 10);
				ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Row ll_follow sends type 1 and ll_follow_7day sends type 2; the task row starts its
		// screen without a bundle.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_follow:
			bundle.putInt("type", 1);
			ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			break;
		case R.id.ll_follow_7day:
			bundle.putInt("type", 2);
			ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			break;
		case R.id.ll_count7day://最近7天任务完成情况
			ActivityFidManager.start(StatisticsActivity.this, Task7DayActivity.class, 0);

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up arrow closes the screen, but the item is still passed to the superclass.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void getStatistics() {
		// Without a logged-in user no request is sent, and the spinner is cleared so it does not
		// spin forever.
		if(App.loginUser==null){
			sr_statistics.setRefreshing(false);
			return;
		}
		// Refreshes within 3000 ms of the last success are dropped: a success at t followed by a
		// pull at t+2000 gives 2000 < 3000 and returns. Failures never set lastTime, so they do
		// not throttle.
		if ((System.currentTimeMillis()-lastTime)<3000) {// 防止暴击
			sr_statistics.setRefreshing(false);
			return;
		}
		IRequest.get(StatisticsActivity.this, "https://mobile.example/cellPhone/setup/statistics/index", true).execute(new RequestListener() {
			@Override
			public void onSuccess(Response<String> result) {
				// The throttle clock starts before parsing, so even a reply with a failing code
				// counts as a success for timing.
				lastTime = System.currentTimeMillis();
				sr_statistics.setRefreshing(false);
				StatisticsResponse response = GsonUtils.object(result.get().toString(), StatisticsResponse.class);
				// Only code "10000" counts as success; otherwise the server message is shown if
				// there is one, and nothing is shown if not.
				if (response == null || response.getCode() == null|| !response.getCode().equals("10000")) {
					if (response != null && !TextUtils.isEmpty(response.getMessage())) {
						MSToast.show(StatisticsActivity.this, response.getMessage());
					}
				} else {
					if (response.getData() != null) {
						// An empty or missing seven-day list leaves the earlier list and chart in
						// place.
						if (response.getData().getCustomerCount7Days() != null&& response.getData().getCustomerCount7Days().size()>0) {
							customerCount7Day.clear();
							customerCount7Day.addAll(response.getData().getCustomerCount7Days());
							initLoadLineChartData();
						}
						if (response.getData().getProgressCount() != null) {
							initLoadFunnelData(response.getData().getProgressCount());
						}

						if (response.getData().getTongjiHeader() != null) {
							// Each header count is written only when present, so a missing field
							// keeps the text already shown.
							if (response.getData().getTongjiHeader().getFollowAllCount() != null) {
								tv_follow.setText(String.valueOf(response.getData().getTongjiHeader().getFollowAllCount()));
							}
							if (response.getData().getTongjiHeader().getFollow7Count() != null) {
								tv_follow_7day.setText(String.valueOf(response.getData().getTongjiHeader().getFollow7Count()));
							}
							if (response.getData().getTongjiHeader().getPlanCompleteCount() != null) {
								tv_count7day.setText(String.valueOf(response.getData().getTongjiHeader().getPlanCompleteCount()));
							}
						}
					}
				}
			}
			@Override
			public void onError(int what, Exception exception) {
				// Errors stop the spinner but leave lastTime alone, so an immediate retry is
				// allowed.
				super.onError(what, exception);
				MSToast.show(StatisticsActivity.this, "网络不好");
				sr_statistics.setRefreshing(false);
			}
		});

	}

	private void initLoadLineChartData() {
		if(customerCount7Day==null||customerCount7Day.size()<=0){
			return;
		}
		// Fixed labels and zero values fill any slot past the received entries or whose item is
		// null.
		String[] labels = {"09-17","09-18","09-19","09-20","09-21","09-22","09-23"};
		float[] values = {0,0,0,0,0,0,0.0f};
		int[] valueNum = {0,0,0,0,0,0,0};
		for (int i = 0; i < 7 && i < customerCount7Day.size(); i++) {
			if(customerCount7Day.get(i).getItem()!=null){
				// Drops the first five characters of the date string to form the axis label; a
				// non-null item therefore needs a date string of at least five characters.
				labels[i] = customerCount7Day.get(i).getDateStr().substring(5);
				values[i] = customerCount7Day.get(i).getItem().floatValue();
				valueNum[i] = customerCount7Day.get(i).getItem().intValue();
			}
		}
		mTip = new Tooltip(this, R.layout.widget_tip, R.id.tv_count);
		mTip.setOnClickListener((v)->{
			// The tooltip opens the list only while it is showing, with type 3 and the date of the
			// entry at mTipIndex.
			if(mTip.on()){
				//客户跟进记录  查看某天新增客户
				Bundle bundle = new Bundle();
				bundle.putInt("type", 3);
				bundle.putString("date", customerCount7Day.get(mTipIndex).getDateStr());
				ActivityFidManager.start(StatisticsActivity.this, CustomerFollowActivity.class, bundle, 0);
			}
		});
		ImageView iv_user = (ImageView) mTip.findViewById(R.id.iv_user);
		// Falls back to the app icon when there is no user or head URL, and skips Glide once the
		// activity is destroyed.
		if(App.loginUser==null || TextUtils.isEmpty(App.loginUser.getHeadUrl())){
			iv_user.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.appicon));
		}else{
			if (!isDestroyed()) {
				Glide.with(StatisticsActivity.this).load(RequestPathConfig.getImageURL(App.loginUser.getHeadUrl())).into(iv_user);
			}
		}

		mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
		mTip.setDimensions((int) Tools.fromDpToPx(100), (int) Tools
				.fromDpToPx(40));

		// The enter and exit fade-and-scale animations and the pivot are only configured on API
		// level 14 and above.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mTip.setEnterAnimation(
					PropertyValuesHolder.ofFloat(View.ALPHA, 1),
					PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
					PropertyValuesHolder.ofFloat(View.SCALE_X, 1))
					.setDuration(200);
			mTip.setExitAnimation(
					PropertyValuesHolder.ofFloat(View.ALPHA, 0),
					PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
					PropertyValuesHolder.ofFloat(View.SCALE_X, 0))
					.setDuration(200);
			mTip.setPivotX(Tools.fromDpToPx(65) / 2);
			mTip.setPivotY(Tools.fromDpToPx(25));
		}
		// The chart is reset before the new set is added, so repeated loads do not stack data
		// sets.
		lc_chart.reset();
		lc_chart.setOnEntryClickListener((setIndex,entryIndex,rect)->{
			 
			// Records which point was tapped so the tooltip's click handler can look up its date.
			mTipIndex = entryIndex;
		});
		LineSet dataset = new LineSet(labels, values);
		dataset.setColor(ContextCompat.getColor(StatisticsActivity.this, R.color.bg_blue))
				.setDotsDrawable(ContextCompat.getDrawable(StatisticsActivity.this, R.mipmap.ic_statistics_dot))
				.setThickness(4);
		Paint mGrid = new Paint();
		lc_chart.setBorderSpacing(Tools.fromDpToPx(15)).setGrid(5, 0, mGrid).setAxisLabelsSpacing(10)
				.setLabelsColor(ContextCompat.getColor(StatisticsActivity.this, R.color.bg_blue))
				.setXAxis(false).setYAxis(false)
				.setTooltips(mTip);

		lc_chart.addData(dataset);
		try {
			// The cast binds before the integer division, so a maximum of 12 gives 12/5*5+5 = 15
			// with step 3, and a maximum of 4.7 gives 0+5 = 5 with step 1. Exceptions here are
			// swallowed, and the chart keeps its default bounds.
			MAXNUMBER = (int) getMax(values)/5*5 + 5;
			STEP = MAXNUMBER / 5;
			lc_chart.setAxisBorderValues(MINNUMBER, MAXNUMBER, STEP);
		}catch (Exception e){

		}
		// Three-second eased fade-in; the overlap order lists the seven indices from last to
		// first.
		Animation anim = new Animation(3000);
		anim.setEasing(new AccelerateDecelerateInterpolator());
		anim.setAlpha(1);
		anim.setOverlap(.5f, new int[]{6,5,4,3,2,1,0});
		lc_chart.show(anim);

	}
	/**
	 * 漏斗图数据加载
	 */
	private void initLoadFunnelData(final progressCount_Model progressCount) {
		// The funnel update runs on this thread's looper after 200 ms. Stages 6 and 7 are passed
		// ahead of stages 1 to 5.
		Handler handler = new Handler();
		handler.postDelayed(() -> {
			v_funnel.setCountValue(progressCount.getProgress6(), progressCount.getProgress7(), progressCount.getProgress1(), progressCount.getProgress2(), progressCount.getProgress3(), progressCount.getProgress4(), progressCount.getProgress5());
		}, 200);
	}
	/**
	 * Linear scan for the largest value; it reads index 0 unchecked, so it needs a non-empty
	 * array, and the chart always passes seven values.
	 */
	private static float getMax(float[] inputArray){
		float maxValue = inputArray[0];
		for(int i=1;i < inputArray.length;i++){
			if(inputArray[i] > maxValue){
				maxValue = inputArray[i];
			}
		}
		return maxValue;
	}
}
