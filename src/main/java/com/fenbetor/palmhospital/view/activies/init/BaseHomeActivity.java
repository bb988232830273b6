/*
 * Abstract activity base whose getAgreementInfo fetches the current hospital's agreement list and
 * stores the privacy URL and the user-agreement URL in static PHConstant.HospitalInfo fields. The
 * privacy page opens only when the server's privacy version differs from the one saved in shared
 * preferences, so each new version is shown once. onCreate adds nothing beyond the superclass.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.os.Bundle;

import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.bean.AgreementEntity;
import com.fenbetor.palmhospital.common.PHConstant;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.base.BaseHomeActivityInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public abstract class BaseHomeActivity extends BaseActivity implements BaseHomeActivityInterface {
    private static final String TAG = "BaseHomeActivity";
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
                        // The last privacy version shown to the user; on first run nothing may be
                        // saved yet.
                        String string = SharedPreferencesUtil.get("share_key_privacy_version");
                        for (AgreementEntity agreementEntity : agreementEntities) {
                            // Types are compared exactly, so an entry can match at most one of
                            // "Private" and "Agreement". Other types are ignored, and a null type
                            // would throw.
                            if (agreementEntity.getType().equals("Private")){
                                PHConstant.HospitalInfo.privateUrl = agreementEntity.getUrl();
                                // Example: saved "2" and server "3" with a URL saves "3" and opens
                                // the page; on the next run the versions match and nothing opens.
                                // If nothing was saved, any server version counts as new. An empty
                                // URL neither saves nor opens, so the check repeats later.
                                if (!agreementEntity.getVesionCode().equals(string) && !agreementEntity.getUrl().isEmpty()) {
                                    // The version is saved before the page is launched, so leaving
                                    // the page without reading it still counts as shown.
                                    SharedPreferencesUtil.add("share_key_privacy_version", agreementEntity.getVesionCode());
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("title", "隐私协议");
                                    params.put("url", agreementEntity.getUrl());
                                    IntentUtil.startActivity(BaseHomeActivity.this, PrivacyAgreementActivity.class, params);
                                }
                            }
                            if (agreementEntity.getType().equals("Agreement")){
                                PHConstant.HospitalInfo.agreeUrl = agreementEntity.getUrl();
                            }
                        }
                    }
                });
    }
}
