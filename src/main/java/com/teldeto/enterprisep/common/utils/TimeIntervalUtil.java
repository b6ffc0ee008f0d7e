/*
 * Throttles actions per TimePointEnum key through one shared instance: avalible records the time
 * and returns true only when more than the key's interval has passed since the last true result.
 */
package com.teldeto.enterprisep.common.utils;

import java.util.HashMap;

public class TimeIntervalUtil {

	/*
	 * 配置请求及点击时间间隔,在TimePointEnum内设定
	 */
	private static final TimeIntervalUtil ourInstance = new TimeIntervalUtil();
	private HashMap<TimePointEnum, Long> mTimeCache = new HashMap<>();

	public static TimeIntervalUtil get() {
		return ourInstance;
	}

	private TimeIntervalUtil() {
	}

	/*
	 * 其中nIntervalTime 为请求或者点击的间隔
	 */
	public boolean avalible(TimePointEnum tpe){
		long current = System.currentTimeMillis();
		Long lastTime = mTimeCache.get(tpe);
		long nIntervalTime = tpe.getInterval();
		// An unseen key counts from time 0 and passes. The test is strictly greater, and a refused
		// call keeps the old time: with a 2000 ms key, calls at 0, 1500 and 2001 ms return true,
		// false, true.
		if (current - (lastTime == null ? 0 : lastTime) > nIntervalTime){
			mTimeCache.put(tpe,Long.valueOf(current));
			return true;
		}else{
			return false;
		}
	}

}
