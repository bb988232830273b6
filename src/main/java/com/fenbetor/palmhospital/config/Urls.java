/*
 * Holds the app's server endpoint paths as public static, non-final strings that start out
 * relative and are rewritten in place by load. load walks every declared field by reflection,
 * prepends root to each value unless it contains "/assets/", and sets SERVICE_BASE_URL to root
 * itself, so code that reads these fields before load sees only the relative path. Each call
 * prepends root again, so load must run once before any request is built. root needs its own
 * trailing separator because the server paths have none at the start.
 */
package com.fenbetor.palmhospital.config;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Describe：网路接口目录
 */
public class Urls {
    /**
     * Starts empty and is the only field load sets to root rather than root plus its value; with
     * an empty value both give the same string, but the special case keeps it equal to root even
     * if a default is written here.
     */
    public static String SERVICE_BASE_URL = "";
    /**
     * Like every value that does not contain "/assets/", this is relative to the service root;
     * with root "api/" load turns it into "api/rest/user/login/init.json".
     */
    public static String LOGIN_INIT_POST_URL = "rest/user/login/init.json";//登录初始化
    /**
     * Holds the same path as SMS_POST_URL; load prefixes the two fields separately and they end up
     * equal, but changing one value does not change the other.
     */
    public static String PHONE_CODE = "rest/sms/send.json";//发送手机验证码(登录)

    public static String LOGIN_POST_URL = "rest/user/login.json";//登录
    public static String LOGOUT_POST_URL = "rest/user/logout.json";//退出
    public static String FORGETPWD_POST_URL = "rest/user/restPassword.json";//修改密码
    public static String REGISTER_POST_URL = "rest/user/register.json";//登录注册
    public static String CHANGE_POST_URL = "rest/user/changePassword.json";//密码修改
    public static String RESETPWD_POST_URL = "rest/user/resetPassword.json";//重设密码
    public static String UMENG_TOKEN_BACK = "rest/devicetoken/token.json";
    //删除好友聊天记录
    public static String DELETE_GZ_DOCTOR = "rest/yiplus/deleteAttention.json ";
    //关注好友
    public static String GZ_DOCTOR = "rest/yiplus/addAttention.json ";
    //查询医生列表
    public static String QUERY_DOCTORY = "rest/yiplus/queryDoctorList.json";
    //获取聊天token
    public static String RONG_GET_TOKEN = "rest/yiplus/getToken.json";
    //发布消息
    public static String RONG_PUBLISH_MESSAGE = "rest/yiplus/publishMessage.json";
    //修改用户设置
    public static String USER_SETTING = "rest/user/setting.json";


    /**
     * These hospital paths are relative too and only form a full address after load has put root
     * in front of them.
     */
    public static String HOSPITAL_POST_URL = "rest/hospital/query/all.json";//查看所有诊所列表
    public static String QUERY_HOSPITAL_POST_URL = "rest/hospital/query/param.json";//按条件查询诊所列表
    public static String HOSPITAL_CHANGE_POST_URL = "rest/hospital/change.json";//诊所切换
    public static String SUPPORT_OCR_AREA = "rest/ocr/area.json"; //获取开通银行卡就诊的医院地区列表
    public static String OCR_IDENTIFY = "rest/ocr/card.json"; //卡片识别
    public static String HOSPITAL_EVALUATION = "rest/hospitalgrade/save.json";//评分
    public static String QUERY_HOSPITAL_EVALUATION = "rest/hospitalgrade/query.json";//评分查询
    public static String GET_HOSPITAL_EVALUATION_CONFIG = "rest/evaluate/pageconfig.json";//评价页面配置


    //阅读图文
    public static String QUERY_LIST = "rest/article/queryList.json";
    public static String QUERY_TYPE = "rest/article/queryType.json";
    //公告
    public static String QUERY_NOTICE = "rest/news/queryList.json";
    //停诊
    public static String QUERY_STOP = "rest/diagnosis/queryList.json";
    //查询病床
    public static String QUERY_SICKBED_URL = "rest/hospitalized/sickbed.json";

