/*
 * Screen for choosing what a new action is about: a customer list or a business-opportunity list,
 * one shown at a time in one FrameLayout container. Both panels are built once in initView, so the
 * customer list reads the database when the screen opens. The radio group swaps the panels and
 * records page views with MobclickAgent. Picking a customer opens CreateAgendaActivity with this
 * activity as the caller, and a RESULT_OK for ACTION_CREAT closes this screen too. The custom
 * button opens CreateAgendaActivity with no customer.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.module.activity.agenda.widget.Action_Business_FramLayout;

/**
 * 行动选择客户与商机
 * 
 */
public class Action_New_Activity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Container that holds either client_frameLyout or business_frameLayout.
	 */
	private FrameLayout zhuanwei_layout;

	private RadioButton action_clinent;
	private RadioButton action_business;
	private RadioGroup action_radioGroup;

	private TextView action_custom;// 自定义
	private ImageView action_esc;// 返回

	// 客户列表
	private Action_Client_FrameLayout client_frameLyout;
	// 商机列表
	private Action_Business_FramLayout business_frameLayout;

	@Override
	protected void setContentView() {
		setContentView(R.layout.action_activity);
	}

	@Override
	protected void findIDs() {
		initView();
	}

	@Override
	protected void initData() {

	}

	private void initView() {
		zhuanwei_layout = (FrameLayout) findViewById(R.id.zhuanwei_layout);
		action_clinent = (RadioButton) findViewById(R.id.action_clinent);
		action_business = (RadioButton) findViewById(R.id.action_business);
		action_radioGroup = (RadioGroup) findViewById(R.id.action_radioGroup);

		action_custom = (TextView) findViewById(R.id.action_custom);
		action_custom.setOnClickListener(this);
		action_esc = (ImageView) findViewById(R.id.action_esc);
		action_esc.setOnClickListener(this);
		action_radioGroup.setOnCheckedChangeListener(this);

		// Passes this activity as the context, which the customer panel casts to Activity to start
		// CreateAgendaActivity for a result.
		client_frameLyout = new Action_Client_FrameLayout(this);
		business_frameLayout = new Action_Business_FramLayout(this);
		// Clears the container so the customer panel is the only child at start.
		zhuanwei_layout.removeAllViews();
		zhuanwei_layout.addView(client_frameLyout);

		// umeng 统计
		MobclickAgent.onPageStart(getClass().getSimpleName() + "_QiyeLieBiao");
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Each branch empties the container before adding a panel, so only one panel is ever
		// attached.
		switch (arg1) {
		case R.id.action_business:// 商机
			MobclickAgent.onPageEnd(getClass().getSimpleName() + "KuHuLieBiao");
			MobclickAgent.onPageStart(getClass().getSimpleName()
					+ "_QiyeLieBiao");
			zhuanwei_layout.removeAllViews();
			zhuanwei_layout.addView(business_frameLayout);
			break;
		case R.id.action_clinent:// 客户
			MobclickAgent.onPageEnd(getClass().getSimpleName()
					+ "_QiyeLieBiao");
			MobclickAgent.onPageStart(getClass().getSimpleName()
					+ "_QiyeLieBiao");
			zhuanwei_layout.removeAllViews();
			zhuanwei_layout.addView(client_frameLyout);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_custom:
			Intent intent = new Intent(getApplicationContext(),
					CreateAgendaActivity.class);
			// type 1 marks a launch with no customer chosen, unlike the extras the customer list
			// sends.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.action_esc:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this screen once CreateAgendaActivity reports success for a request started from
		// the customer list.
		if (requestCode == RequestCode.ACTION_CREAT && resultCode == RESULT_OK) {
			finish();
		}
	}
}
