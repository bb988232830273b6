/*
 * Turns server responses for the hospital app's miscellaneous features into typed beans: health
 * knowledge, parking, doctor schedules, announcements, floor guides, prices, news, beds, meal
 * orders, health education and payment orders. Most methods send a request through OtherApi or
 * HospitalApi and wrap the caller's callback in one that receives the raw JSONObject. That wrapper
 * reads its "entity" field with a new Gson and calls back once with the converted result. A null
 * response, or one without "entity", yields an empty list, null, false, an empty string or a
 * default bean, depending on the method. Five methods pass the caller's callback straight through
 * without parsing, and two return the RequestFactory produced by their request.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.bean.AttendanceGuide;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.DoctorSchedule;
import com.fenbetor.palmhospital.bean.FloorGuide;
import com.fenbetor.palmhospital.bean.HealthEduDisease;
import com.fenbetor.palmhospital.bean.HealthEduDoctor;
import com.fenbetor.palmhospital.bean.HealthEduEnvironment;
import com.fenbetor.palmhospital.bean.HealthKnowledge;
import com.fenbetor.palmhospital.bean.HealthKnowledgeType;
import com.fenbetor.palmhospital.bean.HospitalNew;
import com.fenbetor.palmhospital.bean.HospitalNewStop;
import com.fenbetor.palmhospital.bean.OperationNotice;
import com.fenbetor.palmhospital.bean.OrderMealDetail;
import com.fenbetor.palmhospital.bean.OrderMealType;
import com.fenbetor.palmhospital.bean.ParkDetail;
import com.fenbetor.palmhospital.bean.PriceQuery;
import com.fenbetor.palmhospital.bean.Professor;
import com.fenbetor.palmhospital.bean.QueryBed;
import com.fenbetor.palmhospital.bean.Question;
import com.fenbetor.palmhospital.bean.YbIncome;
import com.fenbetor.palmhospital.bean.check.AppointCheck;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.prescent.api.HospitalApi;
import com.fenbetor.palmhospital.prescent.api.OtherApi;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他模块
 */
@SuppressWarnings("ALL")
public class OtherPageOperator {

