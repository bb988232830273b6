package com.fenbetor.palmhospital.common;

import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.interfaces.impl.NoHttpRequestFactory;
import com.fenbetor.palmhospital.view.base.BaseInterface;

import org.json.JSONObject;

/**
 * 发送json格式请求
 */
public class HttpJsonFactory {

	/**
	 * @param baseInter 页面控制
	 * @param url
	 * @param jsonObject
	 * @param showDialog 是否显示进度条
	 * @param cancelable 弹出框是否可以取消
	 * @param cache 是否使用缓存
	 * @param callBack 后台返回处理
	 * @return
	 */
	public static RequestFactory getRequestFactory(BaseInterface baseInter,String url,JSONObject jsonObject,boolean showDialog,boolean cancelable,boolean cache,HttpJsonCallBackInterface callBack){
		// Callers see only RequestFactory; this is the single place that chooses
		// NoHttpRequestFactory.
		return new NoHttpRequestFactory(baseInter, url, jsonObject, showDialog, cancelable, cache, callBack);
	}
	
	/**
	 * Cancels by tag using the page object itself, so pass the same baseInter used when the
	 * request was created.
	 */
	public static void cancleRequest(BaseInterface baseInter ){
		NoHttpRequestFactory.cancleByTag(baseInter);
	}
}
