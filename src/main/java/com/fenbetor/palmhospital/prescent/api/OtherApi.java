/*
 * Static helpers that build JSON request bodies for the hospital app's information, messaging,
 * price, meal, notice and payment screens, send them through HttpJsonFactory, and route the reply
 * back to the calling activity. Each method fills a JSONObject from its arguments and from
 * whatever hospital, user or default card the singleton managers hold at call time. It then passes
 * an endpoint constant from Urls and an anonymous HttpJsonCallBackInterface to getRequestFactory,
 * and most methods start the request at once with executeRequest(false). The two hospital news
 * methods instead hand the unstarted RequestFactory back to the caller. No field is shared between
 * calls, and an exception raised while a request is built or dispatched is printed and swallowed.
 */
package com.fenbetor.palmhospital.prescent.api;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.HttpJsonCallBackInterface;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.PriceQuery;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.common.ImageBitmapUtils;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Declares no fields, so the class keeps no state between calls. Every method reads the current
 * hospital, user or card when it is invoked, not when its callback later fires, so a hospital
 * switch in between does not change a request already sent.
 */
public class OtherApi {

    /*
       获取健康教育列表
    */
    public static void healthKnowledgeList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        // The body stays empty: the endpoint alone selects the data, so this call needs no current
        // hospital or user and cannot fail on a missing one.
        JSONObject jsonObject = new JSONObject();
        try {
            // The factory is built and started in one chain and its return value is dropped, so
            // the caller gets no handle to cancel or repeat this request.
            HttpJsonFactory.getRequestFactory(activity, Urls.QUERY_TYPE, jsonObject, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    // The body view switches before the callback runs, so the caller's handler
                    // already sees the content view; the raw response is passed on without
                    // parsing.
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    // Error only swaps in the busy view and never invokes callBack, so a caller
                    // waiting for data hears nothing on this path and must rely on the view
                    // change.
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    // Failed shows the message and delivers null, so every caller must null-check
                    // the argument to tell this outcome from a success.
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                // Intentionally empty here and in the other methods: nothing happens when
                // complementRequest is reported, whatever tokenFromReq holds.
                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            // JSONException from put and any runtime exception from the factory end here; they are
            // only printed, so callBack is never called and no view changes.
            e.printStackTrace();
        }
    }

