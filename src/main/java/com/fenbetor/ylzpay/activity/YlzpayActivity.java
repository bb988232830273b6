/*
 * Runs a payment cashier screen. It builds its whole view tree in code, fetches the order for the
 * chargeNo passed in the Intent, and shows either an itemised list or a single amount along with
 * the available channels. On submit it fetches channel payment data and hands it to PayMan.
 * Network calls run on plain worker threads and report back through mHandler, whose message codes
 * decide whether to render, retry once, or show an error dialog. The order object, the retry
 * counters and the selected channel id are shared between those threads and the handler, and
 * outcomes reach the host through PayMan's static listeners.
 */
package com.fenbetor.ylzpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetor.ylzpay.bean.Order;
import com.fenbetor.ylzpay.bean.OrderChannel;
import com.fenbetor.ylzpay.bean.OrderCharge;
import com.fenbetor.ylzpay.bean.OrderChargeDetail;
import com.fenbetor.ylzpay.bean.OrderResult;
import com.fenbetor.ylzpay.bean.RespBean;
import com.fenbetor.ylzpay.drawab.StrokeHorizontalLineShape;
import com.fenbetor.ylzpay.drawab.selector.PaySubmitSelector;
import com.fenbetor.ylzpay.utils.ActivityManager;
import com.fenbetor.ylzpay.utils.DensityUtil;
import com.fenbetor.ylzpay.utils.NetUtils;
import com.fenbetor.ylzpay.utils.PayLogs;
import com.fenbetor.ylzpay.utils.PayMan;
import com.fenbetor.ylzpay.utils.PayWomen;
import com.fenbetor.ylzpay.utils.ResourceUtil;
import com.fenbetor.ylzpay.utils.SPHelper;
import com.fenbetor.ylzpay.utils.StringUtils;
import com.fenbetor.ylzpay.utils.ToastUtils;
import com.fenbetor.ylzpay.utils.Url;
import com.fenbetor.ylzpay.widget.CommonTwoDialog;
import com.fenbetor.ylzpay.widget.OneBtnDialog;
import com.fenbetor.ylzpay.widget.OrderListView;
import com.fenbetor.ylzpay.widget.PayAdapter;
import com.fenbetor.ylzpay.widget.PayChannelListview;
import com.fenbetor.ylzpay.widget.WaitDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YlzpayActivity extends Activity {
	/**
	 * Starts as PayMan.getInstance(); getPayInfo reassigns it from PayMan.refreshData before
	 * posting the success message whose handler calls callPay on it.
	 */
	PayMan mPayTask;
	RelativeLayout mTopbar;

	/**
	 * Alternative content layouts stacked in one FrameLayout; setPayOrder makes one of the two
	 * visible and hides the other together with mProgressLayout.
	 */
	private LinearLayout mListLayout, mEasyLayout;
	private FrameLayout mProgressLayout;
	private PayChannelListview mListView;
	private Button mSubmit;

	private TextView mOrderTitle, mPayMoney, mPayIntro, mOrderTotal;

	private LinearLayout mOrderMoreLayout;
	private ImageView mOrderMoreImg;
	private OrderListView mOrderList;
	private PayAdapter mAdapter;
	/**
	 * Last channel id submitted, kept so the handler can retry a failed payConfirm with the same
	 * channel; cleared in onDestroy.
	 */
	private String mChannelId;
	private OneBtnDialog oneBtnDialog;
	/**
	 * Read from the Intent extra "useDialog" (default true) in initView; decides whether mProgress
	 * exists and is also passed to callPay.
	 */
	private boolean mUseDialog = false;
	/**
	 * Filled by Order.parse on the getOrderInfo worker thread and read by the handler and
	 * setPayOrder on the main thread, after the worker has posted its message.
	 */
	private Order mOrder = new Order();
	/**
	 * Null when useDialog is false, so every show and hide call on it is guarded and only the
	 * inline mProgressLayout spinner shows while loading.
	 */
	WaitDialog mProgress;

	private String mChargeNo;
	/**
	 * Retry counters for the two requests: a failure while the count is below NET_ERR_TIME bumps
	 * it and repeats the request. With NET_ERR_TIME at 1, the first failure retries (0 becomes 1)
	 * and the second shows an error and resets the count to 0.
	 */
	private int mOrderInfoErrTime = 0;
	private int mPayInfoErrTime = 0;
	private static final int NET_ERR_TIME = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view tree must be built first because initView wires listeners onto fields that
		// getLayout assigns, such as mOrderMoreLayout and mSubmit.
		setContentView(getLayout());
		ActivityManager.addActivity("YlzpayActivity", this);
		SPHelper.init(this);
		initView();
		PayMan.setYlzPayActivity(this);
		mPayTask = PayMan.getInstance();
		// Result handler for payments started through callPay. 9000 reports the result, optionally
		// opens SuccessActivity and closes the cashier, and 9999 reports and closes. Anything
		// else, including null, leaves the screen open with a warning toast so another channel can
		// be tried.
		mPayTask.setL1(new PayMan.PayResuleListener() {
			@Override
			public void payResp(RespBean result) {
				if (result != null && PayWomen.isDebug) {
					Toast.makeText(YlzpayActivity.this, "error code:" + result.getErrCode() + " " + result.getMessage(), Toast.LENGTH_LONG).show();
				}
				if (result != null && result.getErrCode() == 9000) {
					setPayResult(result);
					if (PayWomen.useMyResult) {
						Intent intent = new Intent(YlzpayActivity.this, SuccessActivity.class);
						// Reads the order that the HANDLER_GET_PAY_INFO_SUCCESS branch stored with
						// SPHelper.setOrder just before callPay.
						intent.putExtra("order", SPHelper.getOrder());
						intent.putExtra("method", result.getMethod());
						startActivity(intent);
					}
					finish();
				} else if (result != null && result.getErrCode() == 9999) {
					setPayResult(result);
					finish();
				} else {
					// A null result or an empty message falls back to the generic failure text.
					String mesStr = result != null ? result.getMessage() : null;
					if (StringUtils.isEmpty(mesStr)) {
						mesStr = "支付失败";
					}
					ToastUtils.showWarn(YlzpayActivity.this, mesStr);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only at start, so the charge status is
		// fetched again whenever a screen on top of this one closes; a paid or failed status then
		// shows a dialog instead of the pending-order view.
		getOrderInfo();
	}

	private void initView() {
		// Toggles the detail list between collapsed and expanded, swapping the arrow image to
		// match the new state.
		mOrderMoreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 设置更多明细的点击状态
				if (mOrderList.isShowAll()) {
					// 收起列表
					mOrderList.setShowAll(false);
					mOrderMoreImg.setImageBitmap(new ResourceUtil().getBitmap(YlzpayActivity.this, "onepay_sdk_arrow_gray_small_down.png"));
				} else {
					// 展开列表
					mOrderList.setShowAll(true);
					mOrderMoreImg.setImageBitmap(new ResourceUtil().getBitmap(YlzpayActivity.this, "onepay_sdk_arrow_gray_small_up.png"));
				}
			}
		});
		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// mAdapter stays null until setPayOrder has received a non-empty channel list, so
				// submitting before the order loads shows an error instead of paying.
				if (mAdapter != null) {
					OrderChannel item = mAdapter.getChcekItem();
					// A channel without an id counts as no selection.
					if (item != null && !TextUtils.isEmpty(item.getChannelId())) {
						mChannelId = item.getChannelId();
						getPayInfo(mChannelId);
					} else {
						ToastUtils.showHint(YlzpayActivity.this, "请选择支付方式");
					}
				} else {
					showError("提交失败");
				}
			}
		});
		// The same flag controls both the blocking WaitDialog and the mode later passed to
		// callPay.
		mUseDialog = getIntent().getBooleanExtra("useDialog", true);

		// The inline spinner covers the content until setPayOrder hides it, so it stays visible if
		// the order never reaches the pending state.
		mProgressLayout.setVisibility(View.VISIBLE);
		if (mUseDialog) {
			mProgress = new WaitDialog(this);
		} else {
			mProgress = null;
		}
		mChargeNo = getIntent().getStringExtra("chargeNo");
		// A missing chargeNo only raises the error dialog; setup continues and onResume still
		// sends the order request.
		if (TextUtils.isEmpty(mChargeNo)) {
			showError("请检查是否正确设置chargeNo!");
		}
		// When PayWomen.isDefine is set, PayWomen.paymentColor replaces the default accent on the
		// top bar, the submit button and both amount texts.
		if (PayWomen.isDefine) {
			mTopbar.setBackgroundColor(PayWomen.paymentColor);
			mSubmit.setBackgroundColor(PayWomen.paymentColor);
			mOrderTotal.setTextColor(PayWomen.paymentColor);
			mPayMoney.setTextColor(PayWomen.paymentColor);
		}
	}

	/**
	 * Reuses one OneBtnDialog for every message; it cannot be cancelled, and its button only
	 * closes the dialog, leaving the activity open.
	 */
	private void showError(String msg) {
		if (oneBtnDialog == null) {
			oneBtnDialog = new OneBtnDialog(this);
		}
		oneBtnDialog.setMsg(msg);
		oneBtnDialog.showProgressDialog();
		oneBtnDialog.setCancelable(false);
		oneBtnDialog.setOnDialogClickListener(new OneBtnDialog.OnDialogClickListener() {

			@Override
			public void onEnterClick() {
				if (oneBtnDialog != null) {
					oneBtnDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Message codes posted by the worker threads: the 10x codes come from getOrderInfo and the 20x
	 * codes from getPayInfo.
	 */
	public static final int HANDLER_GET_ORDER_SUCCESS = 101;
	public static final int HANDLER_GET_ORDER_FAILURE = 102;
	public static final int HANDLER_GET_PAY_INFO_FAILURE = 201;
	public static final int HANDLER_GET_PAY_INFO_SUCCESS = 202;

	/**
	 * Created during activity construction on the main thread, so messages posted from the worker
	 * threads are handled where views may be touched.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object obj = msg.obj;
			switch (msg.what) {
			case HANDLER_GET_ORDER_SUCCESS:
				if (mOrder != null && mOrder.getResult() != null && mOrder.getResult().getCharge() != null && mOrder.getResult().getCharge().getChargeStat() != null) {
					// Reached only when chargeStat is non-null; a null anywhere along that chain
					// goes to the retry branch below.
					switch (mOrder.getResult().getCharge().getChargeStat()) {
					case "0":
						// 已支付
						showError("订单支付成功。");
						break;
					case "2":
						// 支付失败
						showError("订单支付失败。");
						break;
					case "1":
						// 待支付
						setPayOrder();
						break;
					// An unrecognised status is treated like a failed fetch: retried once, then
					// reported.
					default:
						if (mOrderInfoErrTime < NET_ERR_TIME) {
							mOrderInfoErrTime++;
							getOrderInfo();
						} else {
							showError("获取订单失败。");
							mOrderInfoErrTime = 0;
						}
						break;
					}
				} else {
					if (mOrderInfoErrTime < NET_ERR_TIME) {
						mOrderInfoErrTime++;
						getOrderInfo();
						// Breaking here skips hiding the progress dialog, so it stays up while the
						// retried request runs; the failure case below follows the same pattern.
						break;
					} else {
						showError("获取订单失败。");
						mOrderInfoErrTime = 0;
					}
				}
				if (mProgress != null) {
					mProgress.hideProgressDialog();
				}
				break;
			// obj is a String for empty responses, ERROR status and exceptions, but an OrderResult
			// for any other status, which falls back to the generic message.
			case HANDLER_GET_ORDER_FAILURE:
				if (mOrderInfoErrTime < NET_ERR_TIME) {
					mOrderInfoErrTime++;
					getOrderInfo();
					break;
				} else {
					if (obj instanceof String) {
						showError((String) obj);
					} else {
						showError("获取订单失败。");
					}
					mOrderInfoErrTime = 0;
				}
				if (mProgress != null) {
					mProgress.hideProgressDialog();
				}
				break;
			// The progress dialog is hidden only once the retry is used up, and an empty String
			// message falls back to the generic text.
			case HANDLER_GET_PAY_INFO_FAILURE:
				if (mPayInfoErrTime < NET_ERR_TIME) {
					mPayInfoErrTime++;
					getPayInfo(mChannelId);
				} else {
					if (obj != null && obj instanceof String) {
						String payInfoErr = (String) obj;
						if (!TextUtils.isEmpty(payInfoErr)) {
							showError(payInfoErr);
						} else {
							showError("获取支付信息失败。");
						}
					} else {
						showError("获取支付信息失败。");
					}
					mPayInfoErrTime = 0;

					if (mProgress != null) {
						mProgress.hideProgressDialog();
					}
				}
				break;
			case HANDLER_GET_PAY_INFO_SUCCESS:
				// Stores the order before callPay so the 9000 branch of the result listener can
				// hand it to SuccessActivity.
				SPHelper.setOrder(mOrder);
				mPayTask.callPay(YlzpayActivity.this, mUseDialog);
				if (mProgress != null) {
					mProgress.hideProgressDialog();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetches the order on a new thread and posts HANDLER_GET_ORDER_SUCCESS only when the response
	 * status is "SUCCESS"; every other outcome posts HANDLER_GET_ORDER_FAILURE with a message or
	 * object for the handler.
	 */
	public void getOrderInfo() {
		new Thread(new Runnable() {
			public void run() {
				try {
					if (mProgress != null) {
						mProgress.showProgressDialog();
					}
					// Example: chargeNo "C1" gives BASE_URL +
					// "/cashier/info?chargeNo=C1&platType=app"; the value is concatenated as is.
					String url_request = Url.BASE_URL + "/cashier/info" + "?chargeNo=" + mChargeNo + "&platType=app";
					PayLogs.d("YlzpayActivity获取订单信息 请求:" + url_request);
					String result = NetUtils.get(url_request);
					PayLogs.d("YlzpayActivity获取订单信息 结果:" + result);
					if (TextUtils.isEmpty(result)) {
						Message msg = mHandler.obtainMessage();
						msg.obj = "没有获取到订单信息";
						msg.what = HANDLER_GET_ORDER_FAILURE;
						mHandler.sendMessage(msg);
					} else {
						// Parses into the shared mOrder instance that the handler reads once the
						// message arrives.
						mOrder.parse(result);
						if ("SUCCESS".equals(mOrder.getStatus())) {
							mHandler.sendEmptyMessage(HANDLER_GET_ORDER_SUCCESS);
						} else if ("ERROR".equals(mOrder.getStatus())) {
							JSONObject obj = new JSONObject(result);
							Message msg = mHandler.obtainMessage();
							msg.obj = obj.optString("result");
							msg.what = HANDLER_GET_ORDER_FAILURE;
							mHandler.sendMessage(msg);
						} else {
							Message msg = mHandler.obtainMessage();
							msg.obj = mOrder.getResult();
							msg.what = HANDLER_GET_ORDER_FAILURE;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// Any exception, including a JSON error from either parse, becomes a failure
					// message and so goes through the same single retry.
					e.printStackTrace();
					Message msg = mHandler.obtainMessage();
					msg.obj = "获取订单信息失败";
					msg.what = HANDLER_GET_ORDER_FAILURE;
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 确认支付,根据用户选择的支付渠道获取支付信息 接口地址: /cashier/payConfirm
	 */
	public void getPayInfo(final String channelId) {
		// Runs the request on a new thread. Only a "SUCCESS" status with a JSON object under
		// "result" rebuilds the pay task and posts HANDLER_GET_PAY_INFO_SUCCESS; every other
		// outcome posts HANDLER_GET_PAY_INFO_FAILURE.
		new Thread(new Runnable() {
			public void run() {
				try {
					if (mProgress != null) {
						mProgress.showProgressDialog();
					}
					String url = Url.BASE_URL + "/cashier/payConfirm";

					StringBuilder param = new StringBuilder();
					// The channel type comes from PayMan per channel: "wx" uses mWxChannelType and
					// "UP" uses mUpChannelType (both matched ignoring case), while any other id or
					// an empty value falls back to "app".
					String channelType = "";
					if("wx".equalsIgnoreCase(channelId)) {
						channelType = PayMan.mWxChannelType;
					}
					if("UP".equalsIgnoreCase(channelId)) {
						channelType = PayMan.mUpChannelType;
					}
					if(StringUtils.isEmpty(channelType)) {
						channelType = "app";
					}
					// Only the "wap" type sends an address, which costs an extra blocking request
					// in getIpAddress; for other types createIp is sent empty.
					String createIp = "";
					if(channelType.equals("wap")) {
						createIp = getIpAddress();
					}
					param.append("chargeNo=" + mChargeNo);
					// Example: channelId "wx" with mWxChannelType empty gives
					// "chargeNo=C1&channelType=app&channelId=wx&createIp=" appended after "?".
					param.append("&channelType=" + channelType + "&channelId=" + channelId + "&createIp=" + createIp);
					url = url + "?" + param.toString();
					PayLogs.d("YlzpayActivity获取渠道信息 请求:" + url);
					String result = NetUtils.get(url);
					PayLogs.d("YlzpayActivity获取渠道信息 结果:" + result);
					if (!TextUtils.isEmpty(result)) {
						JSONObject obj = new JSONObject(result);
						if ("SUCCESS".equals(obj.optString("status"))) {
							JSONObject mResultObj = obj.optJSONObject("result");
							// A SUCCESS status whose "result" is a plain string rather than an
							// object still counts as a failure, and that string becomes the
							// message.
							if (mResultObj == null) {
								Message msg = mHandler.obtainMessage();
								msg.obj = obj.optString("result");
								msg.what = HANDLER_GET_PAY_INFO_FAILURE;
								mHandler.sendMessage(msg);
							} else {
								// Must come before the success message, because the handler calls
								// callPay on mPayTask.
								mPayTask = PayMan.refreshData(mResultObj.toString());

								mHandler.sendEmptyMessage(HANDLER_GET_PAY_INFO_SUCCESS);
							}
						} else {
							Message msg = mHandler.obtainMessage();
							msg.obj = obj.optString("result");
							msg.what = HANDLER_GET_PAY_INFO_FAILURE;
							mHandler.sendMessage(msg);
						}
					} else {
						Message msg = mHandler.obtainMessage();
						msg.obj = "没有获取到支付信息";
						msg.what = HANDLER_GET_PAY_INFO_FAILURE;
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// Only JSON errors are caught here, and they are reported with the same text
					// as an empty response.
					e.printStackTrace();
					Message msg = mHandler.obtainMessage();
					msg.obj = "没有获取到支付信息";
					msg.what = HANDLER_GET_PAY_INFO_FAILURE;
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Renders a pending order. It returns quietly when the order or its result is missing and only
	 * logs any exception thrown while rendering.
	 */
	private void setPayOrder() {
		try {
			if (mOrder == null) {
				return;
			}
			OrderResult mOrderResult = mOrder.getResult();
			if (mOrderResult == null) {
				return;
			}
			OrderCharge mOrderCharge = mOrderResult.getCharge();
			if (mOrderCharge != null) {

				if (!TextUtils.isEmpty(mOrderCharge.getChargeName())) {
					mOrderTitle.setText(mOrderCharge.getChargeName());
				}
				if (!TextUtils.isEmpty(mOrderCharge.getChargeAmt())) {
					mOrderTotal.setText("¥ " + mOrderCharge.getChargeAmt());
				}
			}
			List<OrderChargeDetail> mChargeDetails = mOrderResult.getChargeDetails();
			// With charge details the itemised layout is shown; without them the single-amount
			// layout shows just the total and name. In both cases the spinner layout is hidden.
			if (mChargeDetails != null && mChargeDetails.size() > 0) {
				// Example: with 5 details and getShowNum returning 3 the "more" toggle appears;
				// with 3 or fewer it is hidden.
				if (mChargeDetails.size() > mOrderList.getShowNum()) {
					mOrderMoreLayout.setVisibility(View.VISIBLE);
				} else {
					mOrderMoreLayout.setVisibility(View.GONE);
				}
				mOrderList.setOrderChargeDetail(mChargeDetails);
				mListLayout.setVisibility(View.VISIBLE);
				mEasyLayout.setVisibility(View.GONE);
				mProgressLayout.setVisibility(View.GONE);
			} else {
				mEasyLayout.setVisibility(View.VISIBLE);
				mListLayout.setVisibility(View.GONE);
				mProgressLayout.setVisibility(View.GONE);
				if (mPayMoney != null && mOrderResult.getCharge() != null && mOrderResult.getCharge().getChargeAmt() != null) {
					mPayMoney.setText("¥ " + mOrderResult.getCharge().getChargeAmt());
				}
				if (mPayIntro != null && mOrderResult.getCharge() != null && mOrderResult.getCharge().getChargeName() != null) {
					mPayIntro.setText(mOrderResult.getCharge().getChargeName());
				}
			}
			// The submit text repeats the amount, e.g. "确认支付 ¥ 12.00" for a chargeAmt of "12.00".
			if (mSubmit != null && mOrderResult.getCharge() != null && mOrderResult.getCharge().getChargeAmt() != null) {
				mSubmit.setText("确认支付 ¥ " + mOrderResult.getCharge().getChargeAmt());
			}
			List<OrderChannel> mChannels = mOrderResult.getChannels();
			if (mChannels != null && mChannels.size() > 0) {
				// The adapter is built only on the first load that has channels; later loads from
				// onResume keep the existing adapter and its current selection.
				if (mAdapter == null) {
					mAdapter = new PayAdapter(this, mChannels);
					mListView.setAdapter(mAdapter);
					mListView.resetData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void success(View v) {
		Intent it = new Intent(this, SuccessActivity.class);
		startActivity(it);
	}

	public void closeDesk() {
		finish();
	}

	/**
	 * Offered when the payment outcome is unknown: the negative button closes the cashier, and the
	 * positive one does nothing in this listener.
	 */
	public void userFaceDialog() {
		CommonTwoDialog dialog = new CommonTwoDialog(this, "温馨提示", "支付结果未知，请根据您支付的情况继续操作", "继续支付", "支付完成");
		dialog.setOnDialogClickListener(new CommonTwoDialog.OnDialogClickListener() {
			@Override
			public void onNagetiveClick() {
				finish();
			}

			@Override
			public void onPositiveClick() {

			}
		});
		dialog.showProgressDialog();
	}

	@Override
	protected void onDestroy() {
		// Clears PayMan's in-payment flag whenever the cashier is destroyed, whatever the outcome.
		mChannelId = null;
		PayMan.isInPay = false;
		super.onDestroy();
	}

	/**
	 * Builds the screen in code: a top bar over a ScrollView whose content holds a FrameLayout
	 * (itemised, single-amount and spinner layouts layered on one another), two divider lines, the
	 * channel list and the submit button. Visibility alone decides which of the three layered
	 * layouts shows.
	 */
	public View getLayout() {
		// root ui
		LinearLayout root = new LinearLayout(this);
		LayoutParams rootLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.setLayoutParams(rootLp);
		root.setBackgroundColor(Color.parseColor("#f0f1f6"));
		root.setOrientation(LinearLayout.VERTICAL);

		// topbar
		mTopbar = new RelativeLayout(this);
		LayoutParams topbarLp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45));
		mTopbar.setLayoutParams(topbarLp);
		mTopbar.setBackgroundColor(Color.parseColor("#2fa1f2"));

		// topbar - back
		ImageView back = new ImageView(this);
		RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 45), DensityUtil.dip2px(this, 20));
		backLp.addRule(RelativeLayout.CENTER_VERTICAL);
		back.setLayoutParams(backLp);
		back.setImageBitmap(new ResourceUtil().getBitmap(this, "onepay_sdk_flc.png"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack(v);
				// Closes the screen and reports a 6001 "用户取消" result through setPayResult, the
				// same result the system back key reports.
				RespBean respBean = PayMan.getErrRespBean(6001, "用户取消", "收银台");
				setPayResult(respBean);
			}
		});

		// topbar - title
		TextView title = new TextView(this);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.setLayoutParams(titleLp);
		title.setText("收银台");
		title.setTextColor(Color.parseColor("#ffffff"));
		title.setTextSize(20);

		// content ui - scrollview
		ScrollView scorllview = new ScrollView(this);
		LayoutParams scorllviewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scorllview.setLayoutParams(scorllviewLp);

		// all ui
		LinearLayout contentview = new LinearLayout(this);
		ViewGroup.LayoutParams contentviewLp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentview.setLayoutParams(contentviewLp);
		contentview.setOrientation(LinearLayout.VERTICAL);

		// all - content
		FrameLayout contentLayout = new FrameLayout(this);
		LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLp);

		// all - contlayout
		mListLayout = new LinearLayout(this);
		// Itemised layout: a header with the title and the "more" toggle,
		// StrokeHorizontalLineShape dividers above and below OrderListView, and a footer with the
		// total.
		FrameLayout.LayoutParams listLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mListLayout.setLayoutParams(listLp);
		mListLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		mListLayout.setGravity(Gravity.CENTER);
		mListLayout.setOrientation(LinearLayout.VERTICAL);
		mListLayout.setPadding(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 12));
		// 头布局
		LinearLayout headlayout = new LinearLayout(this);
		headlayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headlayout.setOrientation(LinearLayout.HORIZONTAL);
		headlayout.setGravity(Gravity.CENTER_VERTICAL);
		mOrderTitle = new TextView(this);
		LinearLayout.LayoutParams tempLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		tempLp.weight = 1;
		mOrderTitle.setLayoutParams(tempLp);
		mOrderTitle.setTextColor(Color.parseColor("#1a1a1a"));
		mOrderTitle.setTextSize(20);
		mOrderMoreLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutMoreLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mOrderMoreLayout.setLayoutParams(layoutMoreLp);
		mOrderMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView mOrderMore = new TextView(this);
		LinearLayout.LayoutParams orderMoreLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		orderMoreLp.rightMargin = DensityUtil.dip2px(this, 4);
		mOrderMore.setLayoutParams(orderMoreLp);
		mOrderMore.setTextColor(Color.parseColor("#939393"));
		mOrderMore.setTextSize(14);
		mOrderMore.setText("更多明细");
		mOrderMoreImg = new ImageView(this);
		LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 5));
		mOrderMoreImg.setLayoutParams(arrowLp);
		mOrderMoreImg.setImageBitmap(new ResourceUtil().getBitmap(this, "onepay_sdk_arrow_gray_small_down.png"));
		mOrderMoreLayout.addView(mOrderMore);
		mOrderMoreLayout.addView(mOrderMoreImg);
		headlayout.addView(mOrderTitle);
		headlayout.addView(mOrderMoreLayout);
		// 添加头部滑动效果分割线
		View topSplit = new View(this);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 2));
		lineParams.topMargin = DensityUtil.dip2px(this, 12);
		lineParams.bottomMargin = DensityUtil.dip2px(this, 8);
		topSplit.setLayoutParams(lineParams);
		// setLayerType exists only from API 11, so older devices skip the call and keep the
		// default layer.
		if (Build.VERSION.SDK_INT >= 11) {
			topSplit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		topSplit.setBackgroundDrawable(new StrokeHorizontalLineShape(this));

		mOrderList = new OrderListView(this);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mOrderList.setLayoutParams(listParams);
		// 添加底部滑动效果分割线
		View bottomSplit = new View(this);
		LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 2));
		bottomLp.topMargin = DensityUtil.dip2px(this, 8);
		bottomLp.bottomMargin = DensityUtil.dip2px(this, 10);
		bottomSplit.setLayoutParams(bottomLp);
		if (Build.VERSION.SDK_INT >= 11) {
			bottomSplit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		bottomSplit.setBackgroundDrawable(new StrokeHorizontalLineShape(this));

		// 底部滑动
		LinearLayout footerlayout = new LinearLayout(this);
		footerlayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerlayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView totalLabel = new TextView(this);
		LinearLayout.LayoutParams totalLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		totalLp.weight = 1;
		totalLabel.setLayoutParams(totalLp);
		totalLabel.setText("总金额");
		totalLabel.setTextColor(Color.parseColor("#1a1a1a"));
		totalLabel.setTextSize(16);
		mOrderTotal = new TextView(this);
		LinearLayout.LayoutParams orderTotalLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mOrderTotal.setLayoutParams(orderTotalLp);
		mOrderTotal.setTextColor(Color.parseColor("#2fa1f2"));
		mOrderTotal.setTextSize(18);
		footerlayout.addView(totalLabel);
		footerlayout.addView(mOrderTotal);

		mListLayout.addView(headlayout);
		mListLayout.addView(topSplit);
		mListLayout.addView(mOrderList);
		mListLayout.addView(bottomSplit);
		mListLayout.addView(footerlayout);

		// all - simpblelayout
		mEasyLayout = new LinearLayout(this);
		// Hidden at start; setPayOrder shows it when the order has no charge details.
		FrameLayout.LayoutParams modeLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEasyLayout.setLayoutParams(modeLp);
		mEasyLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		mEasyLayout.setGravity(Gravity.CENTER);
		mEasyLayout.setVisibility(View.GONE);
		mEasyLayout.setOrientation(LinearLayout.VERTICAL);
		mEasyLayout.setPadding(0, DensityUtil.dip2px(this, 25), 0, DensityUtil.dip2px(this, 25));
		TextView payMoneyLabel = new TextView(this);
		payMoneyLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		payMoneyLabel.setText("支付金额");
		payMoneyLabel.setTextSize(16);
		payMoneyLabel.setTextColor(Color.parseColor("#5a5a5a"));
		mPayMoney = new TextView(this);
		LinearLayout.LayoutParams payLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payLp.topMargin = DensityUtil.dip2px(this, 8);
		payLp.bottomMargin = DensityUtil.dip2px(this, 8);
		mPayMoney.setLayoutParams(payLp);
		mPayMoney.setTextSize(31);
		mPayMoney.setTextColor(Color.parseColor("#2fa1f2"));
		mPayIntro = new TextView(this);
		LinearLayout.LayoutParams payIntroLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPayIntro.setLayoutParams(payIntroLp);
		mPayIntro.setTextSize(18);
		mPayIntro.setTextColor(Color.parseColor("#939393"));
		mPayIntro.setText("支付明细说明...");
		mEasyLayout.addView(payMoneyLabel);
		mEasyLayout.addView(mPayMoney);
		mEasyLayout.addView(mPayIntro);
		// all - progresslayout
		mProgressLayout = new FrameLayout(this);
		// Starts hidden here; initView makes it visible before the first request, and it then
		// covers the other two layouts until setPayOrder hides it.
		FrameLayout.LayoutParams progressLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mProgressLayout.setLayoutParams(progressLp);
		mProgressLayout.setVisibility(View.GONE);
		mProgressLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		ProgressBar pbar = new ProgressBar(this);
		FrameLayout.LayoutParams pbarLp = new FrameLayout.LayoutParams(DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 25));
		pbarLp.gravity = Gravity.CENTER;
		pbar.setLayoutParams(pbarLp);
		mProgressLayout.addView(pbar);

		// all - addlayout
		contentLayout.addView(mListLayout);
		contentLayout.addView(mEasyLayout);
		contentLayout.addView(mProgressLayout);

		// 添加常规第一个分割线
		View splitView = new View(this);
		LinearLayout.LayoutParams splitLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		splitLp.bottomMargin = DensityUtil.dip2px(this, 15);
		splitView.setLayoutParams(splitLp);
		splitView.setBackgroundColor(Color.parseColor("#cccccc"));

		// 常规分割线
		View splitView2 = new View(this);
		LinearLayout.LayoutParams splitLp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		splitView2.setLayoutParams(splitLp2);
		splitView2.setBackgroundColor(Color.parseColor("#cccccc"));

		// 支付渠道选择
		mListView = new PayChannelListview(this);
		LinearLayout.LayoutParams listViewLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mListView.setLayoutParams(listViewLp);
		mListView.setBackgroundColor(Color.parseColor("#ffffff"));

		mSubmit = new Button(this);
		LinearLayout.LayoutParams submitLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		submitLp.gravity = Gravity.BOTTOM;
		submitLp.topMargin = DensityUtil.dip2px(this, 25);
		submitLp.bottomMargin = DensityUtil.dip2px(this, 10);
		submitLp.leftMargin = DensityUtil.dip2px(this, 12);
		submitLp.rightMargin = DensityUtil.dip2px(this, 12);
		mSubmit.setLayoutParams(submitLp);
		mSubmit.setPadding(0, DensityUtil.dip2px(this, 8), 0, DensityUtil.dip2px(this, 8));
		mSubmit.setText("确认支付");
		mSubmit.setTextColor(Color.parseColor("#ffffff"));
		mSubmit.setTextSize(18);
		// PaySubmitSelector supplies the default button background, which initView replaces with a
		// flat color when PayWomen.isDefine is set.
		mSubmit.setBackgroundDrawable(new PaySubmitSelector(this));

		// add all
		contentview.addView(contentLayout);
		contentview.addView(splitView);
		contentview.addView(splitView2);
		contentview.addView(mListView);
		contentview.addView(mSubmit);

		// topbar
		mTopbar.addView(back);
		mTopbar.addView(title);

		// content
		scorllview.addView(contentview);

		// root
		root.addView(mTopbar);
		root.addView(scorllview);
		return root;
	}

	@Override
	public void onBackPressed() {
		// Finishes through the default back handling first, then reports the 6001 cancel result;
		// if a result was already reported, setPayResult finds the listener cleared and sends
		// nothing.
		super.onBackPressed();
		RespBean respBean = PayMan.getErrRespBean(6001, "用户取消", "收银台");
		setPayResult(respBean);
	}

	/**
	 * Blocks on a network request on the caller's thread, here the getPayInfo worker. It returns
	 * the "cip" field of the braced text in the response, an empty string when the request fails
	 * or no braces are found, and null when the braced text is not valid JSON.
	 */
	private String getIpAddress() {
		String ip = "";
		try {
			URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			int code = conn.getResponseCode();
			if (code == 200) {
				InputStream is = conn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
				String line = null;
				StringBuilder sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				// The body is not pure JSON, so the text from the first "{" to the first "}" is
				// cut out. For example, prefix{"a":"b"};suffix yields {"a":"b"}, and a nested
				// object would end the cut early.
				int start = sb.indexOf("{");
				int end = sb.indexOf("}");
				String ipStr = (start >= 0 && end > start) ? sb.substring(start, end + 1) : null;

				if (ipStr != null) {
					try {
						JSONObject obj = new JSONObject(ipStr);
						ip = obj.optString("cip");
					} catch (JSONException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ip;
	}

	/**
	 * 设置支付结果
	 */
	private void setPayResult(RespBean respBean) {
		// Reports to the host listener once and then clears it, so a second report, such as one
		// from a back press after a result, is dropped.
		if (PayMan.mPayResuleListener2 != null) {
			PayMan.mPayResuleListener2.payResp(respBean);
			PayMan.mPayResuleListener2 = null;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the "pay_result" extra from a started activity: "success", "fail" and "cancel"
		// (ignoring case) map to 9000, 6006 and 6001 and go to mPayResuleListener1. Other values
		// and missing extras are ignored.
		if (data == null) {
			return;
		}

		/**
		 * 处理返回的 pay_result 支付结果
		 */
		if (data != null && data.getExtras() != null) {
			String str_pay_result = data.getExtras().getString("pay_result");
			if (str_pay_result != null) {
				if (str_pay_result.equalsIgnoreCase("success")) {
					PayLogs.d("PayMan支付宝支付结果9000");
					RespBean respBean = new RespBean();
					respBean.setErrCode(9000);
					respBean.setMessage("支付成功");
					respBean.setMethod("银联支付");
					respBean.setSuccess(true);
					// Listener 1 is not cleared after use, unlike listener 2 in setPayResult.
					if (PayMan.mPayResuleListener1 != null) {
						PayMan.mPayResuleListener1.payResp(respBean);
					}
				} else if (str_pay_result.equalsIgnoreCase("fail")) {
					PayLogs.d("PayMan支付宝支付结果未知");
					RespBean respBean = new RespBean();
					respBean.setErrCode(6006);
					respBean.setMessage("支付错误");
					respBean.setMethod("银联支付");
					respBean.setSuccess(false);
					if (PayMan.mPayResuleListener1 != null) {
						PayMan.mPayResuleListener1.payResp(respBean);
					}
				} else if (str_pay_result.equalsIgnoreCase("cancel")) {
					PayLogs.d("PayMan支付宝支付取消支付");
					RespBean respBean = new RespBean();
					respBean.setErrCode(6001);
					respBean.setMessage("支付取消");
					respBean.setMethod("银联支付");
					respBean.setSuccess(false);
					if (PayMan.mPayResuleListener1 != null) {
						PayMan.mPayResuleListener1.payResp(respBean);
					}
				}
			}
		}
	}
}