    /*------------------------- 挂号预约接入 -------------------------*/
    public static String APPOINTMENT_TIME_POST_URL = "rest/appointment/times.json";//预约可选时间
    /**
     * Contains "/assets/", so load leaves it exactly as written, leading slash included, while the
     * rest path in APPOINTMENT_TIME_POST_URL just above gets root prepended.
     */
    public static String APPOINTMENT_TIME_POST_URL_TEMP = "/assets/data/appointTime.json";//预约可选时间(mock)
    public static String APPOINTMENT_DATE_POST_URL = "rest/appointment/dates.json";//号源日期列表查询
    public static String APPOINTMENT_OFFICE_POST_URL = "rest/appointment/offices.json";//科室列表查询
    public static String APPOINTMENT_OFFICE_POST_URL_TEMP = "/assets/data/appointOffice.json";//科室列表查询(mock)
    public static String APPOINTMENT_EXPERTS_POST_URL = "rest/appointment/experts.json";//专家列表查询
    public static String APPOINTMENT_EXPERTS_POST_URL_TEMP = "/assets/data/appointDoctor.json";//专家列表查询(mock)
    public static String APPOINTMENT_TIME_REGISTER_POST_URL = "rest/appointment/register.json";//预约挂号
    /**
     * The _LOC suffix marks the same kind of local asset path as _TEMP; load chooses by the
     * "/assets/" substring alone, never by the field name.
     */
    public static String APPOINTMENT_TIME_REGISTER_POST_URL_LOC = "/assets/data/appointRegister.json";//预约挂号(mock)
    public static String APPOINTMENT_CANCLE_POST_URL = "rest/appointment/cancel.json";//取消预约
    public static String GET_HEALTH_CHARGELIST_POST = "rest/healthfile/seedoctor/chargelist.json";//交易信息查询
    public static String APPOINTMENT_RECORD_POST_URL = "rest/appointment/record.json";//预约记录
    /*------------------------- 挂号预约接入 -------------------------*/


    /*------------------------- 检查预约接入 -------------------------*/
    public static String APPOINTMENT_APPROACH_URL = "rest/appointment/approach.json";
    public static String APPOINTMENT_WITHOUT_CARD = "rest/appointment/register/withoutcard.json";
    /*------------------------- 检查预约接入 -------------------------*/