    /**
     * Fetches the health-knowledge categories. The wrapper maps each element of the "entity" array
     * to a HealthKnowledgeType and delivers the list, which is empty when the response is null or
     * has no "entity".
     */
    public static void healthKnowledgeList(final BaseActivity mActivity, final CallBackInterface<List<HealthKnowledgeType>> callBack) {
        OtherApi.healthKnowledgeList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                // A fresh Gson is built for every response, so nothing is shared between calls or
                // threads.
                Gson gson=new Gson();
                List<HealthKnowledgeType> healthKnowledgeTypes=new ArrayList<>();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    try {
                        JSONArray jsonArray=jsonObject.getJSONArray("entity");
                        for(int i=0;i<jsonArray.length();i++){
                            // Gson maps from JSON text, so each org.json element is turned back
                            // into a string before it is converted into a bean.
                            healthKnowledgeTypes.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),HealthKnowledgeType.class));
                        }
                    } catch (Exception e) {
                        // If "entity" is not an array, getJSONArray throws JSONException, and that
                        // or any other failure is only logged. Items parsed before the failure
                        // stay in the list.
                        e.printStackTrace();
                    }
                }
                // Runs after the try block whether or not parsing failed, so the caller receives
                // an empty or partial list instead of an error.
                callBack.callBack(healthKnowledgeTypes);
            }
        });
    }

    /**
     * Same conversion as healthKnowledgeList, except the request is narrowed by typeCode and each
     * element becomes a HealthKnowledge.
     */
    public static void healthKnowledgeListByType(final BaseActivity mActivity, String typeCode, final CallBackInterface<List<HealthKnowledge>> callBack) {
        OtherApi.healthKnowledgeListByType(mActivity, typeCode, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson=new Gson();
                List<HealthKnowledge> healthKnowledges=new ArrayList<>();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    try {
                        JSONArray jsonArray=jsonObject.getJSONArray("entity");
                        for(int i=0;i<jsonArray.length();i++){
                            healthKnowledges.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),HealthKnowledge.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // As above, a partial list is delivered if an element fails to parse.
                callBack.callBack(healthKnowledges);
            }
        });
    }

    /**
     * 检查是否通，能否支持缴费
     * @param mActivity
     * @param callBack
     */
    public static void checkHospitalCanPayMoney(final BaseActivity mActivity,final CallBackInterface<Boolean> callBack){
        // Asks HospitalApi, not OtherApi, whether payment is available.
        HospitalApi.checkHospitalCanPayMoney(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                // True only when the response is non-null, has "entity", and that entity object's
                // "state" is exactly the text "1". A state such as "0", a missing state or a null
                // response all give false. The && chain short-circuits, so "entity" is read only
                // after has() has confirmed it is present.
                boolean canPayMoney=jsonObject!=null&&jsonObject.has("entity")&&"1".equals(jsonObject.optJSONObject("entity").optString("state"));
                callBack.callBack(canPayMoney);
            }
        });
    }

    /**
     * Pass-through. The caller's String callback goes to OtherApi unchanged, so any handling of
     * the park image reply happens there.
     */
    public static void queryParkImage(final BaseActivity mActivity, final CallBackInterface<String> cbi){
        OtherApi.queryParkImage(mActivity, cbi);
    }
    /**
     * 停车缴费明细查询
     * @param mActivity
     * @param callBack
     */
    public static void queryParkingDetail(final BaseActivity mActivity, final CallBackInterface<List<ParkDetail>> callBack) {
        // Parking fee details follow the same entity-array pattern with a try around the whole
        // loop; a null or entity-less reply gives an empty list.
        OtherApi.queryParkingDetail(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson=new Gson();
                List<ParkDetail> parkDetails=new ArrayList<>();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    try {
                        JSONArray jsonArray=jsonObject.getJSONArray("entity");
                        for(int i=0;i<jsonArray.length();i++){
                            parkDetails.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),ParkDetail.class));
                        }
                    } catch (Exception e) {
                        // A failing element ends the loop; details parsed before it are still
                        // delivered.
                        e.printStackTrace();
                    }
                }
                callBack.callBack(parkDetails);
            }
        });
    }

    /**
     * 发送邮件
     * @param mActivity
     * @param authType
     * @param type
     * @param content
     * @param callBack
     */
    public static void sendEmail(final BaseActivity mActivity,boolean authType,String type,List<String> content,final CallBackInterface<Boolean> callBack){
        // authType, type and content are forwarded to OtherApi unchanged.
        OtherApi.sendEmail(mActivity, authType, type, content, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                // Success here means only that some response object arrived; its contents are not
                // inspected.
                callBack.callBack(jsonObject != null);
            }
        });
    }

    /**
     * Loads the professors of a department for a date. Besides the Gson mapping, each bean keeps
     * its element's raw JSON through setOriginJson. A missing name is replaced with a fixed
     * placeholder, so no delivered professor has a null or empty name.
     */
    public static void getProfessorList(final BaseActivity mActivity,String departId,String date,final CallBackInterface<List<Professor>> callBack){
        OtherApi.getProfessorList(mActivity, departId, date, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<Professor> professors=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    try {
                        JSONArray jsonArray=jsonObject.getJSONArray("entity");
                        for(int i=0;i<jsonArray.length();i++){
                            Professor professor=gson.fromJson(jsonArray.getJSONObject(i).toString(),Professor.class);
                            // Stores the exact element text on the bean, alongside the fields Gson
                            // mapped.
                            professor.setOriginJson(jsonArray.getJSONObject(i).toString());
                            // Both null and "" count as missing; a name made only of spaces is
                            // kept as it is.
                            if(professor.getName()==null||"".equals(professor.getName())){
                                professor.setName("值班医生");
                            }
                            professors.add(professor);
                        }
                    } catch (Exception e) {
                        // A bad element stops the loop; professors parsed before it are still
                        // delivered.
                        e.printStackTrace();
                    }
                }
                callBack.callBack(professors);
            }
        });
    }

    /**
     * Fetches one professor's introduction. Here "entity" is a single object, not an array. The
     * result is null when the response is null, has no "entity", or fails to parse, so callers
     * must handle a null Professor.
     */
    public static void getProfessorIntro(final BaseActivity mActivity,String rotationScheduing,final CallBackInterface<Professor> callBack){
        OtherApi.getProfessorIntro(mActivity, rotationScheduing, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Professor professor=null;
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    try {
                        JSONObject object=jsonObject.getJSONObject("entity");
                        professor=gson.fromJson(object.toString(),Professor.class);
                        professor.setOriginJson(object.toString());
                        // Same placeholder rule as getProfessorList, so a nameless professor is
                        // shown the same way in the list and the detail.
                        if(professor.getName()==null||"".equals(professor.getName())){
                            professor.setName("值班医生");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callBack.callBack(professor);
            }
        });
    }

    /**
     * 在线留言
     * @param mActivity
     * @param addressee
     * @param content
     * @param cbi
     */
    public static void onlineLeaveMessage(final BaseActivity mActivity, String addressee, String content, final CallBackInterface<Boolean> cbi) {
        // Pass-through. The Boolean callback goes straight to OtherApi, which decides what counts
        // as success.
        OtherApi.onlineLeaveMessage(mActivity, addressee, content, cbi);
    }

    /**
     * 获取医生排班信息
     * @param mActivity
     * @param departId
     * @param date
     * @param callBack
     */
    public static void getDoctorScheduleList(final BaseActivity mActivity,String departId,String date,final CallBackInterface<List<DoctorSchedule>> callBack){
        // Loads schedule rows for a department and date. It then merges consecutive rows that
        // share a doctor name and registration type into one entry whose time range covers both.
        // Rows with the same key that are not adjacent stay separate.
        OtherApi.getDoctorScheduleList(mActivity, departId, date, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<DoctorSchedule> doctorSchedules=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    try {
                        JSONArray jsonArray=jsonObject.getJSONArray("entity");
                        for(int i=0;i<jsonArray.length();i++){
                            DoctorSchedule doctorSchedule=gson.fromJson(jsonArray.getJSONObject(i).toString(),DoctorSchedule.class);
                            // The placeholder is applied before the merge key is built. So two
                            // adjacent nameless rows with the same registration type merge as the
                            // same duty doctor.
                            if(doctorSchedule.getDoctorName()==null||"".equals(doctorSchedule.getDoctorName())){
                                doctorSchedule.setDoctorName("值班医生");
                            }
                            // The first row always starts a new entry. Each later row is compared
                            // only with the row just before it in the response.
                            if(i>0){
                                String doctorName=doctorSchedule.getDoctorName();
                                String registrationType=doctorSchedule.getRegistrationType();
                                String key=doctorName+registrationType;
                                // The previous row is parsed again from the raw array instead of
                                // being taken from the result list, so its original times are
                                // compared, not times already widened by an earlier merge. The
                                // placeholder is applied to it too, so both keys are built the
                                // same way.
                                DoctorSchedule _doctorSchedule=gson.fromJson(jsonArray.get(i-1).toString(),DoctorSchedule.class);
                                if(_doctorSchedule.getDoctorName()==null||"".equals(_doctorSchedule.getDoctorName())){
                                    _doctorSchedule.setDoctorName("值班医生");
                                }
                                String _key=_doctorSchedule.getDoctorName()+_doctorSchedule.getRegistrationType();
                                if(key==null||key.equals(_key)){
                                    // Only adjacent rows merge, so the last entry in the result is
                                    // the one that began the current run of equal keys, and that
                                    // entry is the one widened.
                                    DoctorSchedule old=doctorSchedules.get(doctorSchedules.size()-1);
                                    String oe=_doctorSchedule.getOutCallEndTime();
                                    String ne=doctorSchedule.getOutCallEndTime();
                                    // Compares only the hour: the first two characters of each end
                                    // time, as integers. Example: previous 08:00-12:00 and current
                                    // 14:00-17:00 gives 12 < 17, so the merged end becomes 17:00,
                                    // making 08:00-17:00. With the order reversed, 17 < 12 is
                                    // false, so the merged start becomes 08:00. A null time, or
                                    // one without two leading digits, throws.
                                    if(Integer.valueOf(oe.substring(0,2))<Integer.valueOf(ne.substring(0,2))){
                                        old.setOutCallEndTime(doctorSchedule.getOutCallEndTime());
                                    }else{
                                        old.setOutCallStartTime(doctorSchedule.getOutCallStartTime());
                                    }
                                }else{
                                    doctorSchedules.add(doctorSchedule);
                                }
                            }else{
                                doctorSchedules.add(doctorSchedule);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including a malformed time, stops processing; entries built
                        // so far are still delivered.
                        e.printStackTrace();
                    }
                }
                callBack.callBack(doctorSchedules);
            }
        });
    }

    /**
     * Loads all attendance guides. Unlike the methods above, the try sits inside the loop. An
     * element that getJSONObject cannot read as an object is logged and skipped, and the remaining
     * elements are still converted.
     */
    public static void getAttendanceGuideList(final BaseActivity mActivity,final CallBackInterface<List<AttendanceGuide>> callBack){
        OtherApi.getAttendanceGuideList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson=new Gson();
                List<AttendanceGuide> attendanceGuides=new ArrayList<>();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    // This method and the later opt-based ones expect "entity" to hold an array of
                    // objects.
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        try {
                            attendanceGuides.add(gson.fromJson(array.getJSONObject(i).toString(),AttendanceGuide.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callBack.callBack(attendanceGuides);
            }
        });
    }

    /**
     * Same as the overload above, but the request is limited to one department through departId.
     */
    public static void getAttendanceGuideList(final BaseActivity mActivity,String departId,final CallBackInterface<List<AttendanceGuide>> callBack){
        OtherApi.getAttendanceGuideList(mActivity, departId, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson=new Gson();
                List<AttendanceGuide> attendanceGuides=new ArrayList<>();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        try {
                            attendanceGuides.add(gson.fromJson(array.getJSONObject(i).toString(),AttendanceGuide.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callBack.callBack(attendanceGuides);
            }
        });
    }

    /**
     * 公告列表
     * @param mActivity
     * @param callBack
     */
    public static void getAnnounceList(final BaseActivity mActivity,final CallBackInterface<List<AttendanceGuide>> callBack){
        // Announcements reuse the AttendanceGuide bean. Each element is read with optJSONObject
        // and has no per-item catch.
        OtherApi.getAnnounce(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson=new Gson();
                List<AttendanceGuide> guides=new ArrayList<>();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        guides.add(gson.fromJson(array.optJSONObject(i).toString(), AttendanceGuide.class));
                    }
                }
                callBack.callBack(guides);
            }
        });
    }

    /**
     * 公告详情
     * @param mActivity
     * @param callBack
     */
    public static void getAnnounceDetail(final BaseActivity mActivity,final AttendanceGuide attendanceGuide,final CallBackInterface<Boolean> callBack){
        // attendanceGuide must be non-null, because its announcement id is read before the request
        // is sent. The reply's content and title are written back into that same object rather
        // than returned.
        OtherApi.getAnnounceDetail(mActivity, attendanceGuide.getAnnouncementsId(),new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONObject object=jsonObject.optJSONObject("entity");
                    Gson gson=new Gson();
                    AttendanceGuide node=gson.fromJson(object.toString(),AttendanceGuide.class);
                    attendanceGuide.setContent(node.getContent());
                    attendanceGuide.setTitle(node.getTitle());
                }
                // The callback receives true whether or not the reply had an entity, so it signals
                // completion only. The caller reads the updated guide to see what arrived.
                callBack.callBack(true);
            }
        });
    }

    /**
     * 初始化楼层引导
     * @param mActivity
     * @param callBack
     */
    public static void initFloorGuide(final BaseActivity mActivity,final CallBackInterface<FloorGuide> callBack){
        // Delivers null when the response is null or has no "entity", so callers must check before
        // using the guide.
        OtherApi.initFloorGuide(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson=new Gson();
                FloorGuide floorGuide=null;
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONObject object=jsonObject.optJSONObject("entity");
                    floorGuide=gson.fromJson(object.toString(),FloorGuide.class);
                }
                callBack.callBack(floorGuide);
            }
        });
    }

    /**
     * Reloads the floors of the building given by id into floorGuide's first-construction list in
     * place, then reports completion with true.
     */
    public static void getFloorGuideByConstructionId(final BaseActivity mActivity,final FloorGuide floorGuide,String id,final CallBackInterface<Boolean> callBack){
        OtherApi.getFloorGuideByConstructionId(mActivity, id, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                // The list is cleared before the reply is checked, so floors from a previously
                // chosen building never remain, and a null reply leaves the list empty. floorGuide
                // must already hold a non-null list.
                floorGuide.getFirstConstructionFloor().clear();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        floorGuide.getFirstConstructionFloor().add(gson.fromJson(array.optJSONObject(i).toString(),FloorGuide.ConstructionFloor.class));
                    }
                }
                callBack.callBack(true);
            }
        });
    }

    /**
     * Looks up floors for id and delivers them as a new list, leaving every FloorGuide object
     * unchanged.
     */
    public static void getFloorGuideByKey(final BaseActivity mActivity,String id,final CallBackInterface<List<FloorGuide.ConstructionFloor>> callBack){
        OtherApi.getFloorGuideByKey(mActivity, id, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<FloorGuide.ConstructionFloor> constructionFloors=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        constructionFloors.add(gson.fromJson(array.optJSONObject(i).toString(),FloorGuide.ConstructionFloor.class));
                    }
                }
                callBack.callBack(constructionFloors);
            }
        });
    }

    /**
     * 常见问题
     * @param mActivity
     * @param callBack
     */
    public static void getFAQ(final BaseActivity mActivity,final CallBackInterface<List<Question>> callBack){
        // Frequently asked questions, one Question per element of the entity array.
        OtherApi.getFAQ(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<Question> questions=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        questions.add(gson.fromJson(array.optJSONObject(i).toString(),Question.class));
                    }
                }
                callBack.callBack(questions);
            }
        });
    }

    /**
     * 医院概况
     * @param mActivity
     * @param cb
     */
    public static void getHospitalAbout(final BaseActivity mActivity,final CallBackInterface<JSONObject> cb){
        // Pass-through to HospitalApi. The caller receives the raw JSONObject and does its own
        // parsing.
        HospitalApi.getHospitalAbout(mActivity, cb);
    }

    /**
     * 获取价格一级分类
     * @param mActivity
     * @param callBack
     */
    public static void getPriceTypeList(final BaseActivity mActivity,final CallBackInterface<PriceQuery> callBack){
        // Here "entity" is one object mapped as a whole into PriceQuery. The result is null when
        // the response or its entity is absent.
        OtherApi.getPriceTypeList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson=new Gson();
                PriceQuery priceQuery=null;
                if(jsonObject!=null&&jsonObject.has("entity")){
                    priceQuery=gson.fromJson(jsonObject.optJSONObject("entity").toString(),PriceQuery.class);
                }
                callBack.callBack(priceQuery);
            }
        });
    }

    /**
     * 获取价格列表
     * @param mActivity
     * @param typeCode
     * @param key
     * @param callBack
     */
    public static void getPriceItemList(final BaseActivity mActivity, PriceQuery.PriceType typeCode,String key,final CallBackInterface<List<PriceQuery.PriceItem>> callBack){
        // typeCode is the selected PriceType object itself, not a code string, and it is passed to
        // OtherApi as is.
        OtherApi.getPriceItemList(mActivity, typeCode, key, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<PriceQuery.PriceItem> priceItems=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        priceItems.add(gson.fromJson(array.optJSONObject(i).toString(),PriceQuery.PriceItem.class));
                    }
                }
                callBack.callBack(priceItems);
            }
        });
    }

    /**
     * Uses the same request as getPriceItemList but delivers the items grouped by name. "entity"
     * is expected to be an array whose first object maps each group name to an array of price
     * items. The result is a HashMap, so the order of the groups is not kept.
     */
    public static void getPriceItemHasSecondItemList(final BaseActivity mActivity, final PriceQuery.PriceType typeCode,String key,final CallBackInterface<Map<String,List<PriceQuery.PriceItem>>> callBack){
        OtherApi.getPriceItemList(mActivity, typeCode, key, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Map<String,List<PriceQuery.PriceItem>> priceItems=new HashMap<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    // Only the first element of the entity array is read; any later elements are
                    // ignored.
                    JSONObject object=jsonObject.optJSONArray("entity").optJSONObject(0);
                    // When there is no first object, an empty iterator makes the loop run zero
                    // times, and an empty map is delivered.
                    Iterator<String> it=object!=null?object.keys():new ArrayList<String>().iterator();
                    while(it.hasNext()){
                        // This local key is the group name read from the JSON. Inside the callback
                        // it shadows the method's key search parameter.
                        String key=it.next();
                        JSONArray array = object.optJSONArray(key);
                        List<PriceQuery.PriceItem> items=new ArrayList<>();
                        for(int i=0;i<array.length();i++){
                            PriceQuery.PriceItem item=gson.fromJson(array.optJSONObject(i).toString(),PriceQuery.PriceItem.class);
                            items.add(item);
                        }
                        // If a group name is already in the map, the new items are appended to its
                        // list instead of replacing it.
                        if(priceItems.containsKey(key)){
                            priceItems.get(key).addAll(items);
                        }else{
                            priceItems.put(key,items);
                        }
                    }
                }
                callBack.callBack(priceItems);
            }
        });
    }

    /**
     * 按名称查询价格列表
     * @param mActivity
     * @param name
     * @param callBack
     */
    public static void getPriceItemByNameList(final BaseActivity mActivity,String name,final CallBackInterface<List<PriceQuery.PriceItem>> callBack){
        // Searches price items by name and maps each entity element to a PriceItem, as
        // getPriceItemList does.
        OtherApi.getPriceItemByNameList(mActivity, name, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<PriceQuery.PriceItem> priceItems=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        priceItems.add(gson.fromJson(array.optJSONObject(i).toString(),PriceQuery.PriceItem.class));
                    }
                }
                callBack.callBack(priceItems);
            }
        });
    }

    /**
     * 获取医院新闻
     * @param mActivity
     * @param callBack
     */
    public static RequestFactory getHospitalNews(final BaseActivity mActivity,final CallBackInterface<List<HospitalNew>> callBack){
        // Returns the RequestFactory that OtherApi.getHospitalNews returns, so the caller can hold
        // on to the request; the news list itself arrives later through callBack.
        return OtherApi.getHospitalNews(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<HospitalNew> hospitalNews=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        hospitalNews.add(gson.fromJson(array.optJSONObject(i).toString(),HospitalNew.class));
                    }
                }
                callBack.callBack(hospitalNews);
            }
        });
    }

    /**
     * 获取公告信息
     * @param mActivity
     * @param callBack
     */
    public static RequestFactory getHospitalNewsStop(final BaseActivity mActivity,final CallBackInterface<List<HospitalNewStop>> callBack){
        // Same shape as getHospitalNews: it returns the request's RequestFactory and maps the
        // entity elements to HospitalNewStop.
        return OtherApi.getHospitalNewsStop(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<HospitalNewStop> newStops=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        newStops.add(gson.fromJson(array.optJSONObject(i).toString(),HospitalNewStop.class));
                    }
                }
                callBack.callBack(newStops);
            }
        });
    }

    /**
     * 病床信息查询
     * @param mActivity
     * @param callBack
     */
    public static void queryBedInfo(final BaseActivity mActivity,final CallBackInterface<List<QueryBed>> callBack){
        // Bed information, one QueryBed per entity element; the list is empty when there is no
        // entity.
        OtherApi.queryBedInfo(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<QueryBed> queryBeds=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        queryBeds.add(gson.fromJson(array.optJSONObject(i).toString(),QueryBed.class));
                    }
                }
                callBack.callBack(queryBeds);
            }
        });
    }

    /**
     * 医保收入查询
     * @param mActivity
     * @param callBack
     */
    public static void queryYbIncome(final BaseActivity mActivity, final Card card, String date, String type, final CallBackInterface<List<YbIncome>> callBack){
        // card, date and type are used only to build the request; the reply is mapped to YbIncome
        // beans.
        OtherApi.queryYbIncome(mActivity, card, date, type, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<YbIncome> ybIncomes=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        ybIncomes.add(gson.fromJson(array.optJSONObject(i).toString(),YbIncome.class));
                    }
                }
                callBack.callBack(ybIncomes);
            }
        });
    }

    /**
     * 获取类型列表
     * @param mActivity
     * @param callBack
     */
    public static void getOrderTypeList(final BaseActivity mActivity,final CallBackInterface<List<OrderMealType>> callBack){
        // Meal-order categories, mapped to OrderMealType with the same entity-array pattern.
        OtherApi.getOrderTypeList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<OrderMealType> orderMealTypes=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        orderMealTypes.add(gson.fromJson(array.optJSONObject(i).toString(),OrderMealType.class));
                    }
                }
                callBack.callBack(orderMealTypes);
            }
        });
    }

    /**
     * 获取订餐明细列表
     * @param mActivity
     * @param callBack
     */
    public static void getOrderDetailList(final BaseActivity mActivity,final CallBackInterface<List<OrderMealDetail>> callBack){
        // Meal-order details, mapped to OrderMealDetail; the list is empty on a null or
        // entity-less reply.
        OtherApi.getOrderDetailList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<OrderMealDetail> orderMealDetails=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        orderMealDetails.add(gson.fromJson(array.optJSONObject(i).toString(),OrderMealDetail.class));
                    }
                }
                callBack.callBack(orderMealDetails);
            }
        });
    }

    /**
     * 获取手术注意事项
     * @param mActivity
     * @param callBack
     */
    public static void getOperationNoticeList(final BaseActivity mActivity,final CallBackInterface<List<OperationNotice>> callBack){
        // Surgery notices, one OperationNotice per entity element.
        OtherApi.getOperationNoticeList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<OperationNotice> operationNotices=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        operationNotices.add(gson.fromJson(array.optJSONObject(i).toString(),OperationNotice.class));
                    }
                }
                callBack.callBack(operationNotices);
            }
        });
    }

    /**
     * Unlike most single-object methods here, this one starts from an empty HealthEduEnvironment,
     * so the caller gets a non-null object even when the reply is null or has no "entity".
     */
    public static void getHealthEduArea(final BaseActivity mActivity, final CallBackInterface<HealthEduEnvironment> callBack){
        OtherApi.getHealthEduArea(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Gson gson=new Gson();
                HealthEduEnvironment healthEduEnvironment=new HealthEduEnvironment();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    healthEduEnvironment=gson.fromJson(jsonObject.optJSONObject("entity").toString(),HealthEduEnvironment.class);
                }
                callBack.callBack(healthEduEnvironment);
            }
        });
    }

    /**
     * Health-education doctors, one HealthEduDoctor per entity element.
     */
    public static void getHealthEduDoctorsList(final BaseActivity mActivity,final CallBackInterface<List<HealthEduDoctor>> callBack){
        OtherApi.getHealthEduDoctorsList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<HealthEduDoctor> healthEduDoctors=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        healthEduDoctors.add(gson.fromJson(array.optJSONObject(i).toString(),HealthEduDoctor.class));
                    }
                }
                callBack.callBack(healthEduDoctors);
            }
        });
    }

    /**
     * Reads only the "rules" text of the entity object. It delivers "" when the response or entity
     * is missing, and optString also gives "" when the field is absent.
     */
    public static void getHealthRules(final BaseActivity mActivity,final CallBackInterface<String> callBack){
        OtherApi.getHealthRules(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                String rules="";
                if(jsonObject!=null&&jsonObject.has("entity")){
                    rules = jsonObject.optJSONObject("entity").optString("rules");
                }
                callBack.callBack(rules);
            }
        });
    }

    /**
     * 宣教疾病类型
     * @param mActivity
     * @param callBack
     */
    public static void getHealthEduDiseaseList(final BaseActivity mActivity,final CallBackInterface<List<HealthEduDisease>> callBack){
        // Health-education disease types, mapped to HealthEduDisease with the same pattern.
        OtherApi.getHealthEduDiseaseList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<HealthEduDisease> healthEduDiseases=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        healthEduDiseases.add(gson.fromJson(array.optJSONObject(i).toString(),HealthEduDisease.class));
                    }
                }
                callBack.callBack(healthEduDiseases);
            }
        });
    }

    /**
     * 预约检查列表
     * @param mActivity
     * @param callBack
     */
    public static void getAppointCheckList(final BaseActivity mActivity,final CallBackInterface<List<AppointCheck>> callBack){
        // Appointment checks, one AppointCheck per entity element.
        OtherApi.getAppointCheckList(mActivity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                List<AppointCheck> appointChecks=new ArrayList<>();
                Gson gson=new Gson();
                if(jsonObject!=null&&jsonObject.has("entity")){
                    JSONArray array=jsonObject.optJSONArray("entity");
                    for(int i=0;i<array.length();i++){
                        appointChecks.add(gson.fromJson(array.optJSONObject(i).toString(),AppointCheck.class));
                    }
                }
                callBack.callBack(appointChecks);
            }
        });
    }

    /**
     * 获取缴费订单
     * @param mActivity
     * @param params
     * @param cb
     */
    public static void getJktPayOrder(final BaseActivity mActivity,JSONObject params,final CallBackInterface<JSONObject> cb){
        // Pass-through. params go to OtherApi exactly as the caller built them, and the reply
        // comes back unparsed.
        OtherApi.getJktPayOrder(mActivity, params, cb);
    }

    /**
     * 缴费订单确认
     * @param mActivity
     * @param params
     * @param cb
     */
    public static void getJktPayOrderCheck(final BaseActivity mActivity,JSONObject params,final CallBackInterface<JSONObject> cb){
        // Same pass-through for confirming the payment order. Any required order between this call
        // and getJktPayOrder is left to the caller; nothing here enforces it.
        OtherApi.getJktPayOrderCheck(mActivity, params, cb);
    }
}
