package com.teldeto.enterprisep.common.constant;

/**
 * 客户端间的全局变量
 */
public class APPConfig {
	
	/** 纬度 */
	public static double LATITUDE = 0.00;
	/** 经度 */
	public static double LONGITUDE = 0.00;
	/** 屏幕宽度(用于图片大小) */
	public static int SCREENWIDTH = 720;
	
	/**
	 * 判断当前有无有效的定位数据
	 */
	public static boolean validLocation() {
		// 是否存在有效的数据
		if (LATITUDE > 1 && LONGITUDE > 1)
			return true;
		else
			return false;
	}

}