    /*------------------------- his系统就诊卡绑定 -------------------------*/
    public static String HOSPITAL_CONFIG_POST_URL = "rest/businessconfig/query.json";//his系统配置
    /**
     * Same path as GET_DEFAULTCARD_POST_URL further down; both are prefixed independently, so if
     * the endpoint moves both values must be edited.
     */
    public static String DEFAULT_CARD_POST_URL = "rest/defaultcard/query.json";//默认就诊卡
    public static String QUERY_HOSPITAL_CARD_POST_URL = "rest/card/query/all/default.json";//按诊所标识获取就诊卡列表
    public static String QUERY_ALL_CARD_POST_URL = "rest/card/query/all.json";//获取就诊卡列表
    public static String SET_DEFAULTCARD_POST_URL = "rest/defaultcard/default.json";//默认就诊卡
        public static String BIND_CARD_POST_URL = "rest/card/bindcardmsg.json";//绑卡验证（新）
    public static String CREATE_FILE = "rest/patient/createfile.json";
    public static String QUERYHEALTHCARD_POST_URL = "rest/healthcard/query/byuser.json";//健康卡绑定卡列表
    public static String BIND_HEALTH_CARD_URL = "rest/healthcard/add.json";//健康卡绑定
    public static String VERIFY_HEALTH_CARD_URL = "rest/healthcard/verify.json";//健康卡验证
    public static String UNBIND_HEALTH_CARD_URL = "rest/healthcard/unbind.json";//健康卡解绑
    public static String QUERYSSCARD_POST_URL = "rest/sscard/query/byuser.json";//深圳社保硬件卡
    public static String UNBIND_SSCARD_POST_URL = "rest/sscard/unbind.json";//深圳社保硬件卡解绑
    public static String PATIENT_BASEINFO = "rest/patient/baseInfo.json";//身份证识别结果验证
    public static String CARD_BUILD_CHECK = "rest/patient/verifyandcreatefile.json";//建档校验
    public static String PATIENT_INSURED_INFO = "rest/patient/insuredInfo.json";//职工信息查询
    public static String USER_AUTH = "rest/user/auth/save.json";//实名认证
    public static String BIND_SSCARD_POST_URL = "rest/sscard/add.json";//深圳社保卡绑定
    public static String UPDATESSCARD_POST_URL = "rest/sscard/updateSscard.json";//深圳社保卡激活跟换卡片
    public static String QUERYFREQUENTUSEDHOSPITAL_POST_URL = "rest/hospitalfrequentused/query/user.json";// 查询用户常用诊所
    public static String ADDFREQUENTUSEDHOSPITAL_POST_URL = "rest/hospitalfrequentused/addOrUpdate.json";// 增加用户常用诊所
    public static String GET_DEFAULTCARD_POST_URL = "rest/defaultcard/query.json";// 获取就诊卡引导弹框接口
    public static String QUERY_FRIEND_LIST = "rest/yiplus/queryAttentList.json";// 查询关注医生
    public static String MESSAGE_NOTIFICATION_QUEUE = "rest/notification/query.json";// 查询通知列表接口
    /**
     * From here several GET_ fields hold local asset paths rather than server paths; load skips
     * them, so their values stay as written.
     */
    public static String GET_CHECK_APPOINT = "/assets/data/checkAppoint.json";// 查询检查预约记录
    public static String GET_APPOINT_CHECK_POST = "/assets/data/appointCheck.json";// 预约检查
    public static String GET_APPLY_OUT_HOSPITAL_POST = "/assets/data/applyOutHospital.json";// 申请出院证明

    public static String GET_APPLY_OUT_HOSPITAL_FLUSH_POST = "/assets/data/applyOutHospitalFlush.json";// 申请出院证明（刷新）
    public static String GET_OPERATION_NOTICE_POST = "/assets/data/operationNotice.json";// 查询手术通知
    public static String QUERY_TESTREPORT_LIST = "rest/testreport/list/noextract.json";// 查询检验报告列表（这里是未提取的检验报告）
    public static String QUERY_TESTREPORT_DETAIL_LIST = "rest/testreport/extract.json";// 查询检验报告详情（这里是已提取报告的检验单详情）
    public static String GET_HEALTH_EDU_DISEASE_POST = "/assets/data/healthEduDisease.json";// 健康教育 - 疾病分类信息
    public static String GET_HEALTH_EDU_AREA_POST = "/assets/data/healthEduArea.json";//健康教育 - 地区分类信息
    public static String GET_HEALTH_EDU_DOCTORS_POST = "/assets/data/healthEduDoctors.json";//健康教育 - 健康讲座信息

    public static String GET_NO_CARD_MEDICAL_LIST = "rest/medicine/query/nocard.json";//查询用药提醒列表
    public static String GET_MEDICAL_LIST = "rest/medicine/query.json";//查询用药提醒列表
    public static String ADD_MEDICAL = "rest/medicine/add.json";//添加用药提醒信息
    public static String BATCH_ADD_MEDICALREMIND = "rest/medicalremind/batch/add.json";//批量添加复诊提醒信息
    public static String DELETE_MEDICINE = "rest/medicine/delete.json";//删除药品信息
    public static String DELETE_MEDICALREMIND = "rest/medicalremind/delete.json";//删除复诊信息
    public static String BATCH_DELETE_MEDICINE = "rest/medicine/batch/delete.json";//批量删除用药信息
    public static String BATCH_DELETE_MEDICALREMIND = "rest/medicalremind/batch/delete.json";//批量删除复诊信息
    public static String GET_RESERVATION_ORDER_INFO_POST = "/assets/data/reservationOrderInfo.json"; //预约订餐

