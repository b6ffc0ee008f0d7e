/*
 * Creates one agenda entry from a form: a reminder time, a repeat cycle with an optional end date,
 * a name or a picked label, and an on/off Ebbinghaus flag, all submitted in one GET request.
 * Launch extras choose between "System" mode and "Custom" mode. System mode is tied to a customer
 * and needs a label from the grid; Custom mode takes a typed name. Each reminder-time button or
 * picker result writes actionTipTime and then reruns ebbinghausInit, which redraws the Ebbinghaus
 * switch from the gap to that time. On a success code the entry id is cut from the reply, a local
 * alarm is scheduled through AlarmManagerTool, shared Appstore flags are set, and the screen
 * closes with RESULT_OK.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ActionResultResponse;
import com.teldeto.enterprisep.model.bean.Appstore;
import com.teldeto.enterprisep.module.activity.agenda.adapter.LableGradViewAdapter;
import com.teldeto.enterprisep.module.activity.agenda.model.LableResponse;
import com.teldeto.enterprisep.module.activity.agenda.model.Lable_Model;
import com.teldeto.enterprisep.module.activity.agenda.service.AlarmManagerTool;
import com.teldeto.enterprisep.module.activity.agenda.widget.Custom_GridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the form state in fields shared by the click handlers, the result callbacks and the submit
 * callback; the annotation marks the API level used for the setBackground calls.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CreateAgendaActivity extends BaseActivity{
	static final int CREATE_AGENDA_LABLE = 1;
	static final int CREATE_AGENDA = 2;
	private TitleBarUI titleBar;
	private LinearLayout ll_label;
	private TextView tv_custom, tv_name, tv_ebbinghaus_title, tv_ebbinghaus_btn, tv_ebbinghaus_data, tv_remind_time, tv_commit;
	private EditText et_custom_action;
	private String isRepeat = "0"; // [0：一次性任务，1：每天，2：每周，3：每月]
	private RadioButton rb_hours, rb_today, rb_calendar, rb_single, rb_everyday, rb_weekly, rb_month;
	private RelativeLayout ll_action_name, rl_ebbinghaus;
	/**
	 * Holds "System" or "Custom"; set in setContentView and read by initData, by the submit step
	 * and when building the alarm title.
	 */
	private String actionProp = "Custom";
	private String clientName, customerId;
	private int ebbinghaus_flag = 0; // 0:关闭艾宾浩斯 1:开启艾宾浩斯
	private Custom_GridView gv_lable;
	private List<Lable_Model> lableList;
	private LableGradViewAdapter mAdapter;
	/**
	 * Joins the customer name and the label name in the name sent for System entries, e.g. "X" and
	 * "Visit" give "X_y_Visit".
	 */
	private String SPLIT = "_y_";

	@Override
	public void setContentView() {
		// A missing "type" extra counts as 0, so a plain launch opens System mode and reads the
		// customer from the "cilent_name" and "cilent_id" extras; any other value gives Custom
		// mode with no customer.
		int type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			actionProp = "System";
			clientName = getIntent().getStringExtra("cilent_name");
			customerId = getIntent().getStringExtra("cilent_id");
		} else {
			actionProp = "Custom";
		}
		setContentView(R.layout.activity_createaction);
	}

	@Override
	public void findIDs() {
		titleBar = (TitleBarUI) findViewById(R.id.createaction_titlebar);
		ll_action_name = (RelativeLayout) findViewById(R.id.ll_action_name);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_custom = (TextView) findViewById(R.id.tv_custom);
		et_custom_action = (EditText) findViewById(R.id.et_custom_action);
		ll_label = (LinearLayout) findViewById(R.id.ll_label);
		gv_lable = (Custom_GridView) findViewById(R.id.gv_lable);
		tv_remind_time = (TextView) findViewById(R.id.tv_remind_time);
		rb_hours = (RadioButton) findViewById(R.id.rb_hours);
		rb_today = (RadioButton) findViewById(R.id.rb_today);
		rb_calendar = (RadioButton) findViewById(R.id.rb_calendar);
		rb_single = (RadioButton) findViewById(R.id.rb_single);
		rb_everyday = (RadioButton) findViewById(R.id.rb_everyday);
		rb_weekly = (RadioButton) findViewById(R.id.rb_weekly);
		rb_month = (RadioButton) findViewById(R.id.rb_month);
		rl_ebbinghaus = (RelativeLayout) findViewById(R.id.rl_ebbinghaus);
		tv_ebbinghaus_title = (TextView) findViewById(R.id.tv_ebbinghaus_title);
		tv_ebbinghaus_btn = (TextView) findViewById(R.id.tv_ebbinghaus_btn);
		tv_ebbinghaus_data = (TextView) findViewById(R.id.tv_ebbinghaus_data);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
	}

	@Override
	public void initData() {
		initTitleBar();
		initTimePicker();

		// Custom mode hides the label row and the customer name and shows the free-text name box;
		// the label grid is still set up and loaded below.
		if (actionProp.equals("Custom")) {
			ll_label.setVisibility(View.GONE);
			ll_action_name.setVisibility(View.GONE);
			et_custom_action.setVisibility(View.VISIBLE);
		} else {
			if (!TextUtils.isEmpty(clientName))
				tv_name.setText(clientName.toString());
		}
		// 初始化标签Gridview
		initGridView();

		requestLable();
	}

	@Override
	public void setListener() {
		rb_hours.setOnClickListener(this);
		rb_today.setOnClickListener(this);
		rb_calendar.setOnClickListener(this);
		rb_single.setOnCheckedChangeListener(repeatTimeListener);
		rb_everyday.setOnCheckedChangeListener(repeatTimeListener);
		rb_weekly.setOnCheckedChangeListener(repeatTimeListener);
		rb_month.setOnCheckedChangeListener(repeatTimeListener);
		tv_custom.setOnClickListener(this);
		tv_ebbinghaus_btn.setOnClickListener(ebbinghausListener);
		tv_commit.setOnClickListener(this);
	}

	private void initTitleBar() {
		titleBar.setLeftImageResources(R.mipmap.fanhui_anniu);
		titleBar.setZhongjianText("新建日程");
		// The right-hand title text opens the label library; when that returns RESULT_OK,
		// onActivityResult reloads the labels.
		titleBar.setRightTextcolor("配置标签", getResources().getColor(R.color.lvse));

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
				// 标签库
				Intent in = new Intent(CreateAgendaActivity.this, WodeBiaoqiankuActivity.class);
				startActivityForResult(in, RequestCode.CALENDAR_TO_LABLE);
			}
		});
	}

	/**
	 * 初始化GridView数据
	 **/
	private void initGridView() {
		// 初始化加载数据
		lableList = new ArrayList<Lable_Model>();
		// The adapter gets the same list object, so later edits to lableList only need
		// notifyDataSetChanged to appear.
		mAdapter = new LableGradViewAdapter(this, lableList);
		gv_lable.setAdapter(mAdapter);
		// GridView条目监听
		gv_lable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
				// The trailing "add" tile opens the label library instead of being selected.
				if (lableList.get(position).getName().equals("add")) {
					Intent in = new Intent(CreateAgendaActivity.this, WodeBiaoqiankuActivity.class);
					startActivityForResult(in, RequestCode.CALENDAR_TO_LABLE);
				} else {
					// Marks as selected every item whose name equals the tapped one and clears the
					// rest; if names repeat, the id of the last match is the one left in
					// actionPlanType.
					for (int i = 0; i < lableList.size(); i++) {
						if (lableList.get(i).getName().equals(lableList.get(position).getName())) {
							lableList.get(i).setIsSelected(true);
							// These two fields are what AddAgenda checks and sends for System
							// entries.
							actionPlanName = lableList.get(i).getName();
							actionPlanType = lableList.get(i).getId();
						} else {
							lableList.get(i).setIsSelected(false);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three time buttons are unchecked by hand so only one shows as checked; the calendar
		// result comes back in onActivityResult under QGEBDA_TO_CALENDAR.
		case R.id.rb_calendar:
			rb_hours.setChecked(false);
			rb_today.setChecked(false);
			rb_calendar.setChecked(true);
			Intent intent = new Intent(this, XingDong_HuaDong_RiLi_Activity.class);
			startActivityForResult(intent, RequestCode.QGEBDA_TO_CALENDAR);
			break;
		case R.id.rb_hours:
			rb_hours.setChecked(true);
			rb_today.setChecked(false);
			rb_calendar.setChecked(false);
			// Sets the reminder to now plus one hour with seconds cleared. The gap is then just
			// under an hour, so hoursTime turns the Ebbinghaus switch off and disables it.
			actionTipTime = getHours();
			tv_remind_time.setText("1小时后");
			ebbinghausInit();
			break;
		case R.id.rb_today:
			rb_hours.setChecked(false);
			rb_today.setChecked(true);
			rb_calendar.setChecked(false);
			// Sets a one-hour default before the time picker opens, so a cancelled pick still
			// leaves a time to submit.
			actionTipTime = getHours();
			Intent intent1 = new Intent();
			// Passes the current time to the minute, plus type 0, as the picker's input.
			intent1.putExtra("data", today());
			intent1.putExtra("type", 0);
			intent1.setClass(this, AgendaSelectTimeActivity.class);
			startActivityForResult(intent1, RequestCode.QGEBDA_TO_TIME);
			break;
		case R.id.tv_commit:
			AddAgenda();
			break;
		case R.id.tv_custom:
			// Switches to Custom mode by starting a fresh copy of this screen with type 1 and
			// closing this one, so anything typed here is dropped.
			Intent in = new Intent(CreateAgendaActivity.this, CreateAgendaActivity.class);
			in.putExtra("type", 1);
			startActivity(in);
			finish();
			break;
		default:
			break;
		}
	}

	private void AddAgenda() {
		// Ignores taps within 500 ms of the previous accepted tap. The time is stored before
		// validation, so a quick retry after a validation toast is ignored too.
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
			return;
		}
		lastClickTime = currentTime;

		Map<String, String> param = new HashMap<>();
		// Read before any check, so App.loginUser must be set when submitting; customerId stays
		// null in Custom mode.
		param.put("actionOpreateUserAccount", App.loginUser.getId());// 创建者账号
		param.put("actionCustomerId", customerId);

		// Checks run in order: reminder time, then label or typed name, then the end date for
		// repeating entries. The first failure shows a toast and sends nothing.
		if (TextUtils.isEmpty(actionTipTime)) {
			MSToast.show(CreateAgendaActivity.this, "请选择日程提醒时间");
			return;
		}

		if (actionProp.equals("System")) { // 系统日程
			if (TextUtils.isEmpty(actionPlanName) || TextUtils.isEmpty(actionPlanType)) {
				MSToast.show(CreateAgendaActivity.this, "请选择日程标签");
				return;
			}
			// Example: customer "X" with label "Visit" is sent as "X_y_Visit", while the alarm
			// title below becomes "X-Visit".
			param.put("actionPlanName", clientName + SPLIT + actionPlanName);
			param.put("actionPlanType", actionPlanType);
		} else {
			if (TextUtils.isEmpty(et_custom_action.getText().toString())) {
				MSToast.show(CreateAgendaActivity.this, "请输入日程名称");
				return;
			}
			// Stores the typed name so the success callback can reuse it as the alarm title.
			actionPlanName = et_custom_action.getText().toString();
			param.put("actionPlanName", actionPlanName);
		}

		if (TextUtils.isEmpty(isRepeat)) {
			MSToast.show(CreateAgendaActivity.this, "请选择日程重复周期");
			return;
		}
		// Only the repeating cycles "1" to "3" require an end date; a one-off entry sends
		// actEndTimes as whatever it holds, which may be null.
		switch (isRepeat) {
		case "0": // 一次性
			break;
		case "1": // 每天
		case "2": // 每周
		case "3": // 每月
			if (TextUtils.isEmpty(actEndTimes)) {
				MSToast.show(CreateAgendaActivity.this, "请选择结束时间");
				return;
			}
			break;
		default:
			break;
		}

		param.put("isRepeat", isRepeat);
		param.put("actionTipTime", actionTipTime);
		param.put("actionProp", actionProp);
		param.put("actEndTimes", actEndTimes);
		// Sent as the text "0" or "1".
		param.put("ebbinghaus_flag", "" + ebbinghaus_flag); // 艾宾浩斯开关

		IRequest.get(this, "https://api.agenda.example/xdapi/opreate/addActionByTimes.action", param).execute1(new RequestListener() {

			@Override
			public void onSuccess(Response<String> response) {

				// Stops here on a null parse result or any code other than "10000"; the server
				// message is shown only when a reply was parsed.
				ActionResultResponse mActionResultResponse = GsonUtils.object(response.get(), ActionResultResponse.class);
				if (mActionResultResponse == null || !mActionResultResponse.code.equals("10000")) {
					if (mActionResultResponse != null)
						MSToast.show(CreateAgendaActivity.this, mActionResultResponse.message);
					return;
				}

				String details_action_id = mActionResultResponse.getData();
				// Keeps the part before the first underscore, e.g. "123_45" becomes "123"; a value
				// without one is used whole.
				if (!TextUtils.isEmpty(details_action_id) && details_action_id.contains("_")) {
					String[] action_id = details_action_id.split("_");
					details_action_id = action_id[0];
				}

				// These shared flags are read outside this screen and are set only after a success
				// code.
				if (Appstore.in_xingdong_weibiaoji)
					Appstore.is_shuxin_xingdong_weibiaoji = 1;
				if (!Appstore.flash_lianxiren_xiangqing)
					Appstore.flash_lianxiren_xiangqing = true;
				Appstore.is_shuxin_xingdong = 1;

				AlarmManagerTool mAlarmManagerTool = new AlarmManagerTool(CreateAgendaActivity.this);
				String action = "";
				if (actionProp.equals("System"))
					action = clientName + "-" + actionPlanName;
				else
					action = actionPlanName;
				// isRepeat is set only by the repeat listener, to "0" to "3", and starts as "0",
				// so parseInt always receives one digit here.
				mAlarmManagerTool.alarmOne2(details_action_id, actionTipTime, action, actionProp,
						Integer.parseInt(isRepeat), ebbinghaus_flag);

				Appstore.create_agenda = true;
				MSToast.show(CreateAgendaActivity.this, "创建成功");

				// RESULT_OK tells the caller an entry was added before this screen closes.
				setResult(RESULT_OK);
				finish();
			}
		});

	}

	private void requestLable() {

		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.loginUser.getId());

		IRequest.get(this, "https://api.agenda.example/xdapi/acTags/getAllTagsByUserId.action", param).execute1(new RequestListener() {

			@Override
			public void onSuccess(Response<String> response) {

				LableResponse mLableResponse = GsonUtils.object(response.get(), LableResponse.class);
				// A success code also sets Appstore.create_agenda before the grid is refilled; any
				// other code shows the server message and leaves the grid unchanged.
				if (mLableResponse.code.equals("10000")) {
					Appstore.create_agenda = true;
					loadData(mLableResponse);
				} else
					MSToast.show(CreateAgendaActivity.this, mLableResponse.message);
			}
		});
	}

	private void loadData(LableResponse mLableResponse) {
		// An empty or missing list leaves the current labels in place; only a non-empty reply
		// clears and refills them.
		if (mLableResponse.getData() != null && mLableResponse.getData().size() > 0) {
			lableList.clear();
			for (int i = 0; i < mLableResponse.getData().size(); i++) {
				// Keeps only labels whose commonlyUsed equals "1"; the others never reach the
				// grid.
				if (mLableResponse.getData().get(i).commonlyUsed.equals("1"))
					lableList.add(mLableResponse.getData().get(i));
			}

		}
			// The "add" tile is always kept last, even when the server returns no labels. The
			// item click handler recognises it by that name.
			if (lableList.isEmpty() || !"add".equals(lableList.get(lableList.size() - 1).getName())) {
				Lable_Model mLable_Model = new Lable_Model();
				mLable_Model.setName("add");
				lableList.add(lableList.size(), mLable_Model);
			}
			mAdapter.notifyDataSetChanged();

	}

	@SuppressLint("WrongConstant")
	private String getHours() {
		// Example: at 14:25:40 this returns the same date with "15:25:00"; adding an hour after
		// 23:00 rolls over to the next day.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR_OF_DAY, 1);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);// 设置成0，毫秒数就会归零
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}

	private String today() {
		Calendar cal = Calendar.getInstance();
		// Uses minute precision, unlike the seconds pattern used for actionTipTime.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String today = sdf.format(cal.getTime());
		return today;
	}

	/**
	 * 艾宾浩斯
	 */
	private void ebbinghausInit() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting and reparsing the current time drops milliseconds, so both ends of the gap
		// have the same precision.
		String start_date = sdf.format(new Date());
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date nowTime = sdf1.parse(start_date);
			// actionTipTime must follow the seconds pattern. A null or differently formatted value
			// throws, the catch below logs it, and the switch and text keep their previous state.
			Date speDate = sdf1.parse(actionTipTime);
			long time = speDate.getTime() - nowTime.getTime();
			// Gives whole hours and whole days, rounded toward zero; a past time gives a negative
			// gap and lands in the first branch.
			long hours = time / (60 * 60 * 1000);
			long days = time / (24 * 60 * 60 * 1000);

			// Example: a gap of 100 hours gives days 4, so the middle branch names day 3 plus one
			// hour before the deadline. A gap of 200 hours gives days 8, so the last branch names
			// days 4 and 7.
			if (hours <= 48) { // 小于等于2天
				hoursTime(start_date, actionTipTime);
			}else if (hours > 48 && hours <= 144) { // 大于2天,小于等于6天
				long d2 = days - 1;
				if (ebbinghaus_flag == 1) {
					tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_on));
					tv_ebbinghaus_data.setText("根据艾宾浩斯遗忘曲线原理，" + App.channelName + "会在第" + d2 + "天和日程到期前1小时提醒您跟进客户");
				} else {
					tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_off));
					tv_ebbinghaus_data.setText("三小时后的单次日程可以开启艾宾浩斯提醒,不足三小时无法开启艾宾浩斯提醒");
				}

				tv_ebbinghaus_btn.setOnClickListener(ebbinghausListener);
			} else if (hours > 144) { // 大于6天
				// Half of the whole-day gap, e.g. 8 days give day 4.
				long d1 = Math.abs(days) / 2;
				long d2 = days - 1;
				tv_ebbinghaus_btn.setOnClickListener(ebbinghausListener);
				if (ebbinghaus_flag == 1) {
					tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_on));
					tv_ebbinghaus_data
							.setText("根据艾宾浩斯遗忘曲线原理，" + App.channelName + "会在第" + d1 + "天，第" + d2 + "天和日程到期前1小时提醒您跟进客户");
				} else {
					tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_off));
					tv_ebbinghaus_data.setText("三小时后的单次日程可以开启艾宾浩斯提醒,不足三小时无法开启艾宾浩斯提醒");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void hoursTime(String start_date, String end_date) {
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date nowTime = sdf1.parse(start_date);
			Date speDate = sdf1.parse(end_date);
			long time_ms = speDate.getTime() - nowTime.getTime();
			long hours = time_ms / (60 * 60 * 1000);

			// Under three hours the flag is forced to 0 and the click listener is removed, so the
			// switch cannot be turned on. Three hours or more reattach the listener and redraw
			// from the current flag.
			if (hours < 3) {
				ebbinghaus_flag = 0;
				tv_ebbinghaus_btn.setOnClickListener(null);
				tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_off));
				tv_ebbinghaus_data.setText("三小时后的单次日程可以开启艾宾浩斯提醒,不足三小时无法开启艾宾浩斯提醒");
			} else {
				tv_ebbinghaus_btn.setOnClickListener(ebbinghausListener);
				if (ebbinghaus_flag == 1) {
					tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_on));
					tv_ebbinghaus_data
							.setText("根据艾宾浩斯遗忘曲线原理，" + App.channelName + "会在日程到期前1小时提醒您跟进客户！");
				} else {
					tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_off));
					tv_ebbinghaus_data.setText("三小时后的单次日程可以开启艾宾浩斯提醒,不足三小时无法开启艾宾浩斯提醒");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 今天时间选择
		if (requestCode == RequestCode.QGEBDA_TO_TIME && resultCode == RESULT_OK && data != null) {
			// Each picker result replaces the reminder time and recomputes the Ebbinghaus state
			// from it.
			actionTipTime = data.getStringExtra("data");
			tv_remind_time.setText(actionTipTime);
			ebbinghausInit();
		}
		// 日历时间选择
		if (requestCode == RequestCode.QGEBDA_TO_CALENDAR && resultCode == RESULT_OK && data != null) {
			actionTipTime = data.getStringExtra("data");
			tv_remind_time.setText(actionTipTime);
			ebbinghausInit();
		}
		// lable库返回
		if (requestCode == RequestCode.CALENDAR_TO_LABLE && resultCode == RESULT_OK) {
			// Returning from the label library triggers a refetch; the intent is not read, so this
			// runs even when none comes back.
			requestLable();
		}
	}

	/**
	 * The repeat buttons are kept exclusive by hand: checking one unchecks the others, whose own
	 * callbacks see isChecked false and do nothing.
	 */
	CompoundButton.OnCheckedChangeListener repeatTimeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_single:
				if (isChecked) {
					rb_everyday.setChecked(false);
					rb_weekly.setChecked(false);
					rb_month.setChecked(false);
					isRepeat = "0";
					// Only one-off entries show the Ebbinghaus row and recompute it.
					rl_ebbinghaus.setVisibility(View.VISIBLE);
					ebbinghausInit();
				}

				break;
			case R.id.rb_everyday:
				if (isChecked) {
					rb_single.setChecked(false);
					rb_weekly.setChecked(false);
					rb_month.setChecked(false);
					isRepeat = "1";
					// Each repeating cycle opens the end-date picker; its choice lands in
					// actEndTimes through the listener built in initTimePicker.
					timePicker.show();
					rl_ebbinghaus.setVisibility(View.GONE);
				}

				break;
			case R.id.rb_weekly:
				if (isChecked) {
					rb_single.setChecked(false);
					rb_everyday.setChecked(false);
					rb_month.setChecked(false);
					isRepeat = "2";
					timePicker.show();
					rl_ebbinghaus.setVisibility(View.GONE);
				}

				break;
			case R.id.rb_month:
				if (isChecked) {
					rb_single.setChecked(false);
					rb_everyday.setChecked(false);
					rb_weekly.setChecked(false);
					isRepeat = "3";
					timePicker.show();
					rl_ebbinghaus.setVisibility(View.GONE);
				}

				break;
			default:
				break;
			}
		}
	};

	private TimePickerView timePicker;
	private String actEndTimes, actionTipTime, actionPlanName, actionPlanType;
	private long lastClickTime = 0;
	private static final int FAST_CLICK_DELAY_TIME = 500;

	@SuppressLint("WrongConstant")
	private void initTimePicker() {
		// Allows end dates from five minutes ahead to twenty years ahead. Both bounds are measured
		// when the screen sets up, not when the picker opens.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.MINUTE, 5);
		Calendar end = Calendar.getInstance();
		end.add(Calendar.YEAR, 20);
		timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Keeps only the year-month-day part of the chosen moment; the time of day is
				// dropped.
				actEndTimes = sdf.format(date);
			}
		}).setTitleText("截止时间").setRangDate(start, end).build();
	}

	View.OnClickListener ebbinghausListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles the flag between 0 and 1. Turning it on reruns ebbinghausInit so the text
			// names the reminder days for the current gap; turning it off shows the fixed off
			// text.
			if (ebbinghaus_flag == 1) {
				ebbinghaus_flag = 0;
				tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_off));
				tv_ebbinghaus_data.setText("三小时后的单次日程可以开启艾宾浩斯提醒,不足三小时无法开启艾宾浩斯提醒");
			} else if (ebbinghaus_flag == 0) {
				ebbinghaus_flag = 1;
				tv_ebbinghaus_btn.setBackground(getResources().getDrawable(R.mipmap.com_on));
				ebbinghausInit();
			}
		}
	};

}
