package com.teldeto.enterprisep.module.activity.agenda.util;

import com.teldeto.enterprisep.common.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers of the agenda alarms: action times travel as "yyyy-MM-dd HH:mm:ss" strings.
 */
public class DateUtil {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses an action time; null when the text is empty or not in that form.
     */
    public static Date stringToDate(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN).parse(time);
        } catch (ParseException e) {
            L.e("DateUtil.stringToDate: " + time);
            return null;
        }
    }

    /**
     * Turns an action time into the text spoken by the reminder, e.g. "12月20日 10:00".
     * The text comes back unchanged when it cannot be read.
     */
    public static String stringToString(String time) {
        Date date = stringToDate(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
    }
}
