/*
 * Static helpers that convert between date strings in several fixed patterns, Date objects and
 * epoch milliseconds, and that turn time gaps into short Chinese phrases such as minutes, hours or
 * days ago. Every method builds its own SimpleDateFormat or Calendar on each call, so the class
 * keeps no state and the calls need no order. Parsing and formatting use the device's default time
 * zone. Most failures print a stack trace and return a fallback value: "", -1, 0, null, "0" or the
 * current date, depending on the method. Several methods chain: getTimeString parses with
 * getTimeMillis, shifts with changeTimeMZone and changeTimeZone, then words the gap with
 * getTimeSummary.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtilsDate {
    /**
     * 当前时间，格式为yyyy-MM-dd HH:mm:ss
     *
     * @return data
     */
    public static String getCurrentTime() {
        // The output is local wall-clock time in the default zone, with seconds, for example
        // "2015-05-03 08:30:07".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * 指定时间，自定义格式
     *
     * @return data
     */
    public static String getFormatString(long time, String partten) {
        // The pattern string is handed straight to SimpleDateFormat, so a malformed pattern throws
        // IllegalArgumentException rather than returning a fallback.
        SimpleDateFormat formatter = new SimpleDateFormat(partten);
        return formatter.format(new Date(time));
    }

    public static long getTimeMillis(String rfc3339) {
        // -1 is the value returned when parsing fails, so callers can tell a bad string from a
        // real instant.
        long time = -1;
        // The input needs milliseconds and no zone suffix, for example "2015-05-03T08:30:00.000",
        // and it is read as local time in the default zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        try {
            time = format.parse(rfc3339).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String stringToDateDAY(String dateString) {
        // The empty string stays as the result when parsing fails.
        String date = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsed = simpleDateFormat.parse(dateString);
            // Only hour and minute are kept, so "2015-05-03 08:30:07" gives "08:30". Its output
            // matches stringToHM.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            date = formatter.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        return date;
    }

    public static Date stringToDateYMD(String strTime) {
        // 注意：SimpleDateFormat构造函数的样式与strTime的样式必须相符
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
        Date date = null;
        ParsePosition pos = new ParsePosition(0);
        // This overload of parse returns null on failure instead of throwing, so the caller must
        // check for null.
        date = formatter.parse(strTime, pos);
        return date;
    }

    /**
     * 字符串日期 2015-05-05 转 yyyy-MM-dd HH:mm:ss
     *
     * @param dateString
     * @return
     */
    public static String stringToNCCCC(String dateString) {
        String date = "";
        try {
            // Midnight is implied, so "2015-05-05" becomes "2015-05-05 00:00:00".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date parsed = simpleDateFormat.parse(dateString);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = formatter.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        return date;
    }

    /**
     * 字符串日期 yyyy年MM月dd日 转 yyyy-MM-dd HH:mm:ss
     *
     * @param dateString
     * @return
     */
    public static String stringToNYYY(String dateString) {
        String date = "";
        try {
            // The literal 年, 月 and 日 characters must appear in the input. "2015年05月03日" becomes
            // "2015-05-03 00:00:00".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Date parsed = simpleDateFormat.parse(dateString);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = formatter.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        return date;
    }

    /**
     * 根据字符串日期转年月日 2015年5月3日
     *
     * @param dateString
     * @return
     */
    public static String stringToYMD(String dateString) {
        String date = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsed = simpleDateFormat.parse(dateString);
            // MM and dd are zero-padded, so the output reads "2015年05月03日" rather than
            // "2015年5月3日".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            date = formatter.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        return date;
    }
    /**
     * 根据字符串日期转时分 HH:mm
     * @param dateString
     * @return
     */
	public static String stringToHM(String dateString) {
		String date = "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date parsed = simpleDateFormat.parse(dateString);
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			date = formatter.format(parsed);
		} catch (Exception e) {
			e.printStackTrace();
			return date;
		}
		return date;
	}
    /**
     * 2015年5月3日
     *
     * @param date
     * @return
     */
    public static String stringToYMD(Date date) {
        // The empty string is returned when formatting throws, for example on a null Date.
        String text = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            text = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
        return text;
    }

    /**
     * 2015-05-03
     *
     * @param date
     * @return
     */
    public static String stringTosYMD(Date date) {
        String text = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            text = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
        return text;
    }

    public static String stringToNYR(Date date) {
        String text = "";
        try {
            // Of the three Date-to-text helpers above, this one alone keeps the time part; it
            // gives the same text as DateTOString.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            text = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
        return text;
    }

    public static Float getTimeDifferenceMinute(String begin, String end) {
        // Seconds are not in this pattern, and parse(String) ignores trailing text, so a seconds
        // field in the input does not count toward the gap.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date beginDate = null;
        try {
            beginDate = format.parse(begin);
            Date endDate = format.parse(end);
            // The signed gap goes through a String and then a Float. For 08:00 to 09:30 it is
            // 5400000 ms, which gives 90.0. An end before the begin gives a negative value.
            String differencetime = Long.toString(endDate.getTime() - beginDate.getTime());

            Float differenceminute = Float.parseFloat(differencetime) / (1000 * 60);
            return differenceminute;
        } catch (ParseException e1) {
            e1.printStackTrace();
            // null, not 0, tells the caller that parsing failed.
            return null;
        }
    }

    /**
     * 针对几点几分这种格式
     *
     * @param time
     * @return
     */
    @SuppressWarnings("static-access")
    public static int getMinute(String time) {
        int hour = 0;
        int minute = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsed = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            // 使用Calendar的get方法根据Calendar的枚举类型获得小时
            hour = calendar.get(calendar.HOUR_OF_DAY);
            // 使用Calendar的get方法根据Calendar的枚举类型获得分钟
            minute = calendar.get(calendar.MINUTE);
            System.out.println("H" + hour);
            System.out.println("MM" + minute);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is minutes since local midnight, for example "2015-05-03 08:30:00" gives
        // 8*60+30 = 510. A parse failure leaves both parts at zero and returns 0.
        return hour * 60 + minute;
    }

    public static String getDateAndWeek(String pTime) {
        // When parsing fails the buffer stays empty, so the method returns "".
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date;
        try {
            date = format.parse(pTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String monthDay = sdf.format(calendar.getTime());
            sb.append(monthDay);
            // Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). The seven cases cover
            // every value, so a weekday is always appended after a good parse.
            int week = calendar.get(calendar.DAY_OF_WEEK);
            switch (week) {
                case Calendar.SUNDAY:
                    sb.append("  周日");
                    break;
                case Calendar.MONDAY:
                    sb.append("  周一");
                    break;
                case Calendar.TUESDAY:
                    sb.append("  周二");
                    break;
                case Calendar.WEDNESDAY:
                    sb.append("  周三");
                    break;
                case Calendar.THURSDAY:
                    sb.append("  周四");
                    break;
                case Calendar.FRIDAY:
                    sb.append("  周五");
                    break;
                case Calendar.SATURDAY:
                    sb.append("  周六");
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getMonthDayAndWeek(String pTime) {
        StringBuffer sb = new StringBuffer();
        // Only month and day are shown, so "2015-05-03" gives "05月03日  周日".
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date;
        try {
            date = format.parse(pTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String monthDay = sdf.format(calendar.getTime());
            sb.append(monthDay);

            int week = calendar.get(calendar.DAY_OF_WEEK);
            switch (week) {
                case Calendar.SUNDAY:
                    sb.append("  周日");
                    break;
                case Calendar.MONDAY:
                    sb.append("  周一");
                    break;
                case Calendar.TUESDAY:
                    sb.append("  周二");
                    break;
                case Calendar.WEDNESDAY:
                    sb.append("  周三");
                    break;
                case Calendar.THURSDAY:
                    sb.append("  周四");
                    break;
                case Calendar.FRIDAY:
                    sb.append("  周五");
                    break;
                case Calendar.SATURDAY:
                    sb.append("  周六");
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /***
     * 将yyyy-MM-dd HH:mm:ss格式的日期转换为MM月dd日
     *
     * @param dateString
     * @return
     */
    public static String getFormatMonthDay(String dateString) {
        String date = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsed = simpleDateFormat.parse(dateString);
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
            date = formatter.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        return date;
    }


    public static String getGMTString(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        // With GMT as the old zone, the default zone's raw offset is added. On a GMT+8 device the
        // instant moves forward 8 hours before formatting. Times of 0 or less come back as 0,
        // which prints as the epoch in local time.
        long timeGM = UtilsDate.changeTimeZone(time, TimeZone.getTimeZone("GMT"), TimeZone.getDefault());
        return format.format(timeGM);
    }

    public static String getDateString(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format(Object) accepts the boxed long directly as epoch milliseconds.
        return format.format(time);
    }

    public static Date changeTimeZone(Date date, TimeZone oldZone, TimeZone newZone) {
        Date dateTmp = null;
        if (date != null) {
            // Raw offsets leave out daylight saving, so the shift is the same all year. From GMT
            // (0) to GMT+8 (28800000), the offset is -28800000 and the time moves 8 hours later.
            int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();
            dateTmp = new Date(date.getTime() - timeOffset);
        }
        return dateTmp;
    }

    public static long changeTimeZone(long time, TimeZone oldZone, TimeZone newZone) {
        // Zero and negative inputs are clamped to 0 instead of being shifted.
        if (time > 0) {
            int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();
            time = time - timeOffset;
        } else {
            time = 0;
        }
        return time;
    }

    public static Date StringTODateSimple(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns the current moment, so callers can't tell a bad string from
        // "now".
        return new Date();
    }

    public static Date StringTODate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static long StringTOsLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 (the epoch) is returned on a parse failure. DateCompareMin relies on this through
        // StringTOLong.
        return 0;
    }

    public static long StringTOLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String DateTOString(Date time) {
        String ording = "";
        if (null != time) {
            // Locale.US fixes the digits and symbols whatever the device locale is. The time zone
            // is still the default one.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            ording = format.format(time);
        }
        return ording;
    }

    public static String DateTOSString(Date time) {
        String ording = "";
        if (null != time) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            ording = format.format(time);
        }
        return ording;
    }

    public static String DateTOEString(Date time) {
        String ording = "";
        if (null != time) {
            // The digits and colons in this pattern are not pattern letters, so they are copied as
            // they stand, and the output is the date followed by " 24:00:00".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 24:00:00", Locale.US);
            ording = format.format(time);
        }
        return ording;
    }

    public static String DateToStringStr(Date time) {
        String ording = "";
        if (null != time) {
            // Only the hour is formatted. Minutes and seconds are literal zeros, so 08:47:12
            // becomes "08:00:00".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.US);
            ording = format.format(time);
        }
        return ording;
    }

    public static String DateToStringYMD(Date time) {
        String ording = "";
        if (null != time) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            ording = format.format(time);
        }
        return ording;
    }

    public static String DateTOString(Date time, String str) {
        String ording = "";
        if (null != time) {
            SimpleDateFormat format = new SimpleDateFormat(str, Locale.US);
            ording = format.format(time);
        }
        return ording;
    }

    public static Date changeTimeMZone(long time, TimeZone oldZone, TimeZone newZone) {
        // This is the Date form of changeTimeZone. Unlike the long overload, it shifts zero and
        // negative times too.
        return UtilsDate.changeTimeZone(new Date(time), oldZone, newZone);
    }

    public static String getTimeString(String str) {
        // A string that fails to parse becomes -1 here. The shift below then moves it by the zone
        // offset, and the summary measures from that point.
        return UtilsDate.getTimeString(UtilsDate.getTimeMillis(str));
    }

    public static String getTimeString(long times) {
        // The value is treated as GMT and moved by the default zone's raw offset before the gap to
        // the current time is measured.
        Date timeM = UtilsDate.changeTimeMZone(times, TimeZone.getTimeZone("GMT"), TimeZone.getDefault());
        long time = timeM.getTime();
        return UtilsDate.getTimeSummary(time);
    }


    public static String getTimeSummary(long time) {
        // 转成多少分钟前
        long delta = (System.currentTimeMillis() - time) / 60000;// 分钟
        // Each pass of the loop climbs one step of the ladder. A step either returns text or
        // rescales delta for the next step: minutes, then hours, days, 30-day months and 12-month
        // years. For 1500 minutes, step 1 finds 25 hours, which is 24 or more, so delta becomes
        // 25. Step 2 then gives 25/24 = 1, which is "1天前".
        for (int i = 0; delta >= 0; i++) {
            switch (i) {
                case 0: {
                    if (delta < 3) {// 显示刚刚
                        return "刚刚";
                    } else if ((delta >= 3) && delta < 60) {
                        return delta + "分钟前";
                    }
                    // 60 minutes or more falls through to the hour step with delta still in
                    // minutes.
                    break;
                }
                case 1: {
                    if ((delta / 60) < 24) {// 小时
                        return (delta / 60) + "小时前";
                    } else {
                        delta = delta / 60;
                    }
                    break;
                }
                case 2: {
                    if ((delta / 24) < 30) {// 算出多少天
                        return (delta / 24) + "天前";
                    } else {
                        delta = delta / 24;
                    }
                    break;
                }
                case 3: {
                    if ((delta / 30) < 12) {// 算出多少月
                        return (delta / 30) + "个月前";
                    } else {
                        delta = delta / 30;
                    }
                    break;
                }
                case 4: {
                    // By now delta counts 30-day months, so 12 of them make a year. The ladder
                    // ends here, and the loop can't run past this step.
                    return delta / 12 + "年前";
                }
            }
        }
        return null;
    }

    /**
     * Same ladder as getTimeSummary, but for a yyyy-MM-dd date, which parses to local midnight.
     * Days run up to 364, and the optional suffix is "前". Beyond that, delta is divided by 24 and
     * then by 365, so years count whole 365-day periods. Example: 400 days is 9600 hours, and
     * 9600/24/365 = 1 gives "1年". Parse failure returns "0". A future date skips the loop and also
     * returns "0".
     */
    public static String getTimeSummaryToDay(String strTime, boolean isEnd) {
        // 转成多少分钟前
        String suffix;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The date has no time part, so it counts from local midnight, and on the same day the
            // result depends on how far the clock has moved past midnight.
            long time = format.parse(strTime).getTime();
            if (isEnd) {
                suffix = "前";
            } else {
                suffix = "";
            }
            long delta = (System.currentTimeMillis() - time) / 60000;// 分钟

            for (int i = 0; delta >= 0; i++) {
                switch (i) {
                    case 0: {
                        if (delta < 3) {// 显示刚刚
                            return "刚刚";
                        } else if ((delta >= 3) && delta < 60) {
                            return delta + "分钟" + suffix;
                        }
                        break;
                    }
                    case 1: {
                        if ((delta / 60) < 24) {// 小时
                            return (delta / 60) + "小时" + suffix;
                        } else {
                            delta = delta / 60;
                        }
                        break;
                    }
                    case 2: {
                        if ((delta / 24) < 365) {// 算出多少天
                            return (delta / 24) + "天" + suffix;
                        } else {
                            // Both divisions happen in one step, so the default branch reads delta
                            // as whole years.
                            delta = delta / 24 / 365;
                        }
                        break;
                    }
                    default: {
                        return delta + "年" + suffix;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getTimeSummaryToDay(String strTime, String nowTime, boolean isEnd) {
        // 转成多少分钟前
        long time, srvTime;
        String suffix;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            time = format.parse(strTime).getTime();
            // Both dates are read the same way, so the gap is a whole number of days, apart from
            // daylight-saving shifts.
            srvTime = format.parse(nowTime).getTime();
            if (isEnd) {
                suffix = "前";
            } else {
                suffix = "";
            }
            // Math.abs makes the order of the two dates irrelevant. Since whole dates are
            // compared, the minute and hour steps only run when the two strings are the same day,
            // which gives "刚刚".
            long delta = Math.abs((srvTime - time) / 60000);// 分钟

            for (int i = 0; delta >= 0; i++) {
                switch (i) {
                    case 0: {
                        if (delta < 3) {// 显示刚刚
                            return "刚刚";
                        } else if ((delta >= 3) && delta < 60) {
                            return delta + "分钟" + suffix;
                        }
                        break;
                    }
                    case 1: {
                        if ((delta / 60) < 24) {// 小时
                            return (delta / 60) + "小时" + suffix;
                        } else {
                            delta = delta / 60;
                        }
                        break;
                    }
                    case 2: {
                        if ((delta / 24) < 365) {// 算出多少天
                            return (delta / 24) + "天" + suffix;
                        } else {
                            delta = delta / 24 / 365;
                        }
                        break;
                    }
                    default: {
                        return delta + "年" + suffix;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String longOnlyTimed(long time) {
        // 距结束还有多少分钟
        long delta = (time - System.currentTimeMillis()) / 60000;// 分钟

        for (int i = 0; delta >= 0; i++) {
            switch (i) {
                case 0: {
                    // A delta of 0 means less than one full minute remains, so the time counts as
                    // ended.
                    if (delta <= 0) {
                        return "已结束";
                    } else if ((delta > 0) && delta < 60) {
                        return "即将结束";
                    }
                    break;
                }
                case 1: {
                    if ((delta / 60) < 24) {// 小时
                        return "仅剩" + (delta / 60) + "小时";
                    } else {
                        delta = delta / 60;
                    }
                    break;
                }
                case 2: {
                    if ((delta / 24) < 30) {// 算出多少天
                        // Under a week the result counts days. From 7 to 29 days it counts whole
                        // weeks, so 20 days gives "仅剩2周".
                        if ((delta / 24) < 7)
                            return "仅剩" + (delta / 24) + "天";
                        else {
                            if ((delta / 24 / 7) == 0) {
                                return "仅剩1周";
                            } else
                                return "仅剩" + (delta / 24 / 7) + "周";
                        }
                    } else {
                        delta = delta / 24;
                    }
                    break;
                }
                case 3: {
                    if ((delta / 30) < 12) {// 算出多少月
                        // By now delta is in days, so months are 30-day blocks. 45 days gives
                        // "仅剩1月".
                        return "仅剩" + delta / 30 + "月";
                    } else {
                        delta = delta / 30;
                    }
                    break;
                }
                case 4: {
                    // delta is in months by now, so 12 or more of them give whole years.
                    return "仅剩" + delta / 12 + "年";
                }
            }
        }
        return null;
    }

    public static String getTimeStringWithGMT8(long time) {
        // The time is passed on unchanged, with no zone shift, unlike getTimeString.
        return getTimeSummary(time);
    }

    public static String getDateString(long time, Context context) {
        // Today's times show only the clock time, in the user's 12- or 24-hour setting. Other days
        // show only the date in the device's short date format.
        if (DateUtils.isToday(time)) {
            return android.text.format.DateFormat.getTimeFormat(context).format(time);
        } else {
            return android.text.format.DateFormat.getDateFormat(context).format(time);
        }
    }

    public static String getDateString(String str, Context context) {
        // A parse failure gives -1, which is not today, so the date branch formats the epoch.
        long time = UtilsDate.getTimeMillis(str);
        if (DateUtils.isToday(time)) {
            return android.text.format.DateFormat.getTimeFormat(context).format(time);
        } else {
            return android.text.format.DateFormat.getDateFormat(context).format(time);
        }
    }

    public static String getDataMessageOther(String strTime, Context context) {
        /**
         * message中的时间
         */
        Date messageDate = UtilsDate.StringTODate(strTime);

        // 当前时间
        Date nowTime = new Date();
        // 消息的年月日
        String messageYear = UtilsDate.getYear(messageDate) + "";
        // This drops the century, so a four-digit year such as "2015" becomes "15".
        String msageYear = messageYear.substring(2);
        String messageMonth = UtilsDate.getMonth(messageDate) + "";
        if (messageMonth.length() == 1) {
            // int 0 plus a String concatenates, which pads "5" to "05".
            messageMonth = 0 + messageMonth;
        } else {
            messageMonth = messageMonth + "";
        }
        String messageDay = UtilsDate.getDay(messageDate) + "";
        if (messageDay.length() == 1) {
            messageDay = 0 + messageDay;
        } else {
            messageDay = messageDay + "";
        }
        String messageHour = UtilsDate.getHour(messageDate) + "";
        if (messageHour.length() == 1) {
            messageHour = 0 + messageHour;
        } else {
            messageHour = messageHour + "";
        }
        String messageMinute = UtilsDate.getMinute(messageDate) + "";
        if (messageMinute.length() == 1) {
            messageMinute = 0 + messageMinute;
        } else {
            messageMinute = messageMinute + "";
        }

        // The same calendar day shows only HH:mm, another year adds a two-digit year, and the same
        // year shows MM-dd HH:mm.
        if (UtilsDate.getYear(messageDate) == UtilsDate.getYear(nowTime)
                && UtilsDate.getMonth(messageDate) == UtilsDate.getMonth(nowTime)
                && UtilsDate.getDay(nowTime) == UtilsDate.getDay(messageDate)) {
            return messageHour + ":" + messageMinute;
        } else if (UtilsDate.getYear(messageDate) != UtilsDate.getYear(nowTime)) {
            return msageYear + "-" + messageMonth + "-" + messageDay + " " + messageHour + ":" + messageMinute;
        } else {
            return messageMonth + "-" + messageDay + " " + messageHour + ":" + messageMinute;
        }
    }

    public static String getDataOther(String strTime, Context context) {
        /**
         * message中的时间
         */

		/* 一小时内显示刚刚或xx分钟前 */
        long beforeNow = (System.currentTimeMillis() - UtilsDate.StringTODate(strTime).getTime()) / 1000 / 60;
        Date messageDate = UtilsDate.StringTODate(strTime);

        // 当前时间
        Date nowTime = new Date();
        // 消息的年月日
        String messageYear = UtilsDate.getYear(messageDate) + "";
        String msageYear = messageYear.substring(2);
        String messageMonth = UtilsDate.getMonth(messageDate) + "";
        if (messageMonth.length() == 1) {
            messageMonth = 0 + messageMonth;
        } else {
            messageMonth = messageMonth + "";
        }
        String messageDay = UtilsDate.getDay(messageDate) + "";
        if (messageDay.length() == 1) {
            messageDay = 0 + messageDay;
        } else {
            messageDay = messageDay + "";
        }
        String messageHour = UtilsDate.getHour(messageDate) + "";
        if (messageHour.length() == 1) {
            messageHour = 0 + messageHour;
        } else {
            messageHour = messageHour + "";
        }
        String messageMinute = UtilsDate.getMinute(messageDate) + "";
        if (messageMinute.length() == 1) {
            messageMinute = 0 + messageMinute;
        } else {
            messageMinute = messageMinute + "";
        }

        // The checks run in order: under 3 minutes, then under an hour, then today, then
        // yesterday, then another year, then earlier this year. A message 2 hours old from today
        // shows "今天 HH:mm".
        if (beforeNow < 3) {
            return "刚刚";
        } else if (beforeNow >= 3 && beforeNow < 60) {
            return beforeNow + "分钟前";
        } else if (UtilsDate.getYear(messageDate) == UtilsDate.getYear(nowTime)
                && UtilsDate.getMonth(messageDate) == UtilsDate.getMonth(nowTime)
                && UtilsDate.getDay(nowTime) == UtilsDate.getDay(messageDate)) {
            return "今天 " + messageHour + ":" + messageMinute;
        } else if (UtilsDate.getYear(messageDate) == UtilsDate.getYear(yesterdayOf(nowTime))
                && UtilsDate.getMonth(messageDate) == UtilsDate.getMonth(yesterdayOf(nowTime))
                && UtilsDate.getDay(messageDate) == UtilsDate.getDay(yesterdayOf(nowTime))) {
            return "昨天 " + messageHour + ":" + messageMinute;
        } else if (UtilsDate.getYear(messageDate) != UtilsDate.getYear(nowTime)) {
            return msageYear + "-" + messageMonth + "-" + messageDay + " " + messageHour + ":" + messageMinute;
        } else {
            return messageMonth + "-" + messageDay + " " + messageHour + ":" + messageMinute;
        }
    }

    static Date yesterdayOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.DATE is the same field as DAY_OF_MONTH, and add() carries into the month and
        // year.
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        return year;
    }

    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;
        return month;
    }

    public static int getDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    public static int getHour(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    public static int getMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int minute = cal.get(Calendar.MINUTE);
        return minute;
    }

    public static int getSecond(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int second = cal.get(Calendar.SECOND);
        return second;
    }

    public static long getMillis(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // This gives the same value as date.getTime(). It only goes through a Calendar.
        long millis = cal.getTimeInMillis();
        return millis;
    }

    public static String getAges(String timeString) {
        Date inputTime = null;
        String type = "18-25";

        // 长度超过10按yyyy-MM-dd HH:mm:ss解析，否则按yyyy-MM-dd解析
        if (timeString.length() > 10) {
            inputTime = UtilsDate.StringTODate(timeString);
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                inputTime = sdf.parse(timeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (inputTime == null) {
            // Only a failed date-only parse reaches this point, and it falls back to the default
            // band.
            return "18-25";
        }

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(inputTime);
        int inYear = calendar.get(Calendar.YEAR);
        // Only birth years are compared, not months or days. Born in year Y with the current year
        // Y+20, 18 ≤ 20 ≤ 25 gives "18-25", and Y+30 gives "25-32".
        if ((inYear + 18) > currentYear) {
            // 18以下
            type = "18岁以下";
        } else if ((inYear + 18) <= currentYear && (inYear + 25) >= currentYear) {
            type = "18-25";
        } else if ((inYear + 25) < currentYear && (inYear + 32) >= currentYear) {
            type = "25-32";
        } else if (inYear + 25 < currentYear) {
            type = "32岁以上";
        }

        return type;
    }

    public static int DateCompare(String date1, String date2) {
        long days = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            // The absolute difference means argument order does not matter.
            days = Math.abs(d1.getTime() - d2.getTime());
            // Dividing by 1000, 60, 24 and 60 comes to milliseconds per day, and the result is
            // truncated to whole days.
            days = days / 1000 / 60 / 24 / 60;

            return (int) days;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static int DateCompareMin(String date) {
        Date d = new Date();
        long time = StringTOLong(date);
        int dif = 0;
        // A parse failure makes StringTOLong return 0, which fails this test, so a bad string
        // reports 0 minutes.
        if (time > 0) {
            dif = (int) (Math.abs(d.getTime() - time) / 1000 / 60);
            return dif;
        }
        return 0;
    }

    public static int CompareDateSize(String date1, String date2) {
        long days = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            // Unlike DateCompare, this keeps the sign: a positive result means date1 is later than
            // date2. For "2015-05-05" against "2015-05-03" it gives 2.
            days = d1.getTime() - d2.getTime();
            days = days / 1000 / 60 / 24 / 60;

            return (int) days;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /***
     * 获取N天后的日期
     *
     * @param nn
     * @return
     */
    public static String afterNDay(String nn) {
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        c.setTime(date);
        // Integer.parseInt throws NumberFormatException on non-numeric text. A negative count
        // moves the date backward.
        int n = Integer.parseInt(nn);
        // Calendar.add carries into the month and year, so 3 days after the 30th of a 31-day month
        // lands on the 2nd of the next month.
        c.add(Calendar.DATE, n);// 这里可以把n变为-n
        Date d2 = c.getTime();
        String s = df.format(d2);
        return s;
    }
}
