/*
 * Base tab activity that adds a fetch of the current hospital's agreement documents and a generic
 * pager adapter. The fetch posts the hospital id and runs through RxSchedulers.compose. On success
 * it stores the privacy and user agreement URLs in PHConstant.HospitalInfo, and it opens the
 * privacy page when the stored privacy version differs from the server's. The adapter serves
 * fragments and titles by position from a list and an array set through setDatas.
 */
package com.fenbetor.palmhospital.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.bean.AgreementEntity;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.common.PHConstant;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * title: TabFragment 基类
 */
public abstract class BaseTabFragmentActivity extends BaseActivity {
    private static final String TAG = "BaseTabFragmentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getAgreementInfo() {
        RequestBody body = new RequestBodyBuilder()
                .addParams("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                .build();
        ServiceFactory.getHospitalInfoService()
                .getAgreementInfo(body)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<AgreementEntity>>() {
            @Override
            protected void onHandleSuccess(List<AgreementEntity> agreementEntities) {

                //获取本地保存的隐私协议版本号，用于与服务器返回的版本号比较
                String versionCode = SharedPreferencesUtil.get("share_key_privacy_version");
                //判断获取的列表内容
                for (AgreementEntity agreementEntity : agreementEntities) {
                    // Example: stored version "3", server version "4" with a URL. "4" is saved
                    // first, then the page opens; on the next fetch the versions match and the
                    // page stays closed. An empty URL never opens the page, though privateUrl is
                    // still updated.
                    if (agreementEntity.getType().equals("Private")) {
                        PHConstant.HospitalInfo.privateUrl = agreementEntity.getUrl();
                        if (!agreementEntity.getVesionCode().equals(versionCode) && !agreementEntity.getUrl().isEmpty()) {
                            SharedPreferencesUtil.add("share_key_privacy_version", agreementEntity.getVesionCode());

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("title", "隐私协议");
                            map.put("url", agreementEntity.getUrl());
                            // The title and URL are passed to PrivacyAgreementActivity through
                            // IntentUtil.
                            IntentUtil.startActivity(BaseTabFragmentActivity.this, PrivacyAgreementActivity.class, map);
                        }
                    }
                    if (agreementEntity.getType().equals("Agreement")) {
                        PHConstant.HospitalInfo.agreeUrl = agreementEntity.getUrl();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Keeps BaseObserver's error handling and also logs the message under TAG.
                super.onError(e);
                LoggorUtil.i(TAG,e.getMessage());
            }
        });
    }


    /**
     * ViewPager适配器
     */
    public class TabListPagerAdapter<T> extends FragmentPagerAdapter {
        /**
         * Generic element type; getItem casts each element to Fragment, so the list must hold
         * Fragments.
         */
        private List<T> mFragments = new ArrayList<T>();
        private String[] titles = {};

        public TabListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Stores the given list and array themselves, not copies. titles needs at least as many
         * entries as the list, or getPageTitle throws for the positions beyond it.
         */
        public void setDatas(List<T> mFragments, String[] titles) {
            this.mFragments = mFragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list alone.
            return mFragments.size();
        }
    }
}
