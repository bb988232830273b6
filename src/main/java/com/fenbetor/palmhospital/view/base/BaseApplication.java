/*
 * Sets up process-wide state when the application starts. In the main process it initializes
 * resources, preferences, the database, the NoHttp client, the crash handler and configuration
 * read from manifest meta-data, then starts a background service and creates the user, hospital
 * and card managers. Other processes keep only the static instance and context. logout and
 * onLowMemory act on the same managers that BaseActivity backs up.
 */
package com.fenbetor.palmhospital.view.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.utils.AppContextTools;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.AppException;
import com.fenbetor.palmhospital.common.DBUtils;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.ColorManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;

public class BaseApplication extends Application {

    private static Context mContext;

    private  static BaseApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before any class from a secondary dex
        // is loaded.
        MultiDex.install(this);
    }

    /**
     * Returns the context stored in onCreate; it is null before onCreate runs.
     */
    public Context getContext(){//解决当上下文无法获取的时候使用
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the process check, so getInstance and getContext work in every process,
        // including those that skip the rest of setup.
        instance = this;
        mContext = this;
        // Setup continues only in the process whose name equals the package name; an empty name
        // also returns early.
        if(AppContextTools.getCurProcessName(this).isEmpty()||!AppContextTools.getCurProcessName(this).equals(getPackageName())){
            return;
        }
        //初始化资源
        ResourceHelper.init("com.fenbetor.palmhospital");
        // Preferences are ready before getMetaData reads and writes them. Next come the database
        // and a NoHttp client with 2 * 60 * 1000 = 120000 ms connect and read timeouts, disabled
        // cache and cookie stores and no retries.
        SharedPreferencesUtil.getInstance(this);
        //创建数据库表
        DBUtils.builder(this);
        //网络请求协议框架初始化
        NoHttp.initialize(InitializationConfig.newBuilder(this)
                .connectionTimeout(2 * 60 * 1000)
                .readTimeout(2 * 60 * 1000)
                .cacheStore(new DBCacheStore(this).setEnable(false))
                .cookieStore(new DBCookieStore(this).setEnable(false))
                .networkExecutor(new URLConnectionNetworkExecutor())
                .retry(0)
                .build());
        //异常捕捉
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
        //初始化meta数据
        getMetaData();
        //友盟
        initUmeng();
        LoggorUtil.v("数据管理","数据恢复");
        //设置监控管理（数据保存，恢复等）
        UserManager.getInstance();
        // The managers are created here, after preferences, the database and configuration are
        // ready.
        HospitalManager.getInstance();
        CardManager.getInstance();
        // Passes 750f to DensityHelper and activates it for screen adaptation.
        new DensityHelper(this, 750f).activate();  // 激活屏幕适配
    }

    public static BaseApplication getInstance(){
        return instance;
    }

    /**
     * Copies manifest meta-data into static GloableConfig fields and passes the base URL to
     * Urls.load.
     */
    private void getMetaData(){

        // 是否为调试模式
        LoggorUtil.isDebug = "YES".equals(CommonUtil.getStringMetaData(this,"ISDEBUG"));

        // 接口地址
        String baseUrl = CommonUtil.getStringMetaData(this,"SERVICE_BASE_URL");
        Urls.load(this,baseUrl);

        // 友盟
        GloableConfig.UMENG_APPKEY = CommonUtil.getStringMetaData(this,"UMENG_APPKEY");
        GloableConfig.UMENG_MESSAGE_SECRET = CommonUtil.getStringMetaData(this,"UMENG_MESSAGE_SECRET");
        GloableConfig.UMENG_CHANNEL = CommonUtil.getStringMetaData(this,"UMENG_CHANNEL");
        // 融云KEY
        GloableConfig.RONG_YUN_KEY = CommonUtil.getStringMetaData(this,"RONG_YUN_KEY");

        // 应用版本号
        GloableConfig.AppVersionCode = CommonUtil.getVersionCode(this);

        // 应用版本名
        GloableConfig.AppVersionName = CommonUtil.getVersionName(this);
        // 应用包名
        GloableConfig.AppPackageName = this.getPackageName();

        // 医院ID
        GloableConfig.HOSPITALId = CommonUtil.getStringMetaData(this,"HOSPITALId").replace("X","");
        // 特定医院使用单独的主题色
        if("530000".equals(GloableConfig.HOSPITALId)){
            // Only this one hospital ID, compared after every 'X' has been stripped, switches the
            // theme color to the btn_enable_color string; every other ID keeps the ColorManager
            // default.
            ColorManager.getInstance().setThemeColor(getResources().getString(R.string.btn_enable_color));
        }
        GloableConfig.SUPPORT_AD = CommonUtil.getStringMetaData(this,"SUPPORT_AD");

        // Below, isSingleHospital is true only when the stripped hospital ID has more than one
        // character, so an empty or one-character ID gives false; UPPay_MODE is stripped of 'X' in
        // the same way.
        GloableConfig.EMAIL_TIP = CommonUtil.getStringMetaData(this,"EMAIL_TIP");

        // 多版本
        GloableConfig.isSingleHospital = GloableConfig.HOSPITALId.length()>1;

        // 商城支付类型
        GloableConfig.UPPay_MODE = CommonUtil.getStringMetaData(this,"UPPay_MODE").replace("X","");

        // 微信支付APPID
        GloableConfig.WEI_XIN_APP_ID = CommonUtil.getStringMetaData(this,"WEI_XIN_APP_ID");

        // Only for version code 340: a missing stored selection gets 520323, and a stored value
        // other than 520321, 520322 or 520323 is replaced with 520323.
        if (GloableConfig.AppVersionCode == 340){
            String selectId = SharedPreferencesUtil.get("SELECT_HOSPITAL_ID");
            if(selectId == null) {
                SharedPreferencesUtil.add("SELECT_HOSPITAL_ID","520323");
            }else {

                if (!selectId.equals("520321") &&
                        !selectId.equals("520323") &&
                        !selectId.equals("520322")
                        ) {
                    SharedPreferencesUtil.add("SELECT_HOSPITAL_ID","520323");
                }
            }

        }

    }


    private void initUmeng(){
        // Starts AppBackgroundService from the application with FLAG_ACTIVITY_NEW_TASK added to
        // the intent.
        Intent intent = new Intent(this, AppBackgroundService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Clears the user and card managers and deletes the saved "pass_word" preference;
     * HospitalManager is left as it is.
     */
    public static void logout(){
        UserManager.getInstance().clearManager();
        CardManager.getInstance().clearManager();
        SharedPreferencesUtil.delete("pass_word");
    }

    /**
     * 低内存保存管理数据
     */
    @Override
    public void onLowMemory() {
        LoggorUtil.v("数据管理","低内存数据备份");
        // Calls DBUtils.builder again before backing up the three managers, as
        // BaseActivity.onSaveInstanceState does.
        DBUtils.builder(this);
        UserManager.getInstance().backUp();
        CardManager.getInstance().backUp();
        HospitalManager.getInstance().backUp();
        super.onLowMemory();
    }

}