    public static String GET_ORDER_MEAL_DETAIL_POST = "/assets/data/orderMealDetail.json"; //查询套餐详情
    public static String GET_ORDER_MEAL_TYPE_POST = "/assets/data/orderMealType.json"; //查询套餐类型

    public static String NOHAVE_EVALUATE_POST_URL = "rest/evaluate/query/noeval.json";//检查评价列表查询(未评价)
    public static String JIUZHEN_NOEVAL_LIST = "rest/evaluate/query/noeval/v2.json";//获取就诊评价
    public static String HAVE_EVALUATE_POST_URL = "rest/evaluate/query/bycard.json";//检查评价列表查询（已评价）
    public static String STATISTICS_EVALUATE_POST_URL = "rest/evaluate/statistics.json";//检验报告列表评价统计
    public static String ADD_EVALUATE_POST_URL = "rest/evaluate/add.json";//新增评价
    //报告二维码扫描
    public static String TEST_REPORT_SCANCODE = "rest/testreport/scancode.json";//检验报告二维码扫码

    public static String GET_HEALTH_EDU_Rules_POST = "/assets/data/healthEduRules.json";//健康教育 - 讲座时间信息

    public static String GET_ABOUT_WE_POST = "rest/aboutus/query/aboutus.json";// 关于我们

    public static String GET_FAQ_POST = "/assets/data/faq.json";//常见问题

    public static String XY_WEIXIN = "/assets/data/wxOrder.json";//预支付请求(mock)

    public static String GET_MST_PAY_PARAM = "rest/mst/pay/param.json";//深圳通支付参数

    public static String GET_YB_INCOME_POST = "rest/transfer/query.json";//预约支付查询医保余额

    public static String GET_FAQ_JLDXBQEDYYY_POST = "/assets/data/faq_jldxbqedyyy.json";//常见问题(mock)

    public static String GET_DEPARTMENT_INTRO = "rest/departmentintro/department.json";//科室详情

    public static String GET_DEPARTMENT_CLINICITEM = "rest/departmentintro/clinicitem.json";//诊疗项目列表

    public static String DEPARTMENT_INTRO_INIT_PAGE = "rest/departmentintro/init.json";//科室介绍初始化(院区列表)

    public static String DIRECTOR_BOX = "rest/hospital/senddeanmail.json";//院长工作箱

    public static String GET_PRESCRIPTION_QUERY_ILLNESS = "rest/prescription/query/illnesslist.json";//查询所有处方病历

    public static String GET_PRESCRIPTION_QUERY_GROUP = "rest/prescription/query/group.json";//根据病历编号获取处方编号列表

    public static String GET_PRESCRIPTION_QUERY = "rest/prescription/query.json";//处方详情查询

    public static String GET_PRESCRIPTION_QUERY_NUMBER = "rest/prescription/query/number.json";//统计总共处方条数

    public static String GET_MST_PAY_CHECK = "rest/mst/pay/check.json";// 查询深圳通支付结果

    public static String ANNOUNCEMENTS_LIST_URL = "rest/announcements/list.json";//通知列表

    public static String ANNOUNCEMENTS_DETAIL_URL = "rest/announcements/announcements.json";//通知详情

    public static String PRICE_LIST_INIT = "rest/pricelist/page/init.json";//收费标准初始化

    public static String PRICE_LIST_TYPE = "rest/pricelist/type.json";//收费类别信息查询

    public static String PRICE_LIST_NAME = "rest/pricelist/name.json";//收费项目信息查询

    public static String EVALUATE_PAGE_INIT = "rest/evaluate/page/init.json";//科室评价/院部评价配置

    public static String SAVE_SERVICE_EVALUATION = "rest/evaluate/service/add.json";//医院评价保存

