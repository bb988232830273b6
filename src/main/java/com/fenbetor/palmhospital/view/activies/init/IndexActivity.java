/*
 * Runs app startup. A first launch goes to the welcome screen; otherwise the presenter is asked
 * for ads and the server for this package's version info. A newer server version is handed to the
 * presenter's update check, and its download comes back through Aria into taskStart, running and
 * taskComplete, which share one progress dialog and finally open the package installer. With no
 * update, the hospital list is loaded. A matching hospital becomes current and autoLogin runs;
 * otherwise the app exits or opens hospital choice. Every login or function-loading outcome then
 * reaches onLoadAdImageListSuccess, which opens the home screen.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.contract.IndexActivityContract;
import com.fenbetor.palmhospital.prescent.manager.ColorManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.presenter.IndexActivityPresenter;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.AppUpdateEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.File;
import java.util.Arrays;

import okhttp3.RequestBody;

/**
 * 程序主activity，主要工作：版本检测，更新；默认登录；加载医院列表
 */
public class IndexActivity extends BaseActivity implements IndexActivityContract.View{

    private static final String TAG = "IndexActivityLog";


    private IndexActivityContract.Presenter mPresenter;


    @AFWInjectView(id = R.id.imageIcon)
    private ImageView imageIcon;

    @AFWInjectView(id = R.id.tv_hospital_name)
    private TextView tvHospitalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needCJ = false;
        super.onCreate(savedInstanceState);
        mPresenter = new IndexActivityPresenter(this);
        // Registers this screen with Aria before any download can start, so the update download's
        // start, progress and completion events can reach the callbacks at the end of the class.
        Aria.download(context).register();

        needAutoClose = false;

        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/hkhb.TTF");

        tvHospitalName.setTypeface(fontFace);

        // The name label is shown only for single-hospital builds whose HOSPITALId is not one of
        // the six listed IDs; in every other case it is removed with GONE.
        if(GloableConfig.isSingleHospital && !Arrays.asList(new String[]{"530000", "350601", "350681", "130000", "370202", "350402"}).contains(GloableConfig.HOSPITALId)){

            String hospitalNameStr = getResources().getString(R.string.app_name);

            // Integer division makes names of 10 or more characters break after the fourth
            // character. A 10-character name gives 10/2 = 5 > 4 and becomes 4 characters, a
            // newline, then 6; a 9-character name gives 4 and stays on one line.
            if(hospitalNameStr.length() / 2 > 4){
                hospitalNameStr = hospitalNameStr.substring(0, 4) + "\n" + hospitalNameStr.substring(4);
            }
            tvHospitalName.setText(hospitalNameStr);
        }else{
            tvHospitalName.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        AFWAppManager.getAppManager().finishBeforeTopActivity();

        showBodyView(BodyView.CONTENT_VIEW);

        // Both int arguments pass app_start_default as the fallback image.
        NetImageUtils.loadImage(context, imageIcon, "drawable://2131230829", R.drawable.app_start_default, R.drawable.app_start_default);


        // needWebService becomes 1 only when the manifest meta-data value HOSPITALId contains
        // "130000"; such builds skip the welcome screen even on first launch.
        int needWebService = 0;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String metaDataValue = appInfo.metaData.getString("HOSPITALId");
            if(metaDataValue != null && metaDataValue.contains("130000")){
                needWebService = 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, needWebService stays 0 and the first-use check alone
            // decides the route.
            e.printStackTrace();
        }

        // Only the presence of FIRST_USE_APP is checked, not its value, so any stored value counts
        // as a returning user.
        if(SharedPreferencesUtil.get("FIRST_USE_APP") == null && needWebService == 0){
            //用户第一次使用，先去引导页
            SharedPreferencesUtil.add("FIRST_USE_APP", "false");    //设置标志位，表示已经进入过一次app，再次启动时不再显示引导页
            IntentUtil.startActivityWithFinish(context, WelcomeActivity.class, null);
        }else{
            //非第一次使用，则加载首页
            showLoadDialog();

            // The loading dialog shown above stays up through load(); in this class hideLoadDialog
            // is called only before the exit paths of onLoadHospitalListComplete, and autoLogin
            // shows the dialog again.
            load();
        }
    }

