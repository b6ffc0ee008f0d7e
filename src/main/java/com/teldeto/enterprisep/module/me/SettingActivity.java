/*
 * Runs the settings screen: it shows the app version, opens the password change screen when a
 * password is stored, checks the server for a newer build, imports phone contacts to the server
 * and logs out after a confirmation. The BaseActivity hooks bind the views, fill in the data and
 * attach the click listeners, and onClick routes each row to its action. Contact import first
 * stages contacts in the local sync table with status 0. It then uploads every status 0 row and,
 * from the response, caches customers and clears the sync table. The update check posts device
 * details and, depending on the reply, shows an update dialog or a toast.
 */
package com.teldeto.enterprisep.module.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.joe.greendao.CustomerSynchroModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.ContactUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.event.RefreshContactDbEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.model.response.CustomerSaveAndUpdateResponse;
import com.teldeto.enterprisep.model.response.UpdateResponse;
import com.teldeto.enterprisep.module.activity.login.AppSetMimaActivity;
import com.teldeto.enterprisep.updateapp.DownLoadUtils;
import com.teldeto.enterprisep.updateapp.DownloadApk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：系统设置
 *
 */
public class SettingActivity extends BaseActivity{
	
	private Toolbar mToolBar;//顶部标题


	private RelativeLayout rl_resetpwd;
	private RelativeLayout rl_update;
	private RelativeLayout rl_about;
	private ToggleButton tb_hint;
	private TextView tv_version;
	private TextView tv_about;
	private TextView tv_out;
	/**
	 * Holds the version string from PhoneUtil as set in initData; updateApp reads its own local
	 * copy instead.
	 */
	private String version;
	private RelativeLayout rl_tb;//导入手机联系人

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void findIDs() {
		mToolBar = (Toolbar) findViewById(R.id.toolbar);					
		rl_resetpwd = (RelativeLayout) findViewById(R.id.rl_resetpwd);		
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);			
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);			
		tb_hint = (ToggleButton) findViewById(R.id.tb_hint);				
		tv_version = (TextView) findViewById(R.id.tv_version);				
		tv_about = (TextView) findViewById(R.id.tv_about);					
		tv_out = (TextView) findViewById(R.id.tv_out);						
		rl_tb = (RelativeLayout) findViewById(R.id.rl_tb);
		// unique() gives null when the login table is empty, so the password row then stays in its
		// layout default visibility.
		LoginModel loginModel = App.daoSession.getLoginModelDao().queryBuilder().unique();
		//已设置登录密码时显示修改密码入口
		if(loginModel != null && loginModel.getPassword() != null && !TextUtils.isEmpty(loginModel.getPassword())){
			rl_resetpwd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		initToolBar();
		version = PhoneUtil.getInstance(this).getAppVersionCode();
		tv_version.setText(version);																				
		tv_about.setText("https://phone.service.example/mobile");	
		// The about row is hidden, so the address text set just above is not seen by the user.
		rl_about.setVisibility(View.GONE);
	}

	private void initToolBar() {
		// The Toolbar title is blanked because the custom tv_title view inside the toolbar shows
		// the screen title instead.
		mToolBar.setTitle("");
		((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_setting));
		setSupportActionBar(mToolBar);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void setListener() {
		rl_resetpwd.setOnClickListener(this);
		rl_update.setOnClickListener(this);
		tv_out.setOnClickListener(this);
		rl_tb.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home ){
			// The activity finishes, but the item is still passed to super, and its return value
			// is what gets returned.
			finish();
		}
		return  super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_resetpwd:			//修改登录密码
				//跳转AppsetMimaActivity
				ActivityFidManager.start(this, AppSetMimaActivity.class);
				break;
			case R.id.rl_update:			//检测更新
				updateApp();
				break;
			case R.id.rl_tb:			//导入手机数据
				daorushuju();
				break;
			case R.id.tv_out:			//退出登录
				// Logout runs only from the dialog's confirm button; dismissing the dialog leaves
				// the user logged in.
				CurrencyDialog currencyDialog = new CurrencyDialog(SettingActivity.this);
				currencyDialog.setTitleText("退出当前帐号?");
				currencyDialog.setConfirmClickListener(v1 -> App.exitLoginP());
				currencyDialog.show();
				break;
		}
	}

	/**
	 * 导入手机数据
	 *
	 */
	private void daorushuju() {
		// Reads device contacts, adds each one as a status 0 sync row unless a pending row already
		// holds the same number, then uploads all status 0 rows, including rows left from earlier
		// imports. For example, with contacts 111 and 222 and a pending row for 111, only 222 is
		// added and both are uploaded.
		CustomerSynchroModelDao customerSynchroModelDao = App.daoSession.getCustomerSynchroModelDao();
		ContactUtil contactUtil = new ContactUtil(this);
		List<CustomerModel> listPhones = contactUtil.getPhone();//获取本地联系人,整理成数据流
		for (CustomerModel customerModel : listPhones) {
			//同步表中已有待上传的同号码联系人时不再重复添加
			if (customerModel.getCellPhone() != null && customerSynchroModelDao.queryBuilder().where(CustomerSynchroModelDao.Properties.Status.eq(0), CustomerSynchroModelDao.Properties.CellPhone.eq(customerModel.getCellPhone())).count() > 0) {
				continue;
			}
			CustomerSynchroModel customerSynchroModel = new CustomerSynchroModel();
			customerSynchroModel.setStatus(0);
			customerSynchroModel.setCustomerName(customerModel.getCustomerName());
			customerSynchroModel.setCellPhone(customerModel.getCellPhone());
			customerSynchroModelDao.save(customerSynchroModel);
		}
		// Rows stay at status 0 until insterUpdateDataHandle deletes them, so any row whose upload
		// failed is sent again by the next import.
		List<CustomerSynchroModel> insertData = customerSynchroModelDao.queryBuilder().where(CustomerSynchroModelDao.Properties.Status.eq(0)).build().list();//插入的联系人

		uploadInsterUpdate(insertData);
	}

	/**
	 * 上传联系人
	 */
	private void uploadInsterUpdate(final List<CustomerSynchroModel> insertData) {
		L.e("开始上传联系人到服务器---"+insertData);
			//整理要上传的联系人信息
			if (insertData != null) {
				for (CustomerSynchroModel insertDatum : insertData) {
					insertDatum.setCompanyCode(App.loginUser.getCompany());
					if (TextUtil.isNotBlank(insertDatum.getCreatedTime()) && insertDatum.getCreatedTime().contains("年")) {
						insertDatum.setCreatedTime(UtilsDate.stringToNYYY(insertDatum.getCreatedTime()));
					} else {
						insertDatum.setCreatedTime(UtilsDate.stringToNCCCC(insertDatum.getCreatedTime()));
					}
				}
			}

		String url = "https://phone.service.example/mobile/customer/addAndUpdatePlanCustomer";
			// The whole list is posted as the request body. Either response code leads to the same
			// local handling, but an unparsable reply or an empty code skips it and leaves the
			// rows pending.
			IRequest.post(this, url, insertData)
					.execute(new RequestListener() {
						@Override
						public void onSuccess(Response<String> response) {
							CustomerSaveAndUpdateResponse saveAndUpdateResponse = GsonUtils.object(response.get(), CustomerSaveAndUpdateResponse.class);
							if (saveAndUpdateResponse != null && !TextUtils.isEmpty(saveAndUpdateResponse.getCode())) {
								if (saveAndUpdateResponse.getCode().equals("10000")) {
									//0.处理本地数据
									insterUpdateDataHandle(saveAndUpdateResponse.getData(), insertData);
								} else {
									//0.处理本地数据
									insterUpdateDataHandle(saveAndUpdateResponse.getData(), insertData);
								}
							}
						}

						@Override
						public void onError(int what, Exception exception) {
							super.onError(what, exception);
						}
					});
	}

	/**
	 * 处理上传的联系人数据 -- 缓存返回的客户并清理同步表
	 */
	private void insterUpdateDataHandle(List<CustomerModel> dataList, List<CustomerSynchroModel> insertData) {
		// If the server returns no customers, nothing is cached, deleted or refreshed.
		if (dataList != null && dataList.size() > 0) {
			CharacterParser characterParser = new CharacterParser();
			for (int i = 0; i < dataList.size(); i++) {
				// Only returned entries with dataCode 1 are cached; others are passed over, but
				// their sync rows are still deleted below.
				if (dataList.get(i).getDataCode() != null && dataList.get(i).getDataCode() == 1) {
					if (dataList.get(i).getDataCode() == 1) {
						CustomerModel customerModel = dataList.get(i);
						if (customerModel != null) {
							//1.添加客户姓名首字母
							if (!TextUtils.isEmpty(customerModel.getCustomerName())) {
								// The sort key is the pinyin of the name, or "#" when the name is
								// empty.
								customerModel.setNameSort(characterParser.pinyin(customerModel.getCustomerName()));
							}else {
								customerModel.setNameSort("#");
							}
							//2.添加创建时间Long
							if (!TextUtils.isEmpty(customerModel.getCreatedTime())) {
								customerModel.setCreatedTimeLong(UtilsDate.StringTOLong(customerModel.getCreatedTime()));
							}
							//3.添加最后跟进时间Long
							if (!TextUtils.isEmpty(customerModel.getLastActionTime())) {
								customerModel.setLastActionTimeLong(UtilsDate.StringTOLong(customerModel.getLastActionTime()));
							}
							//4.添加客户级别，分组
							customerModel.setCustLevel(insertData.get(i).getCustLevel());
							customerModel.setGroups(insertData.get(i).getGroups());
							//5.将数据插入到客户表
							UtilsCustomer.cacheCustomerInfo(customerModel);
						}
					} else {
						 dataList.get(i).getDataCode();
					}
				}

			}
			//6.从同步表删除已上传的联系人
			for (int i = 0; i < insertData.size(); i++) {
				UtilsCustomer.synchroDelete(insertData.get(i));
			}
			//7.由新的联系人数据更新联系人界面
			EventBus.getDefault().post(new RefreshContactDbEvent());
		}
	}
	/**
	 * 检查更新更新
	 */
	String title = "版本更新";
	String desc = "版本升级";
	/**
	 * Sends the system build string (the MIUI value on phones matched by CallUtils.compatMiPhone),
	 * the app version and the IMEI.
	 */
	private	void  updateApp(){
		 String	version = PhoneUtil.getInstance(this).getAppVersionCode();
		 String	imei = PhoneUtil.getInstance(this).getIMEI();
		 String	systemVersion= Build.DISPLAY;
		if (CallUtils.compatMiPhone()){
			systemVersion= PhoneUtil.checkMIUI();
		}
		final Map<String, String> map = new HashMap<>();
		map.put("cellphoneVersion", systemVersion);
		map.put("version", version);
		map.put("imei",imei);
		String url = "https://phone.service.example/mobile/initial/getLastApp";
		IRequest.post(this, url, map)
				.execute(new RequestListener() {
					@Override
					public void onSuccess(Response<String> response) {
						final UpdateResponse updateResponse = GsonUtils.object(response.get(), UpdateResponse.class);
						if(updateResponse != null){
							// Any code other than 10000 shows the server's message instead of a
							// version result.
							if(!TextUtils.isEmpty(updateResponse.getCode())  &&  TextUtils.equals(updateResponse.getCode(),"10000")){

								/**
								 * 判断是否有更新
								 */
								if(updateResponse.getData() != null ){
									/**
									 * 判断是更新主题
									 */
									if(!TextUtils.isEmpty(updateResponse.getData().getTitle())){
											title = updateResponse.getData().getTitle();
									}
									/**
									 * 判断更新 内容
									 */
									if(!TextUtils.isEmpty(updateResponse.getData().getDesc())){
											desc = updateResponse.getData().getDesc();
											// The server's <br> markers become line breaks for the
											// dialog text.
											desc = desc.replace("<br>", "\n");
									}
									/**
									 * 当前版本号
									 */
									int versionCodeInt = getCurrentVersionCode();
								/**
								 * 服务器有更新且更新模式为2时才提示升级
								 */
								if( updateResponse.getData().getUpdate() !=null && updateResponse.getData().getUpdate() ==  2 ){
									if(versionCodeInt < updateResponse.getData().getVersionCode()){
										if(!TextUtils.isEmpty(updateResponse.getData().getUrl())){
											CurrencyDialog dialog = new CurrencyDialog(SettingActivity.this);


											// Force 1 switches the dialog to type 1; otherwise it
											// keeps its default type.
											if( updateResponse.getData().getForce() !=null && updateResponse.getData().getForce() ==  1 ){
												/**
												 * 强制升级
												 */
												dialog.setType(1);
											}
											dialog.setConfirmClickListener(new CurrencyDialog.DialogOnClickListener() {
												@Override
												public void onClick(View v) {
													DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(SettingActivity.this);
													// When downloading is allowed, the APK download
													// starts with the current title and the receiver is
													// registered. Otherwise the user is sent to the
													// download manager settings.
													if (downLoadUtils.canDownload()) {
														DownloadApk.downloadApk(SettingActivity.this, updateResponse.getData().getUrl(),title, App.channelName +"企业版");
														DownloadApk.registerBroadcast(SettingActivity.this);
													} else {
														downLoadUtils.skipToDownloadManager();
													}
												}
											});
											dialog.setTitleText(title);
											dialog.setContentText(desc);
											dialog.show();
										}else{
											MSToast.show(SettingActivity.this, "已是最新版本");
										}
									}else{
										MSToast.show(SettingActivity.this, "已是最新版本");
									}
								}else{
									MSToast.show(SettingActivity.this, "已是最新版本");
								}
								}else{
									MSToast.show(SettingActivity.this, "已是最新版本");
								}

							}else{
								MSToast.show(SettingActivity.this, updateResponse.getMessage());
							}
						}
					}
				});
	}

	/**
	 * 获取当前版本号
	 *
	 * @return
	 */
	private int getCurrentVersionCode() {


			// Reads versionCode from the installed package info and returns it, or -1 after
			// logging a NameNotFoundException.
			try {
				PackageManager manager = getPackageManager();
				PackageInfo info = manager.getPackageInfo(getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				return info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		return -1;

	}
}
