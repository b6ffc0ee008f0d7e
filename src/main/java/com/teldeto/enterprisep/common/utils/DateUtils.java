/*
 * Converts between date strings, epoch milliseconds and Date objects using SimpleDateFormat
 * patterns, and shifts instants between zones by raw offset. It also turns time differences into
 * Chinese relative phrases, both for time elapsed (ago) and time remaining. The parsing helpers
 * feed the summary methods: getTimeString(String) parses text to millis, shifts it from GMT toward
 * the device zone, then hands it to getTimeSummary. Failures come back as fallback values rather
 * than exceptions: -1, 0, an empty string, "0", null or the current date, depending on the method.
 * Every method builds its own SimpleDateFormat or Calendar, so no formatter state is held between
 * calls.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 
 * 修改转时区 Date或long类型时间字段使用yyyy-MM-dd'T'HH:mm:ss.SSS只需要传时间和需要转换时区就可以了
 */
public class DateUtils {

	/**
	 * Formats in the device's default zone and locale with the caller's pattern; an invalid
	 * pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
	 */
	public static String getFormatString(long millisecond, String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(millisecond));
	}
	/**
	 * Parses the text in the default zone; on a parse failure -1 is returned, and callers such as
	 * getDateString and getTimeString go on to use -1 as a millis value.
	 */
	public static long getTimeMillis(String str) {
		SimpleDateFormat sdf_end = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS");
		try {
			Date date_end = sdf_end.parse(str);  // 将字符串转为时间戳

			return date_end.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}


	/**
	 * Reads a yyyy-MM-dd HH:mm:ss string and rewrites it as a zero-padded month and day followed
	 * by the 月 and 日 characters; because the catch takes any Exception, null or unparseable input
	 * leaves the empty string.
	 */
	public static String getFormatMonthDay(String time) {
		String str = "";

		SimpleDateFormat sdf_end = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date date_end = sdf_end.parse(time);

			SimpleDateFormat sdf_end2 = new SimpleDateFormat(
					"MM月dd日");
			str=sdf_end2.format(date_end);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// long类型的时间转需要转换时区的时间,不需要可以只调用这个方法
	public static String getGMTString(long millisecond) {
		// In a UTC+8 zone, 1000 ms is first shifted forward 8 hours and then formatted in local
		// time, which adds 8 more, giving 1970-01-01T16:00:01.000; zero or negative input is not
		// shifted and formats as the epoch.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		return sdf.format(changeTimeZone(millisecond,
				TimeZone.getTimeZone("GMT"), TimeZone.getDefault()));
	}

	// long类型的时间转需要转换时区的时间,不需要可以只调用这个方法
	public static String getGMTDateString(long millisecond) {
		// Uses the same double shift as getGMTString but keeps only the date; in a UTC+8 zone, an
		// instant at 20:00 GMT prints as the following day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(changeTimeZone(millisecond,
				TimeZone.getTimeZone("GMT"), TimeZone.getDefault()));
	}

	// 转换时区返回date
	public static Date changeTimeZone(Date date, TimeZone oldZone,
			TimeZone newZone) {
		// Subtracting (old minus new) moves the instant so that formatting it in oldZone shows
		// what the input read in newZone; for GMT to UTC+8 the result is 8 hours later. A null
		// date gives null.
		Date dateTmp = null;
		if (date != null) {
			// Raw offsets leave out daylight saving, so the shift is the same all year.
			int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();
			dateTmp = new Date(date.getTime() - timeOffset);
		}
		return dateTmp;
	}

	// 转换时区
	public static long changeTimeZone(long millisecond, TimeZone oldZone,
			TimeZone newZone) {
		// Zero or negative input returns 0 unshifted, so the epoch and earlier instants are never
		// converted.
		long time = 0;
		if (millisecond > 0) {
			int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();
			time = millisecond - timeOffset;
		}
		return time;
	}

	// 不需要转时区
	public static Date StringTODateSimple(String dateStr) {
		// Parses as local midnight, and parse(String) ignores trailing text, so a full date-time
		// string still yields its day; input that fails the check or fails to parse falls back to
		// the current date.
		if (StringUtils.isNotEmptyWithTrim(dateStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(dateStr);
				return date;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return new Date();
	}

	/**
	 * Falls back to now in the same way, so getDataOther, getDataMessageOther and getAges treat
	 * bad input as the current moment.
	 */
	public static Date StringTODate(String date_str) {
		if(StringUtils.isNotEmptyWithTrim(date_str)){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(date_str);
			return date;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		}
		return new Date();
	}

	// string转long
	public static long StringTOLong(String time) {
		// Unlike StringTODate, a blank or unparseable value gives 0, which DateCompareMin relies
		// on to skip it.
		if(StringUtils.isNotEmptyWithTrim(time)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				return sdf.parse(time).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	// 转换成string
	public static String DateTOString(Date time) {
		// Locale.US keeps the digits ASCII whatever the device locale.
		if (time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.US);
			return sdf.format(time);
		}
		return "";
	}

	// 转换成string
	public static String DateTOString(Date time, String parse) {
		if (time != null) {
			// Uses the caller's pattern under Locale.US, so text fields such as MMM or EEE come
			// out in English.
			SimpleDateFormat sdf = new SimpleDateFormat(parse, Locale.US);
			return sdf.format(time);
		}
		return "";
	}

	// 转换时区返回date的方法(不转时区可以调用这个方法)
	public static Date changeTimeMZone(long millisecond, TimeZone oldZone,
			TimeZone newZone) {
		// Goes through the Date overload, so unlike the long overload, zero and negative millis
		// are shifted too.
		Date dateTmp = new Date(millisecond);
		Date date = changeTimeZone(dateTmp, oldZone, newZone);
		return date;
	}

	// 转时区和直接显示时间都可以调用这个方法,不需要转时区就不需要调用上面的getGMTString方法
	public static String getTimeString(String time) {
		// Text that fails to parse becomes -1 and is then shifted and summarised as an instant
		// around the epoch.
		return getTimeString(getTimeMillis(time));
	}

	// 转时区和直接显示时间都可以调用这个方法,不需要转时区就不需要调用上面的getGMTString方法
	public static String getTimeString(long time) {
		// The shift adds the default zone's raw offset, so in UTC+8 the summary sees the instant 8
		// hours later: an instant 9 hours old is treated as 60 minutes old and reads 1小时前.
		return getTimeSummary(changeTimeMZone(time,
				TimeZone.getTimeZone("GMT"), TimeZone.getDefault()).getTime());
	}


	// 与当前时间比较，返回“刚刚”“x分钟前”等描述
	public static String getTimeSummary(long millis) {
		// Works up a ladder of units: each case either returns a phrase for the current unit or
		// divides into the next unit (hours, days, 30-day months, 12-month years) and loops,
		// always truncating; for example, 200 days is 288000 minutes, then 4800 hours, then 200
		// days, then 6 months, giving 6个月前.
		long time = 0L;

		// A future instant gives a negative count, which skips the loop and returns null.
		time = (System.currentTimeMillis() - millis) / (1000 * 60);
		long ret = -1;
		for (int i = 0; time >= 0; i++) {
			ret = time;
			switch (i) {
			case 0:
				if (ret < 3) {
					return "刚刚";
				} else if (ret >= 3 && ret < 60) {
					return ret + "分钟前";
				} else {
					time = time / 60;
				}
				break;
			case 1:
				if (ret < 24) {
					return ret + "小时前";
				} else {
					time = time / 24;
				}
				break;
			case 2:
				if (ret < 30) {
					return ret + "天前";
				} else {
					time = time / 30;
				}
				break;
			case 3:
				if (ret < 12) {
					return ret + "个月前";
				} else {
					time = time / 12;
				}
				break;
			case 4:
				// Years here are counted in 360-day units, since the ladder divides by 30 and then
				// by 12.
				return ret + "年前";
			default:
				time = -1;
				break;
			}

		}
		return null;
	}

	// 比较时间
	public static String getTimeSummaryToDay(String time_date, boolean islater) {
		// Follows the same ladder as getTimeSummary, but days go straight to years at 365 and
		// islater chooses between the phrase with 前 and a plain duration; blank input, unparseable
		// input and future dates all yield "0".
		if (StringUtils.isEmptyWithTrim(time_date)) {
			return "0";
		}
		long ret = -1;
		long time = 0L;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long time_end = sdf.parse(time_date).getTime();
			// The date parses to local midnight, so today's date counts the time since midnight;
			// at 15:30 that is 930 minutes, which gives 15小时前, or 15小时 when islater is false.
			time = ((System.currentTimeMillis() - time_end) / (1000 * 60));
			for (int i = 0; time >= 0; i++) {
				ret = time;
				switch (i) {
				case 0:
					if (ret < 3) {
						return "刚刚";
					} else if (ret >= 3 && ret < 60) {
						return ret + ( islater? "分钟前" : "分钟");
					} else {
						time = time / 60;
					}
					break;
				case 1:
					if (ret < 24) {
						return ret + (islater? "小时前":"小时");
					} else {
						time = time / 24;
					}
					break;
				case 2:
					if (ret < 365) {
						return ret + (islater? "天前":"天");
					} else {
						time = time / 365;
					}
					break;
				default:
					return ret + (islater? "年前":"年");
				}

			}
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return "0";
	}


	// 比较时间
	public static String getTimeSummaryToDay(String time_date,String myTime, boolean islater) {
		// Only myTime is checked for blank text; Math.abs makes the order of the two dates
		// irrelevant, and since both parse to midnight, equal dates give 刚刚 while one day apart
		// gives 1440 minutes, then 24 hours, then 1天.
		if (StringUtils.isEmptyWithTrim(myTime)) {
			return "0";
		}
		long ret = -1;
		long time = 0L;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long mytime = sdf.parse(myTime).getTime();
			long time_end = sdf.parse(time_date).getTime();
			time = (Math.abs(time_end - mytime) / (1000 * 60));
			for (int i = 0; time >= 0; i++) {
				ret = time;
				switch (i) {
					case 0:
						if (ret < 3) {
							return "刚刚";
						} else if (ret >= 3 && ret < 60) {
							return ret + ( islater? "分钟前" : "分钟");
						} else {
							time = time / 60;
						}
						break;
					case 1:
						if (ret < 24) {
							return ret + (islater? "小时前":"小时");
						} else {
							time = time / 24;
						}
						break;
					case 2:
						if (ret < 365) {
							return ret + (islater? "天前":"天");
						} else {
							time = time / 365;
						}
						break;
					default:
						return ret + (islater? "年前":"年");
				}

			}
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return "0";
	}


	/**
	 * Counts whole minutes until endTime, truncated toward zero, so anything from just under a
	 * minute ahead to just under a minute past gives 0 and 已结束; an endTime a minute or more in the
	 * past makes diff negative, which skips the loop and returns null.
	 */
	public static String longOnlyTimed(long endTime) {
		long now = System.currentTimeMillis();
		long diff = ((endTime - now) / (1000 * 60));
		long ret = -1;
		for (int i = 0; diff >= 0; i++) {
			ret = diff;
			switch (i) {
			case 0:
				if (ret <= 0) {
					return "已结束";
				} else if (ret > 0 && ret < 60) {
					return "即将结束";
				} else {
					diff /= 60;
				}
				break;
			case 1:
				if (ret < 24) {
					return "仅剩" + ret + "小时";
				} else {
					diff /= 24;
				}
				break;
			case 2:
				// From 7 to 29 days the remainder is given in weeks, so 20 days gives 20 / 7 = 2
				// and 仅剩2周.
				if (ret < 30) {
					if (ret < 7) {
						return "仅剩" + ret + "天";
					} else {
						ret = ret / 7;
						if (ret == 0) {
							return "仅剩1周";
						} else {
							return "仅剩" + ret + "周";
						}
					}
				} else {
					diff /= 30;
				}
				break;
			case 3:
				if (ret < 12) {
					return "仅剩" + ret + "月";
				} else {
					diff /= 12;
				}
				break;
			case 4:
				return "仅剩" + ret + "年";
			default:
				diff = -1;
				break;
			}
		}
		return null;
	}

	/**
	 * Passes the millis straight to getTimeSummary with no zone shift, unlike getTimeString(long).
	 */
	public static String getTimeStringWithGMT8(long millis) {
		return getTimeSummary(millis);
	}

	/**
	 * Android's isToday test picks the context's locale-aware time format for today and its date
	 * format otherwise.
	 */
	public static String getDateString(long millis, Context context) {
		if (android.text.format.DateUtils.isToday(millis)) {
			return android.text.format.DateFormat.getTimeFormat(context).format(millis);
		} else {
			return android.text.format.DateFormat.getDateFormat(context).format(millis);
		}
	}

	public static String getDateString(String str, Context context) {
		// An unparseable string becomes -1 and is formatted as a date near the epoch.
		long millis = DateUtils.getTimeMillis(str);
		if (android.text.format.DateUtils.isToday(millis)) {
			return android.text.format.DateFormat.getTimeFormat(context).format(millis);
		} else {
			return android.text.format.DateFormat.getDateFormat(context).format(millis);
		}
	}

	/**
	 * Builds a zero-padded label: today shows HH:mm, another day of this year shows MM-dd HH:mm,
	 * and another year adds a two-digit year at the front.
	 */
	public static String getDataMessageOther(String s,Context context){
		Date date=StringTODate(s);
		Date now=new Date();
		String time="";
		int mYear=getYear(date);
		String iYear=mYear+"";
		// substring(2) drops the first two digits, so a four-digit year keeps its last two.
		iYear=iYear.substring(2);
		String iMonth;
		String iDay;
		String iHour;
		String iMinu;
		// Padding is decided by the number of decimal digits, so 7 becomes 07 and 12 stays 12.
		if ((getMonth(date) + "").length() == 1) {
			iMonth = "0" + getMonth(date);
		} else {
			iMonth = "" + getMonth(date);
		}

		if ((getDay(date) + "").length() == 1) {
			iDay = "0" + getDay(date);
		} else {
			iDay = "" + getDay(date);
		}

		if ((getHour(date) + "").length() == 1) {
			iHour = "0" + getHour(date);
		} else {
			iHour = getHour(date) + "";
		}

		if ((getMinute(date) + "").length() == 1) {
			iMinu = "0" + getMinute(date);
		} else {
			iMinu = getMinute(date) + "";
		}

		if (getYear(date) == getYear(now) && getMonth(date) == getMonth(now)
				&& getDay(now) == getDay(date)) {
			time=iHour+":"+iMinu;
		}else {
			if (getYear(date) != getYear(now)) {
				time=iYear+"-"+iMonth+"-"+iDay+" "+iHour+":"+iMinu;
			}else {
				time=iMonth+"-"+iDay+" "+iHour+":"+iMinu;
			}
		}
		return time;
	}

	/**
	 * 当天的时间显示“今天 小时:分钟”；昨天的时间显示“昨天 小时:分钟”；其他的显示“年-月-日 小时:分钟”
	 */

	public static String getDataOther(String s,Context context){

        long i=System.currentTimeMillis()-StringTODate(s).getTime();
		long j=i/1000/60;

        Date date=StringTODate(s);
        Date now=new Date();
        String time="";
        int mYear=getYear(date);
        String iYear=mYear+"";
        String iMonth;
        String iDay;
        String iHour;
        String iMinu;
        if ((getMonth(date) + "").length() == 1) {
            iMonth = "0" + getMonth(date);
        } else {
            iMonth = "" + getMonth(date);
        }

        if ((getDay(date) + "").length() == 1) {
            iDay = "0" + getDay(date);
        } else {
            iDay = "" + getDay(date);
        }

        if ((getHour(date) + "").length() == 1) {
            iHour = "0" + getHour(date);
        } else {
            iHour = getHour(date) + "";
        }

        if ((getMinute(date) + "").length() == 1) {
            iMinu = "0" + getMinute(date);
        } else {
            iMinu = getMinute(date) + "";
        }

        // "昨天" is detected against the calendar day before today, across month and year ends.
        Date yesterday = UtilsDate.yesterdayOf(now);
        // Today gives 今天 HH:mm, yesterday gives 昨天 HH:mm, and other days give the full date with a
        // four-digit year.
        if (getYear(date) == getYear(now) && getMonth(date) == getMonth(now)
                && getDay(now) == getDay(date)) {
            time="今天 "+iHour+":"+iMinu;
        }else if (getYear(date) == getYear(yesterday) && getMonth(date) == getMonth(yesterday)
                && getDay(yesterday) == getDay(date)) {
            time="昨天 "+iHour+":"+iMinu;
        } else {

            if (getYear(date) != getYear(now)) {
                time=iYear+"-"+iMonth+"-"+iDay+" "+iHour+":"+iMinu;
            }else {
                time=iYear+"-"+iMonth+"-"+iDay+" "+iHour+":"+iMinu;
            }
        }

	   return time;

    }

    /**
     * 获得年
     */
    public static int getYear(Date date) {
        int year = 0;
        // Each getter reads one field from a fresh Calendar in the default zone and locale;
        // setTime with a null date throws NullPointerException.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        return year;
    }

    /**
     * 获得月（calendar.get(Calendar.MONTH)返回值要加1才正确）
     */
    public static int getMonth(Date date) {
        int month = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        month = c.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * 获得日
     */
    public static int getDay(Date date) {
        int day = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        day = c.get(Calendar.DATE);
        return day;
    }

    /**
     * 获得小时
     */
    public static int getHour(Date date) {
        int hour = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // HOUR_OF_DAY runs from 0 to 23, so 3 PM gives 15.
        hour = c.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * 获得分钟
     */
    public static int getMinute(Date date) {
        int mimute = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        mimute = c.get(Calendar.MINUTE);
        return mimute;
    }

    /**
     * 获得秒
     */
    public static int getSecond(Date date) {
        int second = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        second = c.get(Calendar.SECOND);
        return second;
    }

    /**
     * 获取毫秒数
     */
    public static long getMillis(Date date) {
        // Round-trips through Calendar, returning the same value as date.getTime().
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getTimeInMillis();
    }


	// 根据生日返回年龄段
	public static String getAges(String birthday) {
		// Blank birthdays and yyyy-MM-dd parse failures default to the 18-25 bracket.
		if (StringUtils.isEmptyWithTrim(birthday)) {
			return "18-25";
		}
		Date birth = null;
		// Values longer than ten characters go through StringTODate, which falls back to now on
		// failure, so such a bad value lands in 18岁以下 rather than the default.
		if(birthday.length() > 10){
			birth = StringTODate(birthday);
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.US);
			try {
				birth = sdf.parse(birthday);
			} catch (ParseException e) {
				e.printStackTrace();
			} // 生日
		}
		if (birth == null) {
			return "18-25";
		}

		Calendar cal_now = Calendar.getInstance();
		int current = cal_now.get(Calendar.YEAR);
		Calendar cal_birth = Calendar.getInstance();
		cal_birth.setTime(birth);

		int birthYear = cal_birth.get(Calendar.YEAR);

		// Only calendar years are compared: in year Y, a birth year of Y-20 gives 18-25, Y-30
		// gives 25-32, Y-40 gives 32岁以上, and Y-17 gives 18岁以下.
		int maxYear = birthYear + 18;
		if (maxYear > current) {
			return "18岁以下";
		} else {
			if (maxYear <= current && (birthYear + 25) >= current) {
				return "18-25";
			} else {
				int midYear = birthYear + 25;
				if ((birthYear + 25) < current) {
					midYear = birthYear + 32;
					if (midYear >= current) {
						return "25-32";
					}
				}
				return "32岁以上";
			}
		}
	}

	// 比较时间
	public static int DateCompare(String time1, String time2) {
		// Returns the absolute whole-day distance between two yyyy-MM-dd dates; a blank argument
		// stands for the current instant including its time of day, so today's date against a
		// blank at 15:00 gives 0.
		long day = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {
			Date date1 = StringUtils.isNotEmptyWithTrim(time1) ? sdf.parse(time1): new Date();
			long time_one = date1.getTime();
			Date date2 = StringUtils.isNotEmptyWithTrim(time2) ? sdf.parse(time2) :new Date();
			long time_two = date2.getTime();

			long diff;// 时间差(毫秒)

			diff = Math.abs(time_one - time_two);
			// Dividing by 1000, 60, 24 and 60 equals dividing by 86400000 with truncation, so 36
			// hours gives 1.
			day = diff / 1000 / 60 / 24 / 60;// 计算差多少天

			return (int) day;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	// 比较几分钟前
	public static int DateCompareMin(String time2) {
		// Gives the absolute minutes between now and a yyyy-MM-dd HH:mm:ss string; blank or
		// unparseable text, where StringTOLong returns 0, gives 0.
		long minutes = 0;
		Date date = new Date();
		long time_one = date.getTime();
		long time_two =  StringTOLong(time2);
		long diff;// 时间差(毫秒)
		if (time_two > 0) {
			diff = Math.abs(time_one - time_two);
			minutes = diff / 1000 / 60;// 计算差多少分钟
			return (int) minutes;
		}
		return 0;
	}

	// 比较时间
	public static int CompareDateSize(String time1, String time2) {
		// Returns time1 minus time2 in signed whole days, positive when time1 is later and
		// truncated toward zero; a parse failure gives 0, the same as equal dates.
		long day = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		try {
			Date date1 = sdf.parse(time1);
			long time_one = date1.getTime();
			Date date2 = sdf.parse(time2);
			long time_two = date2.getTime();

			long diff;// 时间差(毫秒)

			diff = time_one - time_two ;
			day = diff / 1000 / 60 / 24 / 60;// 计算差多少天
			return (int) day;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Adds the given number of days to now in the default zone and keeps only the date part.
	 */
	public static String afterNDay(String days) {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		calendar.setTime(date);
		// A negative days value moves back in time. Non-numeric text throws NumberFormatException.
		calendar.add(calendar.DATE, Integer.parseInt(days));
		date = calendar.getTime();
		return sdf.format(date);
	}

	public static String getCurrentTime(){
		// The pattern ends with a space, so the returned text has a trailing space.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间

		String str = formatter.format(curDate);

		return str;

	}

	public static long getCurrentTimeNYRSFM(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		// Formatting thirty minutes before now as yyyyMMddHHmmss digits and parsing that as a long
		// gives a number that orders the same way as the times it encodes.
		Date curDate = new Date(System.currentTimeMillis() - 30 * 60 * 1000);//获取当前时间，并减去30分钟

		return Long.parseLong(formatter.format(curDate));

	}

}
