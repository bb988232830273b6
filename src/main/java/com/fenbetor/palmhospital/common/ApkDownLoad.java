/*
 * Asks the user whether to install a new app version and, on confirmation, queues a download of
 * the APK with Aria into a directory under external storage. showAppUpdateMessage first checks
 * that external storage is mounted, prepares the target directory and file name, and then shows an
 * UpdateVersionMessageDialog that cannot be cancelled. The dialog's update button calls
 * downloadFile, and its ignore button reports to the callback.
 */
package com.fenbetor.palmhospital.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;

import com.arialyy.aria.core.Aria;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.AppVersion;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.custom.UpdateVersionMessageDialog;

import java.io.File;

/**
 * 下载（安卓app使用）
 */
public class ApkDownLoad {

	private static ProgressDialog pd;
	private static Activity activity;
	
	private static final String TAG = "ApkDownLoad";
	/**
	 * 提示版本更新信息
	 * @param version
	 * @param context
	 * @param callback
	 */
	public static void showAppUpdateMessage(final AppVersion version,final Activity context,final CallBackInterface<String> callback){
		
		// When storage is unavailable the callback receives null, while the ignore button sends an
		// empty string, so callers can tell the two outcomes apart.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			ToastUtil.showToast(context, "SD卡不可用，请插入SD卡");
			callback.callBack(null);
			return;
		}
		File fileUri = new File(Environment.getExternalStorageDirectory(),GloableConfig.DOWNLOAD_FILE_DIR);
		fileUri.mkdirs();
		// The name depends only on the package name, so "com.a.b" gives "com.a.b.apk" and every
		// update downloads to the same path.
		final String fileName = context.getPackageName() + ".apk";
		final String fileDIR = fileUri.getAbsolutePath();
		final UpdateVersionMessageDialog dialog = new UpdateVersionMessageDialog(context,version) {
			
			@Override
			public void updateClick(AppVersion version) {
				downloadFile(context,version.getUrl(),fileDIR, fileName, callback);
			}
			
			@Override
			public void ignoreClick(AppVersion version) {
				callback.callBack("");
			}
		};
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// This passes true only when getForceUpdate() is exactly the string "true"; any other
		// value, including null or "TRUE", passes false.
		dialog.closeIgnoreBtn("true".equals(version.getForceUpdate())?true:false);
		dialog.show();
	}
	
	/**
	 * 下载文件
	 * @param activity
	 * @param url 下载地址
	 * @param filePath 下载文件路径
	 * @param fileName 下载文件名
	 * @param callback 回调
	 */
	public static void downloadFile(final Activity activity,final String url,final String filePath,final String fileName, final CallBackInterface<String> callback){

		// The activity is kept in a static field shared by all calls, and each download replaces
		// it.
		ApkDownLoad.activity = activity;
		// Aria ties the task to the activity, and create() registers a download of url to
		// filePath/fileName; this method handles neither progress nor completion.
		Aria.download(activity)
		.load( url )
		.setFilePath( filePath + "/" + fileName )
		.create();
	}
}