    /**
     * Requests the ad list through the presenter, then posts platform and package name to fetch
     * the version info that the rest of this chain depends on.
     */
    public void load(){
        //一、加载广告列表
        mPresenter.getAdList();

        //二、获取当前appversion对应的版本信息
        LoggorUtil.i(TAG, "index activity load");
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("platform", "android")
                .addParams("packageName", context.getPackageName())
                .build();
        ServiceFactory.getAppInfoService().getHospitalInfo(requestBody)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<AppUpdateEntity>() {
                    @Override
                    protected void onHandleSuccess(AppUpdateEntity appUpdateBean) {
                        // Compares the server versionCode with the built-in one. For example,
                        // server 12 against local 11 goes to the presenter's update check, while
                        // an equal or lower code takes the same path as onUpdateCheckFinish and
                        // loads the hospital list.
                        if(appUpdateBean.getVersionCode() > GloableConfig.AppVersionCode){
                            mPresenter.checkUpdate(appUpdateBean, IndexActivity.this);
                        }else{
                            cancleAllCancle();
                            //直接加载医院集合，填充全局变量
                            mPresenter.getHospitalList();
                        }
                    }
                });
    }


    /**
     * 检查更新结束回调，是指没有检查到任何更新
     */
    @Override
    public void onUpdateCheckFinish(){
        cancleAllCancle();
        //直接加载医院集合，填充全局变量
        mPresenter.getHospitalList();
    }

    /**
     * 填充全局变量结束事件触发方法
     */
    @Override
    public void onLoadHospitalListComplete(){

        // An empty hospital list ends the process. System.exit does not return normally, so the
        // code below runs only when there is at least one hospital.
        if(HospitalManager.getInstance().getHospitalList().isEmpty()){
            hideLoadDialog();
            System.exit(0);
        }

        //判断当前应用是否为单医院应用，如果是，则直接加载改医院，否则，页面跳转至医院选择页面
        if(GloableConfig.isSingleHospital){
            // Single-hospital builds look up the ID fixed in GloableConfig. If it is missing from
            // the loaded list, a one-button alert is shown and the process exits when the button
            // is tapped.
            final Hospital hospital = HospitalManager.getInstance().findHospitalByHospitalId(GloableConfig.HOSPITALId);
            //如果没有此id对应的医院，则关闭应用
            if(hospital != null){
                HospitalManager.getInstance().setCurrentHospital(hospital);
                autoLogin();
            }else {
                hideLoadDialog();
                final AppAlertDialog dialog = new AppAlertDialog(this, "当前版本应用找不到这个医院");
                dialog.oneButton("确定", new CallBackInterface<View>() {
                    @Override
                    public void callBack(View obj) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                });
            }
        }else{
            // Multi-hospital builds reuse the hospital saved under SELECT_HOSPITAL_ID. A saved ID
            // that is no longer in the list is deleted before HospitalChoiceActivity is opened
            // through startActivityWithFinish.
            String selctedHospitalId = SharedPreferencesUtil.get("SELECT_HOSPITAL_ID");
            Hospital hospital = HospitalManager.getInstance().findHospitalByHospitalId(selctedHospitalId);
            if(hospital != null){
                HospitalManager.getInstance().setCurrentHospital(hospital);
                autoLogin();
            }else{
                //跳转医院选择界面
                SharedPreferencesUtil.delete("SELECT_HOSPITAL_ID");
                IntentUtil.startActivityWithFinish(this, HospitalChoiceActivity.class, null);
            }
        }
    }

    /**
     * Login success and login failure both continue to the home screen, so a rejected stored
     * password does not stop startup here.
     */
    @Override
    public void onLoginSuccess() {
        onLoadAdImageListSuccess();
    }

    @Override
    public void onLoginFail() {
        onLoadAdImageListSuccess();
    }

    @Override
    public void onLoadHospitalFunctionsSuccess() {
        onLoadAdImageListSuccess();
    }

    /**
     * Each route through autoLogin ends here: ColorManager.init runs first, then HomeUtils.goHome.
     */
    @Override
    public void onLoadAdImageListSuccess() {
        ColorManager.getInstance().init();

        HomeUtils.goHome(context);
    }

    /**
     * Requires a current hospital, which both callers set just before calling. A login is
     * attempted only when both user_name and pass_word are stored and non-empty; otherwise only
     * the hospital functions are loaded, and either result returns through the callbacks above.
     */
    private void autoLogin(){
        showLoadDialog();
        String userName = SharedPreferencesUtil.get("user_name");
        String password = SharedPreferencesUtil.get("pass_word");

        if(!CharacterUtil.isNullOrEmpty(userName) && !CharacterUtil.isNullOrEmpty(password)){
            mPresenter.autoLoginOrLoadHospitalInfo(userName, password);
        }else{
            mPresenter.getHospitalFunctions();
        }
    }

    /**
     * Download progress dialog shared by the three Aria callbacks: created in taskStart, updated
     * in running, dismissed and cleared in taskComplete. running therefore relies on taskStart
     * having been called first.
     */
    private ProgressDialog pd;
    /**
     * Builds a horizontal bar starting at 0 that neither an outside touch nor the back key can
     * cancel, so the user waits for the download. Any exception while building or showing the
     * dialog is caught and dropped.
     */
    @SuppressWarnings("unused")
    void taskStart(DownloadTask task) {
        try {

            pd = new ProgressDialog(this);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            pd.setTitle("正在下载");
            pd.setMessage("请稍候...");
            pd.setProgress(0);

            pd.show();
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);


        }catch (Exception e){

        }
    }

    /**
     * getPercent is passed straight to the bar, whose default maximum of 100 matches a percentage;
     * for example, 37 fills 37 of 100.
     */
    @SuppressWarnings("unused")
    protected void running(DownloadTask task) {
        int p = task.getPercent();
        String convertSpeed = task.getConvertSpeed();
        long speed = task.getSpeed();
        LoggorUtil.i(TAG, "download per :  "+p);

        pd.setProgress(p);

    }

    /**
     * Dismisses and clears the dialog first, then installs only when the task reached 100 percent
     * and its file path ends in .apk; any other completion just closes the dialog. NEED_LOAD_ALL
     * is stored as "true" before the installer opens.
     */
    @SuppressWarnings("unused")
    void taskComplete(DownloadTask task) {
        LoggorUtil.i(TAG, "download success :  ");
        if(pd!=null){
            pd.dismiss();
            pd = null;
        }
        //在这里处理任务完成的状态
        if(task.getPercent() == 100 && task.getDownloadEntity().getFilePath().endsWith(".apk")){

            //触发更新
            SharedPreferencesUtil.add("NEED_LOAD_ALL","true");
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uriForFile = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriForFile = FileProvider.getUriForFile(context, context.getPackageName()+".provider", new File(task.getDownloadEntity().getFilePath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                uriForFile =  Uri.fromFile(new File(task.getDownloadEntity().getFilePath()));
            }
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            context.startActivity(intent);

        }
    }

}
