/*
 * Collects string keys, one public static final constant per entry, so every place that writes or
 * reads an entry uses the same spelling. Nearly every value equals its constant's name; USER_NAME,
 * USER_PWD and IGNORE_UPDATE are the exceptions. All values are distinct, so no two constants name
 * the same entry.
 */
package com.fenbetor.palmhospital.config;

public class SPKey {

    /**
     * The key is the value, not the constant name, so renaming a constant changes nothing while
     * editing a value makes it a different key; USER_NAME and USER_PWD hold lowercase values that
     * differ from their names.
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_PWD = "pass_word";
    public static final String NEDD_RELOAD_HOSPITAL_LIST = "NEDD_RELOAD_HOSPITAL_LIST";

    public static final String SELECT_HOSPITAL_ID = "SELECT_HOSPITAL_ID";
    public static final String BACK_UP_CURRENT_HOSPITAL = "BACK_UP_CURRENT_HOSPITAL";
    /**
     * Camel-case value unlike its neighbours, so anything matching on the literal must use
     * "ignoreUpdate".
     */
    public static final String IGNORE_UPDATE = "ignoreUpdate";
    public static final String BACK_UP_HOSPITAL_LIST = "BACK_UP_HOSPITAL_LIST";
    public static final String BACK_UP_FREQUENT_CARD_LIST = "BACK_UP_FREQUENT_CARD_LIST";
    public static final String BACK_UP_HOSPITAL_AD_LIST = "BACK_UP_HOSPITAL_AD_LIST";
    public static final String BACK_UP_FREQUENT_HOSPITAL_LIST = "BACK_UP_FREQUENT_HOSPITAL_LIST";
    public static final String BACK_UP_DEFAULT_CARD = "BACK_UP_DEFAULT_CARD";
    public static final String BACK_UP_HOSPITAL_CONFIG = "BACK_UP_HOSPITAL_CONFIG";
    public static final String NEED_SHOW_PROTECTED = "NEED_SHOW_PROTECTED";

    public static final String BACK_UP_TOKEN = "BACK_UP_TOKEN";
    public static final String BACK_UP_AUTH = "BACK_UP_AUTH";

    public static final String BACK_UP_DEFAULT_IP_CARD = "BACK_UP_DEFAULT_IP_CARD";
    public static final String BACK_UP_HOSPITAL_FUNCTION_LIST = "BACK_UP_HOSPITAL_FUNCTION_LIST";
    public static final String BACK_UP_USER = "BACK_UP_USER";

    public static final String CATEGORY_TAG = "CATEGORY_TAG";
    /**
     * JSXX and YBJS follow the same rule as most entries here, with each value equal to its name.
     */
    public static final String JSXX = "JSXX";
    public static final String YBJS = "YBJS";

    public static final String TASK_LIST = "TASK_LIST";
    public static final String BED_QUERY_LASTER_OFFICE = "BED_QUERY_LASTER_OFFICE";
    //健康卡
    public static final String BACK_UP_HEALTH_CARD_LIST = "BACK_UP_HEALTH_CARD_LIST";
    public static final String REPORT_NAME = "REPORT_NAME";

    public static final String NEED_LOAD_ALL = "NEED_LOAD_ALL";

    public static final String BACK_UP_SSCARD_CARD_LIST = "BACK_UP_SSCARD_CARD_LIST";

    public static final String BACK_UP_HEALTH_IP_CARD_LIST = "BACK_UP_HEALTH_IP_CARD_LIST";

    public static final String BACK_UP_DEVICE_TOKEN = "BACK_UP_DEVICE_TOKEN";

    public static final String MEDICAL_ALARM_LIST = "MEDICAL_ALARM_LIST";

    //是否首次启动APP
    public static final String FIRST_USE_APP = "FIRST_USE_APP";

    public static final String LAST_ORDER = "LAST_ORDER";

}
