package com.teldeto.enterprisep.common.utils;

/**
 * Intervals in milliseconds, read by TimeIntervalUtil.avalible. For example, 2 * 3600 * 1000 =
 * 7,200,000 ms. Each product is int arithmetic and stays within int range.
 */
public enum  TimePointEnum {

    /*
	 * 2h 接口频繁调用 2h 间隔
	 */
    REQUEST_COMMON_INTERFACE(2 * 3600 * 1000),

    /*
  * 10min 间隔
  */
    REQUEST_RESULT_CALLLOG_PHONECONFIG(10 * 60 *1000),

    /*
   * 2min 间隔
   */
    REQUEST_VERIFY_LOGIN_EXPIRE(2 * 60 * 1000),

    /*
   * 30min 间隔
   */
    REQUEST_APP_UPDATE_WHILE_MAIN_ACTIVITY_RESUME(30 * 60 * 1000),

    /*
 * 2 s 按钮防止连续点击 2s间隔
 */
    CLICK_BUTTON_COMMON_MIN_INTERVAL(2 * 1000);

    private final long interval;

    TimePointEnum(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }
}
