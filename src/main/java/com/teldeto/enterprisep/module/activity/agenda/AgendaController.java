/*
 * Schedules a reminder for a future action through AlarmManagerTool and sets Appstore refresh
 * flags so other screens reload their action data.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.content.Context;

import com.teldeto.enterprisep.model.bean.Appstore;
import com.teldeto.enterprisep.module.activity.agenda.service.AlarmManagerTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 创建行动提醒，提醒时间按小时取整
 *
 */
public class AgendaController {

	public static void createAgenda(Context mContext, long time, String title){
		 //提醒时间已过则不创建
		if (System.currentTimeMillis() > time){
			return ;
		}else{
			if(Appstore.in_xingdong_weibiaoji){
				Appstore.is_shuxin_xingdong_weibiaoji = 1;
			}
			if(Appstore.flash_lianxiren_xiangqing != true){
				Appstore.flash_lianxiren_xiangqing = true;
			}
			Appstore.is_shuxin_xingdong = 1;
			AlarmManagerTool alarmManager = new AlarmManagerTool(
					mContext);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:00:00");
			String xingdongtime = format.format(new Date(
					time));
			// A random UUID gives each reminder its own identifier.
			alarmManager.alarmOne3(UUID.randomUUID()
							.toString(), xingdongtime, title, 586, 0,
					0);
			Appstore.create_agenda = true;
		}
	}
}
