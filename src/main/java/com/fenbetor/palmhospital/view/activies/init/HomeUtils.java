/*
 * Sends the app from its current screen to one of several home activities, optionally after a
 * privacy-notice dialog. goHome calls intentTo directly. getAgreementInfo instead fetches the
 * hospital's agreement list, stores its URLs and a pending version in the shared
 * PHConstant.HospitalInfo fields, then calls either showDialog or intentTo. Both dialog buttons
 * end in intentTo. Links inside the dialog text open PrivacyAgreementActivity through
 * intentToPrivate or intentToUser, which read the stored URLs, so those fields must be filled
 * before a link is tapped.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.bean.AgreementEntity;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.common.PHConstant;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HomeUtils {
    private static final String TAG = "HomeUtils";
    /**
     * Public entry point. Any exception thrown while choosing or starting the home screen, such as
     * one from a missing current hospital, is logged at info level and swallowed, so the caller
     * stays on its current screen.
     */
    public static void goHome(Activity activity){
        try {
            intentTo(activity);
        } catch (Exception e) {
            LoggorUtil.i(TAG,e.getMessage());
        }
    }

    /**
     * Checks conditions in a fixed order and the first match wins: the fixed hospital id, then
     * outpatient-only mode, then the in-patient flag, else HomeActivity. Reordering these branches
     * changes which home screen a hospital that meets several conditions gets.
     */
    private static void intentTo(Activity activity){
        // The literal is on the left so a null hospital id gives false instead of throwing.
        if("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            IntentUtil.startActivityWithFinishAndTop(activity, HomeTabActivityWithoutInPatientActivity.class, null);
        }else if(HospitalConfig.isOutpatientSingleFunction()){
            try {
                String neoHome = "com.fenbetor.palmhospital.view.activies.init.NeoHomeActivity";
                // NeoHomeActivity is loaded by name at run time. If the class cannot be found, the
                // stack trace is printed and no activity is started, so the user stays where they
                // are.
                Class cls = Class.forName(neoHome);
                IntentUtil.startActivityWithFinishAndTop(activity, cls, null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else if(HospitalConfig.isContantInPationFunction()){
            IntentUtil.startActivityWithFinishAndTop(activity, HomeTabActivity.class, null);
        }else {
            IntentUtil.startActivityWithFinishAndTop(activity, HomeActivity.class, null);
        }
    }

    /**
     * Posts the current hospital id and scans the returned entries by type. A "Private" entry sets
     * the privacy URL. If its version code differs from the one saved under
     * share_key_privacy_version and its URL is non-empty, it also records that version and raises
     * showDialog. An "Agreement" entry sets the user-agreement URL. Example: saved version "2" and
     * server version "3" with a URL, so the dialog is shown; saved "3" and server "3", so intentTo
     * runs directly.
     */
    private static void getAgreementInfo(Activity context){
        RequestBody party = new RequestBodyBuilder()
                .addParams("hospitalId",HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                .build();
        ServiceFactory.getHospitalInfoService().getAgreementInfo(party)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<AgreementEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<AgreementEntity> dataList) {
                        String psdVersion = SharedPreferencesUtil.get("share_key_privacy_version");

                        for (AgreementEntity entity:dataList){
                            if(entity.getType().equals("Private")){
                                PHConstant.HospitalInfo.privateUrl = entity.getUrl();
                                //保存起来
                                if(!entity.getVesionCode().equals(psdVersion) && !entity.getUrl().isEmpty()){
                                    PHConstant.HospitalInfo.version = entity.getVesionCode();
                                    PHConstant.HospitalInfo.showDialog = true;
                                }
                            }
                            if(entity.getType().equals("Agreement")){
                                PHConstant.HospitalInfo.agreeUrl = entity.getUrl();
                            }
                        }
                        if(PHConstant.HospitalInfo.showDialog) {
                            //如果版本号不同则提示更新
                            showDialog(context);
                        }else {
                            intentTo(context);
                        }
                        // The flag is cleared after it is acted on, so a later response shows the
                        // dialog only if it raises the flag itself.
                        PHConstant.HospitalInfo.showDialog = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request still moves on to the home screen, so the notice is
                        // skipped rather than blocking the user.
                        intentTo(context);
                        LoggorUtil.i(TAG,e.getMessage());
                    }
                });

    }

    private static void showDialog(Activity activity){
        final Activity context = activity;
        String text = "感谢您信任并使用本应用。\n" +
                "当您使用本应用前，请仔细阅读《隐私保护协议》、《应用服务协议》，了解我们对您个人信息的处理规则及搜集的目的及使用范围，请认真阅读。\n" +
                "我们深知个人隐私的重要性，在您使用我们的产品和服务时提供的个人信息将只用于《隐私保护协议》、《应用服务协议》中规定的用途范围。为了您更好的使用本应用，请您在使用前仔细阅读并充分了解本《隐私保护协议》内容的同时了解我们的《应用服务协议》。\n" +
                "如您同意《隐私保护协议》、《应用服务协议》，请点击\"同意并使用\"开始使用我们的产品和服务。本应用预约挂号、报告查询、注册等功能因需要使用您的信息，如您不同意则无法进行使用此类功能，不同意请点击\"暂时放弃\"可进入首页使用其他功能。\n\n";
        // The span offsets below are hard-coded character positions in text, so editing the text
        // means recomputing them. Each pair colors an 8-character range blue and makes it
        // clickable, e.g. 27 to 35. There are eight ranges, alternating between the privacy page
        // and the user-agreement page, four of each.
        SpannableString message = new SpannableString(text);
        message.setSpan(new ForegroundColorSpan(Color.BLUE), 27, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intentToPrivate(context);
            }
        }, 27, 35, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.BLUE), 36, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intentToUser(context);
            }
        }, 36, 44, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        message.setSpan(new ForegroundColorSpan(Color.BLUE), 116, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intentToPrivate(context);
            }
        }, 116, 124, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.BLUE), 125, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intentToUser(context);
            }
        }, 125, 133, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        message.setSpan(new ForegroundColorSpan(Color.BLUE), 170, 178, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intentToPrivate(context);
            }
        }, 170, 178, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.BLUE), 189, 197, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intentToUser(context);
            }
        }, 189, 197, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        message.setSpan(new ForegroundColorSpan(Color.BLUE), 202, 210, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intentToPrivate(context);
            }
        }, 202, 210, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.BLUE), 211, 219, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intentToUser(context);
            }
        }, 211, 219, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The message TextView is looked up only after show(), because the dialog builds its views
        // when it is shown.
        TextView msg = (TextView) new AlertDialog.Builder(context)
        .setTitle("个人信息保护指引")
        .setMessage(message)
        .setNegativeButton("暂时放弃", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                intentTo(context);
            }
        })
        .setPositiveButton("继续使用", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                //保存一个类似版本号一样的 来存储
                SharedPreferencesUtil.add("share_key_privacy_version",PHConstant.HospitalInfo.version);
                intentTo(context);
            }
        })
        .show()
        .findViewById(android.R.id.message);
        // Without LinkMovementMethod, touches on the message never reach the ClickableSpans and
        // the links do nothing.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens PrivacyAgreementActivity with a title and the privacy URL from HospitalInfo. If
     * getAgreementInfo has not run, whatever value that field already holds is passed.
     */
    private static void intentToPrivate(Activity context){
        Map<String, Object> params = new HashMap<>();
        params.put("title","隐私协议");
        params.put("url",PHConstant.HospitalInfo.privateUrl);
        IntentUtil.startActivity(context, PrivacyAgreementActivity.class, params);
    }

    /**
     * Works like intentToPrivate but passes the user-agreement URL stored from the "Agreement"
     * entry.
     */
    private static void intentToUser(Activity context){
        Map<String, Object> params = new HashMap<>();
        params.put("title","用户协议");
        params.put("url",PHConstant.HospitalInfo.agreeUrl);
        IntentUtil.startActivity(context, PrivacyAgreementActivity.class, params);
    }
}
