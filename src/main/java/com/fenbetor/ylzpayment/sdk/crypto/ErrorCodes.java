/*
 * Defines SDK error codes as the prefix "226" plus two digits; for example, UNKNOWN_ERROR_CODE is
 * "22699". It also holds a map from each code to its Chinese message.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 错误码
 *
 */
public class ErrorCodes {
    public static String CODE_PREFIX = "226";
    /**
     * 未知错误
     */
    public static String UNKNOWN_ERROR_CODE = CODE_PREFIX + "99";


    public static Map<String, String> ERROR_MESSAGES;

    public static String USER_CANCEL_CODE = CODE_PREFIX + "00";
    public static String PARAM_EMPTY_CODE = CODE_PREFIX + "01";
    public static String PARAM_CONVERT_ERROR_CODE = CODE_PREFIX + "02";
    public static String ERROR_CODE_08 = CODE_PREFIX + "08";

    /**
     * Builds a new map on every call. ERROR_CODE_08 and the "22608" key built inline are the same
     * code.
     */
    public static Map<String, String> buildErrorMessages() {
        Map<String, String> map = new HashMap<String, String>();

        map.put(PARAM_EMPTY_CODE, "参数不能为空");
        map.put(PARAM_CONVERT_ERROR_CODE, "参数转换失败");
        map.put(CODE_PREFIX + "08", "网络异常");
        map.put(USER_CANCEL_CODE, "用户取消");
        map.put(UNKNOWN_ERROR_CODE, "未知错误");

        return map;
    }

    // built after the code fields so that their values are set
    static {
        ERROR_MESSAGES = buildErrorMessages();
    }
}
