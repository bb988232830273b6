/*
 * Builds payment request parameters and checks user input. buildRequestParams is the core: it
 * gathers one service's fields into a key-sorted map and signs them. It then either AES-encrypts
 * the JSON or passes the map through, and adds the key encrypted with Config.PUBLIC_KEY. The other
 * methods format amounts, take a string's last four chars, wrap results in maps or JSON, and
 * validate mobile numbers and Luhn check digits.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.crypto2.AesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 工具
 */
public class PayUtils {

    /**
     * 取后四位
     *
     * @param s
     * @return
     */
    public static String lastFourChars(String s) {
        // Null and strings of four or fewer chars come back unchanged. For example, "6222021234"
        // gives "1234".
        if (s != null && s.length() > 4) {
            return s.substring(s.length() - 4, s.length());
        }
        return s;
    }

    public static String buildJsonResponse(String errorCode, String message) {
        return toJsonString(buildResponseMap(null, errorCode, message));
    }

    /**
     * 转化为json字符串
     */
    public static String toJsonString(Map<String, Object> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static Map<String, Object> buildResponseMap(Map<Object, Object> entity, String errorCode, String message) {
        Map<String, Object> result = new HashMap<String, Object>();

        result.put("errorcode", errorCode);
        result.put("message", message);
        result.put("entity", entity);
        return result;
    }

    /**
     * 格式化金额
     *
     * @param totalFee 通常形式 0.01
     * @return 格式  0.01
     */
    public static String formatAmount(String totalFee) {
        // Pads or truncates the fraction to two digits without rounding: "12.5" gives "12.50",
        // "12.345" gives "12.34" and "12" gives "12.00". Null, empty and the literal "null" are
        // returned as passed.
        if (totalFee != null && !"null".equals(totalFee) && !"".equals(totalFee)) {
            String[] ss = totalFee.split("[.]");
            if (ss != null && ss.length > 1) {
                String s2 = ss[1];
                ss[1] = (s2 + "00").substring(0, 2);

                totalFee = ss[0] + "." + ss[1];
            } else {
                totalFee += ".00";
            }
        }
        return totalFee;
    }

    public static Map<String, String> buildResultMap(String type, String msg) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("msg", msg);
        return map;
    }

    /**
     * 构建请求参数
     *
     * @param map
     * @param service
     * @return
     */
    public static Map<String, Object> buildRequestParams(Map<String, String> map, String service, String key) {

        Map<String, Object> requestMap = new HashMap<String, Object>();

        //使用TreeMap，来自动按key排序，用于后面的签名
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        // A field missing from map is stored as a null value, which TreeMap allows since only its
        // keys must be non-null.
        treeMap.put("mId", map.get("mId"));
        treeMap.put("service", service);
        treeMap.put("outTradeNo", map.get("outTradeNo"));
        treeMap.put("flagTime", map.get("flagTime"));
        treeMap.put("tn", map.get("tn"));

        if ("pay".equals(service)) {
            String param = "accountPwd";
            treeMap.put(param, map.get(param));
            // Fields moved into the signed map are removed from the caller's map, so the caller's
            // map is changed by this call.
            map.remove(param);
        } else if ("quickPayTradeSMS".equals(service)) {
            treeMap.put("totalAmt", map.get("totalFee"));
            treeMap.put("tranAmt", map.get("totalFee"));
            treeMap.put("tradeOrderFormNo", map.get("orderFormNo"));

            String param = "bankCardId";
            // When bankCardId is absent or empty, the account id number, name, card number, phone
            // and bank type are sent instead.
            if (map.get(param) == null || "".equals(map.get(param))) {
                treeMap.put("bankHolderIdNo", map.get(Config.ACCOUNT_ID_NO_KEY));
                treeMap.put("bankHolderName", map.get(Config.ACCOUNT_NAME_KEY));
                treeMap.put("bankCardNo", map.get(Config.ACCOUNT_NO_KEY));
                treeMap.put("bankPhoneNO", map.get(Config.ACCOUNT_PHONE_KEY));
                treeMap.put("bankType", map.get("bankType"));
            } else {
                treeMap.put(param, map.get(param));
                map.remove(param);
            }
        } else if ("quickPayTradeRecharge".equals(service)) {
            treeMap.put("orderFormNo", map.get("bankOrderFormNo"));
            treeMap.put("validCode", map.get("validCode"));
            map.remove("bankOrderFormNo");
            map.remove("validCode");
        }

        //签名
        treeMap.put("sign", HashUtil.digestString(RsaUtil.buildQueryString(treeMap)));
        treeMap.remove("tn");

        // When encryption is on, the sorted map is serialized with Gson and passed to
        // AesUtil.encrypt with key. Otherwise the map object itself is placed under "param".
        if (Config.ENCRYPTION_ENABLED) {
            requestMap.put("param", AesUtil.encrypt(key, new Gson().toJson(treeMap)));
        } else {
            requestMap.put("param", treeMap);
        }
        // key is passed to RsaUtil.encrypt with Config.PUBLIC_KEY whether or not the params were
        // encrypted.
        requestMap.put("key", RsaUtil.encrypt(key, Config.PUBLIC_KEY, "UTF-8"));

        return requestMap;
    }

    public static boolean isMobileNumber(String mobileNo) {
        boolean b = false;
        try {
            // Requires '1', then one or more digits from 3 to 8, then exactly nine digits, so
            // "13812345678" matches. A null input throws inside the try, and the method returns
            // false.
            Pattern p = Pattern.compile("1[3-8]+\\d{9}");
            Matcher m = p.matcher(mobileNo);

            b = m.matches();
        } catch (Exception e) {
        }
        return b;
    }

    public static boolean isValidCardNumber(String cardNr) {
        // Computes the check digit over every char but the last and compares it with the last
        // char. 'N' means that prefix was blank or not all digits.
        char lastChar = calculateLuhnCheckDigit(cardNr.substring(0, cardNr.length() - 1));
        if (lastChar == 'N') {
            return false;
        }
        char checkSumChar = cardNr.charAt(cardNr.length() - 1);
        return checkSumChar == lastChar;
    }

    public static char calculateLuhnCheckDigit(String cardNrStr) {
        if (cardNrStr == null || cardNrStr.trim().length() == 0 || !cardNrStr.matches("\\d+")) {
            return 'N';
        }
        char[] cardNr = cardNrStr.trim().toCharArray();
        int sum = 0;
        // pos counts from the right end of the prefix. Even positions are doubled because the
        // check digit will sit to their right; for example, a doubled 7 is 14, which becomes 1 + 4
        // = 5.
        for (int i = cardNr.length - 1, pos = 0; i >= 0; i--, pos++) {
            int currentDigit = cardNr[i] - 48;
            if (pos % 2 == 0) {
                int doubled = currentDigit * 2;
                currentDigit = doubled / 10 + doubled % 10;
            }

            sum += currentDigit;
        }
        int mod = sum % 10;
        // For example, the prefix "7992739871" sums to 67, the mod is 7, and the check digit is
        // '3'. A sum that is a multiple of 10 gives '0'.
        int checkSum = mod != 0 ? 10 - mod : 0;
        return (char) (48 + checkSum);
    }
}
