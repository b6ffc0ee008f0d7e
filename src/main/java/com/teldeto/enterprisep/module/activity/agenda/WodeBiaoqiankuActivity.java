/*
 * Shows the user's tag library and saves which tags are the "common" ones. getData loads every tag
 * for the logged-in user and splits it by commonlyUsed: "0" goes to the custom list, and any other
 * value goes to the common list. Common tags appear in a grid. Custom tags are cut into ViewPager
 * pages of 12 by zidingyibiaoqian, with one dot per page. Moving a tag between the lists, or
 * creating one, sets hasUnsavedChanges. Deleting a custom tag takes effect on the server at once.
 * paixu sends the ordered common ids, caches the common list in SP, and finishes with RESULT_OK;
 * back and the left title button go through a save prompt while changes are unsaved.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.AllBiaoqianSM;
import com.teldeto.enterprisep.model.bean.Wode_biaoqiankuCellVM;
import com.teldeto.enterprisep.model.bean.XinjianBiaoqianSM;
import com.teldeto.enterprisep.model.bean.XinjianBiaoqian_dataSM;
import com.teldeto.enterprisep.model.bean.deleteCustomerByIdSM;
import com.teldeto.enterprisep.module.activity.agenda.adapter.Wode_biaoqianListener;
import com.teldeto.enterprisep.module.activity.agenda.adapter.Wode_biaoqianPagerAdapter;
import com.teldeto.enterprisep.module.activity.agenda.adapter.Wode_biaoqianku_morenAdapter;
import com.teldeto.enterprisep.module.activity.agenda.widget.CenterDialog;
import com.teldeto.enterprisep.module.activity.agenda.widget.ChuangJian_BiaoQian_ui;
import com.teldeto.enterprisep.module.activity.agenda.widget.MyGridView;
import com.teldeto.enterprisep.module.activity.agenda.widget.Wode_biaoqiankuPageScrollCell;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的标签库
 */
public class WodeBiaoqiankuActivity extends BaseActivity implements TitleBarListener, Wode_biaoqiankuPageScrollCell.ZidingyiListener,Wode_biaoqianListener,ViewPager.OnPageChangeListener {
	private TitleBarUI titleBarUI; // 标签库标题View

	private Wode_biaoqianku_morenAdapter morenAdapter;//默认Adapter
	private Wode_biaoqianPagerAdapter pageAdapter;//自定义标签Adapter
	private MyGridView morenGV;//默认gridView
	private ViewPager vPager;//标签PageView VP
	private LinearLayout pointLL;//标签PageView页数显示的小点

	private ArrayList<Wode_biaoqiankuCellVM> morenList=new ArrayList<Wode_biaoqiankuCellVM>();//默认数据
	private ArrayList<Wode_biaoqiankuCellVM> zidingyiAll=new ArrayList<Wode_biaoqiankuCellVM>();//自定义数据
	private ArrayList<Wode_biaoqiankuPageScrollCell> pageList=new ArrayList<Wode_biaoqiankuPageScrollCell>();//自定义标签展示的gridView

