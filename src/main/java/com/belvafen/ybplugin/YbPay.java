/*
 * Routes a payment request from this app to an external payment app, identified by packageName,
 * through a two-step handoff. pay or payAppoint stores the caller's bean in a static field and
 * opens a local activity. payStart or payStartAppoint later reads that bean back, and apkFlag
 * checks that the external app is installed and recent enough. If it is, the bean's fields are
 * sent as intent extras to a named class in that app, and the reply comes back under requestCode.
 * Otherwise a dialog is shown whose confirm handler enqueues a download of the app's package, and
 * the id is recorded in downloadId.
 */
package com.belvafen.ybplugin;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.util.List;

public class YbPay {

    /**
     * payclass and payclassappoint are built from this value once, when the class initializes.
     * Reassigning packageName later changes the package that apkFlag looks up and that
     * ComponentName targets, but not the class names concatenated here.
     */
    public static String packageName = "com.my.qukanbing" ;
    public static String payclass = packageName + ".pay.disanfang.Disanfang" ;
    public static String payclassappoint = packageName + ".pay.disanfang.DisanfangAppoint" ;
    public final static String PAYTYPE_APPOINT_ALIPAY = "appoint_alipay";//预约挂号支付宝支付类型
    public final static String PAYTYPE_APPOINT_YIBAO = "appoint_yibao";//预约挂号一卡通支付类型
    public final static String PAYTYPE_HISFEE_YIBAO = "hisfee_yibao";//住院billing一卡通支付类型
    public final static String PAYTYPE_HISFEE_ALIPAY = "hisfee_alipay";//住院billing支付宝支付类型

    /**
     * Both pay-start methods pass this to startActivityForResult, so the launching activity's
     * onActivityResult must compare against this value to pick out the payment reply.
     */
    public static int requestCode = 2017 ;//一卡通返回的requestCode
    /**
     * Compared against the installed versionCode: a versionCode of 21 gives STATUS_VERSION_LOW,
     * while 22 or higher passes.
     */
    private static int minVersionCode = 22 ;//手机中需要一卡通app的最低版本

    public static int STATUS_UNINSTALL = -11;//一卡通未安装
    public static int STATUS_VERSION_LOW = -12;//一卡通版本过低
    public static int STATUS_OK = 1;//一卡通版本合适
    public static int STATUS_FAIL = -1; //失败

    /**
     * Stays -1 until downloadApk first enqueues a request in this process; after that it holds the
     * id of the most recent enqueue only.
     */
    public static long downloadId = -1l;//下载id


    //手机是否未安装一卡通，或者版本过低的version判断，为1则可以走接口
    public static int apkFlag(Activity activity) {
        // getPackageInfo throws NameNotFoundException when the package is absent; the exception is
        // only printed, packageInfo stays null and the method reports STATUS_UNINSTALL.
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return STATUS_UNINSTALL;
        }