    /*
     获取健康列表内容
     */
    public static void healthKnowledgeListByType(final BaseActivity activity, String articleType, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The argument goes under the all-lowercase key articletype, unaltered; the request
            // body holds nothing else.
            jsonObject.put("articletype", articleType);

            // Callback handling matches healthKnowledgeList exactly; only the endpoint and the
            // single filter key differ.
            HttpJsonFactory.getRequestFactory(activity, Urls.QUERY_LIST, jsonObject, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    获取停车地图图片
     */
    public static void queryParkImage(final BaseActivity activity, final CallBackInterface<String> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The hospital id is read when the method is called; if the manager had no current
            // hospital, this dereference would throw inside the try and no request would be sent.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            HttpJsonFactory.getRequestFactory(activity, Urls.PARK_MAP_URL, jsonObject, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    // Unlike the other calls here, the success path unwraps the reply and passes
                    // only a string on. It requires an entity object in the response, because
                    // optJSONObject returns null when that key is absent.
                    JSONObject entityObject = response.optJSONObject("entity");
                    // optString gives an empty string when url is missing. Example: a reply whose
                    // entity holds url a.png delivers a.png, and an entity without url delivers
                    // empty text, so null reaches the caller only from the failed path.
                    String imageUrl = entityObject.optString("url");
                    callBack.callBack(imageUrl);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    获取停车场详细信息
     */
    public static void queryParkingDetail(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the same hospitalId-only body as queryParkImage but to the statistics
            // endpoint, and passes the whole response on instead of one field.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.PARK_STATISTICS, jsonObject, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*
     院长邮箱
      */
    public static void sendEmail(final BaseActivity activity,boolean isAonymous, String content, List<String> base64, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();

        try {
            // Hospital and user are both fetched before anything is put; if either manager
            // returned null, the next getter would throw and the catch would drop the request with
            // no callback.
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            User user = UserManager.getInstance().getUser();
            jsonObject.put("hospitalId", hospital.getHospitalId());//医院ID 必填项
            // userId is sent even in anonymous mode; only the username field changes, so the
            // sender stays identifiable in the request itself.
            jsonObject.put("userId", user.getWebUserId());//必填项
            // isAonymous picks the username value: the fixed anonymous label when true, the
            // account's own username when false.
            if (isAonymous){
                jsonObject.put("username", "匿名");
            }else {
                jsonObject.put("username", user.getUsername());
            }
            // Concatenating with an empty string turns a null content into the text null rather
            // than omitting the key.
            jsonObject.put("content", content+""); //内容
            jsonObject.put("sendType", "APP");//输入-微信-APP

            // Images are sent as one delimited string, not a JSON array; each entry's
            // compressImage result is followed by the ￥ separator, the last one included.
            String base64String = "";

            // Example: entries a and b yield compress(a)￥compress(b)￥. An empty list leaves the
            // string empty, and a null list throws here, before any request is built.
            for (int i = 0; i < base64.size(); i++) {
                base64String = base64String + ImageBitmapUtils.compressImage(base64.get(i)) + "￥";
            }
            // The string is non-empty exactly when the list had at least one entry, since each
            // pass adds the separator even if compressImage returns empty text; with no images the
            // optional key is left out.
            if (!base64String.equals("")) {
                jsonObject.put("listimgbase64", base64String);//--选填
            }

            // Callback handling is the same content, busy and toast-plus-null pattern; the reply
            // object is handed over whole for the caller to read the result.
            HttpJsonFactory.getRequestFactory(activity, Urls.DIRECTOR_BOX, jsonObject, false, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
       获取专家列表
    */
    public static void getProfessorList(final BaseActivity activity, String doctorName, String officeName, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null filters become empty strings, so both keys are always present; an empty value
            // is what the server sees when the user gives no doctor or office filter.
            jsonObject.put("doctorName", doctorName == null ? "" : doctorName);
            jsonObject.put("outpatientOfficeName", officeName == null ? "" : officeName);

            // Code and id come from the same Hospital instance, so the two keys always describe
            // the same hospital.
            Hospital mHospital = HospitalManager.getInstance().getCurrentHospital();
            jsonObject.put("hospitalCode", mHospital.getHospitalCode());
            jsonObject.put("hospitalId", mHospital.getHospitalId());
            // Unlike the health article and parking calls, this request passes true as the fourth
            // factory argument; keep that flag unchanged when copying this pattern to related
            // doctor queries.
            HttpJsonFactory.getRequestFactory(activity, Urls.DOCTOR_LIST_URL, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     获取专家简介
    */
    public static void getProfessorIntro(final BaseActivity activity, String doctorId, final CallBackInterface<JSONObject> callBack) {
        try {
            // Here the body is created inside the try; behaviour is the same as in the
            // neighbouring methods, since the object is used only within the block.
            JSONObject jsonObject = new JSONObject();
            // doctorId goes in unaltered, alongside the current hospital's code and id, so the
            // lookup is scoped to that hospital.
            jsonObject.put("doctorId", doctorId);
            Hospital mHospital = HospitalManager.getInstance().getCurrentHospital();
            jsonObject.put("hospitalCode", mHospital.getHospitalCode());
            jsonObject.put("hospitalId", mHospital.getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.PROFESSOR_INTRO_DETAIL, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     在线留言
    * */
    public static void onlineLeaveMessage(final BaseActivity activity, String doctorId, String message, final CallBackInterface<Boolean> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // userId comes from the logged-in user at call time; the doctor id and message text
            // are forwarded as given.
            jsonObject.put("userId", UserManager.getInstance().getUser().getWebUserId());
            jsonObject.put("doctorId", doctorId);
            jsonObject.put("consultationMessage", message);

            // The reply is reduced to a Boolean and no view or toast is touched on any path, so
            // all user feedback for this submission is up to the caller.
            HttpJsonFactory.getRequestFactory(activity, Urls.CONSULTATION_SAVE, jsonObject, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    // Success maps to true whatever the response contains; the response body
                    // itself is not inspected.
                    callBack.callBack(true);
                }

                @Override
                public void error(String errorMessage) {
                    // Unlike most methods here, error does reach the caller, as false, so a caller
                    // always gets exactly one answer per request.
                    callBack.callBack(false);
                }

                @Override
                public void failed(String failedMessage) {
                    // Failed also maps to false, so callers cannot tell a network error from a
                    // rejected message by the callback alone.
                    callBack.callBack(false);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*排班信息查询
    * */
    public static void getDoctorScheduleList(final BaseActivity activity, String startDate, String endDate, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both dates are forwarded as the given strings; no format check or start-before-end
            // check is made here.
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);
            Hospital mHospital = HospitalManager.getInstance().getCurrentHospital();
            // Hospital code and id are sent together, as in the doctor list and intro calls, read
            // from one Hospital instance.
            jsonObject.put("hospitalCode", mHospital.getHospitalCode());
            jsonObject.put("hospitalId", mHospital.getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.SCHEDULING_DOCTOR_POST_URL, jsonObject, true, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*科室介绍初始化页面
    * */
    public static void getHospitalDepartmentList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds only the current hospital id; the returned department list is passed
            // on for the caller to lay out.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.DEPARTMENT_INTRO_INIT_PAGE, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     科室详情
    * */
    public static void getHospitalDepartmentDetail(final BaseActivity activity, String departmentId, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            HospitalManager.getInstance().getCurrentHospital();
            // Only departmentId is sent; unlike the list call, no hospital key is added to this
            // body.
            jsonObject.put("departmentId", departmentId);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_DEPARTMENT_INTRO, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getHospitalDepartmentDetail, but keyed by itemId and posted to the clinic item
     * endpoint; the body holds only that id.
     */
    public static void getClinicItemDetail(final BaseActivity activity, String itemId, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            HospitalManager.getInstance().getCurrentHospital();
            jsonObject.put("itemId", itemId);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_DEPARTMENT_CLINICITEM, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*就诊指南查询页面初始化
    */
    public static void getAttendanceGuideList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This overload sends hospitalId alone to the same endpoint the guideType overload
            // uses, so it fetches the guide list without a type filter.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.ATTENDANCE_GUIDE_URL, jsonObject, true, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*就诊指南查询--双层列表
    * */
    public static void getAttendanceGuideList(final BaseActivity activity, String guideType, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // Empty guideType leaves the key out, making the body identical to the no-argument
            // overload's; a null value still passes this check, since an empty string never equals
            // null, and reaches put.
            if (!"".equals(guideType))
                jsonObject.put("guideType", guideType);
            HttpJsonFactory.getRequestFactory(activity, Urls.ATTENDANCE_GUIDE_URL, jsonObject, true, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*通知公告查询
    * */
    public static void getAnnounce(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the hospital id is sent; the announcement list in the reply is passed on
            // unparsed.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.ANNOUNCEMENTS_LIST_URL, jsonObject, true, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*通知公告详情
    * */
    public static void getAnnounceDetail(final BaseActivity activity, String announcementsId, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds just the announcement id, with no hospital key, so the id alone
            // selects the record.
            jsonObject.put("announcementsId", announcementsId);
            HttpJsonFactory.getRequestFactory(activity, Urls.ANNOUNCEMENTS_DETAIL_URL, jsonObject, true, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     院区
    * */
    public static void initFloorGuide(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the current hospital id to fetch the campus and building list that
            // getFloorGuideByConstructionId later drills into.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            HttpJsonFactory.getRequestFactory(activity, Urls.FLOOR_GUIDE_INIT_PAGE, jsonObject, true, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                // Unlike its neighbours, failed here sends null without a toast, so the failure
                // text is discarded and the caller must report it.
                @Override
                public void failed(String failedMessage) {
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    查询楼层下的科室
    * */
    public static void getFloorGuideByConstructionId(final BaseActivity activity, String constructionId, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            HospitalManager.getInstance().getCurrentHospital();
            // Only constructionId is sent; the hospital is not added to this body.
            jsonObject.put("constructionId", constructionId);
            HttpJsonFactory.getRequestFactory(activity, Urls.FLOOR_GUIDE_FLOOR, jsonObject, true, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     按关键字搜索楼层指引
    * */
    public static void getFloorGuideByKey(final BaseActivity activity, String keyWord, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // keyWord is sent exactly as given, empty text included, together with the current
            // hospital id.
            jsonObject.put("keyWord", keyWord);
            HttpJsonFactory.getRequestFactory(activity, Urls.FLOOR_GUIDE_SEARCH, jsonObject, true, true, true, new HttpJsonCallBackInterface() {

                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
   常见问题
   * */
    public static void getFAQ(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {

            // The body is the same for both endpoint choices below: only the current hospital id.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            // The endpoint depends on the running app's package name: an exact match with that one
            // package id selects GET_FAQ_JLDXBQEDYYY_POST, and every other package uses
            // GET_FAQ_POST.
            HttpJsonFactory.getRequestFactory(activity, activity.getPackageName().equals("com.fenbetor.palmhospital.jldxbqedyyy") ?  Urls.GET_FAQ_JLDXBQEDYYY_POST : Urls.GET_FAQ_POST , jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {

            // As elsewhere, the exception is printed only; callBack is not invoked and the view is
            // left unchanged.
            e.printStackTrace();
        }

    }

    /*
    价格查询－类型查询
    * */
    public static void getPriceTypeList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Fetches the price type list; an entry from the reply is what getPriceItemList
            // expects as its type argument.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());

            HttpJsonFactory.getRequestFactory(activity, Urls.PRICE_LIST_INIT, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
  价格查询－收费项目查询
  * */
    public static void getPriceItemList(final BaseActivity activity, PriceQuery.PriceType type, String page, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // type and typeName both start out holding the type name; a null type argument throws
            // on this line and no request is sent.
            jsonObject.put("type", type.getTypeName() );
            jsonObject.put("typeName", type.getTypeName() );
            jsonObject.put("typeCode", type.getTypeCode() );
            // page goes through as a string; any page counting is done by the caller.
            jsonObject.put("page", page );
            // For the hospital whose id equals this literal, type is overwritten with the type
            // code, since put replaces the earlier value. Example: name X and code Y give type X,
            // typeName X, typeCode Y normally, but type Y for that hospital.
            if ("370202".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) { // 该医院按类型编码查询
                jsonObject.put("type", type.getTypeCode() );
            }

            HttpJsonFactory.getRequestFactory(activity, Urls.PRICE_LIST_TYPE, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    价格查询－收费项目查询
    * */
    public static void getPriceItemByNameList(final BaseActivity activity, String name, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            // Name search needs no type: the body holds the hospital id and the name text exactly
            // as given.
            jsonObject.put("name", name);

            HttpJsonFactory.getRequestFactory(activity, Urls.PRICE_LIST_NAME, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    上传deviceToken
    * */
    public static void uploadDeviceToken(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values come from UserManager: the user's web id and the device token it stores,
            // read at call time.
            jsonObject.put("userId", UserManager.getInstance().getUser().getWebUserId());
            jsonObject.put("deviceToken", UserManager.getInstance().getDeviceToken());
            // All three flag arguments are false here, unlike every other request in this class,
            // which pass true for the last two.
            HttpJsonFactory.getRequestFactory(activity, Urls.UMENG_TOKEN_BACK, jsonObject, false, false, false, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    // No body view is changed on any path, so this call can run in the background
                    // without altering what the activity shows.
                    callBack.callBack(response);
                }

                // Error is ignored completely: no view change and no callback.
                @Override
                public void error(String errorMessage) {

                }

                @Override
                public void failed(String failedMessage) {
                    // Failed sends null without a toast, so a failed upload stays invisible to the
                    // user unless the caller reports it.
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the configured but unstarted request, so the caller must call executeRequest itself;
     * null comes back if building it threw.
     */
    public static RequestFactory getHospitalNews(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // The factory is kept in a local so it can be returned; nothing is executed inside
            // this method.
            RequestFactory requestFactory = HttpJsonFactory.getRequestFactory(activity, Urls.QUERY_NOTICE, jsonObject, true, true, true ,
                    new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject response) {
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(response);
                        }

                        @Override
                        public void error(String errorMessage) {
                            // Error shows ERROR_VIEW here instead of the busy view the void
                            // methods use.
                            activity.showBodyView(BaseActivity.BodyView.ERROR_VIEW);
                        }

                        @Override
                        public void failed(String failedMessage) {
                            // callBack runs before the toast, and the toast goes through ToastUtil
                            // with the message joined to an empty string, so a null message
                            // appears as the text null.
                            callBack.callBack(null);
                            ToastUtil.showToast(activity, failedMessage + "");
                        }

                        @Override
                        public void complementRequest(boolean tokenFromReq) {

                        }
                    });
            // The caller owns the returned factory: the request goes out only when it is executed,
            // and nothing here retries it.
            return requestFactory;
        } catch (Exception e) {
            e.printStackTrace();
            // Null signals that the body or factory could not be built; callers must check before
            // executing.
            return null;
        }
    }

    /**
     * Mirror of getHospitalNews posted to QUERY_STOP, with the same unstarted-return contract and
     * the same error and failed handling.
     */
    public static RequestFactory getHospitalNewsStop(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            RequestFactory requestFactory = HttpJsonFactory.getRequestFactory(activity, Urls.QUERY_STOP, jsonObject, true, true, true ,
                    new HttpJsonCallBackInterface() {
                        @Override
                        public void success(JSONObject response) {
                            // As in getHospitalNews, content view then callback on success,
                            // ERROR_VIEW on error, and null then toast on failed.
                            activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                            callBack.callBack(response);
                        }

                        @Override
                        public void error(String errorMessage) {
                            activity.showBodyView(BaseActivity.BodyView.ERROR_VIEW);
                        }

                        @Override
                        public void failed(String failedMessage) {
                            callBack.callBack(null);
                            ToastUtil.showToast(activity, failedMessage + "");
                        }

                        @Override
                        public void complementRequest(boolean tokenFromReq) {

                        }
                    });
            // The request is again returned unstarted; the caller decides when to run it.
            return requestFactory;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /*
    空床查询
    * */
    public static void queryBedInfo(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the hospital id is sent; the bed data in the reply is passed on unparsed.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            HttpJsonFactory.getRequestFactory(activity, Urls.QUERY_SICKBED_URL, jsonObject, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    医保总额查询
    * */
    public static void queryYbIncome(final BaseActivity activity, Card card, String minData, String maxData, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // minData and maxData are sent as startDate and endDate unchanged; no order or format
            // check is made here.
            jsonObject.put("startDate", minData);
            jsonObject.put("endDate", maxData);
            // idCard is read from the given Card; a null card throws here, after the other keys
            // are set, and the request is dropped with no callback.
            jsonObject.put("idCard", card.getIdCard());

            HttpJsonFactory.getRequestFactory(activity, Urls.GET_YB_INCOME_POST, jsonObject, false, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    预定餐类型查询
    获取订餐类型
    * */
    public static void getOrderTypeList(final BaseActivity activity,  final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds only the hospital id; the meal types come back whole for the caller
            // to read.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );

            HttpJsonFactory.getRequestFactory(activity, Urls.GET_ORDER_MEAL_TYPE_POST, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    预定餐查询
    获取订餐详细列表
    * */
    public static void getOrderDetailList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as getOrderTypeList; only the endpoint differs, returning meal details
            // instead of types.
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );

            HttpJsonFactory.getRequestFactory(activity, Urls.GET_ORDER_MEAL_DETAIL_POST, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
   手术通知
   获取手术通知
   * */
    public static void getOperationNoticeList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // JsonObjectUtil.putObject2Json adds the default card's data into the same body after
            // hospitalId, so the request carries both; the card is read from CardManager at call
            // time.
            JsonObjectUtil.putObject2Json(CardManager.getInstance().getDefaultCard(),jsonObject);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_OPERATION_NOTICE_POST, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     健康教育
     获取健康教育讲座信息
     * */
    public static void getHealthEduArea(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // Combines the hospital id and the default card's data, as in the operation notice
            // call, for the lecture endpoint.
            JsonObjectUtil.putObject2Json(CardManager.getInstance().getDefaultCard(),jsonObject);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_EDU_AREA_POST, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {
                    
                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
   健康教育
   获取健康教育医生信息
   * */
    public static void getHealthEduDoctorsList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // Same hospital-plus-default-card body as the other health education calls, posted to
            // the doctor list endpoint.
            JsonObjectUtil.putObject2Json(CardManager.getInstance().getDefaultCard(),jsonObject);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_EDU_DOCTORS_POST, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
   健康教育
   获取规则列表
   * */
    public static void getHealthRules(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // Same body again; changing the default card between calls changes what each later
            // request sends.
            JsonObjectUtil.putObject2Json(CardManager.getInstance().getDefaultCard(),jsonObject);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_EDU_Rules_POST, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
   健康教育
   获取目录列表
   * */
    public static void getHealthEduDiseaseList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // Same body as the other health education calls, sent to the catalogue endpoint; the
            // reply is passed on unparsed.
            JsonObjectUtil.putObject2Json(CardManager.getInstance().getDefaultCard(),jsonObject);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_HEALTH_EDU_DISEASE_POST, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    预约检查
    获取就诊人预约检查记录
    * */
    public static void getAppointCheckList(final BaseActivity activity, final CallBackInterface<JSONObject> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId() );
            // The default card's data is merged in, so the returned check records follow whichever
            // card is the default when this is called.
            JsonObjectUtil.putObject2Json(CardManager.getInstance().getDefaultCard(),jsonObject);
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_APPOINT_CHECK_POST, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     JKT 获取支付参数
    * */
    public static void getJktPayOrder(final BaseActivity activity, JSONObject jsonObject, final CallBackInterface<JSONObject> callBack) {
        try {
            // The caller builds the whole body; this method adds no key and sends the object as
            // received, so every payment field must already be present.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_MST_PAY_PARAM, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                    // The content view is restored after callBack has received null, so a view the
                    // caller sets inside its callback is overridden by this line.
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     JKT 支付结果校验
    * */
    public static void getJktPayOrderCheck(final BaseActivity activity, JSONObject jsonObject, final CallBackInterface<JSONObject> callBack) {
        try {
            // Like getJktPayOrder, the caller's object is sent as is, here to the payment check
            // endpoint.
            HttpJsonFactory.getRequestFactory(activity, Urls.GET_MST_PAY_CHECK, jsonObject, true, true, true, new HttpJsonCallBackInterface() {
                @Override
                public void success(JSONObject response) {
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    callBack.callBack(response);
                }

                @Override
                public void error(String errorMessage) {
                    activity.showBodyView(BaseActivity.BodyView.BUSY_VIEW);
                }

                @Override
                public void failed(String failedMessage) {
                    // Here the content view is restored before the toast and the null callback, so
                    // a view the caller sets in its callback stays in place, unlike in
                    // getJktPayOrder.
                    activity.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
                    activity.showToast(failedMessage);
                    callBack.callBack(null);
                }

                @Override
                public void complementRequest(boolean tokenFromReq) {

                }
            }).executeRequest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
