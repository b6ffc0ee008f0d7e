/*
 * Keeps app-wide state in static fields that any class can read or change without an instance.
 * Values last while the process runs and are lost when it ends. Nothing here synchronizes access
 * across threads.
 */
package com.teldeto.enterprisep.model.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/*** 存放共享变量*/
public class Appstore {
	/**
	 * Being static, this reference keeps the stored Context reachable until it is replaced.
	 */
	public static Context context_last;
	public static boolean isShengyinOn = true;
	public static boolean isZhaowo = true;
	public static boolean is_xingdong= true;
	//行动计划
	public static boolean isxiala = true;
	public static String xingdong_xuanzeshijian_time;
	public static String demoLeftTime;
	public static String demoRightTime;
	public static String xiansuoid = "00000A0C99B746A48D7C27D966B85A20";
	public static boolean wxPay;
	public static int wxPayResult = 1;
	public static String hangye_of_kehu;
	/**
	 * Holds five stage labels at indexes 0 to 4. Because the field is public and not final, any
	 * caller can modify the array or swap in a new one.
	 */
	public static String[] kehu_progress = new String[] { "初步沟通", "确认需求", "确认报价", "拟定合同", "成单" }; //客户进展
	public static float pmWidth;
	public static int isRe = 0;
	/**
	 * 线索请求次数
	 */
	public static int num_fo_tiaozhuan = 0;
	public static int clueNum = 0;
	/**
	 * 手机通讯录，判断是否执行过注册联系人功能
	 */
	public static boolean to_LianXiren = false;
	public static String kehu_name;
	public static String kehubianhao;
	/**
	 * 是否手机号码一致性
	 */
	public static Boolean isFirst = false;
	public static Boolean delete_client = false;
	public static Boolean AddressBook = false;
	public static Boolean UpdateClientList = false;
	public static int gongxiangjinge = 5;
	public static boolean isShuaxin = false;
	public static int isShuaxin_position;
	public static int is_shuxin_xingdong;
	public static int is_shuxin_xingdong_weibiaoji;
	/**
	 * Starts at -1, a value no list index can take.
	 */
	public static int zuoyouhuadong_index = -1;//左右滑动索引值
	public static boolean in_xingdong_weibiaoji= false;
	//联系人详情更新缓存里的联系人列表
	public static boolean flash_lianxiren_xiangqing = false;
	//日历选择时间
	public static String rili_xuanze_riqi;
	//点赞
	public static boolean RECOMMEND_REFRESH = false;
	public static boolean NEARBT_REFRESH = false;
	//是否来自发现引导页跳转
	public static boolean isFaxian_yindao;

	public static String gongsiname = "";
	//新增行动后的执行时间
	public static String newActionDate = "";


	public static boolean create_agenda = false;

	public static double jingdu;
	public static double weidu;
	public static boolean update_time_zuohuaYanshi;
	/**
	 * 来自删除行动
	 */
	public static boolean delete_youhuaWancheng = false;
	/**
	 * 来自联系人或者合作伙伴的删除线索
	 */
	public static String clue_id_delete = "";
	public static int xingdongleixing = -1;
	public static Drawable drawable;
}
