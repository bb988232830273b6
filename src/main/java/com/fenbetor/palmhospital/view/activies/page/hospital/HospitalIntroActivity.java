/*
 * Shows the current hospital's introduction: a banner from the first hospital ad, sized to the
 * screen width, and HTML intro text fetched from the server into a WebView. initView sizes and
 * loads the banner, then calls loadData with the current hospital's id. The response arrives
 * through BaseObserver, and only a non-null result updates the page.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.HtmlUtils;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.HospitalInfoEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

import okhttp3.RequestBody;

public class HospitalIntroActivity extends BaseActivity {
    @BindView(R.id.hospital_image)
    public ImageView hospitalImage;
    @BindView(R.id.hospital_info_tv)
    public WebView webView;

    @Override
    protected String setTitle() {
        return "医院简介";
    }

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);

        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) hospitalImage.getLayoutParams();
        bannerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Keeps a 530:196 width-to-height ratio using integer division; a 1080px-wide display
        // gives 1080 * 196 / 530 = 399px.
        bannerParams.height = DensityUtil.getDisplayPoint(context).x * 196 / 530;
        hospitalImage.setLayoutParams(bannerParams);

        List<HospitalAd> adList = HospitalManager.getInstance().getAdList();
        // A null or empty ad list, or an ad without a URL, skips the image load, so the banner
        // keeps whatever the layout sets.
        HospitalAd ad = (adList != null && !adList.isEmpty()) ? adList.get(0) : null;

        if(ad != null && !TextUtils.isEmpty(ad.getUrl())) {
            NetImageUtils.loadImage(this, hospitalImage, ad.getUrl(), R.drawable.department_top_banner, R.drawable.department_top_banner);
        }

        final Hospital hospital = HospitalManager.getInstance().getCurrentHospital();

        // JavaScript and UTF-8 decoding are set before any content is loaded into the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        loadData(hospital.getHospitalId());
    }

    private void loadData(String hospitalId){
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("hospitalId", hospitalId)
                .build();

        ServiceFactory.getHospitalInfoService()
                .getHospitalInfo(requestBody)
                .compose(RxSchedulers.<HospitalInfoEntity>compose())
                .subscribe(new BaseObserver<HospitalInfoEntity>() {
                    @Override
                    protected void onHandleSuccess(HospitalInfoEntity data) {
                        if(data != null){
                            // The intro is wrapped into a full HTML document and loaded with no
                            // base URL; concatenating with an empty string turns a null intro into
                            // the text null.
                            webView.loadDataWithBaseURL(null,
                                    HtmlUtils.buildHtmlByContent("" + data.getIntro()),
                                    "text/html" , "utf-8", null);
                        }
                    }
                });
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }
}
