/*
 * A FrameLayout cell that inflates cell_wode_biaoqianku and shows Wode_biaoqiankuCellVM tags in
 * the zidingyiGV grid. It does this through a Wode_biaoqianku_morenAdapter that receives this cell
 * as its Wode_biaoqianListener. The callbacks it gets are passed to the ZidingyiListener:
 * morenBiaoqian goes to clickZidingyi and shanchu to shanchuZidingyi, while tianjia does nothing.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.ViewExtensions;
import com.teldeto.enterprisep.model.bean.Wode_biaoqiankuCellVM;
import com.teldeto.enterprisep.module.activity.agenda.adapter.Wode_biaoqianListener;
import com.teldeto.enterprisep.module.activity.agenda.adapter.Wode_biaoqianku_morenAdapter;

import java.util.ArrayList;

public class Wode_biaoqiankuPageScrollCell extends FrameLayout implements Wode_biaoqianListener {

	private ArrayList<Wode_biaoqiankuCellVM> zidingyiList = new ArrayList<Wode_biaoqiankuCellVM>();

	private MyGridView zidingyiGV;

	private Wode_biaoqianku_morenAdapter zidingyiAdapter;

	private ZidingyiListener listener;

	public void setListener(ZidingyiListener listener) {
		this.listener = listener;
	}

	public Wode_biaoqiankuPageScrollCell(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.cell_wode_biaoqianku);

		// zidingyiGV is found here, so this must run before the adapter is attached.
		zidingyi();
		
		zidingyiAdapter = new Wode_biaoqianku_morenAdapter(getContext(), zidingyiList, this, 0);
		zidingyiGV.setAdapter(zidingyiAdapter);

	}

	private void zidingyi() {
		zidingyiGV = (MyGridView) findViewById(R.id.zidingyiGV);
	}

	public void bind(ArrayList<Wode_biaoqiankuCellVM> pageTags) {

		// A null or empty list is ignored, leaving the previous tags shown.
		if (pageTags != null && pageTags.size() > 0) {
			zidingyiAdapter.updata(pageTags, pageTags.size());
		}
	}

	@Override
	public void tianjia() {

	}

	@Override
	public void morenBiaoqian(Object fen) {
		// listener is used without a null check, so setListener must come before any callback.
		listener.clickZidingyi(fen);
	}

	@Override
	public void shanchu(Object fen) {
		listener.shanchuZidingyi(fen);
	}

	public interface ZidingyiListener {
		/** 点击标签 */
		void clickZidingyi(Object fen);
		/** 删除标签 */
		void shanchuZidingyi(Object fen);
	}
}
