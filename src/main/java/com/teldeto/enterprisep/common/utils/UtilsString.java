/*
 * Formats strings for display, either masking the middle of a phone number or cutting text to a
 * fixed length with an ellipsis.
 */
package com.teldeto.enterprisep.common.utils;

public class UtilsString {

	public static String replacePhone(String phone){
		// Strings of 7 characters or fewer pass through unchanged; otherwise characters 3 to 6
		// become stars, so 13812345678 becomes 138****5678.
		if (phone == null || phone.length() <= 7) {
			return phone;
		}
		StringBuffer sb = new StringBuffer(phone);
		sb = sb.replace(3, 7, "****");

		return sb.toString();
	}

	public static String replaceLength7(String str){
		if (str == null || str.length() <= 7) {
			return str;
		}
		// Longer strings keep their first 7 characters plus "...", so abcdefghij becomes
		// abcdefg....
		String substring = str.substring(0, 7);
		substring += "...";
		return substring;
	}

	public static String replaceLength9(String str){
		if (str == null || str.length() <= 9) {
			return str;
		}
		String substring = str.substring(0, 9);
		substring += "...";
		return substring;
	}

	public static String replaceLength11(String str){
		if (str == null || str.length() <= 11) {
			return str;
		}
		String substring = str.substring(0, 11);
		substring += "...";
		return substring;
	}

	public static String replaceLength13(String str){
		if (str == null || str.length() <= 13) {
			return str;
		}
		String substring = str.substring(0, 13);
		substring += "...";
		return substring;
	}
}
