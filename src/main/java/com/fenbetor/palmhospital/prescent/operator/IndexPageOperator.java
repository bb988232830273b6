/*
 * Runs app start-up and hospital switching as a chain of asynchronous steps, each ending in a
 * Boolean sent to the caller's callback. getHospitalList loads the hospital list. dealHospital
 * then picks the current hospital: the configured one in single-hospital builds, otherwise the id
 * saved under SELECT_HOSPITAL_ID. autoLoginOrLoadHospitalInfo either logs in with the saved
 * credentials or runs getFunction, then getAd, then getConfig when no user is logged in.
 * changeHospital sets and saves a new current hospital and joins the same chain; most failures
 * show the busy body view and report false, and shared state lives in the manager singletons and
 * shared preferences.
 */
package com.fenbetor.palmhospital.prescent.operator;

import android.view.View;

import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.api.HospitalApi;
import com.fenbetor.palmhospital.prescent.api.UserApi;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.init.HospitalChoiceActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * APP初始化业务模型
 *
 */
public class IndexPageOperator {


    /**
     * ****************************************************************
     *
     *             私有化构造函数，使得无法在外部构造
     *
     * ****************************************************************
     */
    private IndexPageOperator(){
        // do nothing
    }

    /**
     * 获取医院列表
     * @param callBack             回调函数
     */
    public static void getHospitalList(final BaseActivity activity, final CallBackInterface<Boolean> callBack){
        activity.cancleAllCancle();
        //初始化医院列表
        HospitalApi.getHospitalList(activity, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean initHospitalList) {
                // On success dealHospital reads the list back from HospitalManager; the callback
                // itself carries only a flag.
                if(initHospitalList){
                    //再处理医院信息
                    dealHospital(activity, callBack);
                }else{
                    //跳转到系统维护页
                    activity.hideLoadDialog();
                    // A failed list load ends the chain here: the busy view is shown and the
                    // caller gets false, with no further steps.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                    callBack.callBack(false);
                }
            }
        });
    }

    /**
     * 处理医院问题
     * @param callBack           回调函数
     */
    public static void dealHospital(final BaseActivity activity, final CallBackInterface<Boolean> callBack) {
        // An empty list is handled like a failed load, since there is no hospital to choose.
        if(HospitalManager.getInstance().getHospitalList().isEmpty()){
            //医院列表为空，跳转到系统维护页
            activity.hideLoadDialog();
            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
            callBack.callBack(false);
            return;
        }
        // Single-hospital builds ignore any saved choice and look up GloableConfig.HOSPITALId
        // instead.
        if(GloableConfig.isSingleHospital){
            //当前为一家医院的版本
            Hospital one = HospitalManager.getInstance().findHospitalByHospitalId(GloableConfig.HOSPITALId);
            if(one != null){
                //设置当前医院
                HospitalManager.getInstance().setCurrentHospital(one);
                //处理医院信息
                autoLoginOrLoadHospitalInfo( activity,  callBack);
            }else {
                //找不到配置的医院，提示后退出应用
                activity.hideLoadDialog();
                // On this path the caller's callback is never called: the dialog's only button
                // dismisses it and ends the process with System.exit(0).
                final AppAlertDialog dialog = new AppAlertDialog(activity, "当前版本应用找不到这个医院");
                dialog.oneButton("确定", new CallBackInterface<View>() {
                    @Override
                    public void callBack(View view) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                });
            }
        }else{
            //处理默认医院
            String defaultHospitalId = SharedPreferencesUtil.get("SELECT_HOSPITAL_ID");
            //判断默认医院id是否有效
            Hospital defaultHospital = HospitalManager.getInstance().findHospitalByHospitalId(defaultHospitalId);
            // When the saved id matches no hospital in the list, the stale key is removed and the
            // activity is replaced by HospitalChoiceActivity; the callback is not called here
            // either.
            if(defaultHospital == null){
                //将默认医院ID删除
                SharedPreferencesUtil.delete("SELECT_HOSPITAL_ID");
                //跳到医院选择列表
                IntentUtil.startActivityWithFinish(activity, HospitalChoiceActivity.class,null);
            }else{
                //设置当前医院
                HospitalManager.getInstance().setCurrentHospital(defaultHospital);
                //处理医院信息
                autoLoginOrLoadHospitalInfo( activity,  callBack);
            }
        }
    }


    /**
     * 自动登录或业务配置获取
     *
     * @param callBack           回调函数
     */
    public static void autoLoginOrLoadHospitalInfo(final BaseActivity activity, final CallBackInterface<Boolean> callBack) {
        // The dialog shown here is hidden later by the chain's final step or by its failure
        // branches.
        activity.showLoadDialog();//显示等待框
        //读取保存的用户名和密码
        String userName = SharedPreferencesUtil.get("user_name");
        String userPassWord = SharedPreferencesUtil.get("pass_word");
        // The login route needs both the saved user name and the saved password to be non-empty;
        // otherwise control falls through to getFunction.
        if (!CharacterUtil.isNullOrEmpty(userName) && !CharacterUtil.isNullOrEmpty(userPassWord)) {
            //登录之前清除医院和卡片配置
            HospitalManager.getInstance().clearHospitalConfig();
            CardManager.getInstance().clearHospitalConfig();
            // Uses the current hospital's id, so the current hospital must already be set;
            // dealHospital and changeHospital both set it before calling here.
            UserApi.login(activity, userName, userPassWord, HospitalManager.getInstance().getCurrentHospital().getHospitalId(), false, new CallBackInterface<Boolean>() {
                @Override
                public void callBack(Boolean target) {
                    // A successful login reports true directly and does not run getFunction; a
                    // failed one shows the busy view and reports false.
                    if (target) {
                        callBack.callBack(target);
                    } else {
                        activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                        callBack.callBack(false);
                    }
                }
            });
            // The return keeps the login route from also running the getFunction chain below.
            return;
        }
        //获取医院业务配置信息
        getFunction(activity, HospitalManager.getInstance().getCurrentHospital().getHospitalId(), false, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean target) {
                activity.hideLoadDialog();
                if(target) {
                    callBack.callBack(true);
                }else{
                    activity.hideLoadDialog();
                    //跳转到系统维护页
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                    callBack.callBack(false);
                }
            }
        });
    }


    /**
     * 切换医院
     * @param hospitalId         医院ID
     * @param callBack           回调函数
     */
    public static void changeHospital(final BaseActivity activity, final String hospitalId, final CallBackInterface<Boolean> callBack){
        // Same preparation as getHospitalList, with the loading dialog shown at once because a
        // lookup and network calls follow.
        activity.cancleAllCancle();
        activity.showLoadDialog();
        //查找切换的医院
        Hospital changeHospital = HospitalManager.getInstance().findHospitalByHospitalId(hospitalId);
        // The id is not in the loaded hospital list.
        if(changeHospital == null){
            //找不到切换的医院
            if(GloableConfig.isSingleHospital){
                ToastUtil.showToast(activity,"这家医院不存在");
                // In a single-hospital build an unknown id shows a toast and ends the process.
                System.exit(0);
            }else {
                //将默认医院ID删除
                if (hospitalId.equals(SharedPreferencesUtil.get("SELECT_HOSPITAL_ID"))) {
                    SharedPreferencesUtil.delete("SELECT_HOSPITAL_ID");
                }
                //跳到医院选择列表
                IntentUtil.startActivityWithFinish(activity, HospitalChoiceActivity.class, null);
            }
            // False is reported after the redirect or exit has been started.
            callBack.callBack(false);
        }else{
            //设置当前医院
            HospitalManager.getInstance().setCurrentHospital(changeHospital);
            //设置默认医院
            SharedPreferencesUtil.add("SELECT_HOSPITAL_ID", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            //判断是否已经登录
            if(UserManager.getInstance().getUser() != null){
                //修改受关注医院
                HospitalApi.changeHospital(activity, hospitalId, UserManager.getInstance().getUser().getWebUserId(), new CallBackInterface<Boolean>() {
                    @Override
                    public void callBack(Boolean s) {
                        if(s){
                            //处理医院信息
                            autoLoginOrLoadHospitalInfo(activity, callBack);
                        }else{
                            activity.hideLoadDialog();
                            activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                            callBack.callBack(false);
                        }
                    }
                });
            }else{
                //处理医院信息
                autoLoginOrLoadHospitalInfo(activity,callBack);
            }
        }
    }

    /**
     * 获取医院所有的功能配置
     *
     * @param hospitalId         医院ID
     */
    public static void getFunction(final BaseActivity activity, final String hospitalId, final boolean isShowWait, final CallBackInterface<Boolean> callBack) {
        // isShowWait lets callers outside the chain show the loading dialog;
        // autoLoginOrLoadHospitalInfo passes false.
        if (isShowWait) {
            activity.showLoadDialog();
        }
        HospitalApi.getHospitalFunctionByHospitalId(activity, hospitalId, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean target) {
                if(target) {
                    //获取APP广告列表
                    getAd(activity, hospitalId,callBack);
                }else{
                    activity.hideLoadDialog();
                    //跳转到系统维护页
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                    callBack.callBack(false);
                }
            }
        });
    }

    /**
     * 获取APP广告列表
     * @param callBack            回调函数
     */
    public static void getAd(final BaseActivity activity,final String hospitalId, final CallBackInterface<Boolean> callBack){
        HospitalApi.getHospitalAdByHospitalId(activity, hospitalId, false, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean target) {
                if(target){
                    // getConfig runs only when no user is logged in; for a logged-in user the
                    // chain ends here with true.
                    if(UserManager.getInstance().getUser() == null){
                        //获取APP配置信息
                        getConfig(activity, hospitalId, callBack);
                    }else{
                        // The callback runs before the loading dialog is hidden, the same order
                        // getConfig uses.
                        callBack.callBack(true);
                        //隐藏加载框
                        activity.hideLoadDialog();
                    }
                }else {
                    activity.hideLoadDialog();
                    //跳转到系统维护页
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                    callBack.callBack(false);
                }
            }
        });
    }

    /**
     * 获取APP配置信息
     *
     * @param callBack           回调函数
     */
    public static void getConfig(final BaseActivity activity, final String hospitalId, final CallBackInterface<Boolean> callBack) {
        HospitalApi.getHospitalConfigByHospitalId(activity, hospitalId, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean target) {
                if(target){
                    //备份医院数据
                    HospitalManager.getInstance().backUp();
                    //跳转到首页
                    callBack.callBack(true);
                    //隐藏加载框
                    activity.hideLoadDialog();
                }else {
                    activity.hideLoadDialog();
                    //跳转到系统维护页
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                    callBack.callBack(false);
                }
            }
        });
    }
}
