/*
 * Checks a 15- or 18-character Chinese ID number in order: length, digits, birth date, province
 * code, then, for 18 characters, the check character. The first failed check returns its message,
 * and a pass returns "". A 15-character number is first widened to the 17-digit body by inserting
 * the century.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 身份证号校验
 */
public class InputValidator {
    /** 省级行政区划代码 */
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");
    /**
     * One weight per body digit; the weighted sum mod 11 indexes CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验 15 位或 18 位身份证号
     *
     * @return 合法时返回 ""，否则返回错误提示
     * @throws ParseException 出生日期无法解析
     */
    public static String validate(String idCard) throws ParseException {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        // The 15-character form gets "19" after the six-digit area code, e.g. "110105491231002"
        // becomes "11010519491231002", so both forms yield 17 characters with the date at
        // positions 6 to 13.
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard.substring(0, 6) + "19" + idCard.substring(6);
        // The last character of an 18-character number is not in body, so it may be X.
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }

        // 出生日期
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes an impossible date such as 19990230 throw ParseException instead of
        // rolling into March.
        format.setLenient(false);
        Date birthday = format.parse(body.substring(6, 14));
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Only calendar years are compared, so the 150-year limit ignores month and day.
        if (birthday.after(now.getTime()) || now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) > 150) {
            return "身份证生日不在有效范围";
        }

        // 地区码
        if (!AREA_CODES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误";
        }

        // 校验码
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // The remainder picks the expected character, e.g. a sum of 100 leaves 1 and requires
            // '0', and a sum leaving 2 requires X; a lowercase x is also accepted.
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
