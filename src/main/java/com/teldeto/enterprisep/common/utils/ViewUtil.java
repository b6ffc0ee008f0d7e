/*
 * Sets a view to GONE when hide is true and VISIBLE otherwise.
 */
package com.teldeto.enterprisep.common.utils;

import android.view.View;

/**
 * View辅助类
 *
 */

public class ViewUtil {
	public static void gone(View v, boolean hide) {
		v.setVisibility(hide ? View.GONE : View.VISIBLE);
	}
}