        // The version is read from the full installed-package list rather than from packageInfo
        // above. If no entry matches packageName, the loop finds nothing and the method falls
        // through to STATUS_OK.
        List<PackageInfo> packageInfos = activity.getPackageManager().getInstalledPackages(0);
        PackageManager packageManager = activity.getPackageManager();
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo1 = packageInfos.get(i);
            if (packageName.equals(packageInfo1.packageName)) {
                if (minVersionCode > packageInfo1.versionCode) {
                    return STATUS_VERSION_LOW;
                }
            }
        }
        return STATUS_OK;
    }

    //准备跳转的bean数据
    private static DisanfangBean disanfangBean = null ;

    /**
     * Holds at most one appointment request at a time; payAppoint and setDisanfangAppointBean both
     * overwrite it.
     */
    private static DisanfangAppointBean disanfangAppointBean = null ;


    // 跳转 支付 页面 （传值）
    public static void pay(Activity activity, DisanfangBean disanfangBean) {
        // The bean is kept in a static field instead of being put in the intent. A second pay call
        // before payStart runs replaces the first request.
        YbPay.disanfangBean = disanfangBean;
        Intent intent = new Intent(activity, StartPayActivity.class);
        activity.startActivity(intent);
    }

    // 跳转 预约挂号 缴费 页面 （传值）
    public static void payAppoint(Activity activity, DisanfangAppointBean disanfangAppointBean) {
        YbPay.disanfangAppointBean = disanfangAppointBean;
        Intent intent = new Intent(activity, StartPayAppointActivity.class);
        activity.startActivity(intent);
    }

    public static DisanfangBean getDisanfangBean() {
        return disanfangBean;
    }

    public static DisanfangAppointBean getDisanfangAppointBean() {
        return disanfangAppointBean;
    }

    public static void setDisanfangAppointBean(DisanfangAppointBean disanfangAppointBean) {
        YbPay.disanfangAppointBean = disanfangAppointBean;
    }
    //支付
    public static void payStart(Activity activity, String payType) {
        DisanfangBean disanfangBean1 = YbPay.getDisanfangBean();
        // Forces poType to 5 on the stored bean before it is copied into extras, so the poType
        // extra is 5 whatever the caller set.
        disanfangBean1.setPoType(5);
        int status = YbPay.apkFlag(activity);

        if (status == YbPay.STATUS_OK) {
            Intent intent = new Intent();
            // The explicit component names a class inside the other app. apkFlag only confirms the
            // package and its version, not that this class exists.
            intent.setComponent(new ComponentName(YbPay.packageName, YbPay.payclass));
            intent.putExtra("appName", disanfangBean1.getAppName());
            intent.putExtra("packageName", disanfangBean1.getPackageName());
            intent.putExtra("successActivity", disanfangBean1.getSuccessActivity());
            intent.putExtra("appId", disanfangBean1.getAppId());
            intent.putExtra("body", disanfangBean1.getBody());
            intent.putExtra("cardId", disanfangBean1.getCardId());
            intent.putExtra("hiFeeNo", disanfangBean1.getHiFeeNo());
            intent.putExtra("insCode", disanfangBean1.getInsCode());
            intent.putExtra("mch_id", disanfangBean1.getMch_id());
            intent.putExtra("notice_url", disanfangBean1.getNotice_url());
            intent.putExtra("out_trade_no", disanfangBean1.getOut_trade_no());
            intent.putExtra("sigkey", disanfangBean1.getSigkey());
            intent.putExtra("totalAmount", disanfangBean1.getTotalAmount());
            intent.putExtra("poType", disanfangBean1.getPoType());
            intent.putExtra("sign", disanfangBean1.getSign());
            // payType is forwarded unchanged; nothing here checks it against the PAYTYPE_
            // constants.
            intent.putExtra("paytype", payType);

            activity.startActivityForResult(intent, requestCode);

        } else {
            // Reached for both STATUS_UNINSTALL and STATUS_VERSION_LOW, so an outdated install
            // gets the same not-installed prompt. The first listener is a no-op; only the second
            // one starts downloadApk.
            Utils.showDialog(activity,
                    "安装一卡通APP",
                    "您尚未安装一卡通APP，是否立即安装？\n安转后可享受线上医保支付",
                    "立即安装",
                    "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadApk(activity);
                        }
                    }, false
            );
        }
    }
    //支付预约
    public static void payStartAppoint(Activity activity, String payType) {
        DisanfangAppointBean disanfangBean1 = YbPay.getDisanfangAppointBean();
        // Same poType override as payStart, applied here to the stored appointment bean.
        disanfangBean1.setPoType(5);
        int status = YbPay.apkFlag(activity);

        if (status == YbPay.STATUS_OK) {
            Intent intent = new Intent();
            // Uses payclassappoint instead of payclass. The extras match payStart's, plus the six
            // appointment fields set from organdoctorId through sourceTimeType.
            intent.setComponent(new ComponentName(YbPay.packageName, YbPay.payclassappoint));
            intent.putExtra("appName", disanfangBean1.getAppName());
            intent.putExtra("packageName", disanfangBean1.getPackageName());
            intent.putExtra("successActivity", disanfangBean1.getSuccessActivity());
            intent.putExtra("appId", disanfangBean1.getAppId());
            intent.putExtra("body", disanfangBean1.getBody());
            intent.putExtra("cardId", disanfangBean1.getCardId());
            intent.putExtra("hiFeeNo", disanfangBean1.getHiFeeNo());
            intent.putExtra("insCode", disanfangBean1.getInsCode());
            intent.putExtra("mch_id", disanfangBean1.getMch_id());
            intent.putExtra("notice_url", disanfangBean1.getNotice_url());
            intent.putExtra("out_trade_no", disanfangBean1.getOut_trade_no());
            intent.putExtra("sigkey", disanfangBean1.getSigkey());
            intent.putExtra("totalAmount", disanfangBean1.getTotalAmount());
            intent.putExtra("poType", disanfangBean1.getPoType());
            intent.putExtra("organdoctorId", disanfangBean1.getOrgandoctorId());
            intent.putExtra("departmentorganId", disanfangBean1.getDepartmentorganId());
            intent.putExtra("patientNo", disanfangBean1.getPatientNo());
            intent.putExtra("sourceDate", disanfangBean1.getSourceDate());
            intent.putExtra("timestypeNo", disanfangBean1.getTimestypeNo());
            intent.putExtra("sourceTimeType", disanfangBean1.getSourceTimeType());
            intent.putExtra("sign", disanfangBean1.getSign());
            intent.putExtra("paytype", payType);
            activity.startActivityForResult(intent, requestCode);

        } else {
            // The same install prompt and download path as payStart, covering both failure
            // statuses.
            Utils.showDialog(activity,
                    "安装一卡通APP",
                    "您尚未安装一卡通APP，是否立即安装？\n安转后可享受线上医保支付",
                    "立即安装",
                    "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadApk(activity);
                        }
                    }, false
            );
        }
    }
    //下载
    public static void downloadApk(Activity activity) {
        // Returns right after enqueueing; the download itself runs in the system DownloadManager,
        // and completion must be tracked by matching downloadId.
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        String url = "http://apk.example/ToolFramework1.3.5.apk";
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(true);
        // Saves into a fixed folder and file name in public external storage, so repeated
        // downloads target the same name.
        request.setDestinationInExternalPublicDir("qukanbing", "qukanbing.apk");
        request.setTitle("一卡通APP");
        request.setDescription("可享受线上医保支付");
        // Wi-Fi only: on mobile data the request stays queued until Wi-Fi is available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type is derived from the URL's file extension through MimeTypeMap rather than
        // being written out here.
        String type = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(type);
        request.allowScanningByMediaScanner();
        // The new id overwrites any earlier one, so only the latest request can be looked up
        // through downloadId.
        downloadId = downloadManager.enqueue(request);
    }

}
