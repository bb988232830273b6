/*
 * Drives the start screen: update checking, the hospital list, login with given credentials, the
 * current hospital's function list and its ad images. Each network method builds a JSON body and
 * calls one service. It stores the payload in the HospitalManager, CardManager or UserManager
 * singletons, then signals the view, so manager data is fresh only after the matching view
 * callback. Login, the function list and the ad request all read the hospital id from
 * HospitalManager's current hospital, so a current hospital must be set before they run.
 */
package com.fenbetor.palmhospital.presenter;

import android.app.Activity;
import android.view.View;

import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.common.ApkDownLoad;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.contract.IndexActivityContract;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.AppUpdateEntity;
import com.fenbetor.palmhospital.remote.entitys.UserInfoEntity;

import java.util.List;

import okhttp3.RequestBody;

public class IndexActivityPresenter implements IndexActivityContract.Presenter {
    private IndexActivityContract.View mView;

    public IndexActivityPresenter(IndexActivityContract.View view) {
        mView = view;
    }

    private static final String TAG = "IndexActivityPresenter";

    @Override
    public void checkUpdate(AppUpdateEntity resultEntity, Activity context) {
        // Copied into a local that the nested dialog callback captures.
        Activity mContext = context;
        // Only the exact string "true" counts as a forced update; any other value, including null,
        // takes the optional path.
        if ("true".equals(resultEntity.getForceUpdate())) {
            ApkDownLoad.showAppUpdateMessage(resultEntity, context, new CallBackInterface<String>() {

                @Override
                public void callBack(String result) {
                    // On the forced path a null result means the check failed. The user sees a
                    // one-button dialog, and pressing it closes the dialog and ends the process
                    // with System.exit(0), so startup never continues after a failed forced check.
                    if (result == null) {
                        final AppAlertDialog dialog = new AppAlertDialog(mContext, "检查更新与服务器通讯失败，可稍后再试");
                        dialog.oneButton("确定", new CallBackInterface<View>() {
                            @Override
                            public void callBack(View result) {
                                dialog.dismiss();
                                System.exit(0);
                            }
                        });
                    } else {
                        // Any non-null result lets startup continue.
                        mView.onUpdateCheckFinish();
                    }
                }
            });
        } else {
            ApkDownLoad.showAppUpdateMessage(resultEntity, context, new CallBackInterface<String>() {
                @Override
                public void callBack(String result) {
                    // On the optional path the result is ignored, and startup continues whatever
                    // it is.
                    mView.onUpdateCheckFinish();
                }
            });
        }

    }

    @Override
    public void getHospitalList() {
        //获取最新的医院列表时，修改医院列表刷新状态为不需要刷新
        SharedPreferencesUtil.delete("NEDD_RELOAD_HOSPITAL_LIST");
        // An empty body is sent, so the list is not filtered by hospital or user.
        RequestBody bodyJson = new RequestBodyBuilder().build();
        ServiceFactory.getHospitalInfoService()
                .getHospitalList(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<Hospital>>() {
                    @Override
                    protected void onHandleSuccess(List<Hospital> hospitals) {
                        // The stored list is replaced. Each hospital is also put into the map
                        // under its id, so a repeated id keeps the last entry.
                        HospitalManager.getInstance().setHospitalList(hospitals);
                        for (Hospital hospital : hospitals) {
                            HospitalManager.getInstance().getHospitalMap().put(hospital.getHospitalId(), hospital);
                        }
                        mView.onLoadHospitalListComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view is notified on failure too, so startup does not wait on the
                        // list.
                        mView.onLoadHospitalListComplete();
                    }
                });
    }

