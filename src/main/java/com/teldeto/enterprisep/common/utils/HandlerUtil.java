/*
 * Lazily created singleton that sends a broadcast with a fixed action three seconds after
 * handlerExit, unless cancelTimer withdraws it first; setContext must come first, because the
 * runnable uses mContext when it fires.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class HandlerUtil {
	private final Handler mHandler = new Handler();
	private Context mContext;
	public static HandlerUtil handlerUtil;

	public static HandlerUtil getInstance() {
		if (handlerUtil == null) {
			handlerUtil = new HandlerUtil();
		}
		return handlerUtil;
	}
	public void setContext(Context context) {
		mContext = context;
	}

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mContext.sendBroadcast(new Intent("com.teldeto.gettopactivity"));
            mHandler.removeCallbacks(runnable);
		}
	};

	/**
	 * 延时发送广播
	 */
	public void handlerExit() {
		// Repeated calls before firing still produce one broadcast, because run removes any other
		// pending copy.
		mHandler.postDelayed(runnable, 3000);
	}
	/**
	 * 取消延时广播
	 */
	public void cancelTimer() {
		mHandler.removeCallbacks(runnable);
	}
}
