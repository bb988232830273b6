/*
 * Loads a patient's daily bill data through DailyListingApi and turns each JSON reply into bill
 * beans. Each method starts a request, and inside the reply callback it parses the "entity" array
 * with Gson. It then calls the caller's callback exactly once, with an empty map or list when the
 * reply is null or has no "entity". The half-year methods key bills by a "yyyy.MM.dd" date, built
 * by passing "chargeDate" through DateUtil.dateNoFormat and reformatting from "yyyyMMdd". They run
 * two passes over the same array: the first creates one DailyListing per recent date, and the
 * second attaches the parsed bill heads to it. The detail methods return the RequestFactory
 * produced by the API call.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.bean.DailyListing;
import com.fenbetor.palmhospital.bean.DailyListing.DailyListingHead;
import com.fenbetor.palmhospital.bean.DailyListingMenZhen;
import com.fenbetor.palmhospital.bean.DailyListingSM;
import com.fenbetor.palmhospital.bean.DailyListingSMMenZhen;
import com.fenbetor.palmhospital.bean.DailyListingZhuYuan;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.prescent.api.DailyListingApi;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyListingPageOperator {
	/**
	 * 获取最近半年日清单数据，以日清单时间为key的map
	 * @param context
	 * @param tradeNo
	 * @param callBackInterface
	 */
	public static void getHalfYearRecord(BaseActivity context,String tradeNo, final CallBackInterface<Map<String,DailyListing>> callBackInterface) {
		DailyListingApi.getHalfYearRecord(context, tradeNo, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject o) {
				Map<String,DailyListing> param = new HashMap<>();
				Gson gson = new Gson();
				Map<String,List<DailyListingHead>> dayLists = new HashMap<>();
				if(o!=null && o.has("entity")){
					JSONArray jsonArray = o.optJSONArray("entity");
					// The cutoff is now minus six months, moved to the last day of that month and
					// keeping the current time of day. So if this runs in month M, only dates
					// after the last day of month M-6 are kept. A bill dated on that last day
					// parses to midnight, which is before the cutoff time, so it is excluded.
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.MONTH, -6);
					calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
					Date date = calendar.getTime();
					// First pass: when several entries share a date, the later DailyListing
					// replaces the earlier one in the map. Entries whose date fails to parse are
					// skipped.
					for(int i=0;i<jsonArray.length();i++){
						String chargeDate = jsonArray.optJSONObject(i).optString("chargeDate");
						DailyListing dailyListing = new DailyListing();
						dailyListing.setChargeDate(chargeDate);
						try {
							String key = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(dailyListing.getChargeDate()), "yyyyMMdd", "yyyy.MM.dd");
							if(DateUtil.dateFormat(key, "yyyy.MM.dd").after(date)){
								//将六个月内的日期设置到map中
								param.put(key, dailyListing);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// Second pass: it applies the same date test as the first pass, so
					// param.get(key) finds the DailyListing made above. dayLists is shared per
					// key, so heads from every entry with the same date gather in one list, and
					// that list is set on the surviving DailyListing.
					for(int i=0;i<jsonArray.length();i++){
						try {
							String key = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(jsonArray.optJSONObject(i).optString("chargeDate")), "yyyyMMdd", "yyyy.MM.dd");
							if(date.before(DateUtil.dateFormat(key, "yyyy.MM.dd"))){
								DailyListing dailyListing = param.get(key);
								JSONArray array = jsonArray.optJSONObject(i).optJSONArray("daylist");
								List<DailyListingHead> daylist = dayLists.get(key);
								if(daylist == null){
									daylist = new ArrayList<>();
									dayLists.put(key, daylist);
								}
								// A missing or non-array "daylist" still sets an empty list on the
								// listing.
								for(int j = 0;array != null && j<array.length();j++){
									DailyListingHead listingHead = gson.fromJson(array.optJSONObject(j).toString(),DailyListingHead.class);
									// Each head keeps its raw JSON text next to the Gson-parsed
									// fields.
									listingHead.setOriginJson(array.optJSONObject(j).toString());
									daylist.add(listingHead);
								}
								dailyListing.setDaylist(daylist);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
				// This runs even when the reply is null, and then delivers an empty HashMap. The
				// map is unordered, so callers must sort the date keys themselves.
				callBackInterface.callBack(param);
			}
		});
	}

	/**
	 * 获取最近半年日清单数据，以日清单时间为key的map
	 * @param context
	 * @param tradeNo
	 * @param callBackInterface
	 */
	public static void getHalfYearRecord(BaseActivity context,String tradeNo, final CallBackInterface<Map<String,DailyListing>> callBackInterface, final CallBackInterface<String> moneyCallback) {
		DailyListingApi.getHalfYearRecord(context, tradeNo, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject o) {
				Map<String,DailyListing> param = new HashMap<>();
				Gson gson = new Gson();
				Map<String,List<DailyListingHead>> dayLists = new HashMap<>();
				// The total stays "" when there is no entity, the first entry has no daylist, or
				// that daylist is empty.
				String totalCost = "";
				if(o!=null && o.has("entity")){
					JSONArray jsonArray = o.optJSONArray("entity");
					// Only the first entity entry's first daylist head supplies the total. Other
					// entries and heads do not affect it.
					JSONArray array = jsonArray.length() > 0 ? jsonArray.optJSONObject(0).optJSONArray("daylist") : null;
					if (array != null && array.length() > 0) {
						DailyListingHead listingHead = gson.fromJson(array.optJSONObject(0).toString(),DailyListingHead.class);
						if (listingHead != null) {
							totalCost = listingHead.getTotalCost();
						}
					}
					// The cutoff and both passes match the single-callback overload; only the
					// total extraction is added.
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.MONTH, -6);
					calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
					Date date = calendar.getTime();
					for(int i=0;i<jsonArray.length();i++){
						String chargeDate = jsonArray.optJSONObject(i).optString("chargeDate");
						DailyListing dailyListing = new DailyListing();
						dailyListing.setChargeDate(chargeDate);
						try {
							String key = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(dailyListing.getChargeDate()), "yyyyMMdd", "yyyy.MM.dd");
							if(DateUtil.dateFormat(key, "yyyy.MM.dd").after(date)){
							    //将六个月内的日期设置到map中
                                param.put(key, dailyListing);
                            }
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					for(int i=0;i<jsonArray.length();i++){
						try {
							String key = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(jsonArray.optJSONObject(i).optString("chargeDate")), "yyyyMMdd", "yyyy.MM.dd");
							if(date.before(DateUtil.dateFormat(key, "yyyy.MM.dd"))){
								DailyListing dailyListing = param.get(key);
								// This reuses the variable that held the first entry's daylist.
								// The total was already read above, so overwriting it here is
								// harmless.
								array = jsonArray.optJSONObject(i).optJSONArray("daylist");
								List<DailyListingHead> daylist = dayLists.get(key);
								if(daylist == null){
									daylist = new ArrayList<>();
									dayLists.put(key, daylist);
								}
								for(int j = 0;array != null && j<array.length();j++){
									DailyListingHead listingHead = gson.fromJson(array.optJSONObject(j).toString(),DailyListingHead.class);
									listingHead.setOriginJson(array.optJSONObject(j).toString());
									daylist.add(listingHead);
								}
								dailyListing.setDaylist(daylist);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
				// The map callback fires before the money callback, both on every reply, including
				// a null one.
				callBackInterface.callBack(param);
				moneyCallback.callBack(totalCost);
			}
		});
	}
	
	/**
	 * 获取最近半年日清单数据，以日清单时间为key的map
	 * @param context
	 * @param tradeNo
	 * @param callBackInterface
	 */
	public static void getHalfYearRecordSM(BaseActivity context,String tradeNo, final CallBackInterface<Map<String,List<DailyListingSM>>> callBackInterface) {
		DailyListingApi.getHalfYearRecord(context, tradeNo, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject o) {
				// Groups entries by date, with no six-month cutoff, unlike getHalfYearRecord.
				Map<String,List<DailyListingSM>> param = new HashMap<>();
				Gson gson = new Gson();
				if(o!=null && o.has("entity")){
					JSONArray jsonArray = o.optJSONArray("entity");
					for(int i=0;i<jsonArray.length();i++){
						JSONObject obj = jsonArray.optJSONObject(i);
						JSONArray array;
						try {
							// 根据日期分组
							String key = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(obj.optString("chargeDate")), "yyyyMMdd", "yyyy.MM.dd");
							
							// Every entry with a parsable date gets a list for its date, even one
							// without "daylist", so a date can map to an empty list.
							if(!param.containsKey(key)){
								param.put(key, new ArrayList<DailyListingSM>());
							}
							// 清单数据
							if(obj.has("daylist")){
								array = obj.optJSONArray("daylist");
								// For hospital stays each daylist item becomes its own
								// DailyListingSM, stamped with the dotted date key. Any other or
								// missing "type" is treated as outpatient.
								if(obj.has("type") && obj.optString("type").equals("hospitalized")){//住院
									for(int j = 0;j<array.length();j++){
										DailyListingSM listingSM = gson.fromJson(array.optJSONObject(j).toString(),DailyListingSM.class);
										listingSM.setChargeDate(key);
										listingSM.setType("hospitalized");
										listingSM.setOriginJson(array.optJSONObject(j).toString());
										param.get(key).add(listingSM);
									}
								}else{//门诊
									// For outpatient entries, the whole entry becomes one bean,
									// and its daylist items only contribute identifiers.
									DailyListingSM sm = gson.fromJson(obj.toString(),DailyListingSM.class);
									sm.setType("outpatient");
									for (int j = 0; j < array.length(); j++) {
										JSONObject object = array.optJSONObject(j);
										// The identifiers of all items are joined with commas in
										// daylist order; for example, items with jssjh "A" and "B"
										// give "A,B". A missing field adds an empty segment
										// because optString returns "".
										if (j > 0) {
											// 拼接信息
											String jssjh = sm.getJssjh() + "," + object.optString("jssjh");
											sm.setJssjh(jssjh);
											String chargeSerialNo = sm.getChargeSerialNo() + "," + object.optString("chargeSerialNo");
											sm.setChargeSerialNo(chargeSerialNo);
										} else {
											sm.setJssjh("" + object.optString("jssjh"));
											sm.setChargeSerialNo("" + object.optString("chargeSerialNo"));
										}
									}
									param.get(key).add(sm);
								}
							}
						} catch (ParseException e) {
							// 日期无法解析时跳过该条
						}
					}
				}
				// The callback is called once per reply, with an empty map if "entity" is absent.
				callBackInterface.callBack(param);
			}
		});
	}

	/**
	 * 获取门诊日清单
	 * @param context
	 * @param dailyListingHead
	 * @param callBackInterface
	 */
	public static RequestFactory getMenZhenRecord(BaseActivity context, DailyListingHead dailyListingHead, final CallBackInterface<List<DailyListingMenZhen>> callBackInterface) {
		// The caller receives the RequestFactory from the API, and the parsed list arrives later
		// through the callback.
		return DailyListingApi.getMenZhenRecord(context, dailyListingHead, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject o) {
				Gson gson = new Gson();
				List<DailyListingMenZhen> listingMenZhens = new ArrayList<>();
				if(o!=null && o.has("entity")){
					JSONArray jsonArray = o.optJSONArray("entity");
					// getJSONObject throws on a non-object element. That element is skipped and
					// the rest are still parsed.
					for(int i=0;i<jsonArray.length();i++){
						try {
							listingMenZhens.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),DailyListingMenZhen.class));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				callBackInterface.callBack(listingMenZhens);
			}
		});
	}
	
	/**
	 * 获取门诊日清单
	 * @param context
	 * @param dailyListingHead
	 * @param callBackInterface
	 */
	public static RequestFactory getMenZhenSMRecord(BaseActivity context, DailyListingSM dailyListingHead, final CallBackInterface<List<DailyListingSMMenZhen>> callBackInterface) {
		// Same parsing as getMenZhenRecord, but it takes a DailyListingSM for the request and
		// builds DailyListingSMMenZhen beans.
		return DailyListingApi.getMenZhenSMRecord(context, dailyListingHead, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject o) {
				Gson gson = new Gson();
				List<DailyListingSMMenZhen> listingMenZhens = new ArrayList<>();
				if(o!=null && o.has("entity")){
					JSONArray jsonArray = o.optJSONArray("entity");
					for(int i=0;i<jsonArray.length();i++){
						try {
							listingMenZhens.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),DailyListingSMMenZhen.class));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				callBackInterface.callBack(listingMenZhens);
			}
		});
	}
	/**
	 * 获取住院日清单
	 * @param context
	 * @param dailyListingHead
	 * @param callBackInterface
	 */
	public static RequestFactory getZhuYuanRecord(BaseActivity context, DailyListingHead dailyListingHead, final CallBackInterface<List<DailyListingZhuYuan>> callBackInterface) {
		// Same list parsing as the outpatient detail, producing DailyListingZhuYuan beans from the
		// reply's "entity" array.
		return DailyListingApi.getZhuYuanRecord(context, dailyListingHead, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject o) {
				Gson gson = new Gson();
				List<DailyListingZhuYuan> listingZhuYuans = new ArrayList<>();
				if(o!=null && o.has("entity")){
					JSONArray jsonArray = o.optJSONArray("entity");
					for(int i=0;i<jsonArray.length();i++){
						try {
							listingZhuYuans.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),DailyListingZhuYuan.class));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				callBackInterface.callBack(listingZhuYuans);
			}
		});
	}
	/**
	 * 获取住院日清单
	 * @param context
	 * @param date
	 * @param callBackInterface
	 */
	public static RequestFactory getZhuYuanRecordSM(BaseActivity context, String date, DailyListingSM sm, final CallBackInterface<List<DailyListingZhuYuan>> callBackInterface) {
		// The request is built from the date and the DailyListingSM. The reply is parsed like
		// getZhuYuanRecord, and each bad element is skipped on its own.
		return DailyListingApi.getZhuYuanRecordSM(context, date, sm,new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject o) {
				Gson gson = new Gson();
				List<DailyListingZhuYuan> listingZhuYuans = new ArrayList<>();
				if(o!=null && o.has("entity")){
					JSONArray jsonArray = o.optJSONArray("entity");
					for(int i=0;i<jsonArray.length();i++){
						try {
							listingZhuYuans.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),DailyListingZhuYuan.class));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				callBackInterface.callBack(listingZhuYuans);
			}
		});
	}
}
