/*
 * Groups the app's shared constants: intent extra keys, the asset path for bundled web pages,
 * request codes and type codes. HospitalInfo is the exception, holding mutable static fields that
 * any code can overwrite at run time.
 */
package com.fenbetor.palmhospital.common;

public class PHConstant {
    /**
     * Extra keys. Flag extras such as NEED_SHOW_DIALOG and HOSPITAL_CHOICE_NEEDBACK are sent as
     * the string "true" by IntentUtils, not as booleans.
     */
    public static class IntentExtract{
        //网页地址
        public static final String URL = "url";
        //网页标题
        public static final String TITLE = "title";
        //是否在主图显示
        public static final String ARE_MAIN_PAGE = "rMainPage";
        //是否显示对话框
        public static final String NEED_SHOW_DIALOG = "needShowDialog";
        //是否需要返回   "true"
        public static final String HOSPITAL_CHOICE_NEEDBACK = "needBack";


        //文章类型  详情：PHConstant.ArticalListType
        public static final String EXTRACT_ARTICAL_LIST_TYPE = "extract_artical_list_type";
        //文章ID
        public static final String EXTRACT_ARTICAL_DETAIL_ID = "extract_artical_detail_id";

        //首页Tab坐标  PHConstant.HomeTabType
        public static final String EXTRACT_HOME_TAB_TYPE = "extract_home_tab_type";
    }

    public static class AssetsPath{
        //网页
        public static final String WEB_PAGE = "file:///android_asset/palmhospitalWebPage";
    }
    /**
     * Fields start empty or false and are not final, so their values depend on whatever code sets
     * them.
     */
    public static class HospitalInfo{
        //医院版本号
        public static String version="";
        //隐私协议地址
        public static String privateUrl="";
        //用户协议地址
        public static String agreeUrl="";
        public static boolean showDialog=false;
    }

    public static class AppointRegisterType{
        //注册并绑卡
        public static final String TYPE_APPOINT_REGISTER_WITH_CARD = "0";
        //未注册 无卡预约
        public static final String TYPE_APPOINT_REGISTER_WITHOUT_CARD = "1";
    }

    public static class HomeTabType{
        //门诊
        public static final int TYPE_OUTPATIENT = 0;
        //住院
        public static final int TYPE_INPATIENT = 1;
    }

    /**
     * Codes sent as EXTRACT_ARTICAL_LIST_TYPE; IntentUtils passes a function's params string for
     * this value.
     */
    public static class ArticalListType{
        //疾病科普
        public static final String TYPE_DIAGNOSIS = "02";
        //医保政策
        public static final String TYPE_MEDICAL_POLICY = "03";
        //院彩科室
        public static final String TYPE_COLORDEPARTMENT = "04";
        //医院信息(院容院貌)
        public static final String TYPE_HOSPITAL_INFORMATION = "05";
    }

    //startActivityForResult回调CODE
    public static class ActivityCallbackCode{
        public static final int SETTLEMENT_WUZHOU_HEALTHY_BACK=4501;
    }
}
