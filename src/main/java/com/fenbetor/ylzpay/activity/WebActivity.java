/*
 * Hosts a full-screen WebView that loads a payment page, either from a URL sent with a Referer
 * header or from an HTML fragment, and turns the page's navigation into one payment result.
 * shouldOverrideUrlLoading routes each navigation: Alipay links go to the Alipay SDK, whose result
 * ends in dealAliPay; a frontCall URL on the BANK channel reports success at once; upwrp and
 * weixin wap links are handed to other apps; and an h5/hosPayResult URL is read for its
 * tradeStatus. Once a weixin link has set channelIsWx and a hosPayResult URL has set
 * checkPayInfoForWx, onResume calls getOrderInfo, which queries the order on a worker thread and
 * posts the outcome to mHandler. Each outcome is packed into a RespBean, given to PayMan's
 * listeners and followed by finish().
 */
package com.fenbetor.ylzpay.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.fenbetor.ylzpay.bean.OrderQuery;
import com.fenbetor.ylzpay.bean.RespBean;
import com.fenbetor.ylzpay.utils.ActivityManager;
import com.fenbetor.ylzpay.utils.Log;
import com.fenbetor.ylzpay.utils.NetUtils;
import com.fenbetor.ylzpay.utils.PayLogs;
import com.fenbetor.ylzpay.utils.PayMan;
import com.fenbetor.ylzpay.utils.StringUtils;
import com.fenbetor.ylzpay.utils.Url;
import com.fenbetor.ylzpay.widget.WaitDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * h5的webview
 */
public class WebActivity extends Activity {

	WebView mWebview;
	/**
	 * Sent with every loadUrl call from this activity; it holds only the Referer set in onCreate,
	 * so links reloaded by the WebView client carry the same Referer as the first page.
	 */
	Map headerMap = new HashMap();
    String channel;
	/**
	 * Message codes that getOrderInfo posts to mHandler from its worker thread.
	 */
	public static final int HANDLER_GET_ORDER_SUCCESS = 101;
	public static final int HANDLER_GET_ORDER_FAILURE = 102;
	/**
	 * Order number placed into the cashier query URL in getOrderInfo; it is read from the intent's
	 * chargeNo extra.
	 */
	private String mChargeNo;
	WaitDialog mProgress;

	/**
	 * 微信在支付完成后会回跳到WebActivity，所以需要检测是否正常支付
	 */
	public boolean checkPayInfoForWx = false;
	/**
	 * Set when a weixin wap pay link is handed off; onResume queries the order only when this flag
	 * and checkPayInfoForWx are both true.
	 */
	public boolean channelIsWx = false;
	/**
	 * Filled by parse on the worker thread in getOrderInfo, then read by mHandler on the main
	 * thread after the SUCCESS message.
	 */
	private OrderQuery mOrder = new OrderQuery();
	
