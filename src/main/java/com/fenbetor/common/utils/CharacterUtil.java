/*
 * Stateless string helpers for blank-or-"null" detection, whitespace stripping, masking part of a
 * string and counting dots.
 */
package com.fenbetor.common.utils;

public class CharacterUtil {
    private CharacterUtil() {
    }

    /**
     * @description 判断字符串是否为空或空字符串，包含空格
     */
    public static boolean isNullOrEmpty(String str) {
        // All whitespace matched by \s is removed first, so text such as " n u l l " collapses to
        // "null" and counts as empty.
        str = (str != null) ? str.replaceAll("\\s", "").replace(" ", "").replace("\r",""):null;
        return str == null || str.length() < 1 || str.equals("null");
    }

    /**
     * 去掉属性中的特殊字符：空格，回车,null字符串
     *
     * @return 返回处理后的字符串
     */
    public static String  dequeEmpty(String str) {
        if (isNullOrEmpty(str)) {
            return null;
        }
        else {
            // Non-empty input comes back with every whitespace character removed, for example "a
            // b\n" gives "ab".
            return  str.replaceAll("\\s", "").replace(" ", "").replace("\r","");
        }
    }

    /**
     * @param field:源字符串
     * @param start :起始下标
     * @param length :长度
     * @param ch :变更字符
     * @description 将字符串特定位数字符串变更为特定字符
     */
    public static String characterReplace(String field, int start, int length, String ch) {
        // Masks only when the string is longer than start + length + 1; for example "13812345678",
        // 3, 4, "*" gives "138****5678", and shorter input is returned unchanged.
        if (field.length() > start + length + 1) {
            StringBuffer temp = new StringBuffer();
            temp.append(field.substring(0, start));
            for (int i = 0; i < 4; i++) {
                temp.append(ch);
            }
            temp.append(field.substring(start + length));
            return temp.toString();
        }
        return field;
    }

    /**
     * @param a:检测字符串
     * @return int: 小数点个数
     * @description: 获取小数点个数
     **/
    public static int findPointSize(String a) {
        int num = 0;
        // A null argument throws NullPointerException; "1.2.3" returns 2.
        for (int i = 0; i < a.length(); i++) {
            char element = a.charAt(i);
            if (element == '.') {
                num++;
            }
        }
        return num;
    }


}
