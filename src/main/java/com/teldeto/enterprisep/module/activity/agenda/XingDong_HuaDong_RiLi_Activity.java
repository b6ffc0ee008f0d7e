/*
 * A single-select calendar for choosing an agenda date, with a header showing the date plus a time
 * rounded from the current clock. Tapping a day stores the date in Appstore.rili_xuanze_riqi and
 * opens AgendaSelectTimeActivity with "yyyy-MM-dd HH:mm". The chosen time is then returned to the
 * caller as "data" with RESULT_OK. The month arrows move the selection one month at a time and
 * keep the same day of the month where that month has it. Backward moves are allowed only after
 * forward ones, so the view never goes before the starting month.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.model.bean.Appstore;
import com.teldeto.enterprisep.module.activity.agenda.widget.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("WrongConstant")
public class XingDong_HuaDong_RiLi_Activity extends Activity implements View.OnClickListener{
	private TextView calendarCenter;
	private CalendarView calendar;
	private ImageButton calendarLeft, calendarRight;
	private SimpleDateFormat format;
	private int selectDay;
	private Calendar c;
	private int index = -1;
	private String shijian=null;
	private boolean is_from_xingdong_yanshi=false;

	private String riqi;
	private Date selectDate;
	String [] ya=null;
	/**
	 * Counts how many months the view is ahead of the starting month. The left arrow acts only
	 * while this count is above 0.
	 */
	private int shanggeyue=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_xingdong_huadong_rili);
		findIDs();
		setListener();
		initData();
	}

	public void  findIDs(){
		calendarCenter = (TextView) this.findViewById(R.id.calendarCenter);
		calendar = (CalendarView) this.findViewById(R.id.calendar);
		calendarLeft = (ImageButton) this.findViewById(R.id.calendarLeft);
		calendarRight = (ImageButton) this.findViewById(R.id.calendarRight);

	}
	public  void initData(){


		Calendar cl = Calendar.getInstance();
		int hour=cl.get(Calendar.HOUR_OF_DAY);
		int minute=cl.get(Calendar.MINUTE);
		// For minutes 55 to 59, and hours before 23, the time rolls to the next whole hour; for
		// example 14:57 becomes 15:00. All other minutes are kept as they are, and 23:57 stays
		// 23:57.
		getTimeInZhengDian(hour,minute,cl);
		shijian=new SimpleDateFormat("HH:mm").format(cl.getTime());


		setListener();
		calendar.setSelectMore(false); // 单选
		format = new SimpleDateFormat("yyyy-MM-dd");

		Date date;
		try {
			// Formatting and then re-parsing drops the time of day, leaving midnight today.
			date = format.parse(format.format(new Date()));
			calendar.setCalendarData(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// getYearMonthDay is split into three parts, read as year, month and day.
		ya=calendar.getYearMonthDay().split("-");
		Appstore.rili_xuanze_riqi=calendar.getYearMonthDay();
		//格式为 yyyy-MM-dd
		riqi=ya[0]+"年"+ya[1]+"月"+ya[2]+"日";
		c = Calendar.getInstance();
		selectDate = new Date();//当前时间
		// This day of the month is what yuemo tries to keep when the month changes.
		selectDay = c.get(Calendar.DAY_OF_MONTH);//当前天

		calendarCenter.setText(riqi+"   "+shijian);

	}
	public  void  setListener(){
		calendarLeft.setOnClickListener(this);
		calendarRight.setOnClickListener(this);



		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

			@Override
			public void OnItemClick(Date date1, Date date2, Date date3, boolean b) {

				// Only date3 is read as the tapped day.
				selectDate = date3;
				c.setTime(selectDate);
				selectDay = c.get(Calendar.DAY_OF_MONTH);
				String[] ss = format.format(date3).split("-");
				Appstore.rili_xuanze_riqi=format.format(date3);
				riqi = ss[0] + "年" + ss[1] + "月" + ss[2] + "日";
				calendarCenter.setText(riqi+"   "+shijian);

				// riqi is reused in dash form for the intent, after the header has been set with
				// the year-month-day characters.
				riqi = ss[0] + "-" + ss[1] + "-" + ss[2];
				String data = riqi + " " + shijian;
				Intent intent = new Intent();
				intent.putExtra("data", data);
				intent.setClass(XingDong_HuaDong_RiLi_Activity.this,AgendaSelectTimeActivity.class);
				// The result comes back in onActivityResult, which either forwards the picked time
				// or finishes.
				startActivityForResult(intent, RequestCode.CALENDAR_TO_TIME);
			}
		});

	}



	@Override
	public void onClick(View view) {
		String []dateParts=null;
		switch (view.getId()) {
			case R.id.calendarLeft:
				if(shanggeyue>0){
					shanggeyue--;
					calendarLeft.setImageResource(R.mipmap.rili_zuojiantou);
					// c is moved to the target month before yuemo runs, because yuemo reads the
					// year and month from c.
					c.setTime(selectDate);
					c.add(Calendar.MONTH, -1);//月份减一
					Date prevMonthDate = c.getTime();
					prevMonthDate=yuemo(false,prevMonthDate);

					selectDate=prevMonthDate;
					dateParts = calendar.clickLeftMonth(prevMonthDate).split("-");
					riqi = dateParts[0] + "年" + dateParts[1] + "月" + dateParts[2] + "日";
					calendarCenter.setText(riqi + " " + shijian);
				}
				// Back at the starting month, the left arrow's image is cleared.
				if(shanggeyue==0){
					calendarLeft.setImageBitmap(null);
				}
				break;
			case R.id.calendarRight:
				shanggeyue++;
				if(shanggeyue>0){
					calendarLeft.setImageResource(R.mipmap.rili_zuojiantou);
				}
				c.setTime(selectDate);
				c.add(Calendar.MONTH, 1);//月份加一
				Date nextMonthDate = c.getTime();
				nextMonthDate=yuemo(true,nextMonthDate);

				selectDate=nextMonthDate;
				dateParts = calendar.clickRightMonth(nextMonthDate).split("-");
				riqi = dateParts[0] + "年" + dateParts[1] + "月" + dateParts[2] + "日";
				calendarCenter.setText(riqi + " " + shijian);
				break;
		}
	}

	private void getTimeInZhengDian(int hour, int minute, Calendar cl) {
		if (minute < 50){
			int group=minute/5;
			int yushu=minute%5;
		}else if (minute>=55){
			if (hour<23){
			hour++;
			minute=0;
			}
		}
		cl.set(Calendar.HOUR_OF_DAY,hour);
		cl.set(Calendar.MINUTE,minute);
	}





	/**
	 *
	 * @param isNextMonth true为下一个月的时间，false为上一个月的时间
	 * @param atDate 准备要显示出来的时间
	 * @return 选中日在该月存在时为该月的同一天，否则为atDate
     */
	public Date  yuemo(boolean isNextMonth,Date atDate){
		// Counts the days in the month c now holds. If selectDay fits in that month, the method
		// returns that day at midnight. Otherwise it returns atDate, which Calendar.add has
		// already clamped. For example, if selectDay is 31 and c holds February 2023 with 28 days,
		// the result is February 28. selectDay stays 31, so March then returns March 31.
		int dateyuetian=  tianshu(c.get(Calendar.YEAR)+ "-"+ (c.get(Calendar.MONTH) + 1));//该月天数

		if(selectDay>dateyuetian){
			return  atDate;
		}else{

			String  date2=c.get(Calendar.YEAR)
					+ "-"
					+ (c.get(Calendar.MONTH) + 1)
					+ "-"
					+ selectDay;
			Date newdate=ConverToDate(date2);
			return  newdate;
		}
	}

	/**
	 * Parses a "yyyy-M" string and returns the actual number of days in that month. If parsing
	 * fails, cal keeps the current time, so the current month's day count is returned.
	 */
	public int tianshu(String dateTime) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		try {
			cal.setTime(sdf.parse(dateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	/**
	 * 将非Date类型的字符串转换为Date类型的日期
	 * 日期的格式为yyyy-MM-dd
	 * @param dateStr
	 * @return
	 */
	public static Date ConverToDate(String dateStr){
		// Returns null when the string is empty or cannot be parsed as yyyy-MM-dd.
		Date d = null;
		if(!TextUtils.isEmpty(dateStr)){
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				d = df.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	/**
	 * 功能描述：</br>将Date类型的日期准换为指定格式的String类型的字符串
	 * 功能参数：</br>date : 要转换的日期</br>
	 * 功能返回：</br>String 返回日期为“yyyy-MM-dd”格式的字符串
	 * @param date</br>
	 * @return String
	 */
	public static String ConverToString(Date date){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK with data, the time chosen on the next screen is passed back to this
		// screen's caller, and this screen closes.
		if (requestCode==RequestCode.CALENDAR_TO_TIME && resultCode==RESULT_OK){
			if (data!=null){
			String time=data.getStringExtra("data");
			Intent intent=new Intent();
			intent.putExtra("data",time);
			setResult(RESULT_OK,intent);
			finish();
			}
		}
		// When the time screen is cancelled, this screen closes as well, without setting a result.
		if (requestCode==RequestCode.CALENDAR_TO_TIME && resultCode==RESULT_CANCELED){
			finish();
		}


	}
}
