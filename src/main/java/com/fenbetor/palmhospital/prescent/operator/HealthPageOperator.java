/*
 * Turns the JSON responses of HealthApi calls into typed lists for the health-record screens. Each
 * public method hands HealthApi an anonymous callback; that callback reads the "entity" array from
 * the response, maps each element to a bean with a fresh Gson, and passes the finished list to the
 * caller's callback. The visit-record method also groups visits by year and month and sorts them
 * newest first. Two methods add display rows to the first element, and the two order methods drop
 * entries whose time is missing or too short. The class keeps no state between calls, so calls
 * need no set order.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.bean.CommonBean;
import com.fenbetor.palmhospital.bean.HealthRecord;
import com.fenbetor.palmhospital.bean.HealthRecord.HealthRecordDetail;
import com.fenbetor.palmhospital.bean.ReservationOrderInfo;
import com.fenbetor.palmhospital.bean.healthdoc.HealthDocType;
import com.fenbetor.palmhospital.bean.healthdoc.HealthJsjl;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzCheck;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzExamReport;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzJbZlXx;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzYy;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyBa;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCheck;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCqyz;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyJbZlXx;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyLsyz;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyYy;
import com.fenbetor.palmhospital.prescent.api.HealthApi;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就诊记录相关业务
 */
public class HealthPageOperator {