	/**
	 * Set to true by creating or moving a tag, and cleared only after a successful save. zuobian
	 * and onKeyDown read it to decide between prompting and finishing directly.
	 */
	private boolean hasUnsavedChanges=false;//标签是否有未保存的改动
	private boolean isFanhui=false;//是否是返回
	/**
	 * Index of the visible custom-tag page. onPageSelected writes it, and selectPage clamps it
	 * after each rebuild.
	 */
	private int selectedPage=0;
	private boolean isSaveAddFinish;




	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_wode_biaoqianku);
	}

	@Override
	protected void findIDs() {
		init();//初始化
	}


	@Override
	protected void setListener() {


	}

	@Override
	protected void initData() {
		getData();//获取数据
	}

	/**
	 * 初始化
	 */
	private void init(){
		titleBarUI=(TitleBarUI) findViewById(R.id.titleBarUI);
		titleBarUI.setZhongjianTextColor("标签库",getResources().getColor(R.color.baise));
		titleBarUI.setLeftImageResources(R.mipmap.fanhui_anniu);
		titleBarUI.setRightTextcolor("保存",getResources().getColor(R.color.baise));
		titleBarUI.setListener(this);

		morenGV=(MyGridView) findViewById(R.id.morenGV);


		vPager=(ViewPager) findViewById(R.id.viewpager);
		vPager.setOnPageChangeListener(this);
		pointLL=(LinearLayout) findViewById(R.id.pointLL);

		pageAdapter=new Wode_biaoqianPagerAdapter(pageList);
		vPager.setAdapter(pageAdapter);


		// The count argument is always one more than the number of common tags. At this point the
		// list is still empty, so it is 1.
		morenAdapter=new Wode_biaoqianku_morenAdapter(WodeBiaoqiankuActivity.this,morenList,this,morenList.size()+1);
		morenGV.setAdapter(morenAdapter);


	}

	/**
	 * Both lists are cleared before the request is sent. If the response has no data, neither
	 * adapter is refreshed.
	 */
	private void getData(){
		zidingyiAll.clear();
		morenList.clear();
		// 获取所有标签
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", App.loginUser.getId());
		IRequest.get(WodeBiaoqiankuActivity.this, "https://www.server.example/xdapi/acTags/getAllTagsByUserId.action", map).execute1(new RequestListener() {
			@Override
			public void onSuccess(Response<String> response) {
				AllBiaoqianSM allBiaoqianResponse = GsonUtils.object(response.get(), AllBiaoqianSM.class);
				if (allBiaoqianResponse != null && allBiaoqianResponse.data !=null && allBiaoqianResponse.data.size()>0){
					for (XinjianBiaoqian_dataSM data : allBiaoqianResponse.data) {
						if (data.commonlyUsed.equals("0")){//自定义 标签
							Wode_biaoqiankuCellVM cellVM=new Wode_biaoqiankuCellVM(data);
							zidingyiAll.add(cellVM);
						}else {//常用标签
							Wode_biaoqiankuCellVM cellVM=new Wode_biaoqiankuCellVM(data);
							morenList.add(cellVM);
						}
					}
					// The common grid is refreshed first; the custom pages are then rebuilt from
					// zidingyiAll.
					morenAdapter.updata(morenList,morenList.size()+1);

					zidingyibiaoqian();
				}
			}
		});
	}

	/**
	 * 自定义标签，每页12个
	 */
	public void zidingyibiaoqian(){
		// Every rebuild discards the old pages and dots and builds a new adapter, rather than
		// updating the existing one in place.
		pageAdapter=null;
		pointLL.removeAllViews();
		pageList.clear();
		Log.e("", "--size--"+zidingyiAll.size());
		if (zidingyiAll!=null && zidingyiAll.size()>0) {
			ArrayList<Wode_biaoqiankuCellVM> arrSon=null;
			for(int i=0;i<zidingyiAll.size();i++){
				Wode_biaoqiankuCellVM cellVM=zidingyiAll.get(i);
				// A new page list starts at every multiple of 12. The page is closed at an index
				// ending in 11 or at the last tag. For example, 25 tags start pages at 0, 12 and
				// 24 and close them at 11, 23 and 24, giving pages of 12, 12 and 1 with three
				// dots.
				if(i%12==0){
					arrSon=new ArrayList<Wode_biaoqiankuCellVM>();
					arrSon.add(cellVM);
				}else {
					arrSon.add(cellVM);
				}
				if(i%12==11 || i==zidingyiAll.size()-1){
					Wode_biaoqiankuPageScrollCell cell=new Wode_biaoqiankuPageScrollCell(this);
					cell.setListener(this);
					cell.bind(arrSon);//绑定本页数据
					pageList.add(cell);

					ImageView iv=new ImageView(this);
					iv.setImageResource(R.mipmap.biaoqianku);
					iv.setPadding(5, 0, 5, 0);
					pointLL.addView(iv);
				}
			}
			// Dots are hidden only when there are fewer than 12 tags, so exactly 12 tags show a
			// single visible dot.
			if (zidingyiAll.size()<12){
				pointLL.setVisibility(View.GONE);
			}else {
				pointLL.setVisibility(View.VISIBLE);
			}
			pageAdapter=new Wode_biaoqianPagerAdapter(pageList);
			vPager.setAdapter(pageAdapter);
			selectPage();
		}else {
			// pageList was cleared above, so this adapter has no pages and the pager shows
			// nothing.
			if (pageList!=null){
				pageAdapter=new Wode_biaoqianPagerAdapter(pageList);
				vPager.setAdapter(pageAdapter);
			}

		}



	}

	public void selectPage(){
		// With 12 or fewer tags there is only page 0. Otherwise the index drops by at most one
		// when it reaches size/12+1; for 13 tags that bound is 2.
		if (zidingyiAll.size()<13){
			selectedPage=0;
		}else {
			if (selectedPage>=zidingyiAll.size()/12+1){
				selectedPage--;
			}
		}
		vPager.setCurrentItem(selectedPage);
		// The dot whose index equals selectedPage gets the chosen image, and every other dot gets
		// the plain one.
		for (int j = 0; j < pointLL.getChildCount(); j++) {
			ImageView imageView = (ImageView) pointLL.getChildAt(j);
			if (j == selectedPage) {
				imageView.setImageResource(R.mipmap.biaoqianku_chosed);
			} else {
				imageView.setImageResource(R.mipmap.biaoqianku);
			}
		}
	}

	@Override
	public void zuobian() {
		// Same flow as the back key. The dialog cannot be cancelled, and confirming starts the
		// asynchronous save.
		if(hasUnsavedChanges){
			isFanhui=true;//点击了返回键
			CurrencyDialog dialog = new CurrencyDialog(WodeBiaoqiankuActivity.this);
			dialog.setCancelable(false);
			dialog.setTitleText("标签库已重新设置,是否保存？");
			dialog.setConfirmClickListener(view -> {
				paixu();
				// paixu also sets this flag itself when the save succeeds, and finishes there.
				isSaveAddFinish = true;
			});
			dialog.show();
		}else{
			finish();
		}
	}

	@Override
	public void youbian() {
		paixu();
	}

	@Override
	public void zhongjian() {

	}

	@Override
	public void tianjia() {
		// The create dialog opens only while there are fewer than 20 custom tags; at 20 or more a
		// toast is shown instead.
		if (zidingyiAll.size()<20){//自定义最大多是20个
			CenterDialog centerDialog = new CenterDialog(WodeBiaoqiankuActivity.this);
			ChuangJian_BiaoQian_ui bo = new ChuangJian_BiaoQian_ui(this,new ChuangJian_BiaoQian_ui.okClickListener() {
				@Override
				public void getBiaoqianName(String s) {
					//保存后，向服务器发送请求
					getBiaoqian(s);

				}

				@Override
				public void close() {
					centerDialog.dismiss();
				}
			});
			centerDialog.show(bo);
		}else {
			MSToast.show(WodeBiaoqiankuActivity.this,"最多添加20个自定义标签");
		}
	}

	/**
	 * Marks the library as changed before the request goes out. On result 0, a cell holding the
	 * server-assigned id and the entered name is appended, and the pages are rebuilt. For any
	 * other result, the server message is shown.
	 */
	public void getBiaoqian(final String namestr){
		hasUnsavedChanges=true;
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", App.loginUser.getId());
		map.put("name", namestr);
		IRequest.get(WodeBiaoqiankuActivity.this, "https://www.server.example/xdapi/acTags/create.action", map).execute1(new RequestListener() {
			@Override
			public void onSuccess(Response<String> response) {
				XinjianBiaoqianSM sm = GsonUtils.object(response.get(), XinjianBiaoqianSM.class);
				if (sm!=null&& sm.result==0&& sm.data!=null){
					//创建标签返回的ID
					Wode_biaoqiankuCellVM biaoqianCellVM=new Wode_biaoqiankuCellVM();
					biaoqianCellVM.id=sm.data.id;
					biaoqianCellVM.name=namestr;
					zidingyiAll.add(biaoqianCellVM);
					zidingyibiaoqian();

				}else if (sm!=null){
					MSToast.show(WodeBiaoqiankuActivity.this,sm.message);
				}
			}
		});
	}


	@Override
	public void onClick(View v) {

	}

	/**
	 * 常用标签移回自定义标签
	 */
	@Override
	public void morenBiaoqian(Object obj) {
		// Moves a common tag back to the custom list. The tag is appended to the custom tags,
		// removed from the common list by equals, and both views are refreshed.
		hasUnsavedChanges=true;
		//把自定义列表增加一个，以默认列表减少一个
		Wode_biaoqiankuCellVM biaoqian=(Wode_biaoqiankuCellVM) obj;
		zidingyiAll.add(biaoqian);
		zidingyibiaoqian();//刷新自定义标签

		for(int i=0;i<morenList.size();i++){
			Wode_biaoqiankuCellVM biao=morenList.get(i);
			if(biao.equals(biaoqian)){
				morenList.remove(biao);
			}
		}
		morenAdapter.updata(morenList,morenList.size()+1);//默认标签个数
	}

	@Override
	public void clickZidingyi(Object obj) {
		hasUnsavedChanges=true;
		//把默认列表增加一个，以自定义列表减少一个
		final Wode_biaoqiankuCellVM biaoqian=(Wode_biaoqiankuCellVM) obj;

		// The common list is capped at 5. Adding, removal from the custom list and the page
		// rebuild all happen only under that cap.
		if (morenList.size()<5){//默认标签最多5个
			morenList.add(biaoqian);
			morenAdapter.updata(morenList,morenList.size()+1);

			for(int i=0;i<zidingyiAll.size();i++){
				Wode_biaoqiankuCellVM biao=zidingyiAll.get(i);
				if(biao.equals(biaoqian)){
					zidingyiAll.remove(biao);//从自定义集合中移除
				}}

			zidingyibiaoqian();//刷新自定义标签

		}else {
			MSToast.show(WodeBiaoqiankuActivity.this,"最多添加5个常用标签");
		}


	}

	@Override
	public void shanchu(Object obj) {

	}



	/**
	 * 删除自定义标签
	 * @param obj
	 */
	@Override
	public void shanchuZidingyi(Object obj){
		// Deletion is confirmed in a dialog, sent to the server by id, and mirrored locally only
		// when the result is 0. hasUnsavedChanges is left alone because the server already holds
		// the change.
		final Wode_biaoqiankuCellVM biaoqian=(Wode_biaoqiankuCellVM) obj;

		isFanhui=false;
		CurrencyDialog dialog=new CurrencyDialog(WodeBiaoqiankuActivity.this);
		dialog.setTitleText("是否确定删除此条标签");
		dialog.setConfirmClickListener(view -> {
			MobclickAgent.onEvent(WodeBiaoqiankuActivity.this,"BTN_Wo_BiaoQian_ShanChu");
			HashMap<String, String> map = new HashMap<>();
			map.put("id", biaoqian.id);
			IRequest.get(WodeBiaoqiankuActivity.this, "https://www.server.example/xdapi/acTags/delete.action", map).execute1(new RequestListener() {
				@Override
				public void onSuccess(Response<String> response) {
					deleteCustomerByIdSM sm = GsonUtils.object(response.get(), deleteCustomerByIdSM.class);
					if (sm!=null && sm.result==0){
						//刷新UI
						for(int a=0;a<zidingyiAll.size();a++){
							if(zidingyiAll.get(a).equals(biaoqian)){
								zidingyiAll.remove(a);//从自定义集合中移除
							}
						}
						zidingyibiaoqian();

					}
				}
			});


		});
		dialog.show();
	}




	/**
	 * 保存
	 */
	private void paixu(){
		MobclickAgent.onEvent(this,"BTN_Wo_BiaoQian_BaoCun");
		String tagid="";
		// The ids are joined with commas in list order. For example, common ids a, b, c are sent
		// as "a,b,c", which is the order the server stores.
		if(morenList!=null && morenList.size()>0){
			for (int y=0;y< morenList.size();y++){
				Wode_biaoqiankuCellVM  bean=  morenList.get(y);
				if(y==0){
					tagid=tagid+bean.id;
				}else{
					tagid=tagid+","+bean.id;
				}
			}
		}

		HashMap<String, String> map = new HashMap<>();
		map.put("userId", App.loginUser.getId());
		map.put("id", tagid);
		IRequest.get(WodeBiaoqiankuActivity.this, "https://www.server.example/xdapi/acTags/orderTagsByUserId.action", map).execute1(new RequestListener() {
			@Override
			public void onSuccess(Response<String> response) {
				deleteCustomerByIdSM sm = GsonUtils.object(response.get(), deleteCustomerByIdSM.class);
				if (sm!=null){
					if (sm.result==0){
						// Only a result of 0 clears the flag and caches the list. Any other result
						// shows the server message, and a response that cannot be parsed shows a
						// generic failure toast.
						hasUnsavedChanges=false;//已无未保存的改动
						//缓存常用标签
						Gson gson = new Gson();
						// The common list is stored as JSON, with the cell class's full name as
						// the cache key.
						SP.putCache(App.mContext,Wode_biaoqiankuCellVM.class.getName(),gson.toJson(morenList));
						isSaveAddFinish=true;//已保存
						// The flag was set just above, so every successful save sets RESULT_OK and
						// finishes.
						if (isSaveAddFinish){
							setResult(RESULT_OK);
							finish();
						}
					}else{
						MSToast.show(WodeBiaoqiankuActivity.this,sm.message);
					}
				}else {
					MSToast.show(WodeBiaoqiankuActivity.this,"保存失败");
				}
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat events from a held key. Returning true consumes
		// back, so the activity closes only through finish or the save path.
		if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(hasUnsavedChanges){
				isFanhui=true;//点击了返回键
				CurrencyDialog dialog = new CurrencyDialog(WodeBiaoqiankuActivity.this);
				dialog.setCancelable(false);
				dialog.setTitleText("标签库已重新设置,是否保存？");
				dialog.setConfirmClickListener(view -> {
					paixu();
					isSaveAddFinish = true;
				});
				dialog.show();
			}else{
				finish();
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		// Records the page so that selectPage can keep it after rebuilds, then recolours the dots
		// to match.
		selectedPage=i;

		for (int j = 0; j < pointLL.getChildCount(); j++) {
			ImageView imageView = (ImageView) pointLL.getChildAt(j);
			if (j == selectedPage) {
				imageView.setImageResource(R.mipmap.biaoqianku_chosed);
			} else {
				imageView.setImageResource(R.mipmap.biaoqianku);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
