/*
 * Checks the server for a newer app build. check posts the platform and package name, parses the
 * response's entity into an AppVersion, and compares its versionCode with
 * GloableConfig.AppVersionCode. A newer version is handed to ApkDownLoad.showAppUpdateMessage,
 * which reports back through a callback. Otherwise, and whenever the request errors or fails, the
 * app is treated as current and the caller's callback receives true.
 */
package com.fenbetor.palmhospital.prescent.api;

import android.view.View;

import com.google.gson.Gson;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.palmhospital.bean.AppVersion;
import com.fenbetor.palmhospital.common.ApkDownLoad;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有App版本相关接口
 * 
 */
public class UpdateApi {
	/**
	 * Private constructor, because the class only offers static methods.
	 */
	private UpdateApi() {
	}

	/**
	 * showToast controls whether the 已经是最新版本了 toast appears when no update is needed. For example,
	 * a server versionCode of 12 against a local 11 shows the update message, while 11 against 11
	 * counts as up to date.
	 */
	public static void check(final BaseActivity context, final CallBackInterface<Boolean> callBack, final boolean showToast, final boolean forceUpdate) {
		JSONObject jsonAsyn = new JSONObject();
		try {
			jsonAsyn.put("platform", "android");
			jsonAsyn.put("packageName", context.getPackageName());
			HttpJsonFactory.getRequestFactory(context, GloableConfig.UPDATE_APP, jsonAsyn, true, false, true, new HttpJsonCallBackInterface() {
				@Override
				public void success(JSONObject jsonData) {
					Gson gson = new Gson();
					try {
						AppVersion version=gson.fromJson(jsonData.getJSONObject("entity").toString(), AppVersion.class);
						if (version.getVersionCode() > GloableConfig.AppVersionCode) {
							// 判断版本，如果是"true"就是强制更新
							if (!"true".equals(version.getForceUpdate())) {
								// Optional update, so the caller continues with true whatever the
								// dialog reports.
								ApkDownLoad.showAppUpdateMessage(version, context, new CallBackInterface<String>() {
									@Override
									public void callBack(String entity) {
										callBack.callBack(true);
									}
								});
							} else {
								ApkDownLoad.showAppUpdateMessage(version, context, new CallBackInterface<String>() {
									@Override
									public void callBack(String entity) {
										// In a forced update, a null result means the update step
										// failed. The only way out is the 确定 button, which calls
										// System.exit(0), so the caller is never called back.
										if (entity == null) {

											final AppAlertDialog dialog = new AppAlertDialog(context, "检查更新与服务器通讯失败，可稍后再试");
											dialog.oneButton("确定", new CallBackInterface<View>() {
												@Override
												public void callBack(View view) {
													dialog.dismiss();
													System.exit(0);
												}
											});
										} else {
											callBack.callBack(true);
										}
									}
								});
							}
						}else {						
							if(showToast) {
								context.showToast("已经是最新版本了");
							}
							callBack.callBack(true);
						}
					} catch (JSONException e) {
						// A response without an entity object lands here, and the callback is
						// never called.
						e.printStackTrace();
					}
				}

				@Override
				public void error(String result) {
					if(showToast) {
						context.showToast("已经是最新版本了");
					}
					callBack.callBack(true);
				}

				@Override
				public void failed(String msg) {
					if(showToast) {
						context.showToast("已经是最新版本了");
					}
					callBack.callBack(true);
				}

				@Override
				public void complementRequest(boolean status) {

				}
			}).executeRequest(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