	/**
	 * 获取就诊记录，按年月分组，组内及组间均按日期倒序
	 * 
	 * @param activity
	 * @param usage
	 * @param callBackInterface
	 */
	public static void getHealthRecords(final BaseActivity activity, String usage, final CallBackInterface<List<HealthRecord>> callBackInterface) {
		// The list reaches the caller only when HealthApi invokes this inner callback. Visits are
		// put in buckets by month, each bucket is sorted, and then the buckets are sorted.
		HealthApi.getHealthRecords(activity, usage, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				// Holds one HealthRecord per month key, so all visits in the same month share a
				// single group.
				Map<String, HealthRecord> mapList = new HashMap<String, HealthRecord>();
				// A null response, or one with no "entity" key, skips parsing, and the caller gets
				// an empty list rather than null.
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// Each array element is turned back into a string so Gson can build
							// the bean. No visit is dropped at this step.
							HealthRecordDetail healthRecordDetail = gson.fromJson(jsonObject.toString(), HealthRecordDetail.class);
							// 以就诊日期的年月(yyyyMM)作为分组键
							String jiuzhenDate = DateUtil.dateNoFormat(healthRecordDetail.getJiuzhenDate());
							// A formatted date under six characters has no full year-month prefix,
							// so substring(0, 6) would throw. Such a visit is left out of every
							// group instead.
							if(jiuzhenDate.length() < 6) {
								continue;
							}
							// The key is the first six characters of the formatted date. For
							// example, "20240315" gives "202403", so every visit from March 2024
							// lands in the same group.
							String key = jiuzhenDate.substring(0, 6);
							// The first visit of a month creates its group. The group's
							// seeDoctorDate is set to the key, and the group sort further down
							// compares on that value.
							if(!mapList.containsKey(key)) {
								HealthRecord healthRecord = new HealthRecord();
								healthRecord.setList(new ArrayList<HealthRecordDetail>());
								healthRecord.setSeeDoctorDate(key);
								mapList.put(key, healthRecord);
							} 
							mapList.get(key).getList().add(healthRecordDetail);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				List<HealthRecord> list = new ArrayList<HealthRecord>();
				// HashMap iteration order is not defined, so the groups are collected here
				// unordered and are put in order by the sort at the end.
				Iterator iterator = mapList.keySet().iterator();
				
				while (iterator.hasNext()) {
					String key = (String)iterator.next();
					list.add (mapList.get(key));
					// Each group is sorted in place as it is added. The list added above refers to
					// the same HealthRecord, so it sees the sorted visits.
					Collections.sort(mapList.get(key).getList(),new Comparator<HealthRecordDetail>() {

						@Override
						public int compare(HealthRecordDetail o1,
								HealthRecordDetail o2) {
							// Arguments are reversed for a newest-first order. This compares the
							// raw visit date values, not the shortened month key.
							return o2.getJiuzhenDate().compareTo(o1.getJiuzhenDate());
						}
					});
				}
				// Groups are ordered newest month first. Because the keys are fixed-width yyyyMM
				// digits, string order matches calendar order.
				Collections.sort(list, new Comparator<HealthRecord>() {

					@Override
					public int compare(HealthRecord h1, HealthRecord h2) {
						// For example, "202403" against "202311" differs first at the fifth
						// character, '0' against '1'. So "202311" sorts ahead of "202403"? No: h2
						// is compared to h1, so the larger key comes first. "202403" is greater
						// because its fourth character '4' beats '3', so "202403" is listed before
						// "202311".
						return h2.getSeeDoctorDate().compareTo(h1.getSeeDoctorDate());
					}

				});
				
				// Called once each time the inner callback runs, with a list that may be empty.
				callBackInterface.callBack(list);
			}
		});
	}

	/**
	 * 获取健康档案类型数据
	 * 
	 * @param activity
	 * @param healthRecordDetail
	 * @param callBackInterface
	 */
	public static void getHealthDocTypeList (final BaseActivity activity, final HealthRecordDetail healthRecordDetail, final CallBackInterface<List<HealthDocType>> callBackInterface) {
		// Keeps the server's order and returns one HealthDocType per entity element, with no
		// filtering.
		HealthApi.getHealthDocTypeList(activity, healthRecordDetail, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				// Starts empty, so a missing entity or an early read failure gives an empty or
				// partial list, never null.
				List<HealthDocType> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthDocType healthDocType = gson.fromJson(jsonObject.toString(), HealthDocType.class);
							list.add(healthDocType);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	
	}
	
	/**
	 * 缴费记录
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode 医院ID
	 * @param callBackInterface
	 */
	public static void getHealthChargeList(final BaseActivity activity, final HealthDocType healthDocType,final String hospitalCode, final CallBackInterface<List<HealthJsjl>> callBackInterface) {
		// hospitalCode is only forwarded to HealthApi. Parsing does not use it, and the list holds
		// HealthJsjl beans in server order.
		HealthApi.getHealthChargeList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthJsjl> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthJsjl healthDocType = gson.fromJson(jsonObject.toString(), HealthJsjl.class);
							list.add(healthDocType);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 门诊用药记录
	 * 仅门诊
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode 医院ID
	 * @param callBackInterface
	 */
	public static void getHealthFindMzInfoAndMerecordList(final BaseActivity activity, final HealthDocType healthDocType,final String hospitalCode, final CallBackInterface<List<HealthMzYy>> callBackInterface) {
		// Same parse as the other list methods: one HealthMzYy per entity element, in server
		// order.
		HealthApi.getHealthFindMzInfoAndMerecordList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthMzYy> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthMzYy healthMzYy = gson.fromJson(jsonObject.toString(), HealthMzYy.class);
							list.add(healthMzYy);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
		
	}
	
	/**
	 * 获取体检记录
	 * 仅门诊
	 * @param activity
	 * @param healthDocType
	 * @param callBackInterface
	 */
	public static void getHealthFindMzCheckList(final BaseActivity activity, final HealthDocType healthDocType, final CallBackInterface<List<HealthMzCheck>> callBackInterface) {
		// Unlike most methods here, this request takes no hospitalCode; only the HealthDocType is
		// sent.
		HealthApi.getHealthFindMzCheckList(activity, healthDocType, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthMzCheck> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthMzCheck healthMzCheck = gson.fromJson(jsonObject.toString(), HealthMzCheck.class);
							list.add(healthMzCheck);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 门诊检验记录
	 * @param activity
	 * @param healthDocType
	 * @param callBackInterface
	 */
	public static void getHealthFindMzExamreportList(final BaseActivity activity, final HealthDocType healthDocType, final CallBackInterface<List<HealthMzExamReport>> callBackInterface) {
		// Like the check list above, this sends no hospitalCode and maps each element to
		// HealthMzExamReport.
		HealthApi.getHealthFindMzExamreportList(activity, healthDocType, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthMzExamReport> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthMzExamReport healthMzExamReport = gson.fromJson(jsonObject.toString(), HealthMzExamReport.class);
							list.add(healthMzExamReport);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}	
	
	/**
	 * 住院费用记录
	 * 仅住院
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthFindZyInfoAndFeeSettleList (final BaseActivity activity, final HealthDocType healthDocType,final String hospitalCode, final CallBackInterface<List<HealthJsjl>> callBackInterface) {
		// Produces the same bean type, HealthJsjl, as getHealthChargeList, so both results can be
		// shown with one item layout.
		HealthApi.getHealthFindZyInfoAndFeeSettleList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthJsjl> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthJsjl healthZyYy = gson.fromJson(jsonObject.toString(), HealthJsjl.class);
							list.add(healthZyYy);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 住院用药记录
	 * 仅住院
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthFindZyInfoAndMedreCordList(final BaseActivity activity, final HealthDocType healthDocType, final String hospitalCode, final CallBackInterface<List<HealthZyYy>> callBackInterface) {
		// One HealthZyYy per entity element, with order kept and no filtering.
		HealthApi.getHealthFindZyInfoAndMedreCordList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthZyYy> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthZyYy healthZyYy = gson.fromJson(jsonObject.toString(), HealthZyYy.class);
							list.add(healthZyYy);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 住院基本资料信息
	 * 仅住院
	 *
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthFindZyBaseInfoList(final BaseActivity activity, final HealthDocType healthDocType, final String hospitalCode, final CallBackInterface<List<HealthZyJbZlXx>> callBackInterface) {
		// Parses the list and then adds display rows to its first entry only. Later entries keep
		// whatever bean list Gson gave them.
		HealthApi.getHealthFindZyBaseInfoList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {

			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthZyJbZlXx> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthZyJbZlXx healthZyJbZlXx = gson.fromJson(jsonObject.toString(), HealthZyJbZlXx.class);
							list.add(healthZyJbZlXx);
						}

						// Runs inside the try block, so if reading the array throws, no display
						// rows are added, even to entries already parsed.
						if(!list.isEmpty()) {
							HealthZyJbZlXx baseInfo = list.get(0);
							List<CommonBean> commonBeans = new ArrayList<>();
							// Each row holds a label and a value. When the field is null or empty,
							// "暂无" is shown instead, so the row is never blank.
							commonBeans.add(new CommonBean("医院：", CharacterUtil.isNullOrEmpty(baseInfo.getOrganizationName())?"暂无":baseInfo.getOrganizationName()));
							commonBeans.add(new CommonBean("科室：", CharacterUtil.isNullOrEmpty(baseInfo.getLeaveDepart())?"暂无":baseInfo.getLeaveDepart()));
							commonBeans.add(new CommonBean("诊断：", (!CharacterUtil.isNullOrEmpty(baseInfo.getHospitalDiagnosisName()))?baseInfo.getHospitalDiagnosisName():"暂无"));
							// Only list.get(0) carries these rows. Screens that show them must
							// read them from the first element.
							baseInfo.setBeanList(commonBeans);
						}
					} catch (JSONException e) {
						// The exception is only printed; the caller still gets the entries parsed
						// before the failure.
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 住院检验记录
	 * 仅住院
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthFindZyExamreportList(final BaseActivity activity, final HealthDocType healthDocType, final String hospitalCode, final CallBackInterface<List<HealthMzExamReport>> callBackInterface) {
		// Inpatient examination reports use the same HealthMzExamReport bean as the outpatient
		// version. Only the HealthApi request differs.
		HealthApi.getHealthFindZyExamreportList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthMzExamReport> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthMzExamReport healthMzExamReport = gson.fromJson(jsonObject.toString(), HealthMzExamReport.class);
							list.add(healthMzExamReport);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 住院查体记录
	 * 仅住院
	 *
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthFindZyCheckList(final BaseActivity activity, final HealthDocType healthDocType, final String hospitalCode, final CallBackInterface<List<HealthZyCheck>> callBackInterface) {
		// One HealthZyCheck per entity element, in server order.
		HealthApi.getHealthFindZyCheckList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {

			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthZyCheck> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthZyCheck healthZyCheck = gson.fromJson(jsonObject.toString(), HealthZyCheck.class);
							list.add(healthZyCheck);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 常规医嘱记录
	 * 仅住院
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthZyInfoAndHldaList(final BaseActivity activity, final HealthDocType healthDocType, final String hospitalCode, final CallBackInterface<List<HealthZyCqyz>> callBackInterface) {
		// Unlike the plain mappers, this one filters: entries without a usable time are left out
		// of the list.
		HealthApi.getHealthZyInfoAndHldaList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthZyCqyz> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthZyCqyz healthZyCqyz = gson.fromJson(jsonObject.toString(), HealthZyCqyz.class);
							// An entry is kept only when getUnderAdviceTime is non-null and its
							// formatted form has at least eight characters. The null check comes
							// first so dateNoFormat is never called with null here. For example, a
							// formatted value of "202403" (six characters) is dropped, while
							// "20240315" is kept.
							if(healthZyCqyz.getUnderAdviceTime() != null && DateUtil.dateNoFormat(healthZyCqyz.getUnderAdviceTime()).length() > 7) {
								list.add(healthZyCqyz);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 临时医嘱记录
	 * 仅住院
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthZyInfoAndHtdaList(final BaseActivity activity, final HealthDocType healthDocType, final String hospitalCode, final CallBackInterface<List<HealthZyLsyz>> callBackInterface) {
		// Same filtering as the method above, applied to a different time field.
		HealthApi.getHealthZyInfoAndHtdaList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthZyLsyz> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthZyLsyz healthZyLsyz = gson.fromJson(jsonObject.toString(), HealthZyLsyz.class);
							// Keeps an entry only when getExecutionTime is non-null and formats to
							// eight or more characters. Entries with shorter or missing times
							// never reach the caller.
							if(healthZyLsyz.getExecutionTime() != null && DateUtil.dateNoFormat(healthZyLsyz.getExecutionTime()).length() > 7) {
								list.add(healthZyLsyz);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}
	
	/**
	 * 病案记录
	 * 仅住院
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthFindHospMedicalList(final BaseActivity activity, final HealthDocType healthDocType, final String hospitalCode, final CallBackInterface<List<HealthZyBa>> callBackInterface) {
		// One HealthZyBa per entity element, with no filtering or decoration.
		HealthApi.getHealthFindHospMedicalList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthZyBa> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthZyBa healthZyBa = gson.fromJson(jsonObject.toString(), HealthZyBa.class);
							list.add(healthZyBa);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}

	/**
	 * 门诊基本资料及诊断信息
	 * 
	 * @param activity
	 * @param healthDocType
	 * @param hospitalCode
	 * @param callBackInterface
	 */
	public static void getHealthMzClintCalandDiagnosisList(final BaseActivity activity, final HealthDocType healthDocType, final String hospitalCode, final CallBackInterface<List<HealthMzJbZlXx>> callBackInterface) {
		// Parses the outpatient entries, then adds four display rows to the first one, much as the
		// inpatient base-info method adds three.
		HealthApi.getHealthMzClintCalandDiagnosisList(activity, healthDocType, hospitalCode, new CallBackInterface<JSONObject>() {

			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<HealthMzJbZlXx> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HealthMzJbZlXx healthMzJbZlXx = gson.fromJson(jsonObject.toString(), HealthMzJbZlXx.class);
							list.add(healthMzJbZlXx);
						}

						// An empty list skips the decoration, so the caller may get an empty list
						// with no rows at all.
						if(!list.isEmpty()) {
							HealthMzJbZlXx baseInfo = list.get(0);
							List<CommonBean> commonBeans = new ArrayList<>();
							commonBeans.add(new CommonBean("医院：", CharacterUtil.isNullOrEmpty(baseInfo.getOrganizationName())?"暂无":baseInfo.getOrganizationName()));
							commonBeans.add(new CommonBean("科室：", CharacterUtil.isNullOrEmpty(baseInfo.getJiuzhenDepartment())?"暂无":baseInfo.getJiuzhenDepartment()));
							// The doctor row joins name and title with " | ", and each part falls
							// back to "暂无" on its own. For example, a name with no title gives
							// "name | 暂无".
							commonBeans.add(new CommonBean("医生：", (CharacterUtil.isNullOrEmpty(baseInfo.getDoctorName())?"暂无":baseInfo.getDoctorName())
									+ " | " + (CharacterUtil.isNullOrEmpty(baseInfo.getDoctorTitle())?"暂无":baseInfo.getDoctorTitle())));
							// The condition is inverted compared with the rows above, but the
							// result is the same: the diagnosis if present, otherwise "暂无".
							commonBeans.add(new CommonBean("诊断：", (!CharacterUtil.isNullOrEmpty(baseInfo.getDiagnosisDiseaseName()))?baseInfo.getDiagnosisDiseaseName():"暂无"));
							baseInfo.setBeanList(commonBeans);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBackInterface.callBack(list);
			}
		});
	}

	/**
	 * 查询单个用户是否申请出院
	 * @param activity
	 * @param callBackInterface
	 */
	public static void getApplyOutHospitalInfo(BaseActivity activity, CallBackInterface<JSONObject> callBackInterface) {
		// Passes the caller's callback straight to HealthApi, so the caller gets the raw
		// JSONObject with no parsing.
		HealthApi.getApplyOutHospitalInfo(activity, callBackInterface);
	}

	/**
	 * Also a pass-through that delivers the raw JSONObject. Only the HealthApi method it calls
	 * differs from the one above.
	 */
	public static void getApplyOutHospitalInfoFlush(BaseActivity activity, CallBackInterface<JSONObject> callBackInterface) {
		HealthApi.getApplyOutHospitalInfoFlush(activity, callBackInterface);
	}

	/**
	 * 获取当前用户预约订单列表
	 * @param activity
	 * @param callBackInterface
	 */
	public static void getReservationOrderInfo(final BaseActivity activity, final CallBackInterface<List<ReservationOrderInfo>> callBackInterface) {
		// One ReservationOrderInfo per entity element, in server order, delivered through the same
		// empty-on-missing path as the other list methods.
		HealthApi.getReservationOrderInfo(activity, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject data) {
				Gson gson = new Gson();
				List<ReservationOrderInfo> list = new ArrayList<>();
				if(data != null && data.has("entity")) {
					try {
						JSONArray jsonArray = data.getJSONArray("entity");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							ReservationOrderInfo reservationOrderInfo = gson.fromJson(jsonObject.toString(), ReservationOrderInfo.class);
							list.add(reservationOrderInfo);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Called even when the response had no entity, so the caller always gets a list
				// after this callback runs.
				callBackInterface.callBack(list);
			}
		});
	}
}