	/**
	 * Both url and data are optional; when both are non-empty, onCreate loads url first and then
	 * data.
	 */
	public static Intent getInstance(Activity activity, String url, String data,String channel) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("data", data);
		intent.putExtra("channel", channel);
		return intent;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Neither flag is reset here, so every later resume runs the query again until the
        // activity finishes.
        if(checkPayInfoForWx && channelIsWx) {
        	getOrderInfo();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLayout must run before setCommonWebView because it creates mWebview; without it
		// setCommonWebView skips all setup and the load calls below would hit a null WebView.
		setContentView(getLayout());
		mProgress = new WaitDialog(this);
		ActivityManager.addActivity("WebActivity", this);
		setCommonWebView(mWebview);
		String url = getIntent().getStringExtra("url");
		channel=getIntent().getStringExtra("channel");
		mChargeNo=getIntent().getStringExtra("chargeNo");
		headerMap.put("Referer", Url.BASE_URL);
		if (!TextUtils.isEmpty(url)) {
			mWebview.loadUrl(url,headerMap);
		}

		String data = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(data)) {
			// A fragment without a doctype is wrapped in a strict HTML 4.01 page: for example
			// "<form>…</form>" becomes the doctype followed by
			// <html><body><form>…</form></body></html>. Content that already contains a doctype
			// passes unchanged.
			if (!data.contains("<!DOCTYPE")) {
				data = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\" "
						+ "\"http://www.w3.org/TR/html4/strict.dtd\">"
						+ "<html><body>" + data + "</body></html>";
			}
			mWebview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		}
	}

	/**
	 * Handler事件
	 */
	Handler mHandler = new Handler() {
		// The Handler is built in a field initializer on the main thread, so this runs there even
		// though getOrderInfo posts from a worker thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// msg.obj is ignored: every failure, whether an empty reply, an ERROR status or an
			// exception, reports 6006 with goFront(false).
			case HANDLER_GET_ORDER_FAILURE:
				if(mProgress!=null){
					mProgress.hideProgressDialog();
				}
				PayMan payMan = PayMan.getInstance();
				RespBean bean3 = new RespBean();
				bean3.setMethod("微信支付");
				bean3.setMessage("支付结果未知！");
				bean3.setErrCode(6006);
				bean3.setSuccess(false);
				if (payMan.getPayResuleListener1() != null) {
					payMan.getPayResuleListener1().payResp(bean3);
				}
				if(PayMan.getGoFrontListener()!=null){
					PayMan.getGoFrontListener().goFront(false);
				}
				finish();
				break;
			case HANDLER_GET_ORDER_SUCCESS:
				if(mProgress!=null){
					mProgress.hideProgressDialog();
				}
				/**
				 * 判断订单状态 0：支付完成，1： 用户取消，2：支付失败，3：支付中，7：已关闭
				 */
				if(mOrder!=null&&mOrder.getResult()!=null&&mOrder.getResult().getChargeStat()!=null){
					// chargeStat maps to codes: 0 gives 9000 and goFront(true); 1, 7 and any other
					// value give 6001; 2 gives 4000; 3 gives 8000. Every value except 0 passes
					// goFront(false).
					switch (mOrder.getResult().getChargeStat()) {
					case "0":
						payMan = PayMan.getInstance();
						RespBean bean = new RespBean();
						bean.setMethod("微信支付");
						bean.setMessage("支付成功！");
						bean.setErrCode(9000);
						bean.setSuccess(true);
						if (payMan.getPayResuleListener1() != null) {
							payMan.getPayResuleListener1().payResp(bean);
						}
						if(PayMan.getGoFrontListener()!=null){
							PayMan.getGoFrontListener().goFront(true);
						}
						finish();
						break;
					case "1":
						payMan = PayMan.getInstance();
						RespBean bean1 = new RespBean();
						bean1.setMethod("微信支付");
						bean1.setMessage("取消支付！");
						bean1.setErrCode(6001);
						bean1.setSuccess(false);
						if (payMan.getPayResuleListener1() != null) {
							payMan.getPayResuleListener1().payResp(bean1);
						}
						if(PayMan.getGoFrontListener()!=null){
							PayMan.getGoFrontListener().goFront(false);
						}
						finish();
						break;
					case "2":
						payMan = PayMan.getInstance();
						RespBean bean2 = new RespBean();
						bean2.setMethod("微信支付");
						bean2.setMessage("支付失败！");
						bean2.setErrCode(4000);
						bean2.setSuccess(false);
						if (payMan.getPayResuleListener1() != null) {
							payMan.getPayResuleListener1().payResp(bean2);
						}
						if(PayMan.getGoFrontListener()!=null){
							PayMan.getGoFrontListener().goFront(false);
						}
						finish();
						break;
					case "3":
						payMan = PayMan.getInstance();
						RespBean bean4 = new RespBean();
						bean4.setMethod("微信支付");
						bean4.setMessage("支付中！");
						bean4.setErrCode(8000);
						bean4.setSuccess(false);
						if (payMan.getPayResuleListener1() != null) {
							payMan.getPayResuleListener1().payResp(bean4);
						}
						if(PayMan.getGoFrontListener()!=null){
							PayMan.getGoFrontListener().goFront(false);
						}
						finish();
						break;
					case "7":
						payMan = PayMan.getInstance();
						RespBean bean5 = new RespBean();
						bean5.setMethod("微信支付");
						bean5.setMessage("取消支付！");
						bean5.setErrCode(6001);
						bean5.setSuccess(false);
						if (payMan.getPayResuleListener1() != null) {
							payMan.getPayResuleListener1().payResp(bean5);
						}
						if(PayMan.getGoFrontListener()!=null){
							PayMan.getGoFrontListener().goFront(false);
						}
						finish();
						break;
					default:
						payMan = PayMan.getInstance();
						RespBean bean6 = new RespBean();
						bean6.setMethod("微信支付");
						bean6.setMessage("取消支付！");
						bean6.setErrCode(6001);
						bean6.setSuccess(false);
						if (payMan.getPayResuleListener1() != null) {
							payMan.getPayResuleListener1().payResp(bean6);
						}
						if(PayMan.getGoFrontListener()!=null){
							PayMan.getGoFrontListener().goFront(false);
						}
						finish();
						break;
					}
				}else{
					// A missing order, result or chargeStat counts as a cancellation and reports
					// 6001.
					payMan = PayMan.getInstance();
					RespBean bean6 = new RespBean();
					bean6.setMethod("微信支付");
					bean6.setMessage("取消支付！");
					bean6.setErrCode(6001);
					bean6.setSuccess(false);
					if (payMan.getPayResuleListener1() != null) {
						payMan.getPayResuleListener1().payResp(bean6);
					}
					if(PayMan.getGoFrontListener()!=null){
						PayMan.getGoFrontListener().goFront(false);
					}
					finish();
				}
				break;
			}
		}
	};
	
	/**
	 * 支付成功回调
	 */
	public void success(String method){
		// Unlike the handler paths, success and failure do not call the goFront listener; only the
		// pay result listener is told.
		PayMan payMan = PayMan.getInstance();
		RespBean bean = new RespBean();
		bean.setMethod(method);
		bean.setErrCode(9000);
		bean.setMessage("支付成功！");
		bean.setSuccess(true);
		if (payMan.getPayResuleListener1() != null) {
			payMan.getPayResuleListener1().payResp(bean);
		}
		finish();
	}
	
	/**
	 * 支付失败回调
	 */
	public void failure(String method,int errCode,String msg){
		// errCode and msg pass straight into the bean; dealAliPay chooses them from the SDK result
		// code.
		PayMan payMan = PayMan.getInstance();
		RespBean bean = new RespBean();
		bean.setMethod(method);
		bean.setErrCode(errCode);
		bean.setMessage(msg);
		bean.setSuccess(false);
		if (payMan.getPayResuleListener1() != null) {
			payMan.getPayResuleListener1().payResp(bean);
		}
		finish();
	}

	/**
	 * 给webview设置基本参数，允许使用js等
	 * 
	 * @param webView
	 */
	public void setCommonWebView(WebView webView) {
		// Does nothing when webView is null, which happens if getLayout has not run first.
		if(webView!=null){
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView webView,
						final String url) {
					//先加入支付宝跳转流程
					PayLogs.d("webview加载链接:"+url);
					// Every navigation is offered first to the Alipay SDK; the SDK callback is
					// moved onto the UI thread before dealAliPay reports the result and finishes
					// the activity.
					PayTask task = new PayTask(WebActivity.this);
					final boolean innerTask = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
						
						@Override
						public void onPayResult(final H5PayResultModel result) {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
									Log.d("ali wap deal result:" + result.toString());
									
									
									dealAliPay(result);
								}
							}) ;
						}
					});
					// Only URLs the SDK declines reach these checks, tested in order: frontCall on
					// the BANK channel, the upwrp scheme, the weixin wap link, hosPayResult, and
					// otherwise a plain reload through loadUrl.
					if(!innerTask){
						
						//是否为银联快捷支付的frontCall回跳
						if (url != null && url.contains("frontCall") && "BANK".equals(channel)) {
							//银联支付成功跳转回来后不需要在进行后续操作，直接成功就行了
							PayMan payMan = PayMan.getInstance();
							// The bank path reports 9999 rather than 9000 as its success code,
							// then passes goFront(true).
							RespBean bean = new RespBean();
							bean.setMethod("银联支付");
							bean.setErrCode(9999);
							bean.setMessage("支付成功！");
							bean.setSuccess(true);
							if (payMan.getPayResuleListener1() != null) {
								payMan.getPayResuleListener1().payResp(bean);
							}
							if(PayMan.getGoFrontListener()!=null){
								PayMan.getGoFrontListener().goFront(true);
							}
							finish();
						}else 
							//银联支付返回商城
							if (url.startsWith("upwrp://")) {
								// The link goes to whatever app handles upwrp; if none does, the
								// exception is only logged, and returning true keeps the WebView
								// from loading the link itself.
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									startActivity(intent);
								} catch (Exception e) {
                                    e.printStackTrace();
                                }
							return true;
						}else    //微信跳转wap
							if (url.startsWith("weixin://wap/pay?")) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							try {
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Marks the WeChat flow so onResume will query the order once
							// checkPayInfoForWx is also set.
							channelIsWx = true;
							return true;
							}else
						//判断微信支付是否成功
						if (url.contains("h5/hosPayResult")) {
							Uri uri = Uri.parse(url);
							String encodePath = uri.getEncodedPath();
							// The second test on the encoded path checks that the marker is in the
							// path and not only in the query; a query-only match falls through to
							// return true and loads nothing.
							if (encodePath.contains("h5/hosPayResult")) {
								// Set before the query string is examined, so even a bare
								// hosPayResult URL arms the order query in onResume.
								checkPayInfoForWx = true;
								String[] urls = url.split("\\?");
								// Without a query string, for example .../h5/hosPayResult, nothing
								// is reported and the page stays open.
								if (urls.length <= 1) {
									return true;
								}
								String paramS = urls[1];
								Map map = new HashMap();
								if (paramS != null) {
									String[] params = paramS.split("&");
									for (int i = 0; i < params.length; i++) {
										String param = params[i];
										String[] keyValue = param.split("=");
										// Pairs without a value, such as "flag" or "key=", are
										// skipped; "a=b=c" keeps "b"; values stay URL-encoded, and
										// a later duplicate key overwrites an earlier one.
										if (keyValue.length > 1) {
											String key = keyValue[0];
											String value = keyValue[1];
											map.put(key, value);
										}
									}
								}
								PayMan payMan = PayMan.getInstance();
								RespBean bean = new RespBean();
								// The method is set only for channel WX_WAP; any other channel
								// leaves it unset.
								if (!StringUtils.isEmpty((String) map
										.get("channel"))
										&& "WX_WAP".equals(map.get("channel"))) {
									bean.setMethod("微信支付");
								}
								// Only tradeStatus SUCCESS gives 9000; any other or missing status
								// gives 4000.
								if (!StringUtils.isEmpty((String) map
										.get("tradeStatus"))
										&& "SUCCESS".equals(map
												.get("tradeStatus"))) {
									bean.setMessage("支付成功！");
									bean.setErrCode(9000);
									bean.setSuccess(true);
								} else {
									bean.setMessage("支付失败！");
									bean.setErrCode(4000);
									bean.setSuccess(false);
								}
								if (payMan.getPayResuleListener1() != null) {
									payMan.getPayResuleListener1().payResp(
											bean);
								}
								// goFront(true) is passed whether the trade succeeded or failed.
								if(PayMan.getGoFrontListener()!=null){
									PayMan.getGoFrontListener().goFront(true);
								}
								finish();
							}
						} else {
							webView.loadUrl(url,headerMap);
						}
					}

					// Returning true for every URL means the WebView never navigates on its own;
					// plain links are reloaded through loadUrl above so that headerMap goes with
					// them.
					return true;

				}
			});
			WebSettings webSettings = webView.getSettings();
            //隐藏屏幕上的缩放按钮
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webSettings.setDisplayZoomControls(false);
			}else{
				setZoomControlGone(webView);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				webSettings.setAllowFileAccessFromFileURLs(true);
				webSettings.setAllowUniversalAccessFromFileURLs(true);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// 是否可访问Content Provider的资源，默认值 true
				webSettings.setAllowContentAccess(true);
			}
			webSettings.setAppCacheEnabled(true);// 支持缓存

			webView.setVerticalScrollBarEnabled(false);// 垂直不显示滚动条

			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setJavaScriptEnabled(true);// 支持js
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setBuiltInZoomControls(false);
			// 支持缩放
			webSettings.setSupportZoom(true);

			// 启用插件
			webSettings.setPluginState(WebSettings.PluginState.ON);

			webSettings.setDomStorageEnabled(true); // 设置可以使用本地存储
			webSettings.setDatabaseEnabled(true); // 开启 database storag

			// 设置UserAgent
			String userAgent = webSettings.getUserAgentString();
			// Every request then carries the default agent string followed by "; Android".
			userAgent = userAgent + "; Android";// 标识
			webSettings.setUserAgentString(userAgent);

			// 允许访问文件
			webSettings.setAllowFileAccess(true);
			// 修改默认字体大小
			webSettings.setDefaultFontSize(16);
			// 置缓存模式
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

			// 支持通过JS打开新窗口
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			// 设置自动加载图片

			webSettings.setLoadsImagesAutomatically(true);
			// Version 17 and above, where setMediaPlaybackRequiresUserGesture is available.
			if (Build.VERSION.SDK_INT > 16) {
		        webSettings.setMediaPlaybackRequiresUserGesture(false);
		    }
			 if (Build.VERSION.SDK_INT >= 21) {
			      webSettings.setMixedContentMode(0);
			  }
			
		}
		
	}

	/**
	 * 隐藏内置缩放按钮
	 * 
	 * @param view
	 */
	private static void setZoomControlGone(View view) {
		Class classType;
		Field field;
		try {
			classType = WebView.class;
			// Relies on WebView's private mZoomButtonsController field; where it is absent, the
			// NoSuchFieldException is only logged and the zoom buttons stay as they are.
			field = classType.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			// The replacement controller has its zoom controls already set to GONE, so the
			// WebView's own buttons never show.
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException | NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes without reporting any result to the PayMan listeners.
	 */
	public void goBack(View view) {
		finish();
	}

	/**
	 * 支付宝后续处理
	 * 
	 * @param result
	 */
	public void dealAliPay(H5PayResultModel result) {
		String method = "支付宝支付";
		// A null result or a null code reports 6004.
		if (result == null || result.getResultCode() == null) {
			failure(method, 6004, "没有获取到返回结果");
			return;
		}
		// The SDK codes 9000, 8000, 4000, 6001, 6002 and 6004 pass through with their own message;
		// any other code, for example "5000", becomes 6006.
		switch (result.getResultCode()) {
		case "9000":
			success(method);
			break;
		case "8000":
			failure(method, 8000, "支付正在处理中");
			break;
		case "4000":
			failure(method, 4000, "支付失败");
			break;
		case "6001":
			failure(method, 6001, "取消支付");
			break;
		case "6002":
			failure(method, 6002, "链接出错");
			break;
		case "6004":
			failure(method, 6004, "支付结果未知");
			break;
		default:
			failure(method, 6006, "支付错误");
		}
	}

	public boolean checkAliPayInstalled() {

		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Returns true when some installed activity can handle a VIEW intent on the alipays
		// scheme.
		ComponentName componentName = intent.resolveActivity(getPackageManager());
		return componentName != null;
	}

	public View getLayout(){
		// Builds the view tree in code: a transparent vertical LinearLayout holding only a
		// full-size WebView. It also creates mWebview, which every other method relies on.
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		linearLayout.setLayoutParams(params);
		linearLayout.setBackgroundColor(Color.parseColor("#00000000"));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		mWebview = new WebView(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, 0);
		params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params1.height = LinearLayout.LayoutParams.MATCH_PARENT;
		mWebview.setLayoutParams(params1);

		linearLayout.addView(mWebview);
		return linearLayout;
	}

	private void handleAliPay(String url) {
		try
        {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
            finish();
            return;
        }
        catch (Exception e)
        {
            failure("支付宝支付",4000,"未检测到支付宝客户端，请安装后重试");
        }
	}
	
	/**
	 * 查询订单支付结果
	 */
	public void getOrderInfo() {
        // The network query runs off the main thread; results reach the screen only through
        // mHandler messages.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    if (mProgress != null) {
                        mProgress.showProgressDialog();
                    }
                    // For chargeNo 123 the request is BASE_URL +
                    // "/cashier/query?chargeNo=123&platType=app"; the value is not URL-encoded.
                    String url = Url.BASE_URL + "/cashier/query?chargeNo=" + mChargeNo+"&platType=app";
                    PayLogs.d("YlzpayActivity获取订单信息 请求:" + url);
                    String result = NetUtils.get(url);
                    PayLogs.d("YlzpayActivity获取订单信息 结果:" + result);
                    // An empty reply counts as a failure.
                    if (TextUtils.isEmpty(result)) {
                        Message message = mHandler.obtainMessage();
                        message.obj = "没有获取到订单信息";
                        message.what = HANDLER_GET_ORDER_FAILURE;
                        mHandler.sendMessage(message);
                    } else {
                        mOrder.parse(result);
                        // Only status SUCCESS goes on to the chargeStat check in the handler;
                        // ERROR and any other status both end as a failure.
                        if ("SUCCESS".equals(mOrder.getStatus())) {
                            mHandler.sendEmptyMessage(HANDLER_GET_ORDER_SUCCESS);
                        } else if ("ERROR".equals(mOrder.getStatus())) {
                            JSONObject o = new JSONObject(result);
                            Message message = mHandler.obtainMessage();
                            message.obj = o.optString("result");
                            message.what = HANDLER_GET_ORDER_FAILURE;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.obj = mOrder.getResult();
                            message.what = HANDLER_GET_ORDER_FAILURE;
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception, including one from parsing the reply as JSON, also posts a
                    // failure, so the handler still reports a result and closes the screen.
                    ex.printStackTrace();
                    Message message = mHandler.obtainMessage();
                    message.obj = "获取订单信息失败";
                    message.what = HANDLER_GET_ORDER_FAILURE;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }
	
}
