/*
 * Wraps EvaluationApi requests for doctor ratings and visit ratings, and converts each JSON reply
 * into beans with Gson before calling the caller's callback once. List methods deliver an empty
 * list when the reply or its "entity" is missing or malformed. Lookup methods deliver null in that
 * case. Submit methods report success as true whenever any reply object arrives, without reading
 * its contents.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.bean.EvaluationDoctorHave;
import com.fenbetor.palmhospital.bean.EvaluationDoctorNeed;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation.JiuZhenEvaluationItem;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation.JiuZhenEvaluationType;
import com.fenbetor.palmhospital.prescent.api.EvaluationApi;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationPageOperator {

	/**
	 * 获取未评价医生列表
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getNeedEvaluationDoctorList(BaseActivity context, final CallBackInterface<List<EvaluationDoctorNeed>> callback) {
		EvaluationApi.getNeedEvaluationDoctorList(context, new CallBackInterface<JSONObject>() {

			@Override
			public void callBack(JSONObject o) {
				Gson gson = new Gson();
				List<EvaluationDoctorNeed> needList = new ArrayList<EvaluationDoctorNeed>();
				// getJSONArray throws when "entity" is not an array, leaving the list empty.
				// Because the try wraps the loop, a bad element stops parsing, and only the items
				// read before it are delivered.
				if (o != null && o.has("entity")) {
					try {
						JSONArray jsonArray = o.getJSONArray("entity");
						for (int i = 0; i < jsonArray.length(); i++) {
							needList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), EvaluationDoctorNeed.class));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callback.callBack(needList);
			}
		});
	}

	/**
	 * 获取已评价医生列表
	 * @param context
	 * @param pageNo
	 * @param callback
	 */
	public static void getHaveEvaluationDoctorList(BaseActivity context, int pageNo, final CallBackInterface<List<EvaluationDoctorHave>> callback) {
		// The page number is passed straight to the API. Parsing matches the unrated list, with
		// the same early stop on a bad element.
		EvaluationApi.getHaveEvaluationDoctorList(context, pageNo, new CallBackInterface<JSONObject>() {

			@Override
			public void callBack(JSONObject o) {
				Gson gson = new Gson();
				List<EvaluationDoctorHave> haveList = new ArrayList<EvaluationDoctorHave>();
				if (o != null && o.has("entity")) {
					try {
						JSONArray jsonArray = o.getJSONArray("entity");
						for (int i = 0; i < jsonArray.length(); i++) {
							haveList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), EvaluationDoctorHave.class));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callback.callBack(haveList);
			}
		});
	}
	
	/**
	 * 提交医生评价
	 * @param context
	 * @param doctor
	 * @param star1
	 * @param star2
	 * @param star3
	 * @param star4
	 * @param callback  返回true则提交成功，否则提交失败
	 */
	public static void submitEvaluationDoctorForm(BaseActivity context, EvaluationDoctorNeed doctor, String star1, String star2, String star3, String star4, final CallBackInterface<Boolean> callback) {
		EvaluationApi.submitEvaluationDoctorForm(context, doctor, star1, star2, star3, star4, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject o) {
				// Success means only that a reply object arrived. A null reply gives false, and
				// the reply body is never checked.
				callback.callBack(null==o?(false):(true));
			}
		});
	}

	
	/**
	 * 获取就诊评价页面初始化数据
	 * @param context
	 * @param callback
	 */
	public static void getJiuZhenEvaluationInitList(BaseActivity context, String hospiId, final CallBackInterface<JiuZhenEvaluation> callback) {
		EvaluationApi.getJiuZhenEvaluationDateList(context,hospiId, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject o) {
				// Null reaches the callback when the reply is null or "entity" is missing or not
				// an object, so callers must check for null.
				JiuZhenEvaluation jiuZhenEvaluation = null;
				Gson gson = new Gson();
				if (o != null) {
					JSONObject jsonObject = o.optJSONObject("entity");
					if (jsonObject != null) {
						jiuZhenEvaluation = gson.fromJson(jsonObject.toString(), JiuZhenEvaluation.class);
					}
				}
				callback.callBack(jiuZhenEvaluation);
			}
		});
	}
	
	/**
	 * 获取就诊评价记录
	 * @param context
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getJiuZhenEvaluationListByTime(BaseActivity context, String startTime, String endTime, final CallBackInterface<JiuZhenEvaluation> callback) {
		EvaluationApi.getJiuZhenEvaluationListByTime(context, startTime, endTime, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject o) {
				JiuZhenEvaluation jiuZhenEvaluation = null; 
				Gson gson = new Gson();
				if (o != null) {
					JSONObject jsonObject = o.optJSONObject("entity");
					// An entity object with no keys also yields null here, while
					// getJiuZhenEvaluationInitList would turn the same object into an empty bean.
					if (jsonObject != null && jsonObject.keys().hasNext()) {
						jiuZhenEvaluation = gson.fromJson(jsonObject.toString(), JiuZhenEvaluation.class);
					}
				}
				callback.callBack(jiuZhenEvaluation);
			}
		});
	}
	
	/**
	 * 获取就诊评价记录
	 * @param context
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getJiuZhenEvaluationListByType(BaseActivity context, String startTime, String endTime, final CallBackInterface<List<JiuZhenEvaluationItem>> callback) {
		EvaluationApi.getJiuZhenEvaluationListByType(context, startTime, endTime, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject o) {
				Gson gson = new Gson();
				List<JiuZhenEvaluationItem> itemList = new ArrayList<JiuZhenEvaluationItem>();
				// There is no has("entity") check. A missing or non-array "entity" throws
				// JSONException, which is caught and leaves an empty list.
				if (o != null) {
					try {
						JSONArray jsonArray = o.getJSONArray("entity");
						for (int i = 0; i < jsonArray.length(); i++) {
							itemList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), JiuZhenEvaluationItem.class));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callback.callBack(itemList);
			}
		});
	}
	
	/**
	 * 提交就诊评价
	 * @param context
	 * @param hospitalId
	 * @param type
	 * @param remark
	 * @param evaluateScore
	 * @param callback
	 */
	public static void submitJiuZhenEvaluation(BaseActivity context, String hospitalId, JiuZhenEvaluationType type, String remark, JSONArray evaluateScore, final CallBackInterface<Boolean> callback) {
		EvaluationApi.submitJiuZhenEvaluation(context, hospitalId, type, remark, evaluateScore, new CallBackInterface<JSONObject>() {
			
			@Override
			public void callBack(JSONObject o) {
				// As in submitEvaluationDoctorForm, any non-null reply counts as a successful
				// submission.
				callback.callBack(null==o?(false):(true));
			}
		});
	}
}
