/*
 * Validates mainland resident ID numbers of 15 or 18 characters and extracts the birth date and
 * sex from them. IDCardValidate turns a 15-character number into a 17-digit body by inserting 19.
 * It then checks the digits, the calendar date, the age range, the province code and, for 18
 * characters, the check character. It returns the first failing message, or an empty string if all
 * checks pass. The extract methods check only length and digits.
 */
package com.fenbetor.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 身份证号工具（15 位与 18 位）
 */
public class IDentityUtil {

    /**
     * Indexed by the weighted sum mod 11; for example, a remainder of 2 maps to X.
     */
    private static final String[] CHECK_CODES = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
    /**
     * One weight for each of the 17 body digits, in order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 省级行政区划代码 */
    private static final String[] AREA_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33",
            "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62",
            "63", "64", "65", "71", "81", "82", "91"};

    /**
     * 校验身份证号
     *
     * @return 合法时返回 ""，否则返回错误提示
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null) {
            return "身份证号码长度应该为15位或18位。";
        }
        // Upper-casing lets a lowercase x check character match X.
        String id = idCard.trim().toUpperCase(Locale.ENGLISH);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // A 15-character number holds a two-digit year at index 6. Inserting 19 gives the same
        // 17-digit layout as an 18-character body, with the birth date at index 6 to 13.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
        if (!body.matches("[0-9]+")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        String birth = body.substring(6, 14);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        if (month < 1 || month > 12) {
            return "身份证月份无效";
        }
        if (day < 1 || day > 31) {
            return "身份证日期无效";
        }
        Date birthDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // Non-lenient parsing rejects a day past the month's end, such as day 31 in a 30-day
            // month, which the range checks above allow.
            sdf.setLenient(false);
            birthDate = sdf.parse(birth);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        GregorianCalendar now = new GregorianCalendar();
        // Rejects birth years more than 150 years back and birth dates later than now.
        if (now.get(Calendar.YEAR) - year > 150 || birthDate.after(now.getTime())) {
            return "身份证生日不在有效范围。";
        }
        if (!isAreaCode(body.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        // The last character must equal the computed check code; 15-character numbers have none.
        if (id.length() == 18 && !checkCode(body).equals(id.substring(17))) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    /**
     * 出生日期，格式 yyyy.MM.dd；号码无效时返回 ""
     */
    public static String getBirthFromIDcard(String idCard) {
        String birth = birthDigits(idCard);
        if (birth == null) {
            return "";
        }
        return birth.substring(0, 4) + "." + birth.substring(4, 6) + "." + birth.substring(6, 8);
    }

    /**
     * 性别："男"/"女"；号码无效时返回 ""
     */
    public static String getSexFromIDcard(String idCard) {
        if (idCard == null) {
            return "";
        }
        String id = idCard.trim();
        char sexChar;
        if (id.length() == 18) {
            // An odd sequence digit (the 17th of 18 or the 15th of 15) means male; an even one
            // means female.
            sexChar = id.charAt(16);
        } else if (id.length() == 15) {
            sexChar = id.charAt(14);
        } else {
            return "";
        }
        if (!Character.isDigit(sexChar)) {
            return "";
        }
        return (sexChar - '0') % 2 == 1 ? "男" : "女";
    }

    private static String birthDigits(String idCard) {
        if (idCard == null) {
            return null;
        }
        String id = idCard.trim();
        String birth;
        if (id.length() == 18) {
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            // Uses the same 19 prefix as validation, so yyMMdd becomes 19yyMMdd.
            birth = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        // Only digits are checked, so an impossible month still gives a formatted date.
        return birth.matches("[0-9]{8}") ? birth : null;
    }

    private static String checkCode(String body17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Assumes 17 digits, which IDCardValidate checks before calling this.
            sum += (body17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isAreaCode(String code) {
        for (String area : AREA_CODES) {
            if (area.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
