/*
 * Converts text to lowercase toneless pinyin through pinyin4j, with one shared instance holding
 * the output format. Each character that pinyin4j cannot convert is kept as is.
 */
package com.fenbetor.ylzpayment.sdk.sort;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（银行名排序、检索用）
 */
public class PinyinHelper {
    private static PinyinHelper instance;
    /**
     * Configured once in the constructor and reused for every character.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, e.g. 绿 as lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * 汉字转小写无声调拼音，非汉字原样保留，如 "中国银行" → "zhongguoyinhang"
     */
    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, and the format
                // exception is caught; both lead to the original character being kept.
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // 无法转换时保留原字符
            }
            if (pinyins != null && pinyins.length > 0) {
                // For a character with several readings, only the first listed is used, which may
                // not be the reading in the word.
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