    public static String EVALUATE_QUERY_BY_DATE = "rest/evaluate/query/noeval/date.json";//查询就诊记录(按日期范围)

    public static String CONSULTATION_SAVE = "rest/consultation/save.json";//咨询保存

    /**
     * Same path as PHONE_CODE.
     */
    public static String SMS_POST_URL = "rest/sms/send.json";// 发送短信验证码

    public static String PARK_STATISTICS = "rest/park/statistics.json";// 停车缴费数据统计
    public static String PARK_MAP_URL = "rest/park/map/url.json";// 医院停车场地图

    /**
     * Every field in this class is non-final because load writes to it through reflection;
     * declaring one final would make that write throw, and the field would stay relative.
     */
    public static String HOSPITALFUNCTION_POST_URL = "rest/hospital/function/query.json";// 查看诊所开放功能列表

    public static String CHECK_PAY_AND_APPOINTMENT = "rest/common/checkPayAndAppointment.json";//检查缴费检验预约状态


    public static String SCHEDULING_DOCTOR_POST_URL = "rest/scheduling/query.json";// 查询排班号源医生信息

    /**
     * ADD_PAY_ORDER and BANK_ORDERFORM_LOG_URL share this path; after load both hold root plus it.
     */
    public static String ADD_PAY_ORDER = "rest/topup/orderform/add.json";// 新增标准充值记录

    public static String MEDICAL_IMAGE_SCANCODE = "rest/medicalimage/scancode.json";// 扫描影像二维码

    public static String CHECK_FORGET_PWD = "rest/user/forgetpwd/check.json";// 忘记密码身份验证

    public static String CHANGE_FORGET_PWD = "rest/user/forgetpwd/changePassword.json";// 更改忘记密码

    public static String FORGET_PWD_VARIFY = "rest/user/forgetpwd/verificationcode.json";// 忘记密码验证

    public static String REGISTER_VERIFY_POST_URL = "rest/user/register/verificationcode.json";//注册验证

    //在线充值
    public static String CHECK_ORDERFORMSTATE_URL = "rest/topup/orderform/state.json";//查询在线充值订单状态
    public static String BANK_ORDERFORM_LOG_URL = "rest/topup/orderform/add.json";//新增在线充值记录
    public static String TOPUP_RECORD_NETBANK = "rest/topup/record/netbank.json";//查询在线充值记录
    public static String BANK_ORDERFORM_MONTH_AMOUNT = "rest/topup/orderform/month/amount.json";//查询在线充值月份
    public static String BANK_CALLBACK_URL = "rest/topup/bank/callback.json";//在线充值确认回调（可查询是否缴费到账）

    public static String HAVE_DEAL_REPORT_POST_URL = "rest/testreport/list/local.json";//检验报告列表查询（本地）
    public static String GET_MEDICALREMIND_LIST = "rest/medicalremind/query.json";//查询复诊提醒列表
    public static String GET_MEDICALREMIND_NO_CARD_LIST = "rest/medicalremind/query/nocard.json";//查询复诊提醒（已就诊)
    public static String GET_MEDICALREMIND_LOCAL_PUSH = "rest/medicalremind/message/merger.json";//复诊提醒信息归总查询接口
    public static String ADD_MEDICALREMIND = "rest/medicalremind/add.json";//添加复诊提醒

    //深圳通余额查询接口
    public static String HEALTH_MST_BALANCE = "rest/mst/balance.json";

    //住院缴费记录查询
    public static String ZhUYUAN_DAY_LIST_POST_URL = "rest/hospitalized/daylist/detail.json";
    //检查缴费记录查询
    public static String DAY_LIST_POST_URL = "rest/daylist/list.json";

    //金额流水记录报告
    public static String CHARGE_RECORD_DETAIL_POST_URL = "rest/charge/record/detail.json";
    public static String CHARGE_RECORD_HALF_YEAR_POST_URL = "rest/charge/month/amount.json";
    //检验报告半年度
    public static String REPORT_MONTH_AMOUNT = "rest/testreport/month/amount.json";
    public static String CHARGE_DAY_LIST_POST_URL = "rest/charge/daylist.json";

