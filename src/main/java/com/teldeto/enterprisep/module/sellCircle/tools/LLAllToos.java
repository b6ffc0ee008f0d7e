package com.teldeto.enterprisep.module.sellCircle.tools;

import java.util.Locale;

/**
 * 圈子页面的工具方法
 */
public class LLAllToos {

    /**
     * 秒数转时长文字: 65 -> "01:05", 3725 -> "01:02:05"
     */
    public static String getRunTime(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
