/*
 * Contract for the index activity: the presenter handles auto-login or hospital info, update
 * checks, the hospital list, ad images and hospital functions, and the view has argument-free
 * callbacks for each outcome. checkUpdate needs the caller's Activity alongside the update entity.
 */
package com.fenbetor.palmhospital.contract;

import android.app.Activity;

import com.fenbetor.palmhospital.remote.entitys.AppUpdateEntity;

public interface IndexActivityContract {

    interface View {

        void onLoginSuccess();

        void onLoginFail();

        void onUpdateCheckFinish();

        void onLoadHospitalListComplete();

        void onLoadAdImageListSuccess();

        void onLoadHospitalFunctionsSuccess();
    }

    interface Presenter {

        void autoLoginOrLoadHospitalInfo(String hospitalId, String userId);

        /**
         * 检查新版本
         */
        void checkUpdate(AppUpdateEntity response, Activity activity);

        void getHospitalList();

        void getAdList();

        void getHospitalFunctions();
    }
}
