/*
 * Shows the locally stored customers as an alphabetical, side-indexed list so one can be picked
 * for a new action. The constructor loads the layout, then initView binds views and the click
 * listener, then initData reads every customer row through the DAO and posts a message to the
 * handler. The handler switches between the list and the background and calls initValue, which
 * builds the sorted list with "Follow" customers pinned on top. Tapping a row opens
 * CreateAgendaActivity for a result. The side bar scrolls the list to a letter.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.ViewExtensions;
import com.teldeto.enterprisep.common.widget.SideBar;
import com.teldeto.enterprisep.model.bean.Appstore;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.comparator.CustomerComparator;
import com.teldeto.enterprisep.module.activity.agenda.adapter.TianJia_XuanZe_LianXiRen_Adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择联系人主界面  客户列表
 *
 */
public class Action_Client_FrameLayout extends FrameLayout {

	/**
	 * Used both to build the adapter and, cast to Activity, to start CreateAgendaActivity for a
	 * result, so it must be an Activity.
	 */
	private Context mContext;
	private ListView listview;
	private SideBar v_sidebar;
	private LinearLayout beijing_linear;                             //背景
	private LinearLayout guankehu_sousuo_LinearLayout;

	/**
	 * Rows exactly as the adapter shows them, pinned copies included, so adapter positions index
	 * straight into this list.
	 */
	private ArrayList<CustomerModel> lianxiren_list;
	private TianJia_XuanZe_LianXiRen_Adapter adapter;
	private CharacterParser characterParser;

	private void initData() {
		update_Data();
	}

	/**
	 * Copies of the DAO rows; replaced whole by update_Data and read by initValue.
	 */
	public ArrayList<CustomerModel> chushiDataList = new ArrayList<CustomerModel>();//联系人中间转换 
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// update_Data posts only what 1, and only after filling chushiDataList, so the list
			// branch is the one normally taken.
			if (msg.what == 1) {
				if (chushiDataList.size() > 0) {
					beijing_linear.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					guankehu_sousuo_LinearLayout.setVisibility(View.VISIBLE);
					// Runs on the handler's looper after the constructor returns, when initView
					// has already created the adapter and list.
					initValue();
				} else {
					beijing_linear.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					guankehu_sousuo_LinearLayout.setVisibility(View.GONE);
				}
			}
		}
	};

	private void update_Data() {
		List<CustomerModel> list = null;
		ArrayList<CustomerModel> temp = new ArrayList<CustomerModel>();
		list = App.daoSession.getCustomerModelDao().queryBuilder().list();
		// With no stored customers no message is posted, and the views keep the visibility the
		// layout gives them.
		if (list != null && list.size() > 0) {
			for (CustomerModel element : list) {
				// Each row is copied through the copy constructor before it is kept.
				CustomerModel zhengliQuanbu_th = new CustomerModel(element);
				temp.add(zhengliQuanbu_th);
			}
			chushiDataList = temp;
			Message msg = Message.obtain();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	public Action_Client_FrameLayout(Context context) {
		super(context);
		this.mContext = context;
		// The layout must be inflated before initView looks up its children, and initView must run
		// before initData because the handler uses those views and the adapter.
		ViewExtensions.loadLayout(this, R.layout.client_framelayout);
		initView();
		initData();
		initSideBar();
	}

	private void initValue() {
		characterParser = CharacterParser.getInstance();
		lianxiren_list = new ArrayList<CustomerModel>();
		if (chushiDataList != null && chushiDataList.size() > 0) {
			for (int i = 0; i < chushiDataList.size(); i++) {
				CustomerModel lianxiren_list_th = new CustomerModel(chushiDataList.get(i));
				// Blank names are shown as the placeholder "暂无" so every row has a name to sort
				// and display.
				if (TextUtils.isEmpty(chushiDataList.get(i).getCustomerName())) {
					lianxiren_list_th.setCustomerName("暂无");
				} else {
					lianxiren_list_th.setCustomerName(chushiDataList.get(i).getCustomerName());
				}
				lianxiren_list.add(lianxiren_list_th);
			}
			// 根据a-z进行排序源数据
			Collections.sort(lianxiren_list, new CustomerComparator());
			ArrayList<CustomerModel> top_list = new ArrayList<CustomerModel>();
			for (int i = 0; i < lianxiren_list.size(); i++) {
				// Customers whose level equals "Follow" are copied to the top. For example, 5
				// customers with 2 at that level give 7 rows, and positions 0–1 repeat rows shown
				// again further down.
				if (lianxiren_list.get(i).getCustLevel() != null && lianxiren_list.get(i).getCustLevel().equals("Follow")) {
					top_list.add(lianxiren_list.get(i));
				}
			}
			if (top_list != null && top_list.size() > 0) {
				lianxiren_list.addAll(0, top_list);
			}
			// The adapter is told how many leading rows are pinned, here top_list.size().
			adapter.updata(lianxiren_list, top_list.size());
			listview.setAdapter(adapter);
		}
	}

	private void initView() {

		listview = (ListView) findViewById(R.id.tianija_xuanzelianxiren);
		adapter = new TianJia_XuanZe_LianXiRen_Adapter(mContext);

		v_sidebar = (SideBar) findViewById(R.id.v_sidebar);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Launches only when the shared Appstore flag is 0; the name and id come from the
				// same row the adapter shows.
				if (position > -1 && Appstore.num_fo_tiaozhuan == 0) {
					Intent intent = new Intent(mContext, CreateAgendaActivity.class);
					intent.putExtra("cilent_name", lianxiren_list.get(position).getCustomerName());
					intent.putExtra("cilent_id", lianxiren_list.get(position).getId());
					((Activity) mContext).startActivityForResult(intent, RequestCode.ACTION_CREAT);
				}
			}
		});
		beijing_linear = (LinearLayout) findViewById(R.id.beijing);
		guankehu_sousuo_LinearLayout = (LinearLayout) findViewById(R.id.guankehu_sousuo_LinearLayout);
	}

	/**
	 * 侧边字母栏：触摸字母时列表跳到该字母的位置
	 */
	private void initSideBar() {
		v_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listview.setSelection(position);
					// Only logs each index whose nameSort equals the touched letter; it does not
					// move the list.
					for (int i = 0; i < lianxiren_list.size(); i++) {
						if (lianxiren_list.get(i).getNameSort().equals(s)) {
							Log.d("teldetoEnterprisep", "--------------position-" + i);
						}
					}

				}
			}
		});
	}

}