    @Override
    public void autoLoginOrLoadHospitalInfo(String userName, String password) {
        // Credentials are saved before the request, so they are kept even when login fails. They
        // are saved again on success.
        SharedPreferencesUtil.add("user_name", userName);
        SharedPreferencesUtil.add("pass_word", password);
        //清除当前医院的配置信息
        HospitalManager.getInstance().clearHospitalConfig();
        CardManager.getInstance().clearHospitalConfig();
        RequestBodyBuilder bodyJsonBuilder = new RequestBodyBuilder()
                .addParams("username", userName)
                .addParams("password", password)
                .addParams("deviceToken", UserManager.getInstance().getDeviceToken());
        // hospitalId is added only when the current hospital has one; otherwise login sends just
        // the credentials and device token.
        String hospitalId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
        if (hospitalId != null) {
            bodyJsonBuilder.addParams("hospitalId", hospitalId);
        }
        RequestBody bodyJson = bodyJsonBuilder.build();
        ServiceFactory.getUserInfoService()
                .userLogin(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onHandleSuccess(UserInfoEntity userInfoEntity) {
                        LoggorUtil.i(TAG, "login success");
                        SharedPreferencesUtil.add("user_name", userName);
                        SharedPreferencesUtil.add("pass_word", password);
                        // The card and user managers are cleared first, then filled with the new
                        // session's token, user, cards and permissions, while HospitalManager
                        // receives functions, config and frequent hospitals.
                        CardManager.getInstance().clearManager();
                        UserManager.getInstance().clearManager();

                        UserManager.getInstance().setToken(userInfoEntity.getToken());
                        UserManager.getInstance().setUser(userInfoEntity.getUser());
                        HospitalManager.getInstance().setHospitalFunctionList(userInfoEntity.getHospitalFunctionList());
                        HospitalManager.getInstance().setConfigMap(userInfoEntity.getBusinessConfigMap());
                        HospitalManager.getInstance().setFrequentHospitalIdList(userInfoEntity.getFrequenceHospitalIdList());


                        //门诊就诊卡与住院就诊卡信息
                        CardManager.getInstance().setHealthCardList(userInfoEntity.getHealthCardList());
                        CardManager.getInstance().setHealthIPCardList(userInfoEntity.getHealthCardList_zy());

                        /*社保卡集合*/
                        CardManager.getInstance().setSsCardList(userInfoEntity.getSscardList());
                        //默认就诊卡信息
                        if (userInfoEntity.getDefaultCard() != null && userInfoEntity.getDefaultCard().getUserId() != null) {
                            // Only a default card with a user id is stored, and the stored card is
                            // then marked with state true.
                            CardManager.getInstance().setDefaultCard(userInfoEntity.getDefaultCard());
                            CardManager.getInstance().getDefaultCard().setState(true);
                        }
                        //默认住院信息
                        CardManager.getInstance().setDefaultIPCard(userInfoEntity.getDefaultCard_zy());
                        CardManager.getInstance().setFrequentCardList(userInfoEntity.getCardFrequentUsedList()); //缓存常用就诊卡列表
                        UserManager.getInstance().setUserAuth(userInfoEntity.getUserAuth());
                        // The view hears of success only after every manager has been filled.
                        IndexActivityPresenter.this.mView.onLoginSuccess();
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        super.onHandleError(errorMsg);
                        // Errors reported through onHandleError reach onLoginFail after the base
                        // handling.
                        IndexActivityPresenter.this.mView.onLoginFail();
                    }
                });
    }

    @Override
    public void getHospitalFunctions() {
        // Replaces the function list HospitalManager holds, the same list a successful login also
        // sets.
        String hospitalId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
        RequestBody bodyJson = new RequestBodyBuilder().addParams("hospitalId",hospitalId).build();
        ServiceFactory.getHospitalInfoService()
                .getHospitalFunctionList(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<HospitalFunction>>() {
                    @Override
                    protected void onHandleSuccess(List<HospitalFunction> hospitalFunctions) {
                        HospitalManager.getInstance().setHospitalFunctionList(hospitalFunctions);
                        mView.onLoadHospitalFunctionsSuccess();
                    }
                });

    }

    @Override
    public void getAdList() {
        String hospitalId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
        RequestBody bodyJson = new RequestBodyBuilder().addParams("hospitalId",hospitalId).build();
        ServiceFactory.getAppInfoService()
                .getAdImageList(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<HospitalAd>>() {
                    @Override
                    protected void onHandleSuccess(List<HospitalAd> hospitalAds) {
                        // Ads are stored without notifying the view; later readers of
                        // HospitalManager pick them up.
                        HospitalManager.getInstance().setAdList(hospitalAds);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is only logged; this path does not touch the stored ad list.
                        LoggorUtil.e(TAG, e.getMessage());
                    }
                });
    }
}