    public static String CHARGE_RECORD_LIST_POST_URL = "rest/charge/record.json";//交易记录


    public static String CHARGE_PAYOFF_DETAIL_POST_URL = "rest/chargepayoff/detail.json";//账单详情
    public static String CHARGE_PAYOFF_CHECK_POST_URL = "rest/chargepayoff/check.json";//账单统计
    /**
     * Asset twin of CHARGE_PAYOFF_DETAIL_POST_URL, with the line below pairing
     * CHARGE_PAYOFF_CHECK_POST_URL the same way; moving a caller from one field of a pair to the
     * other switches it between a root-prefixed path and an unprefixed asset path.
     */
    public static String CHARGE_PAYOFF_DETAIL_POST_URL_LOC = "/assets/data/settlement.json";//账单详单
    public static String CHARGE_PAYOFF_CHECK_POST_URL_LOC = "/assets/data/settlementCheck.json";//账单统计

    //报告
    public static String GET_MEDICAL_IMAGE_REPORT = "rest/medicalimage/report.json";
    public static String GET_MEDICAL_IMAGE_LIST = "rest/medicalimage/list.json";//影像报告列表数据
    public static String GET_MEDICAL_BIG_IMAGES = "rest/medicalimage/report/bigimage.json";//获取影像图片信息
    public static String GET_MEDICAL_IMAGES = "rest/medicalimage/report/images.json";//获取缩略图片信息
    public static String GET_MEDICAL_HALF_YEAR_IMAGE_LIST = "rest/medicalimage/month/amount.json";//获取半年度记录数

    //医院风采
    public static String GET_HOSPITAL_IMAGELIST_URL = "rest/advimage/query.json";
    public static String GET_HOSPITAL_PAY_PLATFORM = "rest/hospital/payplatform.json";

    public static String ATTENDANCE_GUIDE_URL = "rest/treatmentguide/list.json";

    public static String DOCTOR_LIST_URL = "rest/doctor/list.json";

    /**
     * PROFESSOR_INTRO_DETAIL below holds this same path.
     */
    public static String DOCTOR_INFO_URL = "rest/doctor/info.json";

    //楼层引导，排队
    public static String FLOOR_GUIDE_INIT_PAGE = "rest/floornav/init.json";
    public static String FLOOR_GUIDE_FLOOR = "rest/floornav/floor.json";
    public static String FLOOR_GUIDE_SEARCH = "rest/floornav/search.json";

    public static String LINEUP_PAGE_INIT = "rest/lineup/page/init.json";
    public static String LINEUP_WAITING_LIST = "rest/lineup/waitinglist.json";

    public static String LINEUP_RECORD_QUERY = "rest/lineup/record/query.json";

    public static String PROFESSOR_INTRO_DETAIL = "rest/doctor/info.json";

    public static String LINEUP_RECORD_REFRESH = "rest/lineup/record/refresh.json";// 刷新排队记录

    public static String HEALTHEXAM_LIST = "rest/healthexam/report/list.json";

    public static String HEALTHEXAM_DETAIL = "rest/healthexam/report/detail.json";
    //健康档案
    public static String HEALTHFILE_SEEDOCTOR_LIST = "rest/healthfile/seedoctor/list.json";


    public static String HEALTHFILE_SEEDOCTOR_FILE = "rest/healthfile/seedoctor/file.json";


    public static String GET_HEALTH_MZCLINICALANDDIAGNOSIS_POST = "rest/healthfile/seedoctor/MzClinicalAndDiagnosis.json";// 门诊临床路径和门诊诊断信息

    //健康档案
    public static String GET_HEALTH_FINDHOSPMEDICAL_POST = "rest/healthfile/seedoctor/findHospMedicalPage.json";// 1 .查询卡号病例信息

