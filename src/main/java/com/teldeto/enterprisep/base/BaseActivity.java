/*
 * Gives every screen a fixed creation order (layout, view lookup, data, listeners) through four
 * abstract hooks called from onCreate. It keeps each activity registered with ActivityFidManager
 * across its lifecycle. On pause it hides the soft keyboard and calls HandlerUtil's exit handling;
 * on resume it cancels HandlerUtil's timer. Both steps also report to Umeng analytics.
 */
package com.teldeto.enterprisep.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.HandlerUtil;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

	private boolean mHideIM = true;
	public InputMethodManager imm = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityFidManager.onCreate(this);
		// The layout must be set before findIDs looks up views, and those views must exist before
		// initData and setListener use them.
		setContentView();
		findIDs();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		ActivityFidManager.onResume(this);
		super.onResume();
		MobclickAgent.onResume(this);
		// HandlerUtil is a shared instance, so it is pointed at whichever activity most recently
		// resumed or paused.
		HandlerUtil.getInstance().setContext(this);
		HandlerUtil.getInstance().cancelTimer();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore errors are caught and printed, so a bad saved state leaves the activity running
		// with default view state instead of crashing.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		ActivityFidManager.onPause(this);
		if (mHideIM) {
			hideIM();
		}
		super.onPause();
		MobclickAgent.onPause(this);
		HandlerUtil.getInstance().setContext(this);
		HandlerUtil.getInstance().handlerExit();
	}

	protected abstract void setContentView();

	protected abstract void findIDs();

	protected abstract void initData();

	protected abstract void setListener();

	public void hideIM() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	protected boolean dontCheckoutCallResultActivity() {
		return false;
	}

	@Override
	protected void onDestroy() {
		ActivityFidManager.onDestory(this);
		super.onDestroy();
	}

}
