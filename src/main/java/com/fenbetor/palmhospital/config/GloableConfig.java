/*
 * Process-wide settings held in public static fields. Most are not final, so any code can
 * overwrite them at run time, and the strings left empty stay empty until assigned.
 */
package com.fenbetor.palmhospital.config;

public class GloableConfig {
	//默认是多院区版，单院区版请修改isSingleHospital为true
	public static boolean isSingleHospital = false;
	 //邮件提醒，是否弹框用
	public static   String EMAIL_TIP= "";
	/**
	 * A final key string, unlike most fields here that can be reassigned.
	 */
	public static final String REQ_OBJ = "entity";
	public static  String BASE_DIR="191cn";//图片存储所需要
	public static  String DOWNLOAD_FILE_DIR = "ylz";//图片存储所需要
	public static  String TAKE_PHOTO="take_photo";//拍照相关
	public static  String DOWN_PHOTO="down_photo";//拍照相关
	public static  String WEI_XIN_APP_ID = "";//微信appid
	/******************选项卡State******************/
	public static int SELECTED_ID_IN_OR_UOT;//默认选中，门诊、住院
	/**
	 * A final 24-hour "HH:mm" time string.
	 */
	public final static String MEDICAL_ALARM_TIME="08:00";//服药时间
	public static  String UPPay_MODE="";//PAY_MODE_CHARGE = "01"为正式服务器；PAY_MODE_CHARGE_TEST = "00"为测试服务器
	/**************更新app更新接口************/
	public static  String UPDATE_APP="http://updates.example/AppUpdate/app/public/lastversion.json";
	public  static  String HOSPITALId="";
	
	
	public static String RONG_YUN_KEY="";//融云服务秘钥

	public static String UMENG_APPKEY ="";
	public static String UMENG_MESSAGE_SECRET="";
	public static String UMENG_CHANNEL="";
	/**
	 * Holds 100 until other code assigns a value.
	 */
	public static int AppVersionCode = 100;
	public static String AppVersionName = "";
	public static String AppPackageName = "";
	public static String SUPPORT_AD = "";
}