    public static String GET_HEALTH_FINDMZCHECK_POST = "rest/healthfile/seedoctor/findMzCheck.json";// 2 .查询门诊检查信息
    public static String GET_HEALTH_FINDMZEXAMREPORT_POST = "rest/healthfile/seedoctor/findMzExamReport.json";// 3 .查询门急诊检验条码查询
    public static String GET_HEALTH_FINDMZINFOANDMERECORDDTO_POST = "rest/healthfile/seedoctor/findMzInfoAndMedRecordDTO.json";// 4 .查询门急诊病例详情信息
    public static String GET_HEALTH_FINDZYBASEINFODTO_POST = "rest/healthfile/seedoctor/findZyBaseInfoDTO.json";//5 .查询住院患者基本信息
    public static String GET_HEALTH_FINDZYCHECK_POST = "rest/healthfile/seedoctor/findZyCheck.json";// 6 .查询住院检查信息
    public static String GET_HEALTH_FINDZYEXAMREPORT_POST = "rest/healthfile/seedoctor/findZyExamReport.json";//7 .查询住院检验结果
    public static String GET_HEALTH_FINDZYINFOANDFEESETTLEDTO_POST = "rest/healthfile/seedoctor/findZyInfoAndFeeSettleDTO.json";// 8 .查询住院报告缴费相关信息
    public static String GET_HEALTH_FINDZYINFOANDMEDRECORDDTO_POST = "rest/healthfile/seedoctor/findZyInfoAndMedRecordDTO.json";//9 .查询住院病例详情
    public static String GET_HEALTH_ZYINFOANDHLDA_POST = "rest/healthfile/seedoctor/findZyInfoAndHldaDTO.json";//10 .查询住院出院信息
    public static String GET_HEALTH_ZYINFOANDHTDA_POST = "rest/healthfile/seedoctor/findZyInfoAndHtdaDTO.json";// 11 . 查询住院入院信息


    /**
     * Empty like SERVICE_BASE_URL but not special-cased, so load sets it to root plus the empty
     * string, which is root itself.
     */
    public static String DEMO = "";

    /**
     * Resolves every field in place by plain concatenation with no separator check: root "api/"
     * gives "api/rest/user/login.json", while root "api" gives "apirest/user/login.json". A second
     * call prepends again, giving "api/api/rest/user/login.json". The order of getDeclaredFields
     * is unspecified, which does not matter because each field is rewritten from its own value
     * only.
     */
    public static void load(Context context, String root) {
        // Every field declared here is a static String; a field of another type would fail the
        // String cast below, and the catch would report it and skip it.
        Field[] fields = Urls.class.getDeclaredFields();
        for (final Field field : fields) {
            // The fields are already public, so this matters only for a non-public field; it does
            // not make a static final field writable through set, which would throw and leave that
            // field relative.
            field.setAccessible(true);
            try {
                // For a static field the object passed to get is ignored, so passing the field
                // name acts like passing null; a null value here would throw at contains below,
                // and the catch would skip that field.
                String url = (String) field.get(field.getName());
                // A value containing this substring anywhere, not only at the start, is kept
                // unchanged, which is why the local asset paths keep their leading slash.
                if (url.contains("/assets/")) { // 不拼接root
                    ;
                } else if (!field.getName().equals("SERVICE_BASE_URL")) {
                    // set also ignores its object argument for a static field; afterwards the
                    // field holds root followed by its old value.
                    field.set(field.getName(), root + url);
                } else {
                    // Reached by exact field name, so renaming SERVICE_BASE_URL would send it
                    // through the branch above and make it root plus its own old value.
                    field.set(field.getName(), root);
                }
                // Reads the field back after the update, so the log shows the resolved value, or
                // the unchanged asset path.
                System.out.println("url-" + field.getName() + "=" + field.get(field.getName()));
            } catch (Exception e) {
                // Failures are handled one field at a time: the loop goes on and the failing field
                // keeps the value it had.
                e.printStackTrace();
            }
        }
    }
}
