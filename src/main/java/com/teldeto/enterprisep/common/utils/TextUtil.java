/*
 * Blank checks: isNotBlank is false for null, empty or whitespace-only text, and isNotBlankNam
 * also rejects the exact text "null".
 */
package com.teldeto.enterprisep.common.utils;

import android.text.TextUtils;

public class TextUtil {
	public static boolean isNotBlank(String str){
		if(str == null || TextUtils.isEmpty(str) || str.trim().length() <=0 ){
			return false;
		}
		return true;
	}
	public static boolean isNotBlankNam(String str){
		if(str == null || TextUtils.isEmpty(str) || str.trim().length() <=0|| str.equals("null")){
			return false;
		}
		return true;
	}


}
